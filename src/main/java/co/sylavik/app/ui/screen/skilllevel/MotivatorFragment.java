/*
 * Shows one skill level's motivator content: a title, a header image or flat skill colour, and an
 * HTML body in a WebView, while fading the activity's header bar as the page scrolls. onCreate
 * injects dependencies and reads the level id, then onCreateView binds the views, attaches the
 * presenter and asks it to load that id. The presenter answers through showSkillLevel, which fills
 * the views, reads the HTML asset on a background task and loads it into the WebView on the UI
 * executor. The remaining presenter callbacks forward to the host activity when it implements
 * ResultListener, and the options menu's done icon asks the presenter to complete the level.
 */
package co.sylavik.app.ui.screen.skilllevel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.sylavik.app.deeplink.handler.ContentLetterDeeplinkHandler;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseFragment;
import co.sylavik.app.ui.screen.ShareManager;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.ActionBarIconGlow;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.app.util.IOUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.skilllevel.SkillLevelMotivatorContract;
import co.sylavik.shared.task.Task;

import com.devspark.robototextview.widget.RobotoTextView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import dagger.Lazy;

/**
 * Motivator detail screen for a skill level.
 */
public class MotivatorFragment extends BaseFragment implements SkillLevelMotivatorContract.View, ObservableScrollViewCallbacks {

    /**
     * All injected fields are filled in onCreate, before onCreateView first uses the presenter.
     */
    @Inject SkillLevelMotivatorContract.Presenter presenter;
    @Inject Picasso picasso;
    @Inject UserStorage userStorage;
    /**
     * Feature is only obtained when the options menu is built.
     */
    @Inject Lazy<Feature> featureLazy;
    @Inject ShareManager shareManager;

    @BindView(R.id.contentTitleTextView)
    RobotoTextView contentTitleTextView;

    @BindView(R.id.contentImageView)
    ImageView contentImageView;

    @BindView(R.id.webViewSkillLevel)
    WebView webViewContent;

    private String skillLevelId;
    private Unbinder unbinder;
    /**
     * The header bar lives in the activity's layout, not in this fragment's, and is looked up once
     * per view creation.
     */
    private View headerBar;
    private ColorDrawable headerBackground;
    /**
     * Stays null unless the attached context implements ResultListener; every forwarding callback
     * checks for that.
     */
    private ResultListener listener;
    /**
     * Created in onCreateOptionsMenu, so it is null until the menu exists.
     */
    private ActionBarIconGlow actionBarIconGlow;
    /**
     * Set by showSkillLevel and read when the menu is built, so the done icon can be tinted in
     * either order.
     */
    private SkillLevel skillLevel;

    /**
     * The id is stored under "skillLevelId"; this key must match the one read back in
     * onCreate(Bundle).
     */
    public static MotivatorFragment newInstance(String skillLevelId) {
        MotivatorFragment fragment = new MotivatorFragment();

        final Bundle arguments = new Bundle();
        arguments.putString("skillLevelId", skillLevelId);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ActivityComponent) Napkin.getComponent(this))
                .plus(new FragmentModule(this))
                .inject(this);

        // Without arguments the id stays null and is still passed to the presenter in
        // onCreateView.
        if (getArguments() != null) {
            skillLevelId = getArguments().getString("skillLevelId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root must be an ObservableScrollView, since the cast and the scroll
        // callbacks depend on it.
        ObservableScrollView view = (ObservableScrollView) inflater.inflate(R.layout.fragment_motivator, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The view is attached before loadSkillLevel so the presenter can call showSkillLevel
        // back.
        presenter.attachView(this);
        setHasOptionsMenu(true);
        view.setScrollViewCallbacks(this);

        headerBar = getActivity().findViewById(R.id.headerbar);
        // The header bar's background must be a ColorDrawable, or this cast throws; its alpha is
        // changed on every scroll.
        headerBackground = (ColorDrawable) headerBar.getBackground();
        presenter.loadSkillLevel(skillLevelId);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the three bound view fields, which is why loadHtml checks webViewContent
        // before using it.
        unbinder.unbind();
    }

    /*
    The scrollable space is the difference between the header image, and the header bar.
     */
    @Override public void onDownMotionEvent() {}
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // The fade distance is the header image height minus the action bar and status bar
        // heights; for example 600 − 168 − 72 gives 360 pixels.
        int maxScrollY = contentImageView.getHeight() - UiUtil.getActionBarHeight(getActivity()) - UiUtil.getStatusBarHeight(getActivity());

        final int minScrollY = 0;
        // scrollY is clamped into 0..maxScrollY before dividing, so with maxScrollY 360 a scroll
        // of 180 gives 0.5, −20 gives 0 and 500 gives 1.
        float alpha = (float) (Math.min(Math.max(scrollY, minScrollY), maxScrollY)) / maxScrollY;
        // The fraction is scaled to the 0–255 alpha range, so 0.5 becomes 127.
        headerBackground.setAlpha((int) (alpha * 255));
        ViewUtils.setBackground(headerBar, headerBackground);

        // The bar gets its elevation only once fully opaque; each branch reads the current value
        // first and skips the set when nothing would change.
        if (alpha == 1f) {
            if (ViewCompat.getTranslationZ(headerBar) != getResources().getDimension(R.dimen.headerbar_elevation)) {
                ViewCompat.setTranslationZ(headerBar, getResources().getDimension(R.dimen.headerbar_elevation));
            }
        } else {
            if (ViewCompat.getTranslationZ(headerBar) != 0) {
                ViewCompat.setTranslationZ(headerBar, 0);
            }
        }
    }

    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ResultListener) {
            this.listener = (ResultListener) context;
        }
    }

    @Override
    public void showSkillLevel(SkillLevel skillLevel) {
        this.skillLevel = skillLevel;
        contentTitleTextView.setText(skillLevel.getContentTitle());

        // Levels with a headline image load it with no memory caching and a chambray placeholder.
        // Other levels show a flat skill colour, and parseColor throws IllegalArgumentException on
        // a string it cannot parse.
        if (SkillLevelSpec.hasHeadlineImage(skillLevel)) {
            RequestCreator requestCreator = picasso
                    .load(skillLevel.getHeadlineImage())
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .error(new ColorDrawable(getResources().getColor(R.color.chambray)));
            requestCreator.fit();
            requestCreator
                    .centerCrop()
                    .into(contentImageView, null);
        } else {
            int color = Color.parseColor(SkillLevelSpec.getSkill(skillLevel).getColor());
            contentImageView.setImageDrawable(new ColorDrawable(color));
        }

        // Every URL the page tries to open is handed to the deeplink handler, and its boolean
        // result tells the WebView whether the URL was consumed (true) or should load normally.
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                ContentLetterDeeplinkHandler contentLetterDeeplinkHandler = new ContentLetterDeeplinkHandler(getActivity(), shareManager);
                return contentLetterDeeplinkHandler.process(url);
            }
        };

        WebViewUtils.setupWebView(getActivity(),
                this.webViewContent,
                webViewClient,
                userStorage.getName(), Color.parseColor(SkillLevelSpec.getSkill(skillLevel).getColor()));

        // Reading the asset runs off the UI thread; loadHtml then runs on the UI executor with the
        // result.
        Task.callInBackground(() -> renderHtml(skillLevel))
            .continueWith(this::loadHtml, Task.UI_THREAD_EXECUTOR);

        // This covers the menu being built before the level arrives; onCreateOptionsMenu applies
        // the same tint when the level arrives first.
        if (skillLevel.getState() == SkillState.COMPLETED && actionBarIconGlow != null) {
            actionBarIconGlow.setColorFilter(
                    new PorterDuffColorFilter(ContextCompat.getColor(getActivity(), R.color.sycamore), PorterDuff.Mode.SRC_IN));
        }
    }

    /**
     * Reads the asset named by the level's content path and replaces each "{{NAME}}" with the
     * user's name, falling back to "Fabulous Traveler". If the read throws, the error is logged
     * and null is returned; a failure after reading returns the text without the substitution.
     */
    private String renderHtml(SkillLevel skillLevel) throws Exception {
        String content = null;
        try {
            content = IOUtils.readAssetText(getActivity(), skillLevel.getContent());
            content = content.replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
        } catch (Exception e) {
            Ln.e("MotivatorFragment", e, "Failed rendering html: " + skillLevel.getContent());
        }
        return content;
    }

    /**
     * Does nothing once the view is destroyed, because the background task can finish after unbind
     * has nulled the WebView.
     */
    private Void loadHtml(Task<String> task) throws Exception {
        if (webViewContent == null) {
            return null;
        }
        // The asset base URL lets relative links and resources in the HTML resolve against the
        // app's assets.
        webViewContent.loadDataWithBaseURL("file:///android_asset/", task.getResult(), "text/html", "utf-8", null);
        return null;
    }

    @Override
    public void showMessage(String message) {
        if (listener != null) {
            listener.onMessage(message);
        }
    }

    /**
     * The date string is forwarded to the listener's onError callback.
     */
    @Override
    public void showDetail(String date) {
        if (listener != null) {
            listener.onError(date);
        }
    }

    @Override
    public void onSkillLevelDone(long delay) {
        if (listener != null) {
            listener.onTimeSelected(delay);
        }
    }

    @Override
    public void closeScreen() {
        if (listener != null) {
            listener.onCompleted();
        }
        // The activity is finished whether or not a listener received onCompleted.
        getActivity().finish();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.skill_level_content, menu);
        MenuItem item = menu.findItem(R.id.action_complete);
        // A new glow icon replaces the field each time the menu is built; tapping it goes through
        // onOptionsItemSelected with the done item, just like a normal menu selection.
        actionBarIconGlow = new ActionBarIconGlow(getActivity());
        actionBarIconGlow.setImageResource(R.drawable.ic_done);
        actionBarIconGlow.setCallBack(() -> onCompleteClicked(item));
        if (skillLevel != null && skillLevel.getState() == SkillState.COMPLETED) {
            actionBarIconGlow.setColorFilter(
                    new PorterDuffColorFilter(ContextCompat.getColor(getActivity(), R.color.sycamore), PorterDuff.Mode.SRC_IN));
        }
        MenuItemCompat.setActionView(item, actionBarIconGlow);
        MenuItem shareItem = menu.findItem(R.id.action_share);
        // The share item is hidden unless the "share" feature is enabled.
        if(!featureLazy.get().isEnabled("share")) {
            shareItem.setVisible(false);
        }
    }

    private void onCompleteClicked(MenuItem item) {
        onOptionsItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the done action is handled here; every other item goes to the superclass.
        if (id == R.id.action_complete) {
            presenter.completeSkillLevel();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    public String getFragmentTag() {
        return "MotivatorFragment";
    }

    @Override
    public String getScreenName() {
        return "MotivatorFragment";
    }
}
