package co.sylavik.app.deeplink.share

import android.content.Intent
import android.net.Uri

import co.sylavik.shared.util.Strings

/**
 * Helpers and shared constants used when working with share deep links.
 */
class ShareDeepLinkUtils private constructor() {

    init {
        // The private constructor plus this throw mean the class is never instantiated, even by
        // reflection; use the companion members only.
        throw AssertionError()
    }

    companion object {
        const val REQUEST_APP_INVITE = 8000
        const val REQUEST_SHARE = 8001

        /**
         * Names of UTM params to extract from deep link.
         */
        private val utmParamNames = listOf("utm_content", "utm_medium", "utm_source", "utm_campaign", "utm_term")

        /**
         * Get config key from received deep link Uri
         */
        @JvmStatic
        fun extractConfigKeyFromDeepLinkUri(uri: Uri): String? {
            return uri.getQueryParameter("configKey")
        }

        /**
         * Get share option from the last path segment of received deep link Uri
         */
        @JvmStatic
        fun extractShareOptionFromDeepLinkUri(uri: Uri): String? {
            // Null when the Uri path has no segments.
            return uri.lastPathSegment
        }

        /**
         * Extract UTM params from the query params of the deep link Uri.
         */
        @JvmStatic
        fun extractUtmParamsFromDeepLinkUri(uri: Uri): Map<String, String> {
            val utmParams = hashMapOf<String, String>()

            // Get value of each UTM params name from URI if exist
            for (utmParamName in utmParamNames) {
                val utmValue = uri.getQueryParameter(utmParamName)
                // Parameters that are absent or have no non-empty value are left out, so an empty
                // map means no UTM data was found.
                if (Strings.isNotEmpty(utmValue)) {
                    utmParams[utmParamName] = utmValue!!
                }
            }

            return utmParams
        }

        /**
         * Extract UTM params from the extras of the deep link intent.
         */
        @JvmStatic
        fun extractUtmParamsFromDeepLinkIntent(intent: Intent): Map<String, String> {
            val utmParams = hashMapOf<String, String>()

            // Same filtering as the Uri variant, but it reads string extras from the intent
            // instead of query parameters.
            for (utmParamName in utmParamNames) {
                val utmValue = intent.getStringExtra(utmParamName)
                if (Strings.isNotEmpty(utmValue)) {
                    utmParams[utmParamName] = utmValue!!
                }
            }

            return utmParams
        }
    }
}
