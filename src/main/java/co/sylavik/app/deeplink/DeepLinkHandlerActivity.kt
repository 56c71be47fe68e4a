/*
 * Routes an incoming deep link. Silent share links are handled inside this activity, and any other
 * link is handed to the deep link dispatcher after the activity has already requested to finish.
 * For a silent share, the intent's extras decide which presenter share call runs. The presenter
 * then calls back into one of the process*Share methods or handleError, and these build and launch
 * a share intent and end through handOverExtrasAndFinish or onActivityResult.
 * appDeepLinkModuleLoader is created in onCreate only after the intent is found to carry a Uri,
 * and both link handlers depend on it.
 */
package co.sylavik.app.deeplink

import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.ShareCompat
import android.support.v4.content.FileProvider
import android.view.View
import android.widget.FrameLayout
import co.sylavik.app.databinding.ActivityDeeplinkHandlerBinding
import co.sylavik.app.deeplink.share.ShareDeepLinkUtils
import co.sylavik.app.di.ActivityComponent
import co.sylavik.app.di.ActivityModule
import co.sylavik.app.di.AppComponent
import co.sylavik.app.di.ComponentProvider
import co.sylavik.app.di.Napkin
import co.sylavik.app.ui.screen.BaseActivity
import co.sylavik.app.ui.util.SnackBarUtils
import co.sylavik.app.ui.util.StatusBarUtils
import co.sylavik.app.util.AndroidUtils
import co.sylavik.mmf.app.R
import co.sylavik.shared.Ln
import co.sylavik.shared.analytics.AbstractedAnalytics
import co.sylavik.shared.config.share.model.ShareData
import co.sylavik.shared.config.share.model.UrlMetaData
import co.sylavik.shared.mvp.deeplink.DeepLinkHandlerContract
import co.sylavik.shared.storage.FileStorage
import co.sylavik.shared.util.RuntimeAssert
import co.sylavik.shared.util.Strings
import com.google.android.gms.appinvite.AppInviteInvitation
import java.io.File
import java.net.URLDecoder
import javax.inject.Inject

class DeepLinkHandlerActivity : BaseActivity(), ComponentProvider, DeepLinkHandlerContract.View {

    private lateinit var binding: ActivityDeeplinkHandlerBinding
    private val component: ActivityComponent by lazy {
        (Napkin.getComponent(this) as AppComponent).plus(ActivityModule(this)).apply {
            inject(this@DeepLinkHandlerActivity)
        }
    }
    /**
     * Assigned in onCreate only after the intent is known to carry a Uri; because it is lateinit,
     * any read before that throws.
     */
    private lateinit var appDeepLinkModuleLoader: AppDeepLinkModuleLoader

    @Inject lateinit var pendingDeepLinkProvider: PendingDeepLinkProvider
    @Inject lateinit var analytics: AbstractedAnalytics
    @Inject
    lateinit var fileStorage: FileStorage
    @Inject
    lateinit var presenter: DeepLinkHandlerContract.Presenter

    /**
     * Filled from the share intent's "screenName" extra in handleShareDeepLink and passed on to
     * the presenter; it is null until then.
     */
    var screenNameUsedToShare: String? = null
    /**
     * Set from the "appPackage" extra. processOtherShare restricts its intent to this package, and
     * a null value leaves the intent unrestricted.
     */
    var appPackage: String? = null

    /**
     * Reading the component here triggers the lazy injection, which presenter.attachView in
     * onCreate depends on.
     */
    override fun setupActivityComponent() {
        provideComponent()
    }

    override fun provideComponent(): ActivityComponent = component

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached before any share handling so that presenter callbacks reach this view;
        // onDestroy detaches it again.
        presenter.attachView(this)
        setupView()
        Ln.d(TAG, "Handling deeplink: %s, extra: %s", intent.data, intent.extras)
        val sourceIntent = intent
        // A missing intent, or one without a Uri, ends the activity with RESULT_CANCELED before
        // the loader is created.
        if (sourceIntent?.data == null) {
            Ln.e(TAG, "No Uri in given activity's intent [" + (sourceIntent?.toString() ?: "null") + "]")
            handOverExtrasAndFinish(false)
            return
        }
        appDeepLinkModuleLoader = AppDeepLinkModuleLoader()

        // The silent path is taken only when the helper returns an intent that carries the
        // isSilentShare extra, which SilentDeeplinkIntents adds.
        val deepLinkIntent = DeepLinkHandlerHelper.getDeepLinkIntent(this, appDeepLinkModuleLoader)
        if (deepLinkIntent.isPresent && isSilentDeepLinkIntent(deepLinkIntent.get())) {
            handleSilentDeepLink(deepLinkIntent.get())
        } else {
            // The result is set and finish is requested first, but onCreate keeps running, so the
            // pending-link check and the dispatch below still execute.
            handOverExtrasAndFinish(true)
            if (deepLinkIntent.isPresent) {
                pendingDeepLinkProvider.checkDeepLink(deepLinkIntent.get())
            }
            handleNormalDeepLink()
        }
    }

    /**
     * Once the status bar height is known, backgroundView is pushed down by that height as a top
     * margin. The cast requires backgroundView to sit inside a FrameLayout.
     */
    private fun setupView() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_deeplink_handler)
        StatusBarUtils.obtainStatusBarMargin(binding.backgroundView, object : StatusBarUtils.OnStatusBarMarginObtained {
            override fun onObtained(statusBarHeight: Int) {
                (binding.backgroundView.layoutParams as FrameLayout.LayoutParams).setMargins(0, statusBarHeight, 0, 0)
            }
        })
    }

    private fun isSilentDeepLinkIntent(intent: Intent): Boolean {
        return intent.hasExtra(EXTRA_IS_SILENT_SHARE)
    }

    /**
     * DeepLinkDelegate dispatches the current intent. A failed result is only logged, because the
     * activity has already set its result and finished.
     */
    private fun handleNormalDeepLink() {
        val deepLinkDelegate = DeepLinkDelegate(appDeepLinkModuleLoader)
        val deepLinkResult = deepLinkDelegate.dispatchFrom(this)
        when {
            !deepLinkResult.isSuccessful -> Ln.wtf(TAG, deepLinkResult.error())
        }
    }

    /**
     * The progress indicator stays visible until a presenter callback finishes the activity.
     * handleShareDeepLink reads values such as shareOption as string extras of the intent prepared
     * here.
     */
    private fun handleSilentDeepLink(intent: Intent) {
        showLoading()
        val deepLinkIntent = DeepLinkHandlerHelper.prepareDeepLinkIntent(this, intent, appDeepLinkModuleLoader)
        if (intent.hasExtra(EXTRA_IS_SILENT_SHARE)) {
            handleShareDeepLink(deepLinkIntent)
        }
    }

    /**
     * The extras present pick the share kind, checked in this order: a non-empty skillLevelId
     * gives a skill share, a non-empty webViewUrl gives a URL share, and otherwise a track share
     * runs with skillTrackId, which may be null. configKey falls back to "default" when absent.
     * For example, skillLevelId "" with webViewUrl "a%2Fb" leads to a URL share of "a/b".
     */
    private fun handleShareDeepLink(intent: Intent) {
        val trackType = intent.getStringExtra("shareOption")
        val configKey = intent.getStringExtra("configKey") ?: "default"
        val skillTrackId = intent.getStringExtra("skillTrackId")
        val skillLevelId = intent.getStringExtra("skillLevelId")
        val trackingParams = ShareDeepLinkUtils.extractUtmParamsFromDeepLinkIntent(intent)
        val webViewUrl = intent.getStringExtra("webViewUrl")
        screenNameUsedToShare = intent.getStringExtra("screenName")
        appPackage = intent.getStringExtra("appPackage")

        when {
            !skillLevelId.isNullOrEmpty() -> presenter.shareSkill(trackType, configKey, skillLevelId, screenNameUsedToShare, trackingParams)
            !webViewUrl.isNullOrEmpty() -> {
                val urlMetaData = UrlMetaData(intent.getStringExtra("title"), intent.getStringExtra("description"), intent.getStringExtra("image"))
                // webViewUrl arrives percent-encoded. Decoding turns "a%2Fb" into "a/b", and any
                // '+' becomes a space.
                val decodedUrl = URLDecoder.decode(webViewUrl, "UTF-8")
                presenter.shareUrl(trackType, configKey, decodedUrl, urlMetaData, screenNameUsedToShare, trackingParams)
            }
            else -> //fallback
                presenter.shareTrack(trackType, configKey, skillTrackId, screenNameUsedToShare, trackingParams)
        }
    }

    /**
     * The HTML email body is used when present, otherwise the plain one. The invite message falls
     * back to shareText, and only non-empty utm fields become referral parameters; for example, a
     * config with only utmSource "app" yields {utm_source=app}. The result returns under request
     * code 8000.
     */
    override fun processAppInviteShare(shareData: ShareData) {
        val config = shareData.config
        val emailHtmlContents = if (config.hasAppInviteEmailContentHtml()) config.appInviteEmailContentHtml else config.appInviteEmailContent
        val appInviteShareText = config.appInviteShareText
        val builder = AppInviteInvitation.IntentBuilder(getString(R.string.invitation_title))
            .setMessage(appInviteShareText ?: config.shareText)
            .setDeepLink(Uri.parse(config.shareLink))
            .setEmailHtmlContent(emailHtmlContents)
            .setEmailSubject(config.appInviteEmailSubject)
            .setCallToActionText("")

        val utmParams = HashMap<String, String>()
        if (Strings.isNotEmpty(config.utmContent)) utmParams["utm_content"] = config.utmContent
        if (Strings.isNotEmpty(config.utmMedium)) utmParams["utm_medium"] = config.utmMedium
        if (Strings.isNotEmpty(config.utmSource)) utmParams["utm_source"] = config.utmSource
        if (Strings.isNotEmpty(config.utmCampaign)) utmParams["utm_campaign"] = config.utmCampaign
        if (Strings.isNotEmpty(config.utmTerm)) utmParams["utm_term"] = config.utmTerm
        builder.setAdditionalReferralParameters(utmParams)
        builder.setGoogleAnalyticsTrackingId("")
        startActivityForResult(builder.build(), 8000)
    }

    override fun processGenericShare(shareData: ShareData) {
        TODO("Implement as part of https://tasks.example/c/generic-share")
    }

    /**
     * This and the next three methods restrict the plain share intent to one fixed package.
     * copyToClipboardAndLaunchShareScreen covers the case where no installed app handles it.
     */
    override fun processFacebookShare(shareData: ShareData) {
        val shareIntent = buildIntent(shareData).apply {
            setPackage("com.facebook.katana")
        }
        copyToClipboardAndLaunchShareScreen(shareData.config.shareText, shareIntent)
    }

    override fun processMessengerShare(shareData: ShareData) {
        val shareIntent = buildIntent(shareData).apply {
            setPackage("com.facebook.orca")
        }
        copyToClipboardAndLaunchShareScreen(shareData.config.shareText, shareIntent)
    }

    override fun processInstagramShare(shareData: ShareData) {
        val shareIntent = buildIntent(shareData).apply {
            setPackage("com.instagram.android")
        }
        copyToClipboardAndLaunchShareScreen(shareData.config.shareText, shareIntent)
    }

    override fun processWhatsappShare(shareData: ShareData) {
        val shareIntent = buildIntent(shareData).apply {
            this.setPackage("com.whatsapp")
        }
        copyToClipboardAndLaunchShareScreen(shareData.config.shareText, shareIntent)
    }

    override fun processSMSShare(shareData: ShareData) {
        RuntimeAssert.fail("SMS Share option is not yet implemented")
    }

    /**
     * Unlike the fixed-package shares, this one waits for a result under request code 8001. When
     * nothing resolves, it ends with RESULT_CANCELED without copying anything to the clipboard.
     */
    override fun processOtherShare(shareData: ShareData) {
        val shareIntent = buildsIntentForOther(shareData).apply {
            setPackage(appPackage)
        }
        if (shareIntent.resolveActivity(packageManager) != null) {
            startActivityForResult(shareIntent, 8001)
        } else {
            Ln.e(TAG, "processOtherShare: Failed to share. App not installed!")
            handOverExtrasAndFinish(false)
        }
    }

    override fun handleError() {
        handOverExtrasAndFinish(false)
    }

    private fun buildIntent(shareData: ShareData): Intent {
        val builder = ShareCompat.IntentBuilder.from(this)
            .setType("text/plain")
            .setText(shareData.config.shareText)

        val shareImageFilePath = shareData.shareImageFilePath
        return addImageAndGetIntent(shareImageFilePath, builder)
    }

    /**
     * Builds the same text-or-image intent as buildIntent; processOtherShare then restricts it to
     * appPackage.
     */
    private fun buildsIntentForOther(shareData: ShareData): Intent {
        val builder = ShareCompat.IntentBuilder.from(this)
            .setType("text/plain")
            .setText(shareData.config.shareText)
        val shareImageFilePath = shareData.shareImageFilePath
        return addImageAndGetIntent(shareImageFilePath, builder)
    }

    /**
     * The image file must lie under a path exposed by the provider with this authority, or
     * getUriForFile throws IllegalArgumentException.
     */
    private fun addImageAndGetIntent(shareImageFilePath: String?, builder: ShareCompat.IntentBuilder): Intent {
        if (shareImageFilePath != null) {
            val uri = FileProvider.getUriForFile(this, "co.sylavik.mmf.app.fileprovider", File(shareImageFilePath))
            builder.setType("image/*").setStream(uri)
        }
        val intent = builder.intent
        // Assigning flags replaces any flags the builder set; it leaves only the read grant for
        // the attached content Uri.
        intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        return intent
    }

    /**
     * The text is copied to the clipboard only when an app resolves the intent. Either way the
     * activity finishes with RESULT_OK, so a missing app still reaches the caller as success,
     * right after the snackbar is shown.
     */
    private fun copyToClipboardAndLaunchShareScreen(trackingText: String, shareIntent: Intent) {
        if (shareIntent.resolveActivity(packageManager) != null) {
            AndroidUtils.copyToClipboard(this, trackingText)
            startActivity(shareIntent)
        } else {
            Ln.e(TAG, "launchShareScreen: Failed to share. App not installed!")
            SnackBarUtils.show(this, "App not installed")
        }
        handOverExtrasAndFinish(true)
    }

    /**
     * The result intent carries over only EXTRA_INAPPMESSAGE from the incoming intent, and only if
     * it is present. success maps to RESULT_OK, otherwise RESULT_CANCELED.
     */
    private fun handOverExtrasAndFinish(success: Boolean) {
        val result = if (success) RESULT_OK else RESULT_CANCELED
        val resultData = Intent()
        if (intent.hasExtra("EXTRA_INAPPMESSAGE")) {
            resultData.putExtra("EXTRA_INAPPMESSAGE", intent.getStringExtra("EXTRA_INAPPMESSAGE"))
        }
        setResult(result, resultData)
        finish()
    }

    /**
     * For 8000, success needs RESULT_OK and non-null data; for 8001, RESULT_OK alone is enough.
     * Any other outcome calls finish without setResult, so the caller gets the default
     * RESULT_CANCELED with no data.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            8000 -> {
                if (resultCode == RESULT_OK && data != null) {
                    handOverExtrasAndFinish(true)
                } else {
                    finish()
                }
            }
            8001 -> {
                if (resultCode == RESULT_OK) {
                    handOverExtrasAndFinish(true)
                } else {
                    finish()
                }
            }

        }
    }

    /**
     * Because back is ignored, the activity leaves only through the finish calls on the share,
     * error and result paths.
     */
    override fun onBackPressed() {
        // Disable back press, this is a DeepLinkHandler activity
    }

    private fun showLoading() {
        binding.indicatorProgress.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView(this)
    }

    override fun getScreenName() = "DeepLinkActivity"

    /**
     * Registered by the annotations for share/{shareOption} links. The true extra it adds is what
     * makes onCreate take the silent path.
     */
    object SilentDeeplinkIntents {

        @JvmStatic
        @AppDeepLink("share/{shareOption}")
        @WebDeepLink("share/{shareOption}")
        fun getSilentShareDeepLinkIntent(context: Context): Intent {
            return Intent(context, DeepLinkHandlerActivity::class.java)
                .putExtra(EXTRA_IS_SILENT_SHARE, true)
        }
    }

    companion object {
        /**
         * These hold the same strings that handleShareDeepLink reads as literals for the target
         * package and the screen name.
         */
        const val EXTRA_SHARE_APP_PACKAGE = "appPackage"
        const val EXTRA_SHARE_SCREEN_NAME = "screenName"
        private const val EXTRA_IS_SILENT_SHARE = "isSilentShare"
        private const val TAG = "DeepLinkActivity"
    }

}
