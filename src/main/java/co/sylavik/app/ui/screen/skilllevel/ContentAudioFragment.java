/*
 * Shows one audio skill level: it plays the level's audio, animates a full-screen header as the
 * user scrolls, and can expand an HTML letter rendered from an asset template into a WebView.
 * onCreate injects dependencies and reads the arguments; onCreateView binds views, attaches the
 * presenter, creates a MusicHandler and calls presenter.loadSkillLevel. The presenter answers
 * through showLevels, which fills the views and loads the audio, and loading in turn schedules an
 * automatic play two seconds later. Playback progress and completion callbacks drive the progress
 * bar and prompt the user to accept the level's goal through a snackbar and dialog. Results go
 * back to the host activity through ResultListener and SkillLevelToolbarHost, and only if the
 * activity implements them.
 */
package co.sylavik.app.ui.screen.skilllevel;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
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
import android.view.ViewStub;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import javax.inject.Inject;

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
import co.sylavik.app.ui.sound.MusicHandler;
import co.sylavik.app.ui.util.DialogBuilder;
import co.sylavik.app.ui.util.SchedulingUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.ActionBarIconGlow;
import co.sylavik.app.ui.views.HoloCircularProgressBar;
import co.sylavik.app.ui.views.PlayPauseFloatingActionButton;
import co.sylavik.app.ui.views.PlayPauseView;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.app.util.IOUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.Analytics;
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

/**
 * Receives callbacks from three sources: MusicHandler for playback progress and completion, the
 * presenter through SkillLevelContentContract.View, and the ObservableScrollView for scroll and
 * touch events.
 */
public class ContentAudioFragment extends BaseFragment
        implements MusicHandler.OnCompletionListener, MusicHandler.OnProgressListener,
        SkillLevelContentContract.View,
        ObservableScrollViewCallbacks {

    /**
     * Scroll distance, in pixels, over which the number, title and duration texts fade out in
     * onScrollChanged.
     */
    public static final int headerOffset = UiUtil.dipToPx(40);

    @Inject
    SkillLevelContentContract.Presenter presenter;
    @Inject
    UserStorage userStorage;
    @Inject
    Picasso picasso;
    @Inject
    Lazy<RemoteConfig> remoteConfig;
    @Inject
    Lazy<Feature> features;
    @Inject
    ShareManager shareManager;
    @BindView(R.id.contentHeader)
    RelativeLayout contentHeader;
    @BindView(R.id.letterCard)
    CardView letterCard;
    @BindView(R.id.letterViewStub)
    ViewStub letterViewStub;
    @BindView(R.id.contentImageView)
    ImageView contentImageView;
    @BindView(R.id.contentNumberTextView)
    TextView contentNumberTextView;
    @BindView(R.id.contentTitleTextView)
    TextView contentTitleTextView;
    @BindView(R.id.durationTextView)
    TextView durationTextView;
    @BindView(R.id.letterAudioPauseResumeButton)
    PlayPauseFloatingActionButton letterAudioPauseResumeButton;
    @BindView(R.id.readLetterButton)
    View readLetterButton;
    @BindView(R.id.letterAudioProgressBar)
    HoloCircularProgressBar letterAudioProgressBar;

    /**
     * Root of the inflated layout, assigned in onCreateView; ButterKnife does not bind it because
     * it is the view ButterKnife binds into.
     */
    ObservableScrollView scrollView;

    private ActionBarIconGlow actionBarIcon;
    private PlayPauseView playPauseView;
    private Unbinder unbinder;

    private String skillLevelId;
    private boolean showAcceptDialog;
    private SkillLevel skillLevel;

    private MusicHandler musicHandler;
    private boolean resumeMusicOnStart;
    private ResultListener resultListener;
    private SkillLevelToolbarHost toolbarHost;

    /**
     * Scroll distance the progress bar and play button follow before they pin; set by
     * layoutLetterCard and 0 until the first layout pass finishes.
     */
    private int progressBarTravel;
    /**
     * Scroll position, with headerOffset added, at which the header texts start to fade; set by
     * layoutLetterCard.
     */
    private int fadeStartY;
    /**
     * Scroll position from which toolbarHost.setLoading(true) is called; set by layoutLetterCard.
     */
    private int toolbarThresholdY;

    /**
     * Set only by onGoalDialogConfirmed and never cleared, so once true this fragment instance
     * stops showing the goal snackbar and the completion dialog.
     */
    private boolean goalAccepted;
    /**
     * Set by showLevels; onProgress, onCompletion and showReadLetter dereference it, so they rely
     * on showLevels having run first.
     */
    private SkillLevel currentSkillLevel;
    private Snackbar snackbar;
    private GoalDialog goalDialog;
    /**
     * Pixels left to scroll before the end of the content; written on every scroll and read when a
     * touch ends.
     */
    private int remainingScrollDistance;

    /**
     * Toolbar view owned by the activity; only its background alpha and elevation are changed
     * here.
     */
    private View headerBar;
    private ColorDrawable headerBackground;

    /**
     * The id and the flag are stored in the arguments Bundle so that a fragment recreated by the
     * system reads them back in onCreate.
     */
    public static ContentAudioFragment newInstance(String skillLevelId, boolean showAcceptDialog) {
        ContentAudioFragment fragment = new ContentAudioFragment();
        Bundle b = new Bundle();
        b.putString("skillLevelId", skillLevelId);
        b.putBoolean("showAcceptDialog", showAcceptDialog);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public String getScreenName() {
        return "ContentAudioFragment";
    }

    public final String getScreenName2() {
        return "ContentAudioFragment";
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Injection has to run before onCreateView, which uses the presenter and the other
        // injected fields.
        super.onCreate(savedInstanceState);
        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);
        // With no arguments, skillLevelId stays null and is still passed to
        // presenter.loadSkillLevel.
        if (getArguments() != null) {
            skillLevelId = getArguments().getString("skillLevelId");
            showAcceptDialog = getArguments().getBoolean("showAcceptDialog");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        scrollView = (ObservableScrollView) inflater.inflate(R.layout.fragment_content_audio, container, false);
        unbinder = ButterKnife.bind(this, scrollView);
        // Attached before loadSkillLevel runs, so the presenter's showLevels callback reaches this
        // view.
        presenter.attachView(this);

        setHasOptionsMenu(true);
        scrollView.setScrollViewCallbacks(this);

        headerBar = getActivity().findViewById(R.id.headerbar);
        // The cast requires the activity's header bar background to be a ColorDrawable; any other
        // drawable throws ClassCastException.
        headerBackground = (ColorDrawable) headerBar.getBackground();

        // The header fills exactly one screen: for a 1920px display with a 72px status bar that is
        // not translucent, it gets 1920 - 72 = 1848px.
        int displayHeight = UiUtil.getDisplayHeight(getActivity());
        if (!AndroidUtils.isStatusBarTranslucent()) {
            displayHeight -= UiUtil.getStatusBarHeight(getActivity());
        }
        contentHeader.setLayoutParams(new FrameLayout.LayoutParams(UiUtil.getDisplayWidth(getActivity()), displayHeight));

        letterAudioPauseResumeButton.setOnClickListener(this::onPlayPauseClicked);
        letterAudioPauseResumeButton.setPlay(false);

        // Effectively final copy, so the lambda below can capture the adjusted height.
        int finalDisplayHeight = displayHeight;
        // layoutLetterCard reads measured heights and positions, which exist only after layout, so
        // the work is deferred.
        SchedulingUtils.doAfterLayout(letterCard, () -> layoutLetterCard(finalDisplayHeight));

        musicHandler = new MusicHandler();
        musicHandler.setOnCompletionListener(this);
        musicHandler.onProgressListener = this;
        // If the handler's player already exists and is playing, the progress bar is synced at
        // once and progress polling starts after 100ms.
        if (musicHandler.player != null && musicHandler
                .player.isPlaying()) {
            onProgress((float) musicHandler.player.getCurrentPosition()
                    / musicHandler.player.getDuration());
            musicHandler.handler.postDelayed(musicHandler.progressRunnable, 100L);
        }
        // Its result arrives asynchronously through showLevels.
        presenter.loadSkillLevel(this.skillLevelId);
        return scrollView;
    }

    private void onPlayPauseClicked(View view) {
        togglePlayPause();
    }

    /**
     * Pushes the letter card to the bottom of the one-screen header and derives the three scroll
     * thresholds from the current view positions. Example: card top 1500 and progress bar bottom
     * 900 give a progressBarTravel of 600, so the bar can slide 600px before touching the card.
     */
    private void layoutLetterCard(int height) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) letterCard.getLayoutParams();
        params.topMargin = height - letterCard.getHeight();

        progressBarTravel = letterCard.getTop() - letterAudioProgressBar.getBottom();
        fadeStartY = letterCard.getTop() - contentTitleTextView.getBottom() - letterAudioProgressBar.getHeight();
        toolbarThresholdY = letterCard.getTop()
                - (letterAudioProgressBar.getHeight() - letterAudioPauseResumeButton.getHeight())
                - UiUtil.getActionBarSize(getActivity());
    }

    @Override
    public final void onAttach(Context activity) {
        // Both listeners are optional; they stay null when the activity does not implement them,
        // and every use checks for null.
        super.onAttach(activity);
        if (activity instanceof ResultListener) {
            this.resultListener = (ResultListener) activity;
        }
        if (activity instanceof SkillLevelToolbarHost) {
            this.toolbarHost = (SkillLevelToolbarHost) activity;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        notifyListener();
    }

    /**
     * Runs on a background thread. It reads the asset named by the level's content and replaces
     * every occurrence of the three placeholders. On any exception the error is logged and the
     * last assigned content is returned, which is null when the asset read itself failed. From
     * showReadLetter the acceptUrl parameter receives the whole goal box HTML, not a bare link.
     */
    private String renderTemplate(String date, String acceptUrl) throws Exception{
        String content = null;
        try {
            content = IOUtils.readAssetText(getActivity(), skillLevel.getContent());
            content = content.replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
            content = content.replace("{{DATE}}", date);
            content = content.replace("{{ACCEPT}}", acceptUrl);
        } catch (Exception e) {
            Ln.e("ContentAudioFragment", e, "Failed rendering html: " + skillLevel.getContent());
        }
        return content;
    }

    /**
     * The asset base URL lets relative references in the HTML resolve against the app's assets.
     * task.getResult() is null when rendering failed. The Void return type fits the continueWith
     * continuation.
     */
    private static Void loadHtml(WebView webView, Task<String> task) throws Exception {
        webView.loadDataWithBaseURL("file:///android_asset/", task.getResult(), "text/html", "utf-8",
                null);
        return null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // resumeMusicOnStart is true only when togglePlayPause last started playback, so audio
        // paused by the user stays paused when the screen returns.
        if (musicHandler != null && !musicHandler.isPlaying() && resumeMusicOnStart) {
            musicHandler.play(200);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Any playing audio is paused whenever the fragment stops; onStart decides whether it
        // restarts.
        if (musicHandler != null) {
            musicHandler.pause(200);
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The presenter is detached so later callbacks do not reach unbound views. The handler is
        // nulled so that togglePlayPause, onStart, onStop and the delayed auto-play see null and
        // do nothing.
        unbinder.unbind();
        presenter.detachView(this);
        if (musicHandler != null) {
            musicHandler.release();
            musicHandler = null;
        }
    }

    @Override public void onDownMotionEvent() {}
    /**
     * Translating a child by scrollY cancels the scroll, so a view stays fixed on screen. The
     * progress bar and button do this until progressBarTravel and then pin: with a travel of 600,
     * scrollY 250 gives 250 and scrollY 800 gives 600.
     */
    @Override
    public final void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging) {
        // respect when progress bar should travel
        if (scrollY <= progressBarTravel) {
            letterAudioProgressBar.setTranslationY(scrollY);
            letterAudioPauseResumeButton.setTranslationY(scrollY);
        } else {
            letterAudioProgressBar.setTranslationY(progressBarTravel);
            letterAudioPauseResumeButton.setTranslationY(progressBarTravel);
        }

        // Alpha falls linearly from 1 to 0 over headerOffset pixels. With headerOffset 120 and
        // fadeStartY 500: scrollY 380 gives 1, scrollY 440 gives 1 - 60/120 = 0.5, and scrollY 500
        // gives 0, clamped below that.
        if (scrollY + headerOffset >= fadeStartY) {
            float disparity = fadeStartY * 1.0f;
            float alpha = 1 - ((scrollY + headerOffset) - disparity) / headerOffset;
            alpha = Utils.clamp(alpha, 0, 1.0f);
            contentNumberTextView.setAlpha(alpha);
            contentTitleTextView.setAlpha(alpha);
            durationTextView.setAlpha(alpha);
        } else {
            contentNumberTextView.setAlpha(1);
            contentTitleTextView.setAlpha(1);
            durationTextView.setAlpha(1);
        }
        // Continue moving toolbar ignoring offset limit
        contentNumberTextView.setTranslationY(scrollY);
        contentTitleTextView.setTranslationY(scrollY);
        durationTextView.setTranslationY(scrollY);

        // setLoading(false) is called below toolbarThresholdY and setLoading(true) at or above it,
        // on every scroll event.
        if (toolbarHost != null) {
            if (scrollY < toolbarThresholdY) {
                toolbarHost.setLoading(false);
            } else {
                toolbarHost.setLoading(true);
            }
        }

        // Header background opacity ramps from 0 at scrollY = progressBarTravel to 255 at twice
        // that. With a travel of 600, scrollY 900 gives 0.5 and an alpha of 127.
        float alpha = Utils.clamp((scrollY - progressBarTravel) * 1.0f / (progressBarTravel), 0.0f, 1.0f);
        headerBackground.setAlpha((int) (alpha * 255));
        ViewUtils.setBackground(headerBar, headerBackground);

        // Elevation appears only once the header is fully opaque; the inequality checks skip
        // redundant setElevation calls.
        if (alpha == 1.0f) {
            if (ViewCompat.getElevation(headerBar) != getResources().getDimension(R.dimen.headerbar_elevation)) {
                ViewCompat.setElevation(headerBar, getResources().getDimension(R.dimen.headerbar_elevation));
            }
        } else {
            if (ViewCompat.getElevation(headerBar) != 0) {
                ViewCompat.setElevation(headerBar, 0);
            }
        }

        // Bottom of the last child minus the bottom of the visible area. Example: child bottom
        // 3000, view height 1800 and scrollY 900 leave 300px.
        View view = scrollView.getChildAt(scrollView.getChildCount() - 1);
        remainingScrollDistance = view.getBottom() - (scrollView.getHeight() + scrollY);
    }

    @Override
    public final void onUpOrCancelMotionEvent(ScrollState scrollState) {
        // Dont hide keyboard on music playing
        if (musicHandler != null && musicHandler.isPlaying()) {
            return;
        }
        // toolbarHost.hideKeyboard() is called in three cases: within 380dp of the end while the
        // navigation bar is hidden, on an UP gesture while it is shown, and on a DOWN gesture
        // while it is hidden.
        if (remainingScrollDistance < UiUtil.dipToPx(380)) {
            int options = getActivity().getWindow()
                    .getDecorView()
                    .getSystemUiVisibility();
            boolean hideNavigationBar = (options & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0;
            if (hideNavigationBar && toolbarHost != null) {
                toolbarHost.hideKeyboard();
            }
        } else if (scrollState == ScrollState.UP) {
            int options = getActivity().getWindow()
                    .getDecorView()
                    .getSystemUiVisibility();
            boolean hideNavigationBar = (options & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0;
            if (!hideNavigationBar && toolbarHost != null) {
                toolbarHost.hideKeyboard();
            }
        } else if (scrollState == ScrollState.DOWN) {
            int options = getActivity().getWindow()
                    .getDecorView()
                    .getSystemUiVisibility();
            boolean hideNavigationBar = (options & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) != 0;
            if (hideNavigationBar && toolbarHost != null) {
                toolbarHost.hideKeyboard();
            }
        }
    }

    @Override
    public final void onProgress(float percent) {
        // percent is a fraction of the track, 0 to 1, as the 0.1f check below shows.
        letterAudioProgressBar.setProgress(percent);
        if (toolbarHost != null) {
            toolbarHost.setProgress(percent);
        }
        // Shown once playback passes 10%, only for a level not yet started or completed and whose
        // goal was not accepted here; skipped while an earlier snackbar exists and its isShown()
        // returns true.
        if (percent > 0.1f
                && !goalAccepted
                && currentSkillLevel.getState() != SkillState.COMPLETED
                && currentSkillLevel.getState() != SkillState.IN_PROGRESS
                && (snackbar == null || !snackbar.isShown())) {
            // LENGTH_LONG snackbars hide on their own, so while the conditions hold, the next
            // progress tick past 10% creates a new one. The prompt keeps returning until the goal
            // is accepted. Color.parseColor throws if the skill's colour string is malformed.
            snackbar = Snackbar.make(scrollView, R.string.goal, Snackbar.LENGTH_LONG);
            snackbar.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.black_40pc));
            snackbar.setAction(R.string.show_me, this::onShowMeClicked);
            int color = Color.parseColor(SkillLevelSpec.getSkill(skillLevel).getColor());
            snackbar.getView().setBackgroundColor(color);
            snackbar.show();
        }
    }

    private void onShowMeClicked(View v) {
        showGoalDialog();
    }

    private void showGoalDialog() {
        // Prevents a second goal dialog from stacking when both the snackbar action and completion
        // try to show one.
        if (goalDialog != null && goalDialog.isShowing()) {
            return;
        }

        goalDialog = new GoalDialog(getActivity(), SkillLevelSpec.getSkillGoal(skillLevel),
                SkillLevelSpec.getSkill(skillLevel));

        goalDialog.acceptListener = this::onGoalDialogConfirmed;
        goalDialog.show();
    }

    private void onGoalDialogConfirmed(DialogInterface dialogInterface, int i) {
        // Only this fragment instance remembers the acceptance; presenter.startLevel is what asks
        // for the level to start.
        goalAccepted = true;
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        goalDialog.animateAcceptedStatus();
        presenter.startLevel();
    }

    public final void togglePlayPause() {
        // Taps are ignored until a handler exists and has finished preparing.
        if (musicHandler == null || musicHandler.preparing) {
            return;
        }
        // toggle the icon
        if (!letterAudioPauseResumeButton.playPauseDrawable
                .paused) {
            // Remembers the user's choice, so the resume path in onStart restarts audio only if the
            // user last chose play.
            resumeMusicOnStart = false;
            musicHandler.pause(200);

            // playPauseView is null until onCreateOptionsMenu has run.
            if (playPauseView != null && !playPauseView.playPauseDrawable
                    .paused) {
                playPauseView.animatePlayPause();
            }
        } else {
            resumeMusicOnStart = true;
            musicHandler.play(200);

            if (playPauseView != null && playPauseView.playPauseDrawable
                    .paused) {
                playPauseView.animatePlayPause();
            }
        }
        letterAudioPauseResumeButton.animatePlayPause();
    }

    @Override
    public final void onCompletion() {
        // Both progress displays reset to 0. animatePlayPause toggles the floating button once,
        // which leaves it showing play when it was showing pause.
        letterAudioProgressBar.setProgress(0);
        letterAudioPauseResumeButton.animatePlayPause();
        if (toolbarHost != null) {
            toolbarHost.setProgress(0);
        }
        if (playPauseView != null && !playPauseView.playPauseDrawable
                .paused) {
            playPauseView.animatePlayPause();
        }

        // Same conditions as the snackbar in onProgress, without the 10% check, so finishing the
        // track opens the goal dialog directly.
        if (!goalAccepted
                && currentSkillLevel.getState() != SkillState.COMPLETED
                && currentSkillLevel.getState() != SkillState.IN_PROGRESS) {
            showGoalDialog();
        }
    }

    @Override
    public final void showLevels(SkillLevel skillLevel, SkillLevel currentLevel) {
        // skillLevel is the level displayed here. currentLevel supplies the state used by the goal
        // prompts and the goal text in the letter.
        this.skillLevel = skillLevel;
        this.currentSkillLevel = currentLevel;

        if (SkillLevelSpec.hasHeadlineImage(skillLevel)) {
            // The headline image bypasses Picasso's memory cache in both directions; levels
            // without one show a plain skill-colour fill instead.
            RequestCreator albumPicasso = picasso.load(skillLevel.getHeadlineImage())
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .error(new ColorDrawable(getResources().getColor(R.color.chambray)));
            // fit() and centerCrop() scale the image to fill the header view without distortion;
            // the chambray colour shows if loading fails.
            albumPicasso.fit();

            albumPicasso
                    .centerCrop()
                    .into(contentImageView, null);
        } else {
            int color = Color.parseColor(SkillLevelSpec.getSkill(skillLevel).getColor());
            contentImageView.setImageDrawable(new ColorDrawable(color));
        }
        // Set attrs on views
        contentNumberTextView.setText(TextHelper.getContentLevelTitle(getResources(), skillLevel));
        contentTitleTextView.setText(skillLevel.getContentTitle());

        readLetterButton.setOnClickListener(v -> {
            showReadLetter(skillLevel, v);
        });

        // When loading finishes, scheduleMusicResume starts playback after a delay.
        musicHandler.load(getActivity().getApplicationContext(), skillLevel.getAudio(), false, this::scheduleMusicResume);

        // actionBarIcon is null until the options menu exists; onCreateOptionsMenu applies the
        // same tint in that case.
        if (skillLevel.getState() == SkillState.COMPLETED && actionBarIcon != null) {
            actionBarIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getActivity(), R.color.sycamore), PorterDuff.Mode.SRC_IN));
        }

        // When the fragment was created with showAcceptDialog, the goal-accept dialog opens as
        // soon as the level is shown.
        if (showAcceptDialog) {
            showProgress();
        }
    }

    private void showReadLetter(SkillLevel skillLevel, View v) {
        Analytics.trackEventWithProperties("Skill Level Read More Clicked",
                new Analytics.EventProperties("Screen", getScreenName(), "Id", skillLevelId, "Type",
                        skillLevel.getType().toString(), "Name", skillLevel.getContentTitle()));
        // ViewStub.inflate() may be called only once, so the button that triggers it is hidden
        // first.
        readLetterButton.setVisibility(View.GONE);
        View inflatedContentLetter = letterViewStub.inflate();

        TextView readingTimeTextView = (TextView) inflatedContentLetter.findViewById(R.id.readingTimeTextView);
        TextView dateTextView = (TextView) inflatedContentLetter.findViewById(R.id.dateTextView);
        WebView webViewSkillLevel = (WebView) inflatedContentLetter.findViewById(R.id.webViewSkillLevel);
        ImageView logoImageView = (ImageView) inflatedContentLetter.findViewById(R.id.logoImageView);

        logoImageView.setColorFilter(Color.parseColor(SkillLevelSpec.getSkill(this.skillLevel).getColor()));

        // Today's date in medium format, shown in the date view and substituted for {{DATE}} in
        // the template.
        String date = DateTimeProvider.now().toString(DateTimeFormat.mediumDate());

        // Matched exactly in shouldOverrideUrlLoading, so the link never leaves the app.
        String acceptUrl = "co.sylavik.mmf.app://deeplink/acceptgoal/" + this.skillLevel.getId();
        String accepted = getString(R.string.challenge_accepted);
        String accept = getString(R.string.challenge_accept);
        final String acceptLabel;

        // For a level already in progress, the goal box shows a flat grey "accepted" link.
        // Otherwise it shows a raised accent button whose onclick restyles itself to that grey
        // label before following the link. Both link to acceptUrl, so either one calls
        // presenter.startLevel.
        if (currentSkillLevel.getState() == SkillState.IN_PROGRESS) {
            acceptLabel = "<div class=\"box\">" +
                    " <center class='title'>" + SkillLevelSpec.getSkillGoal(currentSkillLevel).getTitle() +
                    "</center>" +
                    "<center class='subtitle'>" +
                    TextHelper.getSkillGoalSubtitle(getResources(), SkillLevelSpec.getSkillGoal(currentSkillLevel)) +
                    "</center>" +
                    "<hr>" +
                    "<center class='description'>" + SkillLevelSpec.getSkillGoal
                    (currentSkillLevel).getDescription() + "</center>" +
                    "</br>" +
                    " <center><a class='mdl-button mdl-button--flat mdl-button--grey' href=\"" + acceptUrl +
                    "\">" + accepted + "</a>" +
                    "</center>" +
                    "</div>";
        } else {
            acceptLabel = "<div class=\"box\">" +
                    " <center class='title'>" + SkillLevelSpec.getSkillGoal(currentSkillLevel).getTitle() +
                    "</center>" +
                    "<center class='subtitle'>" +
                    TextHelper.getSkillGoalSubtitle(getResources(), SkillLevelSpec.getSkillGoal(currentSkillLevel)) +
                    "</center>" +
                    "<hr>" +
                    "<center class='description'>" + SkillLevelSpec.getSkillGoal
                    (currentSkillLevel).getDescription() + "</center>" +
                    "</br>" +
                    " <center><a class='mdl-button mdl-js-button mdl-button--raised mdl-js-ripple-effect mdl-button--accent'" +
                    "" + "onclick='this.className = \"mdl-button mdl-button--flat mdl-button--grey\"; " +
                    "this.innerHTML=\"" + accepted + "\"' href=\"" + acceptUrl +
                    "\">" + " " + accept + "</a>" +
                    "</center>" +
                    "</div> ";
        }

        // Reading time and date appear only for CONTENT_AUDIO levels and are hidden for other
        // types.
        if (this.skillLevel.getType() == SkillLevelType.CONTENT_AUDIO) {
            readingTimeTextView.setText(this.skillLevel.getContentReadingTime());
            dateTextView.setText(date);
        } else {
            readingTimeTextView.setVisibility(View.GONE);
            dateTextView.setVisibility(View.GONE);
        }

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                // Returning true stops the WebView from loading the accept link itself. Every
                // other URL goes to ContentLetterDeeplinkHandler, whose result decides whether the
                // WebView loads it.
                if (url.equals(acceptUrl)) {
                    presenter.startLevel();
                    return true;
                }
                return new ContentLetterDeeplinkHandler(getActivity(), shareManager).process(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The letter fades in after 100ms, then the scroll view moves down 200dp after
                // 200ms so that the newly shown text comes into view.
                if (webViewSkillLevel != null) {
                    webViewSkillLevel.animate()
                            .setStartDelay(100)
                            .alpha(1f)
                            .start();
                    scrollView.postDelayed(this::scrollContentDown, 200);
                }
            }

            private void scrollContentDown() {
                scrollView.smoothScrollBy(0, UiUtil.dipToPx(200));
            }
        };

        // Hidden until onPageFinished, so the half-rendered page is not seen.
        webViewSkillLevel.setAlpha(0);
        WebViewUtils.setupWebView(getActivity(), webViewSkillLevel, webViewClient, userStorage.getName(), Color.parseColor(SkillLevelSpec.getSkill(this.skillLevel).getColor()));

        // render the html content in a background thread, then load it on the ui thread
        Task.callInBackground(() -> renderTemplate(date, acceptLabel)).continueWith(task -> loadHtml(webViewSkillLevel, task), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Callback from musicHandler.load. Two seconds later it starts playback through
     * togglePlayPause, but only if the handler still exists, is prepared and is not playing. The
     * null check covers a handler that onDestroyView released in the meantime.
     */
    private void scheduleMusicResume(MusicHandler handler) {
        new Handler()
                .postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (musicHandler != null
                                && (!musicHandler.preparing)
                                && !musicHandler.isPlaying()) {
                            togglePlayPause();
                        }
                    }
                }, 2000);
    }

    @Override
    public final void showProgress() {
        // The lambda captures the dialog, so the alarm hour and minute are read when the user
        // taps, not when the dialog is built.
        GoalAcceptDialog dialog = new GoalAcceptDialog(getActivity(),
                SkillLevelSpec.getSkillGoal(skillLevel).getRitualType(),
                SkillLevelSpec.getSkillGoal(skillLevel).getTitle());
        dialog.shareClickListener = (dialog1, which) -> onGoalAcceptConfirmed(dialog, dialog1, which);
        dialog.show();
    }

    private void onGoalAcceptConfirmed(GoalAcceptDialog dialog, DialogInterface dialogInterface, int i) {
        presenter.setReminderTime(dialog.alarmHour, dialog.alarmMinute);
    }

    @Override
    public final void hideProgress() {
        // Tells the host the level is completed, then closes the whole activity.
        if (resultListener != null) {
            resultListener.onCompleted();
        }
        getActivity().finish();
    }

    @Override
    public final void showTitle(String text) {
        // Forwarded to the host's onMessage.
        if (resultListener != null) {
            resultListener.onMessage(text);
        }
    }

    @Override
    public final void showMessage(String text) {
        // Forwarded to the host's onError.
        if (resultListener != null) {
            resultListener.onError(text);
        }
    }

    @Override
    public final void showRitual(long time) {
        // Forwarded to the host's onTimeSelected.
        if (resultListener != null) {
            resultListener.onTimeSelected(time);
        }
    }

    @Override
    public final void showError() {
        // Builds a two-button dialog, share invite and continue, around the goal-accepted layout;
        // enableAutoDismiss makes either button close it.
        DialogBuilder builder = new DialogBuilder(getActivity())
                .setPositiveText(R.string.challenge_share_app_invite)
                .setPositiveColor(R.color.lipstick)
                .setNegativeText(R.string.dialog_mission_continue)
                .setNegativeColor(R.color.silver_chalice)
                .enableAutoDismiss();
        builder.callback = new DialogBuilder.ButtonCallback() {
            @Override
            public final void onPositive(DialogInterface dialog) {
                Map<String, String> map = new HashMap<>();
                map.put("utm_source", "app_goal_started_dialog");
                map.put("utm_term", "{{SKILLTRACK_TITLE}}");
            }
        };
        builder.noHeader()
                .withCustomBody()
                .inflateLayout(R.layout.dialog_goal_accepted)
                .build()
                .show();
    }

    /**
     * Adds the action bar items to the actionbar.
     */
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.skill_level_content_audio, menu);
        final MenuItem completeMenuItem = menu.findItem(R.id.action_complete);
        // The glow icon replaces the complete item's view, so its tap is routed through
        // onOptionsItemSelected. That keeps it on the same path as a plain menu selection.
        actionBarIcon = new ActionBarIconGlow(getActivity());
        actionBarIcon.setImageResource(R.drawable.ic_done);
        actionBarIcon.setCallBack(() -> onCompleteMenuItem(completeMenuItem));
        // When the level is already loaded and completed, the tick is tinted; showLevels covers
        // the case where the level arrives after the menu.
        if (skillLevel != null && skillLevel.getState() == SkillState.COMPLETED) {
            actionBarIcon.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getActivity(), R.color.sycamore), PorterDuff.Mode.SRC_IN));
        }
        MenuItemCompat.setActionView(completeMenuItem, actionBarIcon);

        final MenuItem playPauseMenuItem = menu.findItem(R.id.action_play_pause);
        playPauseView = (PlayPauseView) playPauseMenuItem.getActionView();
        // The toolbar toggle starts in step with the player, showing play only when audio is
        // already playing.
        playPauseView.setPlay(musicHandler != null && musicHandler.isPlaying());
        playPauseView.setOnClickListener(this::onPlayPauseViewClicked);

        MenuItem shareMenuItem = menu.findItem(R.id.action_share);
        // Share stays visible only when the "share" feature flag is enabled.
        if (!features.get().isEnabled("share")) {
            shareMenuItem.setVisible(false);
        }

    }

    private void onCompleteMenuItem(MenuItem menuItem) {
        onOptionsItemSelected(menuItem);
    }

    private void onPlayPauseViewClicked(View view) {
        togglePlayPause();
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only the complete item is handled here, and it asks the presenter to finish the level;
        // other items fall through to the superclass.
        if (item.getItemId() == R.id.action_complete) {
            presenter.finishLevel();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
