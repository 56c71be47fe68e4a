/*
 * Turns web-view share data into an app deep link. buildDeepLink looks up the page's title,
 * description and image through UrlMetaDataProvider. It packs these with the share URL, option,
 * package and screen name into a ParameterUrl, and ParameterUrl.buildUri assembles the share path
 * and query string. ParameterUrl is also Parcelable, with its parceling handed to the
 * PaperParcel-generated helper.
 */
package co.sylavik.app.ui.screen.webview.helper

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import co.sylavik.shared.Ln
import co.sylavik.shared.config.share.model.ShareOption
import co.sylavik.shared.config.share.model.UrlMetaData
import co.sylavik.shared.mvp.deeplink.share.UrlMetaDataProvider
import co.sylavik.shared.util.compat.Optional
import paperparcel.PaperParcel
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class WebViewShareDeepLinkBuilder(private val webViewShareData: WebViewShareData) {

    companion object {
        private const val TAG = "WebViewShareDeepLinkBuilder"
    }

    /**
     * The configKey is always the fixed "reserved_webview". Title, description and image come from
     * the metadata lookup on metaUrl and firebaseAppLink, and the remaining fields are passed
     * straight from webViewShareData.
     */
    fun buildDeepLink(): Optional<Uri> {
        val urlMetaData: UrlMetaData =
            UrlMetaDataProvider(webViewShareData.metaUrl, webViewShareData.firebaseAppLink).get()
        return WebViewShareDeepLinkBuilder.ParameterUrl(
            webViewShareData.shareUrl,
            webViewShareData.shareOption,
            "reserved_webview",
            urlMetaData.title,
            urlMetaData.description,
            urlMetaData.image,
            webViewShareData.packageName,
            webViewShareData.screenName
        ).buildUri()
    }

    @PaperParcel
    data class ParameterUrl(
        val webViewUrl: String,
        val shareOption: ShareOption,
        val configKey: String,
        val title: String?,
        val description: String?,
        val image: String?,
        val packageName: String?,
        val screenName: String?
    ) : Parcelable {

        /**
         * Both the creator and writeToParcel below delegate to the PaperParcel-generated class for
         * this type.
         */
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<ParameterUrl> =
                PaperParcelWebViewShareDeepLinkBuilder_ParameterUrl.CREATOR
        }
        
        fun buildUri(): Optional<Uri> {
            val encodedWebViewLink: String
            try {
                // If encoding fails, the error is logged with the raw URL and an empty Optional is
                // returned, so callers must handle having no link.
                encodedWebViewLink = URLEncoder.encode(webViewUrl, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                Ln.e(TAG, "Unable to encode DeepLink: %s", webViewUrl)
                return Optional.empty()
            }

            // The scheme has a single slash, so built links look like
            // "co.sylavik.mmf.app:/share/other?configKey=reserved_webview&...".
            val builder = Uri.parse("co.sylavik.mmf.app:/").buildUpon()

            // The second path segment is the enum name in lower case, so ShareOption.OTHER gives
            // the path /share/other.
            val appLink = builder.appendPath("share")
                .appendPath(shareOption.name.lowercase())
                .appendQueryParameter("configKey", configKey)
                .appendQueryParameter("webViewUrl", encodedWebViewLink)

            // The title is added whenever it is non-null, even if it is empty. Description, image
            // and screenName below are skipped when they are null or empty.
            if (title != null) {
                appLink.appendQueryParameter("title", title)
            }

            if (!description.isNullOrEmpty()) {
                appLink.appendQueryParameter("description", description)
            }

            if (!image.isNullOrEmpty()) {
                appLink.appendQueryParameter("image", image)
            }

            if (!screenName.isNullOrEmpty()) {
                appLink.appendQueryParameter("screenName", screenName)
            }

            // appPackage is sent only for the OTHER option, and packageName is ignored for every
            // other option.
            if (shareOption == ShareOption.OTHER && packageName != null) {
                appLink.appendQueryParameter("appPackage", packageName)
            }

            return Optional.of(appLink.build())
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            PaperParcelWebViewShareDeepLinkBuilder_ParameterUrl.writeToParcel(this, dest, flags)
        }

        /**
         * Returns 0 because no special objects such as file descriptors are written.
         */
        override fun describeContents() = 0
    }
}
