/*
 * Shows the opening screen of a skill track as a dialog fragment. The presenter is given the track
 * id, and showTrack, the contract's view method, fills in the texts, loads the background image,
 * staggers the entrance animations, sets up the start button and starts intro music. Tapping start
 * does one of three things: opens a subscribe dialog, warns about switching journeys, or runs the
 * exit animation. The exit either hands control to an onboarding listener or waits for the
 * presenter to start the track before calling the finish listener. The bound views, the background
 * drawable and the music handler are shared between lifecycle methods and asynchronous callbacks.
 */
package co.sylavik.app.ui.screen.skilltrack;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.sylavik.app.billing.EmptyDialogSubscribeCallback;
import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.dialogs.SwitchJourneyDialog;
import co.sylavik.app.ui.screen.FinishListener;
import co.sylavik.app.ui.screen.SubscribeSuccessListener;
import co.sylavik.app.ui.screen.onboarding.OnboardingFragment;
import co.sylavik.app.ui.screen.onboarding.OnboardingFragmentBackPressListener;
import co.sylavik.app.ui.screen.onboarding.OnboardingListener;
import co.sylavik.app.ui.sound.MusicHandler;
import co.sylavik.app.ui.util.ImageUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.GlowFloatingActionButton;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.SkillGoal;
import co.sylavik.shared.data.SkillTrack;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.skilltrackstart.SkillTrackStartContract;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;

import com.devspark.robototextview.widget.RobotoTextView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.Arrays;

public class SkillTrackStartFragment extends DialogFragment implements OnboardingFragment, SkillTrackStartContract.View {
    /**
     * These are the endpoints passed to ImageUtils.createColorFilter: the background starts at
     * -100 and the exit animation moves it to 0.
     */
    private static final float INITIAL_BACKGROUND_BLUR = -100;
    private static final float FINAL_BACKGROUND_BLUR = 0;

    /**
     * When true, starting the track skips the switch-journey warning even if the presenter asks
     * for it.
     */
    private boolean bypassGoalWarning;
    /**
     * Passed unchanged to the subscribe dialog.
     */
    private String module;

    /**
     * Null until showTrack runs. startMusic reads it without a null check, so it is only called
     * once this is set.
     */
    private SkillTrack track;

    @Inject
    UserStorage userStorage;

    @Inject
    PurchaseManager purchaseManager;

    @Inject
    Picasso picasso;

    @Inject
    SkillTrackStartContract.Presenter presenter;

    // <editor-fold desc="Listeners">
    SubscribeSuccessListener subscribeSuccessListener;
    /**
     * Each listener is set in onAttach only if the host context implements it, and stays null
     * otherwise. Whether onboardingListener is present also changes the layout and the exit flow.
     */
    private FinishListener finishListener;
    private OnboardingListener onboardingListener;
    //</editor-fold>

    private String trackId;
    /**
     * Non-null only while a sound is being prepared or played. onPause releases and nulls it, and
     * onResume recreates it once the track is known.
     */
    private MusicHandler musicHandler;
    /**
     * Set by the Picasso callback to either the loaded image or a plain color. The exit blur
     * animation filters whichever one it holds.
     */
    Drawable backgroundDrawable;
    private Unbinder unbinder;

    // All animation views
    @BindView(R.id.trackBackgroundImageView) ImageView backgroundImageView;
    @BindView(R.id.chapterTitleContainer) FrameLayout chapterTitleContainer;
    @BindView(R.id.chapterTitle) RobotoTextView chapterTitle;
    @BindView(R.id.chapterSubtitle) RobotoTextView chapterSubtitle;
    @BindView(R.id.chapterDescription) RobotoTextView chapterDescription;
    @BindView(R.id.chapterDescriptionIntro) RobotoTextView chapterDescriptionIntro;
    @BindView(R.id.buttonStartTrack) GlowFloatingActionButton buttonStartTrack;
    @BindView(R.id.notNowButton) RobotoTextView notNowButton;
    @BindView(R.id.seperator) View seperatorDown;
    @BindView(R.id.seperator2) View seperatorUp;
    @BindView(R.id.spaceLayout) View spaceLayout;

    /**
     * Arguments go into a Bundle so they survive fragment recreation. onCreate reads them back
     * under the same keys.
     */
    public static SkillTrackStartFragment newInstance(String trackId, boolean bypassGoalWarning, String module) {
        SkillTrackStartFragment fragment = new SkillTrackStartFragment();
        Bundle args = new Bundle();
        args.putString("trackId", trackId);
        args.putBoolean("bypassGoalWarning", bypassGoalWarning);
        args.putString("module", module);
        fragment.setArguments(args);
        return fragment;
    }

    // <editor-fold desc="Lifecylce">

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);
        // Injection runs first, so the presenter and storage exist before onCreateView. Without
        // arguments, trackId stays null and the boolean stays false.
        if (getArguments() != null) {
            trackId = getArguments().getString("trackId");
            bypassGoalWarning = getArguments().getBoolean("bypassGoalWarning");
            module = getArguments().getString("module");
        }
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_skill_track_start, container, false);
        // Views are bound before the presenter is attached and asked for the track, since
        // showTrack writes to them.
        unbinder = ButterKnife.bind(this, view);
        presenter.attachView(this);
        presenter.loadTrack(trackId);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Restarts music after a pause has released the handler. Before the track is shown, track
        // is null and showTrack starts the music itself.
        if (track != null && musicHandler == null) {
            startMusic();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // The handler is stopped only when playing, but it is always released and nulled so the
        // next onResume builds a new one.
        if (musicHandler != null) {
            if (musicHandler.isPlaying()) {
                musicHandler.stop(0);
            }
            musicHandler.release();
            musicHandler = null;
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        presenter.detachView(this);
        // The image was loaded with NO_STORE and NO_CACHE. Invalidating also drops any copy
        // Picasso still holds for that image.
        if (track != null) {
            picasso.invalidate(track.getBigImage());
        }
        // After this the bound fields are null, which the asynchronous callbacks below check for.
        unbinder.unbind();
    }

    @Override
    public final void onAttach(Context context) {
        // Listeners are optional: only the interfaces the host actually implements are kept.
        if (context instanceof SubscribeSuccessListener) {
            subscribeSuccessListener = (SubscribeSuccessListener) context;
        }
        if (context instanceof FinishListener) {
            finishListener = (FinishListener) context;
        }
        if (context instanceof OnboardingListener) {
            onboardingListener = (OnboardingListener) context;
        }
        super.onAttach(context);
    }

    // </editor-fold>

    // <editor-fold desc="SkillTrackStartContract.View">

    @Override
    public final void showTrack(SkillTrack track, boolean isLocked, final SkillGoal goal) {
        this.track = track;
        // The chapter number shown is always 1.
        chapterTitle.setText(getString(R.string.track_chapter, 1));
        chapterSubtitle.setText(track.getTitle());
        // The {{NAME}} placeholder in the description is replaced by the name from userStorage,
        // and the result is then parsed as HTML.
        chapterDescription.setText(Html.fromHtml(track.getDescription().replace("{{NAME}}", userStorage.getName("Fabulous Traveler"))));

        //Load Background image onto background imageview
        picasso.load(track.getBigImage()).memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
               .into(backgroundImageView, new Callback() {
                   @Override
                   public void onSuccess() {
                       // The load may finish after onDestroyView has unbound the views, so a null
                       // view means the screen is gone and nothing is touched.
                       if (backgroundImageView != null) {
                           backgroundDrawable = backgroundImageView.getDrawable();
                           // The image starts with the INITIAL_BACKGROUND_BLUR filter, which
                           // startExitAnimation later animates to zero.
                           backgroundDrawable.setColorFilter(ImageUtils.createColorFilter(INITIAL_BACKGROUND_BLUR));
                       }
                   }

                   @Override
                   public void onError(Exception e) {
                       if (backgroundImageView != null) {
                           // If the load fails, the track's color string becomes a solid
                           // background, and the exit filter is then applied to that instead.
                           final int backgroundColor = Color.parseColor(track.getColor());
                           backgroundDrawable = new ColorDrawable(backgroundColor);
                           backgroundImageView.setImageDrawable(backgroundDrawable);
                       }
                   }
               });
        //Not now button only for locked tracks that are not onboarding tracks
        if (isLocked && !track.isOnboarding()) {
            // For example, isLocked true on a non-onboarding track shows Not now and an unlock
            // button. An onboarding track gets the play button even when locked.
            notNowButton.setOnClickListener(this::onNotNowClicked);
            ViewUtils.animateInWithDelay(notNowButton, 1700);
        }
        // The CTA color tints the start button. It is also captured by the subscribe path so the
        // same tint is reused after a purchase.
        final int buttonColor = Color.parseColor(track.getCtaColor());
        final boolean subscriptionButton = isLocked && !track.isOnboarding();
        updateStartButton(buttonColor, subscriptionButton, goal);
        // Text and separators fade in at 500 ms, the background at 1100 ms, and the start button
        // and Not now at 1700 ms.
        ViewUtils.animateInWithDelay(chapterSubtitle, 500);
        ViewUtils.animateInWithDelay(chapterDescription, 500);
        ViewUtils.animateInWithDelay(chapterDescriptionIntro, 500);
        ViewUtils.animateInWithDelay(seperatorUp, 500);
        ViewUtils.animateInWithDelay(seperatorDown, 500);
        ViewUtils.animateInWithDelay(backgroundImageView, 1100);
        // The button's own animation starts only after its entrance ends, and only if the view is
        // still bound.
        ViewUtils.animateInWithDelayAndListener(buttonStartTrack, 1700, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (buttonStartTrack != null) {
                    buttonStartTrack.startAnimation();
                }
            }
        });
        // Music starts here the first time. onResume handles later resumes.
        startMusic();
        // With an onboarding host, the chapter title is shown and the spacer is removed.
        if (hasOnboardingListener()) {
            chapterTitleContainer.setVisibility(View.VISIBLE);
            ViewUtils.animateInWithDelay(chapterTitle, 500);
            spaceLayout.setVisibility(View.GONE);
        }
    }

    private void onNotNowClicked(View view) {
        // Not now closes the whole activity, not just this dialog.
        getActivity().finish();
    }

    /**
     * Called from showTrack, and again after a successful subscription with subscriptionButton
     * false. That second call swaps the icon and replaces the click handler with the play action.
     */
    final void updateStartButton(int buttonColor, boolean subscriptionButton, final SkillGoal goal) {
        buttonStartTrack.setBackgroundTintList(ColorStateList.valueOf(buttonColor));
        if (subscriptionButton) {
            buttonStartTrack.setImageResource(R.drawable.ic_unlock_feature);
            buttonStartTrack.setOnClickListener(v -> subscribeAndStart(buttonColor, goal, v));
        } else {
            buttonStartTrack.setImageResource(R.drawable.ic_play_big_white);
            buttonStartTrack.setOnClickListener(view -> onStartTrackClicked(goal, view));
        }
    }

    private void subscribeAndStart(int buttonColor, SkillGoal goal, View view) {
        // Only onSuccess of the callback is overridden, so a cancelled or failed purchase leaves
        // the button as it was.
        purchaseManager.showSubscribeDialog(getFragmentManager(), module,
                new EmptyDialogSubscribeCallback() {

                    @Override
                    public void onSuccess(String currentPlanId, boolean wasSubscribeOnUserAction) {
                        if (subscribeSuccessListener != null) {
                            subscribeSuccessListener.onSubscribeSuccess();
                        }
                        // A successful purchase hides Not now and turns the unlock button into a
                        // play button. The track itself starts only on the next tap.
                        notNowButton.setVisibility(View.INVISIBLE);
                        updateStartButton(buttonColor, false, goal);
                    }
                });
    }

    private void onStartTrackClicked(SkillGoal goal, View view) {
        // The warning dialog appears only when the presenter asks for it and bypassGoalWarning is
        // false. Confirming it leads to the same exit animation as the direct path.
        if (presenter.shouldWarnBeforeSwitching(goal) && !bypassGoalWarning) {
            final SwitchJourneyDialog dialog = new SwitchJourneyDialog(getActivity(),
                                                                       userStorage.getName("Fabulous Traveler"));
            dialog.onDialogClickListener = this::onSwitchJourneyConfirmed;
            dialog.show();
        } else {
            startExitAnimation();
        }
    }

    private void onSwitchJourneyConfirmed(DialogInterface dialogInterface, int which) {
        // The dialog and button index are ignored: any callback from the dialog starts the exit.
        startExitAnimation();
    }

    private void startMusic() {
        // Starts intro music
        if (!Strings.isNullOrEmpty(track.getSound())) {
            // Only reached when the track has a sound; otherwise musicHandler stays null and
            // nothing plays.
            musicHandler = new MusicHandler();
            // Preparation is asynchronous, and onMusicReady starts playback when it completes.
            musicHandler.prepare(getActivity(),
                           track.getSound(),
                           true,
                           this::onMusicReady);
        }
    }

    private void onMusicReady(MusicHandler handler) {
        // A handler that onPause has already released and nulled no longer matches musicHandler,
        // so its late ready callback is ignored.
        if (handler == musicHandler) {
            handler.start(0);
        }
    }

    //</editor-fold>

    // <editor-fold desc="Exit Animations">
    private void startExitAnimation() {
        // The button's looping animation is stopped before the views fade out.
        buttonStartTrack.stopAnimation();
        //Animating background image out of blur
        ValueAnimator blurAnimation = ValueAnimator.ofFloat(0, 1.0f);
        // The fraction runs from 0 to 1 over 300 ms, and onAnimationUpdate maps it onto the blur
        // range.
        blurAnimation.setDuration(300L);
        blurAnimation.setInterpolator(UiUtil.getDefaultInterpolator());
        blurAnimation.addUpdateListener(this::onAnimationUpdate);
        blurAnimation.start();

        //Animating all views out
        if (hasOnboardingListener()) {
            ViewUtils.animateOut(chapterTitle);
        }
        ViewUtils.animateOut(chapterSubtitle);
        ViewUtils.animateOut(chapterDescription);
        ViewUtils.animateOut(chapterDescriptionIntro);
        ViewUtils.animateOut(seperatorUp);
        ViewUtils.animateOut(seperatorDown);
        ViewUtils.animateOut(buttonStartTrack);

        //If onboarding we hand over to the onboarding listener and stop here
        if (hasOnboardingListener()) {
            // The onboarding exit ends here: the presenter is not asked to start the track and
            // finishListener is not called. Otherwise the exit waits for both presenter.startTrack
            // and a 400 ms delay.
            onboardingListener.playProgressiveSound();
            onboardingListener.onFragmentFinished(SkillTrackStartFragment.this);
            return;
        }
        //Otherwise let the presenter start the track and wait before exiting
        Task.whenAll(Arrays.asList(presenter.startTrack(track), Task.delay(400L)))
            .continueWith(this::onExitAnimationDone, Task.UI_THREAD_EXECUTOR);
    }

    private void onAnimationUpdate(ValueAnimator valueAnimator) {
        // Null when the image callback never ran, in which case the animation changes nothing.
        if (backgroundDrawable != null) {
            // diff is 0 - (-100) = 100, so fraction 0.5 gives 0.5 * 100 - 100 = -50, and fraction
            // 1 gives 0.
            final float diff = FINAL_BACKGROUND_BLUR - INITIAL_BACKGROUND_BLUR;
            final float currentBlurValue = (valueAnimator.getAnimatedFraction() * diff) + INITIAL_BACKGROUND_BLUR;
            backgroundDrawable.setColorFilter(ImageUtils.createColorFilter(currentBlurValue));
        }
    }

    /**
     * Runs on the UI thread once both tasks finish, so the 300 ms blur has completed before
     * onFinish. Music is stopped first if it is still playing.
     */
    private Void onExitAnimationDone(Task<Void> task) throws Exception {
        if (musicHandler != null && musicHandler.isPlaying()) {
            musicHandler.stop(0);
        }
        if (finishListener != null) {
            finishListener.onFinish();
        }
        return null;
    }
    // </editor-fold>

    //<editor-fold desc="Onboarding">
    private boolean hasOnboardingListener() {
        return onboardingListener != null;
    }

    @Override
    public final void handleBackPressed(OnboardingFragmentBackPressListener onboardingFragmentBackPressListener) {
        // Back on this screen always reports the end to the onboarding flow with true.
        onboardingFragmentBackPressListener.onEnd(true);
    }

    @Override
    public final boolean canGoBack() {
        // This screen never allows going back.
        return false;
    }
    //</editor-fold>

    @Override
    public String getScreenName() {
        // Fixed screen name, independent of the track shown.
        return "SkillTrackStartFragment";
    }


}
