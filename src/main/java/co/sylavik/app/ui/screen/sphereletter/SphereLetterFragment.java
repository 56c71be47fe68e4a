/*
 * Shows a letter in a WebView, taking the text from an asset path when fileStorage reports
 * params.url as local and from the store otherwise. The load runs as a Task chain: the raw text is
 * read and checked in the background, rendered through premiumManager, then handed to the UI
 * thread, where the WebView gets it with a directory-based base url. SphereLetterWebViewClient
 * reads this fragment's deeplinkHandler and baseUrl and calls showWebContent, so onCreate must
 * create the handler and a successful load must set baseUrl before the page links out. Scroll
 * gestures switch system UI visibility by direction.
 */
package co.sylavik.app.ui.screen.sphereletter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.transition.Slide;
import android.support.transition.TransitionManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.databinding.FragmentSphereLetterBinding;
import co.sylavik.app.deeplink.handler.DeeplinkFromLettersHandler;
import co.sylavik.app.deeplink.handler.SphereLetterDeeplinkHandler;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.ShareManager;
import co.sylavik.app.ui.screen.webview.helper.WebViewHelper;
import co.sylavik.app.ui.util.ActivityUtils;
import co.sylavik.app.util.IOUtils;
import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.store.Store;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.RuntimeAssert;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;

import java.net.URL;
import java.util.concurrent.CancellationException;

import javax.inject.Inject;

/**
 * Shows one sphere letter in a WebView from SphereLetterParams. The HTML is read from a local file
 * or fetched through the store, passed through premiumManager.renderTemplate, then loaded with the
 * letter's directory as base url.
 */
public class SphereLetterFragment extends Fragment implements ObservableScrollViewCallbacks {

    private static final String TAG = "SphereLetterFragment";

    /**
     * Bundle key for the parcelable params; newInstance writes under it and onCreate reads from
     * it, so the two must stay in step.
     */
    private static final String ARG_PARAMS = "SphereLetterFragmentParams";
    /**
     * Font folders passed to IOUtils.createFontResponse by the web view client for woff, woff2,
     * ttf, svg and eot requests.
     */
    final static String[] fontPaths = {"sphere/sphere_letter/fonts", "fonts"};
    /**
     * Set once in onCreate from the arguments. The url, location, button text and button deep link
     * all come from here.
     */
    protected SphereLetterParams params;
    private WebView webView;
    private WebViewLoadingListener loadingListener;
    /**
     * Directory of params.url with a trailing slash, set in onHtmlLoaded after a successful load
     * and null before it; the web view client strips it from links that carry no http or https
     * scheme.
     */
    String baseUrl;
    private FragmentSphereLetterBinding binding;
    /**
     * Built in onCreate through the overridable createDeeplinkHandler; handleUrl and the web view
     * client both ask it first about every link.
     */
    protected DeeplinkFromLettersHandler deeplinkHandler;

    @Inject
    Store store;
    @Inject
    FileStorage fileStorage;
    @Inject
    ShareManager shareManager;
    @Inject
    protected PremiumManager premiumManager;
    @Inject
    protected UserAuthManager userAuthManager;
    @Inject
    protected PurchaseManager purchaseManager;
    @Inject
    protected RemoteConfig remoteConfig;

    /**
     * Params travel as a parcelable under ARG_PARAMS and are read back in onCreate(Bundle).
     */
    public static SphereLetterFragment newInstance(SphereLetterParams params) {
        SphereLetterFragment fragment = new SphereLetterFragment();
        fragment.setArguments(createArguments(params));
        return fragment;
    }

    public static Bundle createArguments(SphereLetterParams params) {
        final Bundle args = new Bundle();
        args.putParcelable(ARG_PARAMS, params);
        return args;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The listener is optional. If the context does not implement it, it stays null and
        // onPageLoaded is skipped.
        if (context instanceof WebViewLoadingListener) {
            loadingListener = (WebViewLoadingListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);

        final Bundle args = getArguments();
        // When RuntimeAssert.fail returns instead of throwing, the return leaves params null and
        // skips analytics and the handler.
        if (args == null || !args.containsKey(ARG_PARAMS)) {
            Ln.wtf(TAG, "Expected valid params");
            RuntimeAssert.fail("Expected valid params for SphereLetterFragment");
            return;
        }

        params = args.getParcelable(ARG_PARAMS);

        // Only an opening from location "sphere_icon" adds the tap event; the viewed event is sent
        // for every location.
        boolean isWitchFromIcon = "sphere_icon".equals(params.location);
        if (isWitchFromIcon) {
            Analytics.trackEventWithProperties("Tap Sphere Icon", new Analytics.EventProperties("Type", "Normal", "Value", params.url));
        }
        Analytics.trackEventWithProperties("Sphere Letter Viewed",
                new Analytics.EventProperties("Screen","SphereLetterFragment","Name", params.location, "Value", params.url));
        // Last step, since the handler needs params.url, params.location and the injected
        // managers.
        deeplinkHandler = createDeeplinkHandler();
    }

    public DeeplinkFromLettersHandler createDeeplinkHandler() {
        // Takes the activity and fragment manager as they are at creation time; a subclass can
        // override this to supply another handler.
        return new SphereLetterDeeplinkHandler(this.getActivity(), this.purchaseManager, this.premiumManager, this.shareManager, this.userAuthManager, this.getFragmentManager(), params.url, params.location);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSphereLetterBinding.inflate(inflater, container);
        webView = binding.webView;

        setupViews(binding);

        final SphereLetterWebViewClient client = new SphereLetterWebViewClient(this);
        final WebSettings settings = webView.getSettings();
        // The WebView keeps no HTTP cache: cache mode is no-cache, the app cache is off and any
        // existing cache is cleared before the client is set.
        settings.setDefaultTextEncodingName("utf-8");
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setAppCacheEnabled(false);
        webView.clearCache(true);
        webView.setWebViewClient(client);
        // Returning true consumes every long press, so the WebView's own long-press handling does
        // not start.
        webView.setOnLongClickListener(view -> true);

        // A local letter gets network loads blocked in the WebView; a remote letter may still
        // fetch its resources.
        final boolean cached = fileStorage.isLocalFile(params.url);
        settings.setBlockNetworkLoads(cached);

        WebViewHelper.setupWebView(cached, webView, binding.spinnerProgress);

        settings.setJavaScriptEnabled(true);

        // Both the WebView and the offline panel start transparent; showWebContent fades in the
        // first once a page finishes, hideLoader the second after a failed load.
        webView.setAlpha(0F);
        binding.offlineStateBinding.offlineContainer.setAlpha(0F);
        loadHtml();
        return binding.getRoot();
    }



    /**
     * Called from the client's onPageFinished. The fade starts after 100 ms, and the floating
     * button slides in over 500 ms only when params has a button.
     */
    protected final void showWebContent() {
        if (webView != null) {
            webView.animate().setStartDelay(100).alpha(1f).start();

            if (params.hasButton()) {
                final Slide transition = new Slide();
                transition.setDuration(500L);
                transition.setInterpolator(new LinearOutSlowInInterpolator());
                TransitionManager.beginDelayedTransition(binding.rootContainer, transition);
                binding.floatingButtonContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Reads this.binding rather than its argument; onCreateView assigns that field just before
     * calling here, so an override must keep that order.
     */
    public void setupViews(FragmentSphereLetterBinding binding) {
        binding.observableScrollView.setScrollViewCallbacks(this);

        if (params.hasButton()) {
            this.binding.floatingButton.setText(params.buttonText);
            this.binding.floatingButton.setOnClickListener(this::onLinkClick);
        }

        this.binding.offlineStateBinding.retryButton.setOnClickListener(this::onReloadClick);
    }

    /**
     * Hides the offline panel and shows the spinner again before restarting the whole load; if it
     * fails again, onHtmlLoaded calls hideLoader, which reverses both.
     */
    private void onReloadClick(View v) {
        binding.offlineStateBinding.offlineContainer.setAlpha(0F);
        binding.spinnerProgress.setVisibility(View.VISIBLE);
        final FrameLayout rootContainer = binding.rootContainer;
        loadHtml();
    }

    private void onLinkClick(View view) {
        handleUrl(params.buttonDeeplink);
    }

    /**
     * The letter handler gets the first chance at the link. Anything it rejects opens as a generic
     * deep link, but only while getActivity() is non-null.
     */
    public void handleUrl(String deeplink) {
        if (deeplinkHandler.process(deeplink)) return;
        if (getActivity() != null) {
            ActivityUtils.openDeepLink(getActivity(), deeplink);
        }
    }

    public void hideLoader() {
        // Reveals the offline panel with its retry button after a 300 ms delay and hides the
        // spinner.
        if (binding.spinnerProgress != null) {
            binding.offlineStateBinding.offlineContainer.animate().setStartDelay(300).alpha(1F).start();
            binding.spinnerProgress.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Both branches yield a Task<String> of page text: a local url is read directly as an asset
     * path, while a remote url is first fetched by the store and its result is then read as an
     * asset path by readLocalHtml.
     */
    private void loadHtml() {
        final Task<String> htmlTask;
        if (fileStorage.isLocalFile(params.url)) {
            htmlTask = Task.callInBackground(this::readCachedHtml);
        } else {
            htmlTask = store.getFile(params.url)
                    .onSuccess(this::readLocalHtml);
        }
        // readHtml is attached with continueWith, which is why it checks isFaulted itself; the
        // final step runs on the UI thread because it touches the WebView.
        htmlTask
                .continueWith(this::readHtml, Task.BACKGROUND_EXECUTOR)
                .onSuccessTask(this::processHtml)
                .continueWith(this::onHtmlLoaded, Task.UI_THREAD_EXECUTOR);
    }

    private String readHtml(Task<String> task) throws Exception {
        if (task.isFaulted()) {
            // Rethrows the original error so onHtmlLoaded logs the real cause.
            throw task.getError();
        }

        // If getActivity() is null, the load ends as a cancellation instead of reading or
        // rendering.
        if (getActivity() == null) {
            throw new CancellationException("Sphere Letter activity destroyed");
        }

        final String html = task.getResult();
        // A null or empty text counts as a failure; for a remote letter the store entry for that
        // url is removed before the error is thrown.
        if (Strings.isNullOrEmpty(html)) {
            if (!fileStorage.isLocalFile(params.url)) {
                store.remove(params.url);
            }
            Ln.i(TAG, "Unable to load html from " + params.url);
            throw new RuntimeException("Empty html from " + params.url);
        }

        return html;
    }

    private Task<String> processHtml(Task<String> task) throws Exception {
        final String html = task.getResult();
        // renderTemplate returns a Task<String>, which is why this step is chained with
        // onSuccessTask.
        return premiumManager.renderTemplate(html);
    }

    /**
     * Three outcomes: a fault logs and shows the offline panel, a cancellation (activity gone)
     * does nothing, and a success loads the page.
     */
    private Void onHtmlLoaded(Task<String> stringTask) throws Exception {
        if (stringTask.isFaulted()) {
            Ln.e(TAG, stringTask.getError(), "Failed to load html from " + params.url);
            hideLoader();
        } else if (!stringTask.isCancelled()) {
            if (webView != null) {
                // The base url is the letter's directory, so relative resources resolve against it
                String url = params.url;
                URL sUrl = new URL(url);
                String file = sUrl.getFile();
                int index = file.lastIndexOf('/');
                String rootPath = sUrl.getProtocol() + "://" + sUrl.getHost() + file.substring(0, index);
                if (!rootPath.endsWith("/")) {
                    rootPath += "/";
                }

                baseUrl = rootPath;
                // Relative src and href values in the letter resolve against baseUrl; the history
                // url is null.
                webView.loadDataWithBaseURL(baseUrl, stringTask.getResult(), "text/html", "UTF-8", null);

                // The optional listener hears only about successful loads, after the data is
                // handed to the WebView.
                if (loadingListener != null) {
                    loadingListener.onPageLoaded(params.location, params.url);
                }
            }
        }

        return null;
    }

    private String readCachedHtml() throws Exception {
        // Reads params.url itself as an asset path, while readLocalHtml reads the path the store
        // task returned.
        return IOUtils.readAssetText(getActivity(), params.url);
    }

    private String readLocalHtml(Task<String> task) throws Exception {
        return IOUtils.readAssetText(getActivity(), task.getResult());
    }

    /**
     * Per-pixel scroll updates are not used. Only the scroll direction in
     * onUpOrCancelMotionEvent(ScrollState) matters.
     */
    @Override public void onDownMotionEvent() {}
    @Override
    public final void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {

    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // Both branches make the same ActivityUtils call; only the precondition differs: an upward
        // scroll acts only while system UI is not hidden, a downward one only while it is hidden.
        if(scrollState == ScrollState.UP) {
            if (!Utils.isSystemUiHidden(getActivity().getWindow().getDecorView().getSystemUiVisibility())) {
                ActivityUtils.updateSystemUiVisibility(((AppCompatActivity) getActivity()));
            }
        } else if (scrollState == ScrollState.DOWN) {
            if (Utils.isSystemUiHidden(getActivity().getWindow().getDecorView().getSystemUiVisibility())) {
                ActivityUtils.updateSystemUiVisibility(((AppCompatActivity) getActivity()));
            }
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // purchaseManager is set only by injection in onCreate, hence the null check before
        // stopping it.
        if (purchaseManager != null) {
            purchaseManager.stop();
        }
    }
}
