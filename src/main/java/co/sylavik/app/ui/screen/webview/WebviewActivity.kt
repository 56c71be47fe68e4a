/*
 * Shows one URL in a WebView, opened through createIntent or the deep-link entry points, which put
 * the URL in the "url" extra. onCreate reads the URL and share flag, applies StringReplacement,
 * loads the page, and then WebViewClient callbacks switch between the page, a spinner and an
 * offline panel with a retry button. Every link tapped in the page goes through handleUrl, which
 * either runs an in-app deep link or opens a Custom Tab, so navigation never continues inside this
 * WebView. With sharing enabled, the finished page's HTML comes back through a JavaScript
 * interface, which stores it and shows the share item; picking a share target turns the HTML and
 * URL into a share deep link.
 */
package co.sylavik.app.ui.screen.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.databinding.DataBindingUtil
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.customtabs.CustomTabsIntent
import android.support.v4.content.ContextCompat
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import co.sylavik.app.databinding.ActivityWebviewBinding
import co.sylavik.app.deeplink.AppDeepLink
import co.sylavik.app.deeplink.WebDeepLink
import co.sylavik.app.deeplink.handler.WebViewDeeplinkHandler
import co.sylavik.app.di.ActivityComponent
import co.sylavik.app.di.ActivityModule
import co.sylavik.app.di.AppComponent
import co.sylavik.app.di.ComponentProvider
import co.sylavik.app.di.Napkin
import co.sylavik.app.ui.customtabsclient.WebviewFallback
import co.sylavik.app.ui.helpers.CustomTabActivityHelper
import co.sylavik.app.ui.helpers.ShareHelper
import co.sylavik.app.ui.screen.BaseActivity
import co.sylavik.app.ui.screen.webview.helper.WebViewHelper
import co.sylavik.app.ui.screen.webview.helper.WebViewShareData
import co.sylavik.app.ui.screen.webview.helper.WebViewShareDeepLinkBuilder
import co.sylavik.app.ui.util.ActivityUtils
import co.sylavik.app.ui.views.IntentPickerSheetView
import co.sylavik.app.util.AndroidUtils
import co.sylavik.mmf.app.R
import co.sylavik.shared.analytics.AbstractedAnalytics
import co.sylavik.shared.analytics.Analytics
import co.sylavik.shared.data.source.remote.InAppMessageApi
import co.sylavik.shared.kvstorage.UserStorage
import co.sylavik.shared.manager.ReminderManager
import co.sylavik.shared.storage.FileStorage
import co.sylavik.shared.util.RuntimeAssert
import co.sylavik.shared.util.StringReplacement
import com.evernote.android.state.State
import javax.inject.Inject

class WebviewActivity : BaseActivity(), ComponentProvider {
    @Inject
    lateinit var userStorage: UserStorage

    @Inject
    lateinit var inAppMessageApi: InAppMessageApi
    @Inject
    lateinit var reminderManager: ReminderManager

    @Inject
    lateinit var abstractedAnalytics: AbstractedAnalytics

    @Inject
    lateinit var storage: FileStorage

    lateinit var binding: ActivityWebviewBinding
    /**
     * Set by a main-frame load error and cleared only by the retry button; while true,
     * onPageFinished leaves the page hidden.
     */
    private var offlineError: Boolean = false
    /**
     * Page HTML delivered by WebViewHtmlSource.process and read when a share target is picked.
     */
    lateinit var html: String

    @State
    var shouldShowShareButton: Boolean = false
    @State
    lateinit var url: String

    private val component: ActivityComponent by lazy {
        (Napkin.getComponent(this@WebviewActivity) as AppComponent)
                .plus(ActivityModule(this@WebviewActivity))
                .apply {
                    inject(this@WebviewActivity)
                }
    }

    override fun provideComponent(): Any = component

    /**
     * Deep-link entry points for the "webview" and "terms" routes.
     */
    object SilentDeepLinkIntents {
        @AppDeepLink("webview")
        @WebDeepLink("webview")
        @JvmStatic
        fun getDeepLinkIntent(context: Context): Intent {
            // CLEAR_TOP with SINGLE_TOP reuses an instance already at the top of the task rather
            // than stacking a new one; NEW_TASK allows starting it from a non-activity context.
            return Intent(context, WebviewActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        @AppDeepLink("terms")
        @WebDeepLink("terms")
        @JvmStatic
        fun getDeepLinkTerms(context: Context): Intent {
            val intent = Intent(context, WebviewActivity::class.java)
            // Uses the same "url" key as EXTRA_URL, so onCreate picks up the terms URL like any
            // other.
            intent.putExtra("url", context.getString(R.string.terms_url))
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        var isError = false
        // Intent extras are read only on first creation; on recreation url and
        // shouldShowShareButton keep the values held in these @State fields.
        if (savedInstanceState == null) {
            url = ActivityUtils.getDecodedStringExtra(intent, EXTRA_URL)

            if (url.isEmpty()) {
                isError = true
                RuntimeAssert.fail("WebView URL should be defined for each Webview invocation")
            } else if (intent.hasExtra("isShare")) {
                val extras = intent.extras
                // "isShare" is read as a String; only "true" in any letter case enables sharing,
                // and any other value gives false. hasExtra has already confirmed the extras
                // exist.
                shouldShowShareButton = java.lang.Boolean.parseBoolean(extras!!.getString("isShare"))
            }
        }

        // An empty URL reports RESULT_CANCELED to the caller and finishes the activity.
        if (isError) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_webview)
        binding.toolbar.setNavigationIcon(R.drawable.ic_close_shadow)
        setSupportActionBar(binding.toolbar)
        val actionBar = supportActionBar
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setTitle("")
        }

        if (shouldShowShareButton) {
            // Registered under "webViewHtmlSource", the same name the script in onPageFinished
            // calls, and only when sharing is enabled.
            binding.webview.addJavascriptInterface(WebViewHtmlSource(), "webViewHtmlSource")
        }

        // The page and offline panel start fully transparent; onPageFinished fades the page in,
        // and onReceivedError fades in the panel.
        binding.webview.alpha = 0f
        binding.offline!!.offlineContainer.alpha = 0f
        binding.webview.webViewClient = object : WebViewClient() {

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, e: WebResourceError?) {
                // Errors from sub-resources such as images are ignored; a null request is handled
                // as a main-frame failure.
                if (request != null && !request.isForMainFrame) return
                offlineError = true
                binding.webview.alpha = 0f
                binding.offline!!.offlineContainer.animate().setStartDelay(300).alpha(1f).start()
                binding.spinnerProgress.setVisibility(View.INVISIBLE)
                // The menu may not be inflated yet, so the share item is looked up and hidden only
                // if it exists.
                val shareItem = binding.toolbar.menu.findItem(R.id.action_share)
                if (shareItem != null) {
                    shareItem.isVisible = false
                }
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                return if (!AndroidUtils.isAtLeastNougat()) {
                    // Older platforms only call this overload, so every URL is handled here
                    handleUrl(this@WebviewActivity, url)
                } else false
            }

            // From Nougat on, only this overload is called. handleUrl always returns true, so the
            // WebView never loads the link itself.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                if (AndroidUtils.isAtLeastNougat()) {
                    return handleUrl(this@WebviewActivity, request?.url.toString())
                }
                return false
            }

            override fun onPageFinished(view: WebView, url: String) {
                // onPageFinished also fires after a failed load, so this guard keeps the error
                // panel in view rather than fading in a broken page.
                if (!offlineError) {
                    binding.offline!!.offlineContainer.alpha = 0f
                    binding.spinnerProgress.setVisibility(View.INVISIBLE)
                    binding.webview.animate().setStartDelay(100).alpha(1f).start()

                    if (shouldShowShareButton) {
                        // Sends the page's HTML back through the JavaScript interface
                        binding.webview.loadUrl("javascript:window." + "webViewHtmlSource" + ".process(" + "document.getElementsByTagName('html')[0].innerHTML" + ");")
                    }
                }
            }
        }
        // Placeholders in the URL are filled from userStorage before loading. The retry button and
        // the share data use this replaced value.
        url = StringReplacement.getTextWithReplacement(userStorage, url)
        // A URL that FileStorage reports as existing is set up as local content.
        val isLocal = storage.exists(url)
        WebViewHelper.setupWebView(isLocal, binding.webview, binding.spinnerProgress)

        binding.webview.settings.javaScriptEnabled = true
        binding.webview.loadUrl(url)
        // Retry clears the error flag, hides the offline panel, shows the spinner again and
        // reloads the same URL, so the next onPageFinished can show the page.
        binding.offline!!.retryButton.setOnClickListener {
            offlineError = false
            binding.offline!!.offlineContainer.alpha = 0f
            binding.spinnerProgress.visibility = View.VISIBLE
            binding.webview.loadUrl(url)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.webview, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_share -> {
                // Runs once the user picks an app in the sheet: it closes the sheet, builds
                // WebViewShareData from the stored HTML, current URL, fallback title and chosen
                // target, and opens the resulting deep link only when the builder returns one.
                val intentListener = IntentPickerSheetView.OnIntentPickedListener { intentInfo ->
                    binding.sheetContainer.dismissSheet()
                    val shareInfo = ShareHelper.getShareInfo(intentInfo)
                    val shareData = WebViewShareData(
                            html,
                            url,
                            getString(R.string.share_webview_fallback_title),
                            shareInfo.option,
                            shareInfo.packageName,
                            screenName)
                    val optionalDeepLinkUri = WebViewShareDeepLinkBuilder(shareData).buildDeepLink()
                    if (optionalDeepLinkUri.isPresent()) {
                        ActivityUtils.openDeepLinkUri(this, optionalDeepLinkUri.get())
                    }
                }
                val sheetView = WebViewHelper.createIntentPickerSheet(this, intentListener)
                binding.sheetContainer.showWithSheetView(sheetView)
                // Logs the share tap, using the current URL as the "Id" property.
                abstractedAnalytics.trackEventWithProperties("Share Picker Clicked", Analytics.EventProperties("Screen", "WebviewActivity", "Id", url))
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }


    /**
     * Reading the lazy component runs its initializer and so the injection; the injected fields
     * used later, such as userStorage and storage, rely on this.
     */
    override fun setupActivityComponent() {
        component
    }

    override fun getScreenName(): String = "WebviewActivity"

    /**
     * JavaScript bridge object exposed to the page only when sharing is enabled.
     */
    inner class WebViewHtmlSource {

        /**
         * WebView calls JavascriptInterface methods off the main thread, so the HTML is stored
         * here directly and the menu change is posted to the main looper.
         */
        @JavascriptInterface
        fun process(html: String) {
            this@WebviewActivity.html = html
            Handler(Looper.getMainLooper()).post {
                val shareItem = binding.toolbar.menu.findItem(R.id.action_share)
                if (shareItem != null) {
                    shareItem.isVisible = shouldShowShareButton
                }
            }
        }
    }

    companion object {
        private val EXTRA_URL = "url"

        @JvmStatic
        fun createIntent(context: Context, url: String): Intent {
            val intent = Intent(context, WebviewActivity::class.java)
            intent.putExtra(EXTRA_URL, url)
            return intent
        }

        /**
         * Handles every link the WebViewClient intercepts and always returns true to cancel the
         * WebView's own navigation.
         */
        private fun handleUrl(activity: WebviewActivity, url: String): Boolean {
            // process returns whether the URL was handled as an in-app deep link; only when it was
            // not is the URL opened externally.
            val isAppDeepLink = WebViewDeeplinkHandler(activity, activity.reminderManager, activity.userStorage, activity.inAppMessageApi).process(url)
            if (!isAppDeepLink) {
                val customTabsIntentBuilder = CustomTabsIntent.Builder()
                customTabsIntentBuilder.setToolbarColor(ContextCompat.getColor(activity, R.color.amaranth))
                // Opens the link in a Custom Tab with an amaranth toolbar, passing WebviewFallback
                // to CustomTabActivityHelper.
                CustomTabActivityHelper.openCustomTab(activity, customTabsIntentBuilder.build(), Uri.parse(url), WebviewFallback())
            }
            return true
        }
    }
}
