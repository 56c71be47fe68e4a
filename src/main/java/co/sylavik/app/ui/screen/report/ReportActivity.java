/*
 * Shows one report as HTML in a WebView, inside a fragment that this activity hosts. The activity
 * reads the report id from its launching intent and adds the fragment only on first creation. It
 * also builds an activity DI component on first use, while the fragment casts what Napkin returns
 * to ActivityComponent and injects its presenter from it. The fragment attaches to the presenter
 * when its view is created, asks for the report on every resume and detaches when the view is
 * destroyed. The presenter answers through showReport, showFollowing and dismissReport.
 */
package co.sylavik.app.ui.screen.report;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.views.FollowActionBarView;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.mvp.report.ReportContract;
import co.sylavik.shared.util.compat.Optional;

import com.evernote.android.state.State;

import javax.inject.Inject;

public class ReportActivity extends BaseActivity implements ComponentProvider{

    /**
     * Null until setupActivityComponent first runs, then reused for the rest of the activity's
     * life.
     */
    private ActivityComponent activityComponent;

    /**
     * Kept by the state-saving library across recreation, so onCreate reads it from the intent
     * only on first creation.
     */
    @State
    long reportId;

    public static class ContentFragment extends Fragment implements View.OnClickListener, ReportContract.View {

        /**
         * Also used by the activity to read its intent extra, so it must stay equal to the
         * "reportId" literal used in newIntent.
         */
        private static final String EXTRA_REPORT_ID = "reportId";

        private Unbinder unbinder;

        @Inject
        ReportContract.Presenter presenter;

        @BindView(R.id.webViewReading)
        WebView webViewReading;
        /**
         * The same WebView as webViewReading, looked up by hand. Unlike the bound field, it keeps
         * its reference after unbind nulls webViewReading.
         */
        private WebView webView;
        private long reportId;

        /**
         * Set only when the options menu is created, so it is null until then.
         */
        FollowActionBarView followButton;
        /**
         * Stays empty until the presenter reports a state, so the button is never set up from a
         * guess.
         */
        Optional<Boolean> followingState = Optional.empty();

        /**
         * Passes the id through the arguments Bundle so it survives when the framework recreates
         * the fragment.
         */
        public static final ContentFragment newInstance(long reportId) {
            final Bundle arguments = new Bundle();
            arguments.putLong(EXTRA_REPORT_ID, reportId);

            final ContentFragment fragment = new ContentFragment();
            fragment.setArguments(arguments);

            return fragment;
        }

        @Override
        public final void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ((ActivityComponent) Napkin.getComponent(this))
                    .plus(new FragmentModule(this))
                    .inject(this);

            // Without this call, onCreateOptionsMenu would never run and the follow button would
            // never be set up.
            setHasOptionsMenu(true);
            // If there are no arguments, reportId stays 0.
            if (getArguments() != null) {
                reportId = getArguments().getLong(EXTRA_REPORT_ID);
            }
        }

        @Override
        public final void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
            inflater.inflate(R.menu.report, menu);
            followButton = (FollowActionBarView) MenuItemCompat.getActionView(menu.findItem(R.id.action_follow));
            updateFollowButton();
        }

        /**
         * Called both after the menu is built and after showFollowing, and it does work only once
         * both are present. For example, if showFollowing(true) arrives before the menu, the state
         * is stored and applied later in onCreateOptionsMenu.
         */
        private void updateFollowButton() {
            if (followButton != null && followingState.isPresent()) {
                followButton.setIsFollowing(followingState.get());
                // The click listener is attached only after the state is known, so taps before
                // then do nothing.
                followButton.setOnClickListener(this);
            }
        }

        @Override
        public final boolean onOptionsItemSelected(final MenuItem item) {
            switch (item.getItemId()) {
                case R.id.action_complete:
                    presenter.completeReport(reportId);
                    return true;

                default:
                    // Items not handled here fall through to the default handling.
                    return super.onOptionsItemSelected(item);
            }
        }

        @Override
        public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            // Paired with detachView in onDestroyView().
            presenter.attachView(this);
            View view = inflater.inflate(R.layout.fragment_report, container, false);
            unbinder = ButterKnife.bind(this, view);
            webView = (WebView) view.findViewById(R.id.webViewReading);
            final WebSettings settings = webView.getSettings();
            // Fades the view in once the page has loaded, which pairs with the alpha of 0 set
            // below.
            WebViewClient webClient = new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Uses the webView field rather than the callback's view parameter and
                    // animates alpha to 1 after a 100 ms delay.
                    webView.animate().setStartDelay(100).alpha(1).start();
                }

            };
            // Caching is turned off and the existing cache, including disk files, is cleared, so
            // resources the report refers to are fetched again rather than served from cache.
            settings.setDefaultTextEncodingName("utf-8");
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            settings.setAppCacheEnabled(false);
            webView.clearCache(true);
            webView.setWebViewClient(webClient);
            // hidden until the page has finished loading, then faded in
            webView.setAlpha(0);
            return view;
        }

        @Override
        public final void onResume() {
            super.onResume();
            // The report is requested every time onResume() runs, so it can load more than once
            // over the fragment's life.
            presenter.loadReport(reportId);
        }

        @Override
        public final void onDestroyView() {
            super.onDestroyView();
            // Nulls webViewReading. Because a binding can be unbound only once, this must run once
            // per onCreateView.
            unbinder.unbind();
            presenter.detachView(this);
        }

        @Override
        public String getScreenName() {
            return "ReportActivity.PlaceholderFragment";
        }

        @Override
        public void onClick(View view) {
            // Compares by identity, so only the follow button's clicks toggle the follow state.
            if (view == followButton) {
                presenter.toggleFollow();
            }
        }

        @Override
        public final void showFollowing(Boolean isFollowing) {
            this.followingState = Optional.of(isFollowing);
            updateFollowButton();
        }

        @Override
        public final void showReport(String reportHtml) {
            // Renders the HTML string directly, with no base URL or history URL, decoded as UTF-8.
            webView.loadDataWithBaseURL(null, reportHtml, "text/html", "utf-8", null);
        }

        @Override
        public final void dismissReport() {
            // Return the dismissed report to the caller
            final Intent resultIntent = new Intent();
            // The caller receives the same id under the key "reportId" together with a
            // reportDismissed flag of true.
            resultIntent.putExtra("reportId", reportId);
            resultIntent.putExtra("reportDismissed", true);
            getActivity().setResult(Activity.RESULT_OK, resultIntent);
            getActivity().finish();
        }
    }


    /**
     * The extra's key matches EXTRA_REPORT_ID, which onCreate uses to read it back.
     */
    public static Intent newIntent(Context context, long reportId) {
        final Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("reportId", reportId);
        return intent;
    }

    /**
     * Same as newIntent, plus a shouldNavigateToParent extra set to true.
     */
    public static Intent newIntentWithParent(Context context, long reportId) {
        final Intent intent = new Intent(context, ReportActivity.class);
        intent.putExtra("reportId", reportId);
        intent.putExtra("shouldNavigateToParent", true);
        return intent;

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        final Toolbar topToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(topToolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("");

        // On recreation, the fragment manager restores the fragment and reportId comes from saved
        // state, so nothing is added twice.
        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            // Without extras, the activity sets a cancelled result and returns before adding the
            // fragment, so the container stays empty.
            if (extras == null) {
                Ln.e("ReportActivity", "Can not show ReadingActivity activity without bundle");
                setResult(Activity.RESULT_CANCELED);
                return;
            }
            // getLong gives 0 if the extra is missing from a non-null Bundle.
            reportId = extras.getLong(ContentFragment.EXTRA_REPORT_ID);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, ContentFragment.newInstance(reportId))
                    .commit();
        }
    }

    @Override
    protected void setupActivityComponent() {
        if (this.activityComponent == null) {
            this.activityComponent = ((AppComponent) Napkin.getComponent(this)).plus(new ActivityModule(this));
        }
    }

    @Override
    public Object provideComponent() {
        // Builds the component first if needed, so the caller gets a non-null component even
        // before the base class has called setupActivityComponent.
        setupActivityComponent();
        return activityComponent;
    }

    @Override
    public String getScreenName() {
        return "ReportActivity";
    }
}
