/*
 * Shows a personalised journey plan during onboarding through a chain of animations. onStart fills
 * the welcome text and posts the intro, which reveals the container in a circle, grows the
 * progress bar and fades in the text. When the bar finishes growing, a fake progress animator
 * runs, and its callback swaps the intro for the plan content: titles, chip, button, and a list
 * that gives each week a header row and a row of up to two habits. After the last title view
 * animates in, the habit list slides up and a pulse indicator starts repeating without end;
 * onDestroyView cancels it. The next button reports completion to the activity's
 * OnboardingListener.
 */
package co.sylavik.app.ui.screen.onboarding;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import co.sylavik.app.databinding.FragmentOnboardingJourneyPlanBinding;
import co.sylavik.app.databinding.LayoutJourneyPlanHabitsBinding;
import co.sylavik.app.databinding.LayoutJourneyPlanHeaderBinding;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.animator.ProgressBarFakeAnimatorFactory;
import co.sylavik.app.ui.helpers.AnimationHelper;
import co.sylavik.app.ui.screen.BaseFragment;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.util.ViewAnimationUtils;
import co.sylavik.app.ui.views.animation.AnimationUtils;
import co.sylavik.app.ui.views.circularreveal.animation.SupportAnimator;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.OnboardingStepJourneyPlan;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.util.compat.Optional;

import com.google.common.collect.ImmutableList;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

public class OnboardingJourneyPlanFragment extends BaseFragment implements OnboardingFragment {

    @Inject Picasso picasso;
    @Inject UserStorage userStorage;

    /**
     * Set only when the hosting context implements OnboardingListener; otherwise it stays null.
     */
    private OnboardingListener listener;
    private FragmentOnboardingJourneyPlanBinding binding;
    private OnboardingStepJourneyPlan plan;
    /**
     * Held so that onDestroyView can cancel the infinitely repeating pulse animators.
     */
    private AnimatorSet pulseAnimatorSet;
    /**
     * Shared by several animators in this class.
     */
    private final static DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();

    public static OnboardingJourneyPlanFragment newInstance(OnboardingStepJourneyPlan step) {
        Bundle args = new Bundle();
        // The key must match the one read back in onCreate(Bundle).
        args.putSerializable("extra_step_journey_plan", step);
        OnboardingJourneyPlanFragment fragment = new OnboardingJourneyPlanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection runs in onCreate, before onStart uses userStorage and showPlanContent uses
        // picasso.
        ActivityComponent activityComponent = (ActivityComponent) Napkin.getComponent(this);
        FragmentModule fragmentModule = new FragmentModule(this);
        activityComponent.plus(fragmentModule).inject(this);

        // The plan is read from the arguments written by newInstance, so it is available again
        // whenever the fragment is re-created.
        plan = (OnboardingStepJourneyPlan) getArguments().getSerializable("extra_step_journey_plan");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnboardingListener) {
            listener = (OnboardingListener) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_onboarding_journey_plan, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        if (pulseAnimatorSet != null) {
            pulseAnimatorSet.cancel();
            pulseAnimatorSet = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The reveal container doubles as an "intro already played" marker: startIntroAnimation
        // makes it VISIBLE, so a later onStart on the same view does not replay the intro. Posting
        // to the root runs the intro after layout, so the positions and sizes it reads are
        // measured.
        if (binding.revealContainer.getVisibility() != View.VISIBLE) {
            binding.welcomeTextView.setText(personalize(this.plan.getWelcomeText()));
            binding.getRoot().post(() -> startIntroAnimation());
        }
    }

    private void startIntroAnimation() {
        final ViewGroup root = binding.revealContainer;
        // centerX is the horizontal midpoint. centerY is top plus bottom less 26dp. For example,
        // with top 0, bottom 1000 and density 2, that is 1000 - 16 - 36 = 948, close to the bottom
        // edge.
        int centerX = (root.getLeft() + root.getRight()) / 2;
        int centerY = (root.getTop() + root.getBottom() - UiUtil.dipToPx(8) - UiUtil.dipToPx(18));

        binding.revealContainer.setVisibility(View.VISIBLE);
        SupportAnimator anim = ViewAnimationUtils.createCircularReveal(root, centerX, centerY, 0f, Math.max(root.getWidth(), root.getHeight()));
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(400);
        anim.start();

        // Progress Animation
        int width = binding.progressBar.getWidth();

        ViewGroup.LayoutParams params = binding.progressBar.getLayoutParams();
        params.width = 0;
        binding.progressBar.setLayoutParams(params);
        binding.progressBar.setVisibility(View.VISIBLE);

        ValueAnimator progress = AnimationHelper.animateViewWidth(binding.progressBar, 0, width);
        // The 400 ms delay equals the reveal duration, so the bar starts growing as the reveal
        // finishes.
        progress.setStartDelay(400);
        progress.setDuration(800);
        progress.setInterpolator(AnimationUtils.STANDARD_INTERPOLATOR);
        progress.addListener(new ViewAnimationUtils.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                startProgressAnimation();
            }
        });
        progress.start();

        // Text animation
        binding.welcomeTextView.setTranslationY(100);
        binding.welcomeTextView.setAlpha(0);

        ViewCompat.animate(binding.welcomeTextView)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(400)
                .translationY(0f)
                .start();

        ViewCompat.animate(binding.welcomeTextView)
                .setInterpolator(new DecelerateInterpolator())
                .setDuration(600)
                .alpha(1f)
                .start();
    }

    private void startProgressAnimation() {
        // The factory animator's completion callback leads on to showPlanContent.
        ProgressBarFakeAnimatorFactory.create(binding.progressBar, () -> {
            showPlanContent();
        }).start();
    }

    private void onNextClicked(@SuppressWarnings("UnusedParameters") View view) {
        // Depends on listener having been set in onAttach.
        listener.onFragmentFinished(this);
    }

    private void startPulseAnimation() {
        // This runs from an end action after staggered delays, so the fragment may no longer be
        // added by then.
        if (!isAdded()) return;
        // The habit list starts pushed down by the button container's Y offset, then slides to 0
        // with a slight overshoot.
        binding.habitsRecyclerView.setTranslationY(binding.buttonContainer.getY());
        binding.habitsRecyclerView.setVisibility(View.VISIBLE);

        ViewCompat.animate(binding.habitsRecyclerView)
                .translationY(0f)
                .setInterpolator(new OvershootInterpolator(1))
                .setDuration(300)
                .start();

        AnimatorSet animatorSet = new AnimatorSet();
        // Both animators share the same duration and interpolator, so they stay in step. With
        // DecelerateInterpolator's curve 1-(1-t)², at t = 0.5 the value is 0.75: alpha 0.25 and an
        // offset of 6 px when 8dp is 8 px.
        ValueAnimator alphaAnim = ValueAnimator.ofFloat(1f, 0f);
        alphaAnim.setDuration(1200);
        alphaAnim.setInterpolator(decelerateInterpolator);
        alphaAnim.setRepeatCount(ValueAnimator.INFINITE);
        alphaAnim.addUpdateListener(this::updateAlpha);

        // ofInt produces Integer values, which updateTranslation depends on when it casts to int.
        ValueAnimator translationAnim = ValueAnimator.ofInt(0, UiUtil.dipToPx(8));
        translationAnim.setDuration(1200);
        translationAnim.setInterpolator(decelerateInterpolator);
        translationAnim.setRepeatCount(ValueAnimator.INFINITE);
        translationAnim.addUpdateListener(this::updateTranslation);

        animatorSet.playTogether(alphaAnim, translationAnim);
        animatorSet.setStartDelay(300);
        animatorSet.start();
        pulseAnimatorSet = animatorSet;
    }

    private void updateAlpha(ValueAnimator animator) {
        // Skips frames once the fragment is no longer added.
        if (isAdded()) {
            binding.pulseIndicatorView.setAlpha((Float) animator.getAnimatedValue());
        }
    }

    private void updateTranslation(ValueAnimator animator) {
        if (isAdded()) {
            binding.pulseIndicatorView.setTranslationY((int) animator.getAnimatedValue());
        }
    }

    @Override
    public void handleBackPressed(OnboardingFragmentBackPressListener callback) {
        // Back press ends immediately with true, and canGoBack() returns false.
        callback.onEnd(true);
    }

    @Override
    public boolean canGoBack() {
        return false;
    }

    private String personalize(String text) {
        // Every {{NAME}} occurrence is replaced, and a fallback name is passed to getName.
        return text.replace("{{NAME}}", userStorage.getName("Fabulous Traveler"));
    }

    @Override public String getScreenName() {
        return "OnboardingJourneyPlanFragment";
    }

    private void showPlanContent() {
        // Only the fade-out of the intro views depends on isAdded; the content below is filled in
        // either way.
        if (isAdded()) {
            ViewCompat.animate(binding.introView).setDuration(200).alpha(0f).withEndAction(() -> binding.introView.setVisibility(View.GONE)).start();
            ViewCompat.animate(binding.progressBar).setDuration(200).alpha(0f).start();
            ViewCompat.animate(binding.welcomeTextView).setDuration(200).alpha(0f).start();
        }

        // Only the title and the bottom weeks text go through personalize; the subtitle, chip and
        // button text are shown unchanged.
        binding.planSubtitleTextView.setText(plan.getPlanSubtitle());
        binding.planTitleTextView.setText(personalize(plan.getPlanTitle()));
        binding.weeksBottomTextView.setText(personalize(plan.getWeeksBottomText()));
        binding.chipTextView.setText(plan.getChipText());
        binding.habitsRecyclerView.setAdapter(new HabitsAdapter(plan.getWeeks(), picasso));
        binding.planContainer.setVisibility(View.VISIBLE);

        binding.nextButton.setText(plan.getButtonText());
        binding.nextButton.setOnClickListener(this::onNextClicked);

        // The staggered start delays are chip 0 ms, title 200 ms and subtitle 400 ms. Each runs
        // for 300 ms, so the last ends at 700 ms, when the pulse starts.
        List<View> views = ImmutableList.of(binding.chipTextView, binding.planTitleTextView, binding.planSubtitleTextView);
        for (View view : views) {
            view.setTranslationY(100f);
            view.setAlpha(0f);
        }
        for (int i = 0; i < views.size(); i++) {
            ViewPropertyAnimatorCompat animator = ViewCompat.animate(views.get(i))
                    .alpha(1f)
                    .translationY(0f)
                    .setDuration(300)
                    .setInterpolator(decelerateInterpolator)
                    .setStartDelay(i * 200);
            if (i == views.size() - 1) {
                animator.withEndAction(this::startPulseAnimation);
            }
            animator.start();
        }

        // The container starts shifted down by its own height, then slides up into place.
        binding.buttonContainer.setTranslationY(binding.buttonContainer.getHeight());
        binding.buttonContainer.setVisibility(View.VISIBLE);
        ViewCompat.animate(binding.buttonContainer).translationY(0f).setInterpolator(decelerateInterpolator).setDuration(300).start();
    }

    private static class HabitHeaderViewHolder extends RecyclerView.ViewHolder {
        final LayoutJourneyPlanHeaderBinding binding;
        HabitHeaderViewHolder(LayoutJourneyPlanHeaderBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private static class HabitsViewHolder extends RecyclerView.ViewHolder {

        final LayoutJourneyPlanHabitsBinding binding;

        private final Picasso picasso;

        HabitsViewHolder(LayoutJourneyPlanHabitsBinding binding, Picasso picasso) {
            super(binding.getRoot());
            this.binding = binding;
            this.picasso = picasso;
        }

        /**
         * Loading a new image into an ImageView replaces any Picasso request still pending for it,
         * which suits recycled holders.
         */
        final void bind(OnboardingStepJourneyPlan.Habit habit, ImageView icon, TextView name) {
            picasso.load(habit.getImage()).into(icon, null);
            name.setText(habit.getHabitName());
        }
    }

    private static class HabitsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Rows are computed from this list on every call, so a change to it shows up only after
         * the adapter is notified.
         */
        private List<OnboardingStepJourneyPlan.Week> weeks;

        private final Picasso picasso;

        HabitsAdapter(List<OnboardingStepJourneyPlan.Week> weeks, Picasso picasso) {
            this.weeks = weeks;
            this.picasso = picasso;
        }

        /**
         * viewType comes from getItemViewType below, so only the two constants can arrive here;
         * anything else throws.
         */
        @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case TYPE_HEADER:
                    LayoutJourneyPlanHeaderBinding headerBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_journey_plan_header, parent, false);
                    return new HabitHeaderViewHolder(headerBinding);
                case TYPE_HABIT:
                    LayoutJourneyPlanHabitsBinding habitsBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.layout_journey_plan_habits, parent, false);
                    return new HabitsViewHolder(habitsBinding, picasso);
                default:
                    throw new IllegalStateException(viewType + " unknown");
            }
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int viewType = getItemViewType(position);

            // Each week takes two rows: a header followed by its habits
            OnboardingStepJourneyPlan.Week week = weeks.get(position - ((viewType == TYPE_HEADER ? 0 : 1) + position) / 2);

            switch (viewType) {
                case TYPE_HEADER:
                    HabitHeaderViewHolder header = (HabitHeaderViewHolder) holder;
                    header.binding.weekNameTextView.setText(week.getName());
                    break;
                case TYPE_HABIT:
                    HabitsViewHolder habits = (HabitsViewHolder) holder;

                    List<OnboardingStepJourneyPlan.Habit> habitList = week.getHabits();
                    // Each week must have at least one habit, or get(0) throws
                    // IndexOutOfBoundsException. Any habits after the second are not shown.
                    OnboardingStepJourneyPlan.Habit habit1 = habitList.get(0);

                    Optional<OnboardingStepJourneyPlan.Habit> habit2;
                    if (habitList.size() > 1) {
                        habit2 = Optional.of(habitList.get(1));
                    } else {
                        habit2 = Optional.empty();
                    }

                    habits.bind(habit1, habits.binding.firstHabitImageView, habits.binding.firstHabitTextView);

                    if (habit2.isPresent()) {
                        habits.bind(habit2.get(), habits.binding.secondHabitImageView, habits.binding.secondHabitTextView);
                    } else {
                        // With one habit, the second slot is cleared. Cancelling first stops a
                        // pending load from a recycled holder's earlier week from filling the
                        // image later.
                        habits.picasso.cancelRequest(habits.binding.secondHabitImageView);
                        habits.binding.secondHabitImageView.setImageDrawable(null);
                        habits.binding.secondHabitTextView.setText(null);
                    }

                    break;
                default:
                    throw new IllegalStateException("Unknown type");
            }
        }

        @Override public int getItemViewType(int position) {
            // Even positions are week headers and odd positions are that week's habits row.
            return (position % 2) == 0 ? TYPE_HEADER : TYPE_HABIT;
        }

        @Override public int getItemCount() {
            // Two rows per week; an empty week list gives no rows.
            return weeks.size() * 2;
        }

        /**
         * These values are returned as view types and must stay distinct; onCreateViewHolder and
         * onBindViewHolder switch on them.
         */
        private final static int TYPE_HEADER = 1;
        private final static int TYPE_HABIT = 2;
    }
}
