/*
 * Turns an incoming deep-link intent into the intent for the screen that should handle it.
 * `getDeepLinkIntent` matches the source intent's data URI through the loader and calls the
 * matched entry's factory method. `prepareDeepLinkIntent` then copies over the source action,
 * data, extras and parsed link parameters. Both functions read `sourceActivity.intent`, and every
 * path goes through `getUriFromSourceIntent`, so the source intent must carry data.
 */
package co.sylavik.app.deeplink

import android.content.Context
import android.content.Intent
import android.os.Bundle
import co.sylavik.app.ui.screen.BaseActivity
import co.sylavik.shared.Ln
import co.sylavik.shared.util.compat.Optional
import co.sylavik.shared.util.compat.Preconditions
import com.airbnb.deeplinkdispatch.DeepLinkEntry
import com.airbnb.deeplinkdispatch.DeepLinkUri

/**
 * Only companion functions are used; the private constructor plus the throwing init block stop any
 * instance being made, even through reflection.
 */
class DeepLinkHandlerHelper private constructor() {

    init {
        throw AssertionError()
    }

    companion object {

        private const val TAG = "DeepLinkHandlerHelper"

        /**
         * The matched entry names a method on its class that takes a `Context` and is invoked with
         * a class receiver, as for a static method. Any failure (no such method, error in the
         * call, a result that is not an `Intent`) is logged and gives an empty result. A URI the
         * loader does not match also gives an empty result.
         */
        fun getDeepLinkIntent(sourceActivity: BaseActivity, loader: AppDeepLinkModuleLoader): Optional<Intent> {
            val sourceIntent = sourceActivity.intent

            val deepLink = findDeepLinkEntry(sourceIntent, loader)
            if (deepLink.isPresent) {
                try {
                    val c = deepLink.get().activityClass
                    val method = c.getMethod(deepLink.get().method, Context::class.java)
                    val newIntent = method.invoke(c as Any, sourceActivity) as Intent
                    return Optional.of<Intent>(newIntent)
                } catch (e: Exception) {
                    Ln.e(TAG, e, "getDeepLinkIntent failed with error:")
                }

            }
            return Optional.empty<Intent>()
        }

        /**
         * `newIntent` is changed in place and returned. Its own action and data are kept, and the
         * source values fill only the ones that are null.
         */
        fun prepareDeepLinkIntent(sourceActivity: BaseActivity, newIntent: Intent, loader: AppDeepLinkModuleLoader): Intent {
            val sourceIntent = sourceActivity.intent

            if (newIntent.action == null) {
                newIntent.action = sourceIntent.action
            }

            if (newIntent.data == null) {
                newIntent.data = sourceIntent.data
            }

            // When the source was started for a result, the result is forwarded to that caller
            // rather than back to the source activity.
            if (sourceActivity.callingActivity != null) {
                newIntent.flags = Intent.FLAG_ACTIVITY_FORWARD_RESULT
            }
            val params = copyParamsFromSourceIntent(sourceIntent, loader)

            // The order matters: link parameters overwrite same-named extras already on
            // `newIntent`, and the flag and referrer are put last so nothing overwrites them.
            newIntent.putExtras(params)
            newIntent.putExtra("is_deep_link_flag", true)
            newIntent.putExtra(Intent.EXTRA_REFERRER, sourceIntent.data)

            return newIntent
        }

        private fun copyParamsFromSourceIntent(sourceIntent: Intent, loader: AppDeepLinkModuleLoader): Bundle {
            val bundle = if (sourceIntent.extras != null) Bundle(sourceIntent.extras) else Bundle()
            val deepLink = findDeepLinkEntry(sourceIntent, loader)
            if (deepLink.isPresent) {
                val deepLinkEntry = deepLink.get()
                val params = getParamsFromDeepLinkEntry(deepLinkEntry, sourceIntent)
                for ((key, value) in params) {
                    bundle.putString(key, value)
                }
            }
            return bundle
        }

        /**
         * Path parameters come first, then query parameters overwrite them; a repeated query name
         * keeps its last value. Example: `.../s/42?id=7` with path parameter `id=42` logs a
         * warning and gives `id=7`. `deep_link_uri` is written last, so it always holds the full
         * URI.
         */
        private fun getParamsFromDeepLinkEntry(deepLink: DeepLinkEntry, sourceIntent: Intent): MutableMap<String, String> {
            val deepLinkUri = getUriFromSourceIntent(sourceIntent)
            val deepLinkDispatchUri = DeepLinkUri.parse(deepLinkUri)

            val paramMap = deepLink.getParameters(deepLinkUri)

            for (pathName in deepLinkDispatchUri.queryParameterNames()) {
                for (pathValue in deepLinkDispatchUri.queryParameterValues(pathName)) {
                    if (paramMap.containsKey(pathName)) {
                        Ln.w(TAG, "Duplicate parameter name in path and query param: [ %s ]", pathName)
                    }
                    paramMap[pathName] = pathValue
                }
            }
            paramMap["deep_link_uri"] = deepLinkUri
            return paramMap
        }

        private fun findDeepLinkEntry(sourceIntent: Intent, loader: AppDeepLinkModuleLoader): Optional<DeepLinkEntry> {
            return Optional.ofNullable(loader.parseUri(getUriFromSourceIntent(sourceIntent)))
        }

        /**
         * An intent without data never yields a string; the call fails instead of returning.
         */
        private fun getUriFromSourceIntent(sourceIntent: Intent): String {
            val uri = sourceIntent.data
            Preconditions.checkNotNull(uri, "uri==null")
            return uri!!.toString()
        }
    }
}
