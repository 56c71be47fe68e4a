/*
 * Looks up a raw resource named rc_default_ followed by the remote config key and returns its text
 * as that key's default value. If the resource is missing or cannot be read, it logs and returns
 * null.
 */
package co.sylavik.app.config

import android.content.Context
import co.sylavik.app.util.IOUtils
import co.sylavik.shared.Ln
import co.sylavik.shared.config.DefaultConfigValueProvider
import java.io.IOException

class DefaultConfigValueProviderImpl(private val context: Context) : DefaultConfigValueProvider {

    override fun getDefaultValue(remoteConfigKey: String): String? {
        val resId = context.resources.getIdentifier("rc_default_$remoteConfigKey", "raw", context.packageName)
        // getIdentifier yields 0 when the package has no raw resource of that name.
        if (resId == 0) {
            Ln.wtf(LOG_TAG, "Could not find a default config for: %s", remoteConfigKey)
            return null
        }
        try {
            return IOUtils.readRawResource(context, resId)
        } catch (e: IOException) {
            Ln.wtf(LOG_TAG, e, "Failed to read default config file from raw folder: %s", remoteConfigKey)
            return null
        }
    }

    companion object {
        private const val LOG_TAG = "DefaultConfigValueProviderImpl"
    }
}
