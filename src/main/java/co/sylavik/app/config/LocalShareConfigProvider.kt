/*
 * Supplies share configuration from the bundled raw resource rc_default_share_config.
 * getConfigJson returns the resource's text, and getShareConfigs hands parsing to the base class's
 * loadShareConfigs together with the injected JSONMapper.
 */
package co.sylavik.app.config

import android.content.Context
import co.sylavik.app.util.IOUtils
import co.sylavik.mmf.app.R
import co.sylavik.shared.Ln
import co.sylavik.shared.config.share.BaseShareConfigProvider
import co.sylavik.shared.config.share.model.ShareConfigs
import co.sylavik.shared.util.JSONMapper
import co.sylavik.shared.util.compat.Optional
import java.io.IOException

class LocalShareConfigProvider(
        private val context: Context,
        private val jsonMapper: JSONMapper) : BaseShareConfigProvider() {

    override fun getConfigJson(): String {
        try {
            return IOUtils.readRawResource(context, R.raw.rc_default_share_config)
        } catch (e: IOException) {
            Ln.wtf(LOG_TAG, e, "Failed to read sharing config file from raw folder")
            // A read failure yields an empty string instead of an exception, so callers of
            // getConfigJson never see the IOException.
            return ""
        }

    }

    /**
     * Parsing is left to the base class's loadShareConfigs, using the injected mapper.
     */
    override fun getShareConfigs(): Optional<ShareConfigs> {
        return loadShareConfigs(jsonMapper)
    }

    companion object {
        private val LOG_TAG = "LocalShareConfigProvider"
    }
}
