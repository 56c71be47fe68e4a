/*
 * Shows the result screen after a ritual is completed, built from a PlayRitualResult passed in
 * through the fragment arguments. onCreateView paints the background from the habit's color and
 * image, fills the streak view and puts an arc drawable in the circle container. onResume then
 * starts the fill sound and a two-second animation that counts the streak up and fills the arc
 * toward the next level boundary. When that animation ends, the messages fade in, the completion
 * sound plays and, if the count lands exactly on a level boundary, the circle pulses; onPause
 * stops sound, onStop cancels the animation and onDestroy releases the sound manager.
 */
package co.sylavik.app.ui.screen.playritual;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.helpers.ImageHelper;
import co.sylavik.app.ui.helpers.TextHelper;
import co.sylavik.app.ui.screen.FinishListener;
import co.sylavik.app.ui.sound.PlayRitualSoundManager;
import co.sylavik.app.ui.sound.SoundManager;
import co.sylavik.app.ui.util.ColorUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.ArcProgressDrawable;
import co.sylavik.app.ui.views.StreakView;
import co.sylavik.app.ui.views.TintableImageView;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.Ln;
import co.sylavik.shared.kvstorage.ExperimentsStorage;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.mvp.playritual.domain.model.PlayRitualResult;
import co.sylavik.shared.util.Utils;

import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

public class CongratFragment extends Fragment {
    @Inject
    StorableBoolean  storableFlag;
    @Inject
    ExperimentsStorage experimentsStorage;

    /**
     * Released and set to null in onDestroy, after which the null checks in onPause and the
     * animation listener skip it.
     */
    @Inject
    PlayRitualSoundManager soundManager;
    @Inject
    Picasso     picasso;
    @BindView(R.id.dayStreakTextView)
    RobotoTextView  dayStreakTextView;
    @BindView(R.id.rootLayout)
    ViewGroup       rootLayout;
    @BindView(R.id.backgroundImageView)
    TintableImageView backgroundImageView;
    @BindView(R.id.streakView)
    StreakView streakView;
    @BindView(R.id.keepItTextView)
    RobotoTextView keepItTextView;
    @BindView(R.id.commentTextView)
    RobotoTextView commentTextView;
    @BindView(R.id.congratCircleContainer)
    ViewGroup      congratCircleContainer;
    /**
     * Built in onCreateView and animated in onResume through the property names progress,
     * ringColor, centerAlpha and circleScale, which ObjectAnimator resolves to setters on
     * ArcProgressDrawable by reflection.
     */
    ArcProgressDrawable progressDrawable;
    @BindView(R.id.levelText)
    RobotoTextView      levelText;
    @BindView(R.id.returnHome)
    RobotoButton        returnHome;
    AnimatorSet animatorSet;
    View headerBar;
    private FinishListener finishListener;
    private PlayRitualResult result;
    private Unbinder unbinder;

    public CongratFragment() {
    }

    /**
     * Stores the result as a Serializable under the key "result" for onCreate to read back;
     * onCreateView and onResume use its fields without a null check, so a fragment created any
     * other way has a null result when they run.
     */
    public static CongratFragment newInstance(PlayRitualResult result) {
        CongratFragment fragment = new CongratFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("result",result);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The host activity becomes the finish listener only if it implements FinishListener;
     * otherwise the return button does nothing.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FinishListener) {
            finishListener = (FinishListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((ActivityComponent) Napkin.getComponent(this)).plus(new FragmentModule(this)).inject(this);
        if (getArguments() != null) {
            result = (PlayRitualResult) getArguments().getSerializable("result");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_congrat, container, false);
        unbinder = ButterKnife.bind(this, view);
        streakView.setProgress(result.startTime.toLocalDate(), result.progressHistory, result.completedCount,  false);
        // Assign background color :
        // take color
        String habitName = result.habitName;
        int habitColor = ImageHelper.getRitualColor(getActivity(), habitName);
        int filterColor = ContextCompat.getColor(getActivity(),R.color.black_20pc);
        // Darkens the habit color by blending in the 20-percent black filter. The same value
        // paints the root layout and serves as the Picasso placeholder, so the screen keeps one
        // color until the image arrives; the memory policies make Picasso neither read nor fill
        // its memory cache for this large image.
        int blendedColor = ColorUtils.blendColors(habitColor,filterColor);
        // paint background
        rootLayout.setBackgroundColor(blendedColor);
        // give background hint depending on ritual type
        switch (ImageHelper.getRitualType(habitName)){
            // Regular and challenge rituals share FIT_END, classic rituals crop to fill, and any
            // other type keeps the scale type from the layout.
            case REGULAR:
            case CHALLENGE_RITUAL:
                backgroundImageView.setScaleType(ImageView.ScaleType.FIT_END);
                break;
            case CLASSIC:
                backgroundImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                break;
            default:
                break;
        }
        // Load background image
        picasso.load(ImageHelper.getRitualLargeImageId(habitName))
                .memoryPolicy(MemoryPolicy.NO_STORE, MemoryPolicy.NO_CACHE)
                .placeholder(new ColorDrawable(blendedColor))
                .into(backgroundImageView, null);

        returnHome.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (finishListener!=null) {
                        finishListener.onFinish();
                    }
                }
            });

        // The header bar belongs to the host activity, not to this fragment's layout, so it is
        // looked up through getActivity and its background removed.
        headerBar = getActivity().findViewById(R.id.headerbar);
        ViewUtils.setBackground(headerBar, null);

        ArcProgressDrawable.Builder builder = new ArcProgressDrawable.Builder();
        builder.strokeWidth = UiUtil.dipToPx(4);
        builder.color = getResources().getColor(R.color.FabulousTurquoise);
        builder.baseColor = getResources().getColor(R.color.GrayLight);
        builder.baseCircleColor = getResources().getColor(android.R.color.holo_green_light);

        // Only the stroke width and three colors are set on the builder; circleScale and
        // centerAlpha pass through the Builder's defaults, and the level-up pulse later reads
        // circleScale back through getCircleScale.
        progressDrawable = new ArcProgressDrawable(builder.strokeWidth, builder.circleScale, builder.color,
                builder.baseColor, builder.baseCircleColor, builder.centerAlpha);
        ViewUtils.setBackground(congratCircleContainer, progressDrawable);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Play the filling sound while the progress bar fills up
        if (soundManager.soundEnabled.get() && soundManager.soundManager != null) {
            // Uses the underlying SoundManager directly: an already loaded fill sound plays at
            // once, otherwise it is loaded and then played. Any exception is logged and swallowed,
            // so a sound failure does not stop the animations below.
            SoundManager manager = soundManager.soundManager;
            try {
                if (manager.loadedSounds.containsKey(R.raw.congrats_fill)) {
                    manager.play(R.raw.congrats_fill, true, 0L);
                } else {
                    manager.loadAndPlay(R.raw.congrats_fill, 0L, true, null);
                }
            } catch (Exception e) {
                Ln.e("SoundManager", e, "failed to play sound");
            }
        }
        int count = result.completedCount;

        // Level indicator
        final Level level = levelFor(count);
        // A count equal to the level's top counts as a level-up. Count 5 gives Level(2, 3, 5) and
        // is a level-up; count 4 gives the same level and is not; count 0 gives Level(1, 0, 3).
        boolean isLevelUp = count==level.maxStreak;

        final ArcProgressDrawable drawable = progressDrawable;
        final int max = level.maxStreak;
        final int min = levelFor(count).minStreak;

        ValueAnimator countAnimation = ValueAnimator.ofInt(min, count);
        countAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (dayStreakTextView!=null) {
                    dayStreakTextView.setText(valueAnimator.getAnimatedValue().toString());
                }
            }
        });
        // Arc fill is the share of the current level already covered: count 4 in level 2 gives (4
        // - 3) / (5 - 3) = 0.5, and count 5 gives 1.0. Every band in levelFor has max above min,
        // so the divisor is not zero.
        ObjectAnimator progressAnimation = ObjectAnimator.ofFloat(drawable, "progress", 0f, (count-min)*1.0f/(max-min));
        progressAnimation.setInterpolator(new AccelerateDecelerateInterpolator());

        // ArgbEvaluator interpolates each color channel separately instead of treating the packed
        // color ints as plain numbers.
        ObjectAnimator ringColorAnimation= ObjectAnimator.ofInt(drawable, "ringColor",
                getResources().getColor(R.color.FabulousDarkTurquoise), getResources().getColor(R.color.FabulousTurquoise));
        ringColorAnimation.setEvaluator(new ArgbEvaluator());

        animatorSet = new AnimatorSet();
        // The set's duration overrides each child's, so count, fill and color all take two seconds
        // and end together after the 200 ms start delay.
        animatorSet.setDuration(2000);
        // Animation of texts
        animatorSet.addListener(new Animator.AnimatorListener() {
            // Android calls onAnimationCancel before onAnimationEnd when the set is cancelled, so
            // this flag is already true when onAnimationEnd reads it.
            boolean cancelled;

            @Override
            public void onAnimationStart(Animator animation) {

            }

            // This also runs when onStop cancels the set, possibly after the views are unbound.
            // Hence each null check; a cancelled set plays no sound.
            @Override
            public void onAnimationEnd(Animator animation) {
                if (keepItTextView!=null){
                    keepItTextView.setText(TextHelper.getStreakKeepItMessage(getActivity(), count));
                    keepItTextView.setAlpha(0);
                    keepItTextView.setVisibility(View.VISIBLE);
                    keepItTextView.animate().alpha(1).start();
                }

                if (commentTextView!=null){
                    commentTextView.setText(TextHelper.getStreakComment(getActivity(), count));
                    commentTextView.setAlpha(0);
                    commentTextView.setVisibility(View.VISIBLE);
                    commentTextView.animate().alpha(1).start();
                }
                // días consecutivos animation
                if(soundManager!=null && !cancelled) {
                    soundManager.stop();
                    soundManager.play(R.raw.congrats_full,0,null);
                }
                if (dayStreakTextView != null) {
                    ScaleAnimation bounce = new ScaleAnimation(1, 1, 1, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    // bounce interpolator
                    bounce.setInterpolator(new BounceInterpolator());
                    bounce.setDuration(50);
                    // Sets the exact final count, because a cancelled count animation can stop on
                    // an intermediate value.
                    dayStreakTextView.setText(Integer.toString(count));
                    dayStreakTextView.setVisibility(View.VISIBLE);
                    dayStreakTextView.startAnimation(bounce);
                }

                // Level up animation
                if (isLevelUp) {
                    // The centre fill fades in and back out over 1.2 seconds, while the circle
                    // scale pulses three times over 0.9 seconds.
                    AnimatorSet alphaDownUp = new AnimatorSet();
                    ObjectAnimator centerFadeIn = ObjectAnimator.ofInt(drawable, "centerAlpha", 0, 255);
                    centerFadeIn.setDuration(600);
                    centerFadeIn.setInterpolator(new AccelerateInterpolator());
                    ObjectAnimator centerFadeOut = ObjectAnimator.ofInt(drawable, "centerAlpha", 255, 0);
                    centerFadeOut.setDuration(600);
                    centerFadeOut.setInterpolator(new DecelerateInterpolator());

                    AnimatorSet bouncing = new AnimatorSet();
                    // CycleInterpolator(1) follows one sine period, so each animator swings to its
                    // end value, then as far below its start, and finishes back at its start;
                    // circle2 and circle3 pulse around 0.75 with swings of 0.08 and 0.05.
                    ObjectAnimator circle1 = ObjectAnimator.ofFloat(drawable, "circleScale", drawable.getCircleScale(), 0.88f);
                    circle1.setDuration(300);
                    circle1.setInterpolator(new CycleInterpolator(1));
                    ObjectAnimator circle2 = ObjectAnimator.ofFloat(drawable, "circleScale", 0.75f, 0.83f);
                    circle2.setDuration(300);
                    circle2.setInterpolator(new CycleInterpolator(1));
                    ObjectAnimator circle3 = ObjectAnimator.ofFloat(drawable, "circleScale", 0.75f, 0.80f);
                    circle3.setDuration(300);
                    circle3.setInterpolator(new CycleInterpolator(1));

                    // These sets are separate from animatorSet, so cancelling it in onStop does
                    // not stop them.
                    alphaDownUp.playSequentially(centerFadeIn, centerFadeOut);
                    alphaDownUp.start();

                    bouncing.playSequentially(circle1, circle2, circle3);
                    bouncing.start();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.playTogether(progressAnimation, ringColorAnimation, countAnimation);

        animatorSet.setStartDelay(200);
        animatorSet.start();

        // level text
        if (isLevelUp) {
            // On a level-up the next level is shown: count 5 makes levelFor(6) return Level(3, 5,
            // 10), so the text gets 3 and 10. Otherwise count 4 shows level 2 with top 5.
            Level newLevel = levelFor(count + 1);
            levelText.setText(TextHelper.getPlayRitualNextLevel(getActivity(), newLevel.level, newLevel.maxStreak));
        } else {
            levelText.setText(TextHelper.getPlayRitualNextLevel(getActivity(), level.level, level.maxStreak));
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Sound stops whenever the fragment leaves the foreground; onResume starts the fill sound
        // again on return.
        if (soundManager != null) {
            soundManager.stop();
        }
    }

    @Override
    public void onStop() {
        // Cancels before super.onStop, so the end callback runs before onDestroyView unbinds the
        // views.
        if (animatorSet!=null) {
            animatorSet.cancel();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (soundManager != null) {
            soundManager.release();
            soundManager = null;
        }
    }

    /**
     * Maps a streak count to its level band with inclusive upper bounds: up to 3 is level 1, 4 and
     * 5 level 2, 6 to 10 level 3. Above 10 every count is level 4, in the five-count band ending
     * at the value from Utils.roundUpToMultipleOfFive. Negative counts fall into level 1.
     */
    private static Level levelFor(int streak) {
        if (streak <= 3)
            return new Level(1, 0, 3);
        else if (streak <= 5)
            return new Level(2, 3, 5);
        else if (streak <= 10)
            return new Level(3, 5, 10);
        else {
            int max = Utils.roundUpToMultipleOfFive(streak);
            return new Level(4, max - 5, max);
        }
    }

    /**
     * Plain holder whose package-private fields the fragment reads directly; each band's minStreak
     * equals the previous band's maxStreak.
     */
    public static class Level {
        /** Level number */
        int level;
        /** count where current level begins */
        int minStreak;
        /** count where current level ends */
        int maxStreak;

        public Level(int level, int minStreak, int maxStreak) {
            this.level = level;
            this.minStreak = minStreak;
            this.maxStreak = maxStreak;
        }
    }

}
