/*
 * Shows one skill level's written content. The presenter loads the level and calls back into
 * showLevels, which fills the parallax header and builds an accept-goal HTML block. It then reads
 * the level's asset page on a background task and loads the merged page into a WebView on the UI
 * thread. Scrolling drives the header bar's alpha and elevation; near the end of the page it
 * pulses the complete icon and shows snackbars that lead to the goal dialog or to finishing the
 * level. Presenter callbacks reach the hosting activity through ResultListener, and because views
 * are bound in onCreateView and cleared in onDestroyView, late callbacks must check bound fields
 * for null.
 */
package co.sylavik.app.ui.screen.skilllevel;

import javax.inject.Inject;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.sylavik.app.deeplink.handler.ContentLetterDeeplinkHandler;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.dialogs.GoalAcceptDialog;
import co.sylavik.app.ui.dialogs.GoalDialog;
import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.app.ui.screen.BaseFragment;
import co.sylavik.app.ui.screen.ShareManager;
import co.sylavik.app.ui.util.DialogBuilder;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.ActionBarIconGlow;
import co.sylavik.app.ui.views.GlowBackgroundLoopListener;
import co.sylavik.app.ui.views.GlowBackgroundStopTimer;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.app.util.IOUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.SkillLevelSpec;
import co.sylavik.shared.data.enums.SkillLevelType;
import co.sylavik.shared.data.enums.SkillState;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.skilllevel.SkillLevelContentContract;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.Utils;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.github.ksoichiro.android.observablescrollview.ScrollState;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import dagger.Lazy;

import java.util.HashMap;
import java.util.Map;

import org.joda.time.format.DateTimeFormat;

public class ContentFragment extends BaseFragment implements SkillLevelContentContract.View, ObservableScrollViewCallbacks {

    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_SKILL_LEVEL_ID = "skillLevelId";
    private static final String ARG_SHOW_ACCEPT_DIALOG = "showAcceptDialog";
    private static final String TAG = "ContentFragment";
    /**
     * Delay in milliseconds before the WebView fades in once its page has finished loading.
     */
    private static final int ALPHA_ANIMATION_DELAY = 100;
    @BindView(R.id.contentImageView)
    ImageView contentImageView;
    @BindView(R.id.contentTitleTextView)
    TextView contentTitleTextView;
    @BindView(R.id.contentNumberTextView) TextView contentNumberTextView;
    @BindView(R.id.contentHeader)
    RelativeLayout mContentHeader;
    @BindView(R.id.webViewSkillLevel)
    WebView webViewContent;
    @BindView(R.id.logoImageView)
    ImageView logoImageView;
    @BindView(R.id.letterCard)
    CardView letterCard;
    @BindView(R.id.dateTextView)
    TextView dateTextView;
    @BindView(R.id.readingTimeTextView)
    TextView readingTimeTextView;
    /**
     * Attached in onCreateView and detached in onDestroyView; its view callbacks reach this
     * fragment only between those two calls.
     */
    @Inject SkillLevelContentContract.Presenter presenter;
    @Inject UserStorage userStorage;
    @Inject Picasso picasso;
    @Inject Lazy<RemoteConfig> remoteConfigLazy;
    @Inject Lazy<Feature> featureLazy;
    @Inject ShareManager shareManager;
    private ObservableScrollView scrollView;
    private View headerBarView;
    private ColorDrawable headerBackground;
    /**
     * Pixels of content still below the visible bottom, recomputed on every scroll event; a small
     * value means the reader is near the end.
     */
    private int remainingScroll;
    private Unbinder unbinder;
    private String skillLevelId;
    private SkillLevel skillLevel;
    private boolean showAcceptDialog;
    /**
     * Optional host callback, set only when the attached context implements the interface; every
     * use null-checks it, as with resultListener.
     */
    private SkillLevelToolbarHost toolbarHost;
    private Snackbar infoSnackbar;
    private Snackbar actionSnackbar;
    /**
     * True once showLevels finds a CONTENT or CONTENT_VIDEO level with snackbars enabled; only
     * then do the end-of-page snackbars appear.
     */
    private boolean hasActionSnackbar;
    private GoalDialog goalDialog;
    private ActionBarIconGlow completeIcon;
    /**
     * Set when the next level is already IN_PROGRESS; selects the snackbar with the complete
     * action rather than the goal info snackbar.
     */
    private boolean goalAccepted;
    private ResultListener resultListener;
    /**
     * Stays false until the first scroll event, so an up or cancel before any scroll is always
     * treated as mid-page.
     */
    private boolean scrolled;

    /**
     * Values go into the arguments bundle so onCreate can read them again when the system
     * recreates the fragment.
     */
    public static ContentFragment newInstance(String skillLevelId, boolean showAcceptDialog) {
        Bundle args = new Bundle();
        args.putString(ARG_SKILL_LEVEL_ID, skillLevelId);
        args.putBoolean(ARG_SHOW_ACCEPT_DIALOG, showAcceptDialog);
        ContentFragment fragment = new ContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getScreenName() {
        return TAG;
    }

    public String getLogTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);
        // Injection on the line above runs before the arguments are read and before onCreateView,
        // which needs the presenter. Without arguments, skillLevelId stays null and
        // showAcceptDialog stays false.
        if (getArguments() != null) {
            skillLevelId = getArguments().getString(ARG_SKILL_LEVEL_ID);
            showAcceptDialog = getArguments().getBoolean(ARG_SHOW_ACCEPT_DIALOG);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Each host interface is picked up only when the context implements it; otherwise the
        // field stays null.
        if (context instanceof ResultListener) {
            this.resultListener = (ResultListener) context;
        }
        if (context instanceof SkillLevelToolbarHost) {
            this.toolbarHost = (SkillLevelToolbarHost) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        scrollView = (ObservableScrollView) inflater.inflate(R.layout.fragment_content, container, false);
        // Binding comes before attachView so presenter callbacks find the view
        // fields set.
        unbinder = ButterKnife.bind(this, scrollView);
        presenter.attachView(this);
        setHasOptionsMenu(true);
        scrollView.setScrollViewCallbacks(this);
        // The header bar belongs to the activity, not this layout, and its background must be a
        // ColorDrawable for this cast and for the alpha fading in onScrollChanged.
        headerBarView = getActivity().findViewById(R.id.headerbar);
        headerBackground = (ColorDrawable) headerBarView.getBackground();
        letterCard.setMinimumHeight(UiUtil.getScreenHeight(getActivity()) - getResources().getDimensionPixelOffset(R.dimen.letter_fragment_title_margin));  //this will  adjust the parallax to screen height
        // Loading runs last so the presenter's showLevels callback finds every view and the header
        // bar ready.
        presenter.loadSkillLevel(skillLevelId);
        return scrollView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the bound views, which is why onHtmlLoaded and onPageFinished check
        // webViewContent first.
        unbinder.unbind();
        presenter.detachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        notifyListener();
    }

    @Override public void onDownMotionEvent() {}
    /**
     * Fades the header bar in over the distance between the title margin and the real bar height.
     * Example: a 500 px margin, a 150 px action bar and a 50 px status bar give diff 300. A
     * scrollY of 150 gives ratio 0.5, bar alpha 127 and title alpha 0.5, while a scrollY of 400
     * clamps to 300 for ratio 1.
     */
    @Override
    public void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        int withDegreeStatusBarHeight = getResources().getDimensionPixelOffset(R.dimen.letter_fragment_title_margin);
        int realStatusBarHeight = UiUtil.getActionBarHeight(getActivity()) + UiUtil.getStatusBarHeight(getActivity());
        final int diff = withDegreeStatusBarHeight - realStatusBarHeight;
        // The clamp keeps overscroll above the top and scrolling past diff inside 0..diff, so
        // ratio stays between 0 and 1.
        int clampedScrollY = Math.max(0, scrollY);
        clampedScrollY = Math.min(diff, clampedScrollY);
        final float ratio = (float) (clampedScrollY) / diff;
        headerBackground.setAlpha((int) (255 * ratio));
        ViewUtils.setBackground(headerBarView, headerBackground);
        // Elevation is applied only when fully opaque; comparing with the current value first
        // avoids setting it again on every scroll event.
        if (ratio == 1) {  //the distance by which the parallax view reaches toolbar height
            if (ViewCompat.getElevation(headerBarView) != getResources().getDimension(R.dimen.headerbar_elevation)) {
                ViewCompat.setElevation(headerBarView, getResources().getDimension(R.dimen.headerbar_elevation));
            }
        } else {
            if (ViewCompat.getElevation(headerBarView) != 0f) {
                ViewCompat.setElevation(headerBarView, 0f);
            }
        }
        contentTitleTextView.setAlpha((1 - ratio));
        contentNumberTextView.setAlpha((1 - ratio));
        // Example: a last-child bottom of 3000, a view height of 1000 and a scrollY of 1900 leave
        // 100 px of content below the screen.
        remainingScroll = scrollView.getChildAt(scrollView.getChildCount() - 1).getBottom() - (scrollView.getHeight() + scrollY);
        scrolled = true;
    }

    /**
     * Decides on finger up or cancel whether the reader is mid-page or near the end. Mid-page
     * means no scroll yet or at least 380 dp still below. There, an UP state with the
     * hide-navigation bit clear hides the keyboard and the complete snackbar. A DOWN state with
     * the bit set hides the keyboard and shows the snackbar again.
     */
    @Override
    public void onUpOrCancelMotionEvent(ScrollState scrollState) {
        if (!scrolled || remainingScroll >= UiUtil.dpToPx(380)) {
            if (scrollState == ScrollState.UP) {
                // isFullScreen is true when the SYSTEM_UI_FLAG_HIDE_NAVIGATION bit is clear in the
                // decor view's visibility.
                boolean isFullScreen = ((getActivity().getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0);
                if (isFullScreen) {
                    if (toolbarHost != null) {
                        toolbarHost.hideKeyboard();
                    }
                    if (hasActionSnackbar && goalAccepted && actionSnackbar != null) {
                        actionSnackbar.dismiss();
                    }
                }
            } else if (scrollState == ScrollState.DOWN) {
                boolean isFullScreen = ((getActivity().getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0);
                if (!isFullScreen) {
                    if (toolbarHost != null) {
                        toolbarHost.hideKeyboard();
                    }
                    if (hasActionSnackbar && goalAccepted && actionSnackbar != null) {
                        actionSnackbar.show();
                    }
                }
            }
        } else {
            // Near the end of the content: pulse the complete icon unless it is already animating
            if (completeIcon != null) {
                ActionBarIconGlow icon = completeIcon;
                // Checking both started and running prevents a second cycle from stacking on one
                // in progress; levels already COMPLETED never pulse.
                boolean animating = icon.cycleAnimator != null && (icon.cycleAnimator.isStarted() || icon.cycleAnimator.isRunning());
                if (!animating && skillLevel != null && skillLevel.getState() != SkillState.COMPLETED) {
                    icon.cycleAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(icon.getContext(), R.animator.cycle_scale);
                    icon.cycleAnimator.setTarget(icon.circleBackground);
                    icon.cycleAnimator.addListener(new GlowBackgroundLoopListener(icon));
                    icon.cycleAnimator.start();
                    // The extra GlowBackgroundStopTimer is created only for a non-zero countDownMillis,
                    // which it receives as both arguments.
                    if (icon.countDownMillis != 0) {
                        new GlowBackgroundStopTimer(icon, icon.countDownMillis, icon.countDownMillis).start();
                    }
                }
            }
            // With the goal accepted, the indefinite snackbar with a complete action is shown;
            // otherwise a long goal snackbar in the skill's color offers the goal dialog.
            if (hasActionSnackbar) {
                if (goalAccepted) {
                    // The action snackbar is built once and reused, so its styling and click
                    // handler are set only on first creation.
                    if (actionSnackbar == null) {
                        actionSnackbar = Snackbar.make(scrollView, getString(R.string.content_snack_bar_text), Snackbar.LENGTH_INDEFINITE);
                        TextView bodyTextView = (TextView) ((Snackbar.SnackbarLayout) actionSnackbar.getView()).findViewById(R.id.snackbar_action);
                        bodyTextView.setVisibility(View.VISIBLE);
                        bodyTextView.setCompoundDrawablePadding(UiUtil.dpToPx(10));
                        // mutate gives this drawable its own state, so the amaranth tint does not
                        // change other users of ic_done.
                        Drawable doneDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.ic_done).mutate();
                        int amaranth = ContextCompat.getColor(getActivity(), R.color.amaranth);
                        doneDrawable.setColorFilter(new PorterDuffColorFilter(amaranth, PorterDuff.Mode.SRC_IN));
                        bodyTextView.setCompoundDrawablesWithIntrinsicBounds(doneDrawable, null, null, null);
                        bodyTextView.setText(getString(R.string.content_snack_bar_button));
                        bodyTextView.setTextColor(amaranth);
                        bodyTextView.setOnClickListener(this::onActionCompleteClick);
                    }
                    actionSnackbar.show();
                } else {
                    // A new info snackbar is made on every end-of-page up or cancel while the goal
                    // is not accepted.
                    infoSnackbar = Snackbar.make(scrollView, R.string.goal, Snackbar.LENGTH_LONG);
                    infoSnackbar.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.black_40pc));
                    infoSnackbar.setAction(R.string.show_me, this::onShowGoalDialog);
                    infoSnackbar.getView().setBackgroundColor(Color.parseColor(SkillLevelSpec.getSkill(skillLevel).getColor()));
                    infoSnackbar.show();
                }
            }
            boolean isFullScreen = ((getActivity().getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0);
            if (!isFullScreen) {
                if (toolbarHost != null) {
                    toolbarHost.hideKeyboard();
                }
            }
        }
    }

    /**
     * Presenter callback with the loaded level and the one after it. The current level is stored
     * for the later dialogs and the menu tint, while the next level's goal and state decide the
     * accept block and goalAccepted.
     */
    @Override
    public void showLevels(SkillLevel skillLevel, SkillLevel nextSkillLevel) {
        this.skillLevel = skillLevel;
        int themeColorRes = Color.parseColor(SkillLevelSpec.getSkill(skillLevel).getColor());
        // Levels with a headline image show it. Other levels get a flat header in the skill's
        // color.
        if (SkillLevelSpec.hasHeadlineImage(skillLevel)) {
            // Caching is disabled for both reading and storing, and a failed load shows a flat
            // chambray color instead.
            RequestCreator requestCreator = picasso.load(skillLevel.getHeadlineImage())
              .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
              .error(new ColorDrawable(getResources().getColor(R.color.chambray)));
            requestCreator.fit();
            requestCreator.centerCrop().into(contentImageView, null);
        } else {
            Drawable drawable = new ColorDrawable(themeColorRes);
            contentImageView.setImageDrawable(drawable);
        }
        logoImageView.setColorFilter(themeColorRes);
        String htmlTemplate;
        String date = DateTimeProvider.now().toString(DateTimeFormat.mediumDate());
        //create startNow link
        String startNow = "sampleapp://deeplink/acceptgoal/" + skillLevel.getId();
        String challengeAccepted = getString(R.string.challenge_accepted);
        String accept = getString(R.string.challenge_accept);
        // An in-progress next level gets a flat grey accepted link. Otherwise a raised accent
        // button is shown, whose onclick switches it to the grey accepted look before the link
        // fires.
        if (nextSkillLevel.getState() == SkillState.IN_PROGRESS) { // goal accepted
            htmlTemplate = "<div class=\"box\"> <center class='title'>" +
              SkillLevelSpec.getSkillGoal(nextSkillLevel).getTitle() +
              "</center><center class='subtitle'>" + TextHelper.getSkillGoalSubtitle(getResources(), SkillLevelSpec.getSkillGoal(nextSkillLevel)) + "</center>" + "<hr><center class='description'>" +
              SkillLevelSpec.getSkillGoal(nextSkillLevel).getDescription() +
              "</center></br> <center><a class='mdl-button mdl-button--flat mdl-button--grey' href=\"" + startNow + "\">" + challengeAccepted + "</a></center>" +
              "</div>";
            goalAccepted = true;
        } else {
            htmlTemplate = "<div class=\"box\"> <center class='title'>" +
              SkillLevelSpec.getSkillGoal(nextSkillLevel).getTitle() + "</center>" +
              "<center class='subtitle'>" + TextHelper.getSkillGoalSubtitle(getResources(), SkillLevelSpec.getSkillGoal(nextSkillLevel)) + "</center>" +
              "<hr><center class='description'>" + SkillLevelSpec.getSkillGoal(nextSkillLevel).getDescription() + "</center>" +
              "</br> <center><a class='mdl-button mdl-js-button mdl-button--raised mdl-js-ripple-effect mdl-button--accent' onclick='this.className = \"mdl-button mdl-button--flat mdl-button--grey\"; this.innerHTML=\"" +
              challengeAccepted + "\"' href=\"" + startNow + "\"> " + accept + "</a></center>" +
              "</div> ";
        }
        contentNumberTextView.setText(TextHelper.getContentLevelTitle(getResources(), skillLevel));
        contentTitleTextView.setText(skillLevel.getContentTitle());
        // Reading time and date are shown only for levels SkillLevelSpec treats as content; other
        // levels hide both views.
        if (SkillLevelSpec.isContent(skillLevel)) {
            readingTimeTextView.setText(skillLevel.getContentReadingTime());
            dateTextView.setText(date);
        } else {
            readingTimeTextView.setVisibility(View.GONE);
            dateTextView.setVisibility(View.GONE);
        }
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from loading the startNow link and starts the
                // level instead. Any other URL goes to the deeplink handler, and its result
                // decides whether the WebView loads it.
                if (url.equals(startNow)) {
                    presenter.startLevel();
                    return true;
                }
                return new ContentLetterDeeplinkHandler(getActivity(), shareManager).process(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The page can finish after onDestroyView has unbound the view.
                if (webViewContent != null) {
                    webViewContent.animate().setStartDelay(ALPHA_ANIMATION_DELAY).alpha(1).start();
                }
            }
        };
        // Starts invisible so the page appears only through the fade in onPageFinished.
        webViewContent.setAlpha(0);
        WebViewUtils.setupWebView(getActivity(), webViewContent, webViewClient, userStorage.getName(), Color.parseColor(SkillLevelSpec.getSkill(skillLevel).getColor()));
        final String html = htmlTemplate;
        // Reading and merging the asset runs off the main thread; the result comes back on the UI
        // thread executor, which the WebView calls in onHtmlLoaded need.
        Task.callInBackground(() -> renderHtml(skillLevel, date, html))
          .continueWith(this::onHtmlLoaded, Task.UI_THREAD_EXECUTOR);

        // Only these two level types get end-of-page snackbars, and only while snackbars are
        // enabled.
        if (Utils.isSnackbarEnabled() && (skillLevel.getType() == SkillLevelType.CONTENT || skillLevel.getType() == SkillLevelType.CONTENT_VIDEO)) {
            hasActionSnackbar = true;
        }

        // The menu may already exist when the level arrives, so the icon is tinted here as well as
        // in onCreateOptionsMenu.
        if (skillLevel.getState() == SkillState.COMPLETED) {
            if (completeIcon != null) {
                final int starColor = ContextCompat.getColor(getActivity(), R.color.sycamore);
                completeIcon.setColorFilter(new PorterDuffColorFilter(starColor, PorterDuff.Mode.SRC_IN));
            }
        }
    }

    /**
     * Fills the {{NAME}}, {{DATE}} and {{ACCEPT}} placeholders in the level's asset page, passing
     * "Dear Traveler" to getName as its default. Any exception is logged, and the method returns
     * whatever it holds at that point, which is null if the asset read itself failed.
     */
    private String renderHtml(SkillLevel skillLevel, String date, String html) throws Exception {
        String rendered = null;
        try {
            rendered = IOUtils.readAssetText(getActivity(), skillLevel.getContent());
            rendered = rendered
              .replace("{{NAME}}", userStorage.getName("Dear Traveler"))
              .replace("{{DATE}}", date)
              .replace("{{ACCEPT}}", html);
        } catch (Exception e) {
            Ln.e(TAG, e, "Failed rendering html: " + skillLevel.getContent());
        }
        return rendered;
    }

    private Void onHtmlLoaded(Task<String> task) throws Exception {
        // The result may be null when rendering failed; it is passed to the WebView as it is.
        String html = task.getResult();
        // The task can complete after onDestroyView, when the bound WebView is already null.
        if (webViewContent == null) {
            return null;
        }
        // The asset base URL lets relative references in the page resolve against the app's assets
        // folder.
        webViewContent.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "utf-8",
          null);
        // The accept dialog opens only after the page is loaded, and only when requested through
        // the newInstance argument.
        if (showAcceptDialog) {
            showProgress();
        }
        return null;
    }

    /**
     * Opens the goal accept dialog for the current level's goal; its share click hands the chosen
     * alarm hour and minute to the presenter. It reads skillLevel, so showLevels must have run
     * first.
     */
    @Override
    public void showProgress() {
        final GoalAcceptDialog goalAcceptDialog = new GoalAcceptDialog(
          getActivity(),
          SkillLevelSpec.getSkillGoal(skillLevel).getRitualType(),
          SkillLevelSpec.getSkillGoal(skillLevel).getTitle()
        );
        goalAcceptDialog.shareClickListener = (dialog, response) -> onGoalAccepted(goalAcceptDialog, dialog, response);
        goalAcceptDialog.show();
    }

    private void onGoalAccepted(GoalAcceptDialog goalAcceptDialog, DialogInterface dialog, int response) {
        presenter.setReminderTime(goalAcceptDialog.alarmHour, goalAcceptDialog.alarmMinute);
    }

    /**
     * Shows a header-less dialog built from the accepted-goal layout, with a share-invite positive
     * button and a continue negative button.
     */
    @Override
    public void showError() {
        final DialogBuilder dialogBuilder = new DialogBuilder(getActivity())
          .setPositiveText(R.string.challenge_share_app_invite)
          .setPositiveColor(R.color.lipstick)
          .setNegativeText(R.string.dialog_mission_continue)
          .setNegativeColor(R.color.silver_chalice)
          .enableAutoDismiss();
        dialogBuilder.callback = new DialogBuilder.ButtonCallback() {
            @Override
            public void onPositive(DialogInterface dialog) {
                Map<String, String> mockData = new HashMap<>();
                mockData.put("utm_source", "app_goal_started_dialog");
                mockData.put("utm_term", "{{SKILLTRACK_TITLE}}");
            }
        };
        dialogBuilder.noHeader().withCustomBody()
          .inflateLayout(R.layout.dialog_goal_accepted).build().show();
    }

    /**
     * goalDialog is non-null here because this listener is only installed on a dialog created in
     * onShowGoalDialog. The info snackbar is dismissed first so it does not stay over the accepted
     * animation.
     */
    private void onGoalDialogConfirmed(DialogInterface dialog, int response) {
        if (infoSnackbar != null && infoSnackbar.isShown()) {
            infoSnackbar.dismiss();
        }
        goalDialog.animateAcceptedStatus();
        presenter.startLevel();
    }

    /**
     * Notifies the host of completion, then finishes the activity.
     */
    @Override
    public void hideProgress() {
        if (resultListener != null) {
            resultListener.onCompleted();
        }
        getActivity().finish();
    }

    /**
     * This and the next two callbacks only forward to the host listener and do nothing without
     * one; showMessage forwards as onError and showRitual as onTimeSelected.
     */
    @Override
    public void showTitle(String title) {
        if (resultListener != null) {
            resultListener.onMessage(title);
        }
    }

    @Override
    public void showMessage(String message) {
        if (resultListener != null) {
            resultListener.onError(message);
        }
    }

    @Override
    public void showRitual(long ritualId) {
        if (resultListener != null) {
            resultListener.onTimeSelected(ritualId);
        }
    }

    /**
     * Same effect as the complete menu action, plus dismissing the snackbar that offered it.
     */
    private void onActionCompleteClick(View v) {
        actionSnackbar.dismiss();
        presenter.finishLevel();
    }

    /**
     * The glow view replaces the menu item's default view, so its callback routes clicks back
     * through onOptionsItemSelected.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.skill_level_content, menu);
        final MenuItem item = menu.findItem(R.id.action_complete);

        completeIcon = new ActionBarIconGlow(getActivity());
        completeIcon.setImageResource(R.drawable.ic_done);
        completeIcon.setCallBack(() -> onCompleteMenuItem(item));

        // skillLevel is null when the menu is built before showLevels; in that case showLevels
        // applies the tint itself.
        if (skillLevel != null && skillLevel.getState() == SkillState.COMPLETED) {
            final int blue = ContextCompat.getColor(getActivity(), R.color.sycamore);
            final PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(blue, PorterDuff.Mode.SRC_IN);
            completeIcon.setColorFilter(colorFilter);
        }
        MenuItemCompat.setActionView(item, completeIcon);
        final MenuItem shareItem = menu.findItem(R.id.action_share);
        // featureLazy resolves Feature on first use here; the share item stays visible only when
        // the "share" feature is enabled.
        if (!featureLazy.get().isEnabled("share")) {
            shareItem.setVisible(false);
        }
    }

    private void onCompleteMenuItem(MenuItem item) {
        onOptionsItemSelected(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_complete) {
            presenter.finishLevel();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void onShowGoalDialog(View v) {
        // A new dialog is built only when none exists yet or the previous one is closed, so
        // repeated taps do not stack dialogs.
        if (goalDialog == null || !goalDialog.isShowing()) {
            goalDialog = new GoalDialog(getActivity(), SkillLevelSpec.getSkillGoal(skillLevel), SkillLevelSpec.getSkill(skillLevel));
            goalDialog.acceptListener = this::onGoalDialogConfirmed;
            goalDialog.show();
        }
    }

}
