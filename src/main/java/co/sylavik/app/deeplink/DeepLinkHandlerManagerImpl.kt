/*
 * Builds public web links and image URLs for skill levels, fetches share images into the cache
 * directory, and asks Firebase Dynamic Links for a short share link. Short-link building is
 * asynchronous: `buildFirebaseDynamicLink` starts the request, and the completion callback reports
 * to whichever listener is stored in `listener` at that moment. Callers should therefore call
 * `registerDynamicLinkBuilderListener` before building and unregister when done. Link text for the
 * share comes from `getUriLink`, which also appends the UTM values that are passed again as
 * analytics parameters.
 */
package co.sylavik.app.deeplink

import android.net.Uri
import co.sylavik.app.data.source.remote.DownloadApi
import co.sylavik.shared.Ln
import co.sylavik.shared.config.share.model.ShareConfigs
import co.sylavik.shared.config.share.model.ShareData
import co.sylavik.shared.config.share.model.ShareDataType
import co.sylavik.shared.data.SkillLevel
import co.sylavik.shared.data.source.remote.ApiException
import co.sylavik.shared.manager.DeepLinkHandlerManager
import co.sylavik.shared.storage.FileStorage
import co.sylavik.shared.util.Strings
import co.sylavik.shared.util.Utils
import co.sylavik.shared.util.compat.Optional
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import java.io.File
import java.io.FileInputStream

class DeepLinkHandlerManagerImpl(private val fileStorage: FileStorage,
                                 private val downloadApi: DownloadApi) : DeepLinkHandlerManager {

    companion object {
        private const val TAG = "DeepLinkHandlerManagerImpl"
        const val FILES_AUTHORITY = "co.sylavik.mmf.app.fileprovider"
    }

    /**
     * Only one listener is held at a time; registering replaces the previous one. The field is
     * read when a build completes, not when it starts.
     */
    private var listener: DeepLinkHandlerManager.DynamicLinkListener? = null

    override fun getImageUrl(skillLevel: SkillLevel): String {
        return Uri.parse("https://app.example/")
                .buildUpon()
                .appendPath("i")
                .appendPath(skillLevel.id)
                .build()
                .toString()
    }

    override fun getSkillLevelLink(skillLevel: SkillLevel): String {
        val builder = Uri.parse("https://app.example/")
                .buildUpon()
                .appendPath("s")
                .appendPath(skillLevel.id)
        if (!Utils.isDefaultLanguage()) {
            builder.appendQueryParameter("lang", Utils.getLanguage())
        }
        return builder.toString()
    }

    override fun downloadImage(imageUrl: String?): Optional<String> {
        if (Strings.isNotEmpty(imageUrl)) {
            if (imageUrl!!.startsWith("file://")) {
                return Optional.of(copyToCacheIfNeeded(imageUrl))
            } else {
                try {
                    val targetFile = downloadApi.download(imageUrl, fileStorage.cacheDir.path)
                    return Optional.ofNullable(targetFile.path)
                } catch (e: ApiException) {
                    Ln.wtf(TAG, e, "Failed to download image from url=[ %s ]", imageUrl)
                }

            }
            return Optional.empty()
        } else {
            return Optional.empty()
        }
    }

    private fun copyToCacheIfNeeded(sourceFilePath: String): String {
        val targetFilePath = fileStorage.cacheDir.path + "/" + Utils.toFileName(sourceFilePath)
        val targetFile = File(targetFilePath)
        // An existing file with the target name is reused as-is; its contents are not compared
        // with the source.
        if (!targetFile.exists()) {
            // Not cached yet, copy the local file into the cache.
            val sourceFile = File(Uri.parse(sourceFilePath).encodedPath)
            fileStorage.write(targetFile, FileInputStream(sourceFile))
        }
        return targetFile.path
    }

    /**
     * A missing link fails at once, on the calling thread. Otherwise the request runs
     * asynchronously, and the outcome arrives later through the completion listener below.
     */
    override fun buildFirebaseDynamicLink(shareData: ShareData, analyticParams: Map<String, String>?) {
        val config = shareData.config
        val uriLink = getUriLink(shareData)
        if (uriLink.isEmpty) {
            Ln.wtf(TAG, "Cannot generate FirebaseDynamicLink for a null uri")

            listener?.onDynamicLinkFailed()
            return
        }
        FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(uriLink.get())
                .setDynamicLinkDomain("links.example")
                .setAndroidParameters(buildAndroidParameters())
                .setIosParameters(buildIosParameters())
                .setGoogleAnalyticsParameters(buildGoogleAnalyticsParameters(config))
                .setItunesConnectAnalyticsParameters(buildItunesConnectAnalyticsParameters(config))
                .setSocialMetaTagParameters(buildSocialMetaTagParameters(config))
                .buildShortDynamicLink()
                .addOnCompleteListener(object : OnCompleteListener<ShortDynamicLink> {
                    // If no listener is registered when the task finishes, the result is dropped
                    // after logging, even on success, so a link built after unregistering is lost.
                    override fun onComplete(task: Task<ShortDynamicLink>) {
                        if (listener == null) {
                            Ln.wtf(TAG, "buildFirebaseDynamicLink: No listener registered")
                            return
                        } else {
                            if (task.isSuccessful) {
                                // This changes the caller's `shareData` config in place; the
                                // listener receives that same object, now carrying the short link.
                                shareData.config.shareLink = task.result!!.getShortLink().toString()
                                listener!!.onDynamicLinkBuilt(shareData)
                            } else {
                                Ln.e(TAG, task.getException(), "buildFirebaseDynamicLink: Failed to build short dynamic link with error:")
                                listener!!.onDynamicLinkFailed()
                            }
                        }
                    }
                })
    }

    private fun getUriLink(data: ShareData): Optional<Uri> {
        val config = data.config
        // Types other than skill level and URL always share the main app link.
        val linkStr : String = when (data.getType()) {
            ShareDataType.SKILL_LEVEL -> {
                data.skillLevelData.getLink()
            }
            ShareDataType.URL -> {
                data.urlShareData.getLink()
            }
            else -> "https://app.example/?main"
        }
        if (Strings.isNotEmpty(linkStr)) {
            val builder = Uri.parse(linkStr).buildUpon()
            addParamIfValid(builder, "utm_content", config.utmContent)
            addParamIfValid(builder, "utm_medium", config.utmMedium)
            addParamIfValid(builder, "utm_source", config.utmSource)
            addParamIfValid(builder, "utm_term", config.utmTerm)
            addParamIfValid(builder, "utm_campaign", config.utmCampaign)
            return Optional.of(builder.build())
        } else {
            return Optional.empty()
        }
    }

    private fun addParamIfValid(builder: Uri.Builder, paramName: String, paramVal: String?) {
        if (Strings.isNotEmpty(paramVal)) {
            builder.appendQueryParameter(paramName, paramVal)
        }
    }

    private fun buildAndroidParameters(): DynamicLink.AndroidParameters {
        return DynamicLink.AndroidParameters.Builder("co.sylavik.mmf.app")
                .build()
    }

    private fun buildIosParameters(): DynamicLink.IosParameters {
        return DynamicLink.IosParameters.Builder("")
                .setAppStoreId("")
                .setMinimumVersion("1.10.0")
                .build()
    }

    private fun buildItunesConnectAnalyticsParameters(config: ShareConfigs.Config): DynamicLink.ItunesConnectAnalyticsParameters {
        return DynamicLink.ItunesConnectAnalyticsParameters.Builder()
                .setCampaignToken(config.utmSource)
                .setProviderToken("YOUR_ITUNES_PROVIDER_TOKEN")
                .build()
    }

    private fun buildGoogleAnalyticsParameters(config: ShareConfigs.Config): DynamicLink.GoogleAnalyticsParameters {
        return DynamicLink.GoogleAnalyticsParameters.Builder()
                .setContent(config.utmContent)
                .setMedium(config.utmMedium)
                .setSource(config.utmSource)
                .setCampaign(config.utmCampaign)
                .setTerm(config.utmTerm)
                .build()
    }

    private fun buildSocialMetaTagParameters(config: ShareConfigs.Config): DynamicLink.SocialMetaTagParameters {
        // Only non-empty title, description and image fields are set on the builder.
        val builder = DynamicLink.SocialMetaTagParameters.Builder()
        if (Strings.isNotEmpty(config.socialSt)) {
            builder.setTitle(config.socialSt)
        }
        if (Strings.isNotEmpty(config.socialSd)) {
            builder.setDescription(config.socialSd)
        }
        if (Strings.isNotEmpty(config.socialSi)) {
            builder.setImageUrl(Uri.parse(config.socialSi))
        }
        return builder.build()
    }

    override fun registerDynamicLinkBuilderListener(listener: DeepLinkHandlerManager.DynamicLinkListener) {
        this.listener = listener
    }

    /**
     * Clearing happens only when the given listener equals the stored one. A late unregister from
     * an older listener therefore cannot remove a newer registration.
     */
    override fun unregisterDynamicLinkBuilderListener(listener: DeepLinkHandlerManager.DynamicLinkListener) {
        if (this.listener == listener) {
            this.listener = null
        }
    }
}
