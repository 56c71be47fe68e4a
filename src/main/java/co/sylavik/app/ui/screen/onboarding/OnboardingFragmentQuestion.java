/*
 * Shows an optional intro and then steps through onboarding questions one at a time, saving
 * answers through the presenter. onCreate reads the arguments packed by newInstance, and
 * onCreateView binds the views and defers setupInitialLayout until layout; that method shows the
 * intro or goes straight to hideIntro. The cursor nextPosition ties the flow together:
 * advanceQuestion increments it and builds the next question with showQuestion, or lets the old
 * views exit and swaps them in refreshCurrentQuestion. handleBackPressed decrements it to step
 * back or return to the intro. Button and completion callbacks save the answer, may show a congrat
 * screen, then advance; passing the last question calls onFragmentFinished.
 */
package co.sylavik.app.ui.screen.onboarding;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.transition.AutoTransition;
import android.support.transition.Transition;
import android.support.transition.TransitionManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import javax.inject.Inject;

import butterknife.BindView;
import butterknife.ButterKnife;

import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.FragmentModule;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseFragment;
import co.sylavik.app.ui.util.ActivityUtils;
import co.sylavik.app.ui.util.KeyboardUtil;
import co.sylavik.app.ui.util.SchedulingUtils;
import co.sylavik.app.ui.util.UiUtil;
import co.sylavik.app.ui.views.HtmlTextView;
import co.sylavik.app.ui.views.OnboardingButtonBar;
import co.sylavik.app.ui.views.OnboardingHeaderView;
import co.sylavik.app.ui.views.OnboardingView;
import co.sylavik.app.ui.views.OnboardingViewHour;
import co.sylavik.app.ui.views.OnboardingViewHourWeekend;
import co.sylavik.app.ui.views.OnboardingViewIcon;
import co.sylavik.app.ui.views.OnboardingViewName;
import co.sylavik.app.ui.views.ScrimView;
import co.sylavik.app.ui.views.ViewUtils;
import co.sylavik.app.ui.views.animation.AnimationUtils;
import co.sylavik.app.ui.views.animation.TransitionListenerAdapter;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.EnabledOnboarding;
import co.sylavik.shared.data.OnboardingIntro;
import co.sylavik.shared.data.OnboardingQuestion;
import co.sylavik.shared.data.OnboardingQuestionHour;
import co.sylavik.shared.data.OnboardingQuestionHourWeekend;
import co.sylavik.shared.data.OnboardingQuestionIcon;
import co.sylavik.shared.data.OnboardingQuestionName;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.onboarding.OnboardingContract;
import co.sylavik.shared.util.Strings;

import com.devspark.robototextview.style.RobotoTypefaceSpan;
import com.devspark.robototextview.widget.RobotoButton;
import com.devspark.robototextview.widget.RobotoTextView;
import com.evernote.android.state.State;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This fragment contains the intro screen and the onboarding questions.
 * <p/>
 * The intro container holds the intro title, text and button and is hidden once the questions start.
 * The header container holds the header view of the current question, the bottom part holds the
 * question view and the button bar.
 */
public class OnboardingFragmentQuestion extends BaseFragment implements View.OnClickListener, OnboardingFragment, OnboardingButtonBar.ButtonListener, OnboardingView.QuestionCompleteListener {

    /**
     * All bound fields are null until ButterKnife.bind runs in onCreateView, so any work on them
     * has to come after that call.
     */
    @BindView(R.id.contentContainer)
    FrameLayout contentContainer;
    @BindView(R.id.introContainer)
    RelativeLayout introContainer;
    @BindView(R.id.introTitleTextView)
    HtmlTextView introTitleTextView;
    @BindView(R.id.stepTextView)
    TextView stepTextView;
    @BindView(R.id.onboardingViewContainer)
    FrameLayout onboardingViewContainer;
    @BindView(R.id.onboardingButtonBar)
    OnboardingButtonBar onboardingButtonBar;
    @BindView(R.id.onboardingViewContainerScroll)
    ScrollView onboardingViewContainerScroll;
    @BindView(R.id.headerContainer)
    FrameLayout headerContainer;
    @BindView(R.id.bottomPartContainer)
    RelativeLayout bottomPartContainer;
    @BindView(R.id.introTextView)
    HtmlTextView introTextView;
    @BindView(R.id.getStartedButton)
    RobotoButton getStartedButton;
    @BindView(R.id.scrimView)
    ScrimView scrimView;
    @BindView(R.id.simpleCongratContainer)
    LinearLayout simpleCongratContainer;
    @BindView(R.id.simpleCongratThumbsUpImageView)
    View simpleCongratThumbsUpImageView;
    @BindView(R.id.simpleCongratThumbsUpTextView)
    RobotoTextView simpleCongratThumbsUpTextView;
    @BindView(R.id.fullCongratThumbsUpTextView)
    RobotoTextView fullCongratThumbsUpTextView;
    @BindView(R.id.fullCongratHtmlTextView)
    HtmlTextView fullCongratHtmlTextView;
    @BindView(R.id.fullCongratThumbsUpImageView)
    ImageView fullCongratThumbsUpImageView;
    @BindView(R.id.fullCongratButton)
    RobotoButton fullCongratButton;
    @BindView(R.id.fullScrimView)
    ScrimView fullScrimView;
    @BindView(R.id.fullCongratContainer)
    LinearLayout fullCongratContainer;
    @BindView(R.id.termsLinkView)
    RobotoTextView termsLinkTextView;
    @BindView(R.id.shadowView)
    View shadowView;
    @BindView(R.id.onboardingHeaderViewContainer)
    FrameLayout onboardingHeaderViewContainer;
    @BindView(R.id.logoContainer)
    LinearLayout logoContainer;

    /**
     * Index of the question on screen, kept across recreation by the generated state saver. It
     * sits at -1 when no question is shown, because hideIntro and the back-to-start paths leave it
     * one below the first index, and advanceQuestion's increment then lands it on 0.
     */
    @State
    int nextPosition = 0;
    /**
     * Three quarters of the screen height, set in setupInitialLayout. It is both the top margin of
     * the bottom part and the height the header shrinks to in hideIntro.
     */
    private int headerTopMargin;
    /**
     * Header height taken from its layout params just before hideIntro shrinks it; the back paths
     * to the start screen put it back.
     */
    private int originalHeaderHeight;

    /**
     * Question view now in onboardingViewContainer. It is null until the first question is built,
     * null for question types with no matching view, and set back to null in the finish path and
     * when returning to the intro.
     */
    OnboardingView currentView;
    private OnboardingHeaderView headerView;

    // Gets determined from the arguments.
    private OnboardingIntro intro;
    /**
     * Arguments list with null entries removed in onCreate; its size bounds nextPosition and feeds
     * the step counter and the animation controller.
     */
    private List<OnboardingQuestion> questions;
    /**
     * Only checked for a "journey_plan" entry, which leaves the question and congrat views in
     * place at the end instead of hiding them.
     */
    private List<String> steps;
    /**
     * Only ENERGY is accepted; onCreateView throws for any other value, null included.
     */
    private EnabledOnboarding enabledOnboarding;

    @Inject
    UserStorage       userStorage;
    @Inject
    UserAuthManager   userAuthManager;
    @Inject
    Picasso           picasso;
    @Inject
    OnboardingContract.Presenter presenter;

    /**
     * Created in onCreateView and moved one step per question by animateStep; setupInitialLayout
     * also reads its view, so it must exist before layout.
     */
    private OnBoardingQuestionsAnimationController animationController;

    /**
     * Set only when the host context implements OnboardingListener. The sound and finish calls use
     * it without a check, so the host is expected to implement it.
     */
    private OnboardingListener listener;

    /**
     * Last time saved from an hour question, used as the starting time of a later weekend-hour
     * view; both stay 0 when no hour question was answered.
     */
    private int hourOfDay;
    private int minute;

    /**
     * Stores the four inputs under the fixed keys that onCreate reads back. The lists are cast to
     * Serializable, so a list type that does not implement it fails here with ClassCastException.
     */
    public static OnboardingFragmentQuestion newInstance(
            List<OnboardingQuestion> questions, OnboardingIntro intro, List<String> steps, EnabledOnboarding enabledOnboarding) {
        OnboardingFragmentQuestion fragment = new OnboardingFragmentQuestion();

        Bundle bundle = new Bundle();
        bundle.putSerializable("onboardingQuestions", (Serializable) questions);
        bundle.putSerializable("onboardingSteps", (Serializable) steps);
        bundle.putSerializable("onboardingIntro", intro);
        bundle.putSerializable("selectedOnboarding", enabledOnboarding);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Injects dependencies first, then restores the inputs from the arguments.
     */
    @SuppressWarnings("Guava")
    @SuppressLint("ResourceType")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Extends the activity component with a module for this fragment and injects the @Inject
        // fields; nothing may use the presenter, storage or Picasso before this runs.
        ActivityComponent activityComponent = (ActivityComponent) Napkin.getComponent(this);
        activityComponent.plus(new FragmentModule(this)).inject(this);

        // The unchecked casts depend on newInstance having stored these exact types under these
        // keys.
        questions = (List<OnboardingQuestion>) getArguments().getSerializable("onboardingQuestions");
        steps = (List<String>) getArguments().getSerializable("onboardingSteps");
        intro = (OnboardingIntro) getArguments().getSerializable("onboardingIntro");
        enabledOnboarding = (EnabledOnboarding) getArguments().getSerializable("selectedOnboarding");

        // Drops null questions so positions, the step counter and the controller count only real
        // ones: [q1, null, q2] becomes [q1, q2] with a total of 2.
        questions = new ArrayList<>(Collections2.filter(questions, new Predicate() {
            @Override
            public boolean apply(Object input) {
                return input != null;
            }
        }));
    }

    /**
     * Whether an intro argument was given; this decides the start screen and which branch of
     * handleBackPressed runs at the first question.
     */
    private boolean hasIntro() {
        return intro != null;
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Without this interface the listener stays null.
        if (context instanceof OnboardingListener) {
            listener = (OnboardingListener) context;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater,
                                   ViewGroup viewGroup,
                                   Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) layoutInflater.inflate(R.layout.fragment_onboarding_question, viewGroup, false);
        ButterKnife.bind(this, rootView);

        // The controller gets the header container and the question count so it can animate
        // per-step progress.
        if (enabledOnboarding == EnabledOnboarding.ENERGY) {
            animationController = new EnergyAnimationController(getContext(), headerContainer, questions.size());
        } else {
            // Any onboarding type other than ENERGY has no controller and stops view creation
            // here.
            throw new IllegalStateException("Unknown EnabledOnboarding type");
        }

        onboardingButtonBar.setButtonListener(this);

        getStartedButton.setOnClickListener(this);
        fullCongratButton.setOnClickListener(this);
        // Both scrims start fully transparent. scrimView fades in when the questions start, and
        // fullScrimView fades in when the full congrat screen opens.
        scrimView.setViewAlpha(0);
        scrimView.setScrimColor(ContextCompat.getColor(getActivity(), R.color.black_40pc_10));

        fullScrimView.setViewAlpha(0);
        fullScrimView.setScrimColor(ContextCompat.getColor(getActivity(), R.color.black_40pc));

        String termsAndConditionsLine1 = getString(R.string.terms_and_conditions_line1);
        String termsAndConditionsLine2 = getString(R.string.terms_and_conditions_line2);
        // The two terms lines are joined by a newline. The spans run from the end of the first
        // line to the end of the text, so the newline and the second line get the Roboto typeface,
        // blue colour and underline while the first line stays plain. For example, lines of 10 and
        // 5 characters give a 16-character text with spans over indices 10 to 16.
        SpannableString spannableString = new SpannableString(termsAndConditionsLine1 + "\n" + termsAndConditionsLine2);
        spannableString.setSpan(new RobotoTypefaceSpan(getActivity()), termsAndConditionsLine1.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.dodger_blue)), termsAndConditionsLine1.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new UnderlineSpan(), termsAndConditionsLine1.length(), spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        termsLinkTextView.setText(spannableString);

        // Deferred until the content container has been laid out, because setupInitialLayout reads
        // the animation view's width, which is 0 before layout.
        SchedulingUtils.doAfterLayout(contentContainer, () -> setupInitialLayout());

        return rootView;
    }

    /**
     * Runs once after the first layout: it sizes the header and bottom part, then shows the intro
     * or starts the questions at once.
     */
    private void setupInitialLayout() {
        int height = UiUtil.getScreenHeight(getActivity());
        float ratio = 4f / 3f;
        // Dividing by 4/3 takes three quarters: a height of 1920 gives a margin of 1440, so the
        // bottom part starts at 1440.
        headerTopMargin = (int) (height / ratio);

        // Set the top margin for the question views.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) bottomPartContainer.getLayoutParams();
        lp.topMargin = headerTopMargin;

        // Shift the animation view half its width to the left
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) animationController.getView().getLayoutParams();
        // A negative left margin of half the width centres the view on the container's left edge:
        // a 300 px wide view gets -150.
        layoutParams.leftMargin = -animationController.getView().getWidth() / 2;

        if (hasIntro()) {
            // The intro fills the content height so it covers the question area while it is
            // visible.
            introContainer.getLayoutParams().height = UiUtil.getContentHeight(getActivity());

            introContainer.setVisibility(View.VISIBLE);
            logoContainer.setVisibility(View.VISIBLE);
            onboardingViewContainerScroll.setVisibility(View.GONE);

            introTitleTextView.setHtmlFromString(intro.getTitle());
            introTextView.setHtmlFromString(intro.getText());
            getStartedButton.setText(intro.getButtonText());
            // The intro's button colour must be a string Color.parseColor accepts, such as
            // "#RRGGBB", or it throws IllegalArgumentException.
            ViewUtils.setBackgroundTint(getStartedButton, Color.parseColor(intro.getButtonColor()));
        } else {
            // Without an intro the intro texts are hidden and the question flow starts
            // immediately.
            introTitleTextView.setVisibility(View.INVISIBLE);
            introTextView.setVisibility(View.INVISIBLE);
            getStartedButton.setVisibility(View.INVISIBLE);
            hideIntro();
        }
    }

    /**
     * Collapses the header to headerTopMargin with an animated transition and reveals the question
     * area. The first question is only built once the transition ends.
     */
    private void hideIntro() {
        // Sets the cursor one below the question to show, so the increment in advanceQuestion
        // lands on it. A value of 0 becomes -1 and then 0, a restored 3 becomes 2 and then 3, and
        // -1 is clamped to 0 first, so it also ends at 0.
        nextPosition = Math.max(nextPosition, 0) - 1;

        Transition transition = (new AutoTransition());
        transition.addListener(new TransitionListenerAdapter() {
            @Override
            public final void onTransitionEnd(Transition transition) {
                // The header is raised to 4 dp only once questions are on screen; the back paths
                // reset it to 0.
                ViewCompat.setElevation(headerContainer, UiUtil.dipToPx(4));

                scrimView.animateViewAlpha(1f, 200, AnimationUtils.FADE_IN_INTERPOLATOR);
                advanceQuestion(false);
            }
        });

        // Must be started before the layout changes below so those changes are animated.
        TransitionManager.beginDelayedTransition(contentContainer, transition);

        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        // Saved before the height is overwritten; handleBackPressed restores it when returning to
        // the start.
        originalHeaderHeight = lp.height;
        lp.height = headerTopMargin;
        headerContainer.setLayoutParams(lp);
        introContainer.setVisibility(View.GONE);

        onboardingViewContainerScroll.setVisibility(View.VISIBLE);
    }

    /**
     * Builds and attaches the header, buttons, question view, congrat texts and terms link for one
     * position without playing enter animations; the callers play them. An out-of-range position
     * does nothing and leaves headerView and currentView unchanged.
     */
    @SuppressLint("RestrictedApi")
    public final void showQuestion(int position) {
        if (position < 0 || position >= questions.size()) {
            return;
        }
        OnboardingQuestion question = questions.get(position);

        // Shows a 1-based counter: position 2 of 5 questions reads "3/5". Locale.US keeps the
        // digits the same on any device locale.
        stepTextView.setText(String.format(Locale.US, "%1$d/%2$d", position + 1, questions.size()));

        // Create header view for the question.
        headerView = new OnboardingHeaderView(getActivity(), question);
        // A new header is added on every call, so callers remove the previous one first.
        onboardingHeaderViewContainer.addView(headerView);

        // Define the buttons for this question.
        onboardingButtonBar.showButtons(
                question.getPositiveButtonText(),
                question.getNegativeButtonText(),
                question.getNeutralButtonText());

        // Create the right view based on the question type.
        if (question instanceof OnboardingQuestionName) {
            currentView = new OnboardingViewName(getActivity(), this, (OnboardingQuestionName) question, userStorage.getFirstName(""));
        } else if (question instanceof OnboardingQuestionHour) {
            currentView = new OnboardingViewHour(getActivity(), this, (OnboardingQuestionHour) question, userAuthManager.isSignedIn(), userStorage.getFirstName("Fabulous Traveler"), userStorage.getEmail());
        } else if (question instanceof OnboardingQuestionIcon) {
            currentView = new OnboardingViewIcon(getActivity(), this, (OnboardingQuestionIcon) question, picasso, userStorage.getFirstName("Fabulous Traveler"));
        } else if (question instanceof OnboardingQuestionHourWeekend) {
            // The weekend view starts from the time kept from the last hour question, or 0:00 when
            // there was none.
            currentView = new OnboardingViewHourWeekend(getActivity(), this, (OnboardingQuestionHourWeekend) question, hourOfDay, minute, userStorage.getFirstName("Fabulous Traveler"));
        } else {
            // Question types not listed here get no view.
            currentView = null;
        }

        // OnboardingViewIcon takes the full height of the scroll view
        if (currentView instanceof OnboardingViewIcon) {
            // The container's params are given the scroll view's current height and are also set
            // on the icon view, so the icon fills the visible scroll area.
            ViewGroup.LayoutParams layoutParams = onboardingViewContainer.getLayoutParams();
            layoutParams.height = onboardingViewContainerScroll.getHeight();
            currentView.setLayoutParams(layoutParams);
        } else {
            // match_parent with wrap_content
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Other types reset the container to full width and content height, undoing the height
            // an earlier icon question set.
            onboardingViewContainer.setLayoutParams(lp);
        }

        onboardingViewContainer.addView(currentView);
        // Posted so the scroll check runs after this call has added the new view, not while it is
        // still being set up.
        onboardingViewContainerScroll.post(() -> updateShadowVisibility(question));

        // Setup congrat views
        if (!Strings.isNullOrEmpty(question.getCongratTitle())) {
            simpleCongratThumbsUpTextView.setText(question.getCongratTitle());
            fullCongratThumbsUpTextView.setText(question.getCongratTitle());
        } else {
            simpleCongratThumbsUpTextView.setText(R.string.onboarding_great_choice);
            fullCongratThumbsUpTextView.setText(R.string.onboarding_great_choice);
        }
        if (!Strings.isNullOrEmpty(question.getCongratText())) {
            fullCongratHtmlTextView.setHtmlFromString(question.getCongratText());
        }
        if (!Strings.isNullOrEmpty(question.getCongratButtonText())) {
            fullCongratButton.setText(question.getCongratButtonText());
        }
        if (!Strings.isNullOrEmpty(question.getCongratButtonBackgroundColor())) {
            // Like the intro colour, these strings must parse with Color.parseColor or it throws.
            int congratButtonBackgroundColor = Color.parseColor(question.getCongratButtonBackgroundColor());
            ViewUtils.setBackgroundTint(fullCongratButton, congratButtonBackgroundColor);
        }
        if (!Strings.isNullOrEmpty(question.getCongratBackgroundColor())) {
            int congratBackgroundColor = Color.parseColor(question.getCongratBackgroundColor());
            fullCongratContainer.setBackgroundColor(congratBackgroundColor);
        }
        // Setup terms and conditions
        boolean showTermsLink = question.isShowTerms() && (!Strings.isNullOrEmpty(question.getTermsUrl()) || !Strings.isNullOrEmpty(getString(R.string.terms_url)));
        if (showTermsLink) {
            termsLinkTextView.setOnClickListener(view -> openTermsUrl(question, view));
            // The link starts transparent and only becomes visible once the fade-in starts, so it
            // does not flash at full opacity.
            termsLinkTextView.setAlpha(0);
            termsLinkTextView.animate().alpha(1).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    termsLinkTextView.setVisibility(View.VISIBLE);
                }
            }).start();
        } else {
            hideTermsLink();
        }
    }

    /**
     * The shadow shows only for hour questions whose scroll view can still scroll down, meaning
     * content is hidden below.
     */
    private void updateShadowVisibility(OnboardingQuestion question) {
        boolean hourQuestion = question instanceof OnboardingQuestionHour;
        if (hourQuestion && onboardingViewContainerScroll.canScrollVertically(1)) {
            shadowView.setVisibility(View.VISIBLE);
        } else {
            shadowView.setVisibility(View.GONE);
        }
    }

    private void openTermsUrl(OnboardingQuestion question, View view) {
        ActivityUtils.openTerms(getActivity(), Optional.fromNullable(question.getTermsUrl()));
    }

    /**
     * A view has one property animator, so this listener replaces the one set in showQuestion and
     * the other way round; only the most recent fade's callback runs.
     */
    private void hideTermsLink() {
        termsLinkTextView.animate()
                .alpha(0)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        termsLinkTextView.setVisibility(View.GONE);
                    }
                })
                .start();
    }

    /**
     * Moves the cursor one question forward. If views are already showing, they play their exit
     * animations and refreshCurrentQuestion swaps in the new question 110 ms later; otherwise the
     * question is built now and enters directly. Past the last question it ends the flow and
     * notifies the listener.
     */
    public final void advanceQuestion(boolean delayed) {
        nextPosition++;

        if (nextPosition < questions.size()) {
            boolean shouldOnlyRefresh = false;

            if (headerView != null) {
                shouldOnlyRefresh = true;
                headerView.exitForward();
            }
            if (currentView != null) {
                shouldOnlyRefresh = true;
                currentView.exitForward();
            }

            if (shouldOnlyRefresh) {
                // The 110 ms delay gives the exit animations time to play before the views are
                // removed.
                onboardingHeaderViewContainer.postDelayed(() -> refreshCurrentQuestion(), 110);
            } else {
                showQuestion(nextPosition);

                // The first question uses enterFirst instead of enterForward.
                boolean isFirstQuestion = (nextPosition == 0);
                if (isFirstQuestion) {
                    if (headerView != null) {
                        headerView.enterFirst(0);
                    }
                    if (currentView != null) {
                        // The body enters 100 ms after the header, for a staggered entrance.
                        currentView.enterFirst(100);
                    }
                } else {
                    if (headerView != null) {
                        headerView.enterForward(0);
                    }
                    if (currentView != null) {
                        currentView.enterForward(100);
                    }
                }
            }
            // Only a delayed completion, passed in from onQuestionComplete, hides the keyboard.
            if (delayed) {
                KeyboardUtil.hideKeyboard(getActivity());
            }
            // The controller moves instantly unless the step was delayed, in which case it takes
            // 300 ms.
            int speed = delayed ? 300 : 0;
            animationController.animateStep(speed, false, nextPosition);
        } else {
            // With journey_plan everything stays on screen, and only the congrat button is
            // detached so it can no longer call advanceQuestion and finish a second time.
            if (steps.contains("journey_plan")) {
                fullCongratButton.setOnClickListener(null);
            } else {
                // Otherwise the question area is hidden and both views are dropped.
                headerContainer.setVisibility(View.INVISIBLE);
                bottomPartContainer.setVisibility(View.INVISIBLE);
                onboardingHeaderViewContainer.removeView(headerView);
                onboardingViewContainer.removeView(currentView);
                currentView = null;
                headerView = null;
                onboardingButtonBar.hideButtons();
                hideTermsLink();
            }
            // Both end branches notify the listener, with the cursor left at the question count.
            listener.onFragmentFinished(this);
        }
    }

    /**
     * Second half of a forward step, run 110 ms after the exit animations began: it removes the
     * old views, builds the question at nextPosition and plays its enter animations.
     */
    private void refreshCurrentQuestion() {
        onboardingHeaderViewContainer.removeView(headerView);
        onboardingViewContainer.removeView(currentView);
        showQuestion(nextPosition);

        boolean isFirstQuestion = (nextPosition == 0);
        if (isFirstQuestion) {
            headerView.enterFirst(0);
            currentView.enterFirst(100);
        } else {
            headerView.enterForward(0);
            currentView.enterForward(100);
        }
    }

    @Override
    public void onClick(View view) {
        // Starting the questions also reports to the presenter through onFinish.
        if (view.getId() == R.id.getStartedButton) {
            hideIntro();
            presenter.onFinish();
        } else if (view.getId() == R.id.fullCongratButton) {
            listener.playProgressiveSound();

            // With journey_plan the full congrat screen stays up. On the last question
            // advanceQuestion then finishes and leaves it showing.
            if (!steps.contains("journey_plan")) {
                hideFullCongrat();
            }
            advanceQuestion(false);
        }
    }


    /**
     * Called from a pre-draw callback, so the container's height is already measured when the
     * slide starts.
     */
    private void showFullCongrat() {
        fullScrimView.animateViewAlpha(1f, 200, AnimationUtils.FADE_IN_INTERPOLATOR);
        // The container starts one full height below its place and slides up to 0; its children
        // then fade in 200 ms later.
        fullCongratContainer.setTranslationY(fullCongratContainer.getHeight());
        fullCongratContainer.animate().translationY(0).setInterpolator(UiUtil.getEaseOutInterpolator()).start();

        animateChildrenIn(fullCongratContainer, 200, null);
    }

    /**
     * Only the scrim fades, over 100 ms; the container disappears at once.
     */
    private void hideFullCongrat() {
        fullScrimView.animateViewAlpha(0, 100, AnimationUtils.FADE_OUT_INTERPOLATOR);
        fullCongratContainer.setVisibility(View.GONE);
    }

    /**
     * Child i starts after delay + i × 100 ms and runs for 300 ms: three children with a 200 ms
     * delay start at 200, 300 and 400 and finish by 700. The given listener hears onAnimationStart
     * from the first child and onAnimationEnd from the last. With no children nothing is animated
     * and the listener is never called.
     */
    private void animateChildrenIn(ViewGroup viewGroup, int delay, final Animator.AnimatorListener listener) {
        final int totalChildren = viewGroup.getChildCount();
        // Hide all views first
        for (int i = 0; i < totalChildren; i++) {
            // Every child is offset by 10 dp and made transparent before any animation starts, so
            // later children are not seen in their final state while they wait.
            viewGroup.getChildAt(i).setTranslationY(UiUtil.dipToPx(10));
            viewGroup.getChildAt(i).setAlpha(0);
        }

        // Animate all views in with a staggered delay.
        for (int i = 0; i < totalChildren; i++) {
            ViewPropertyAnimator animator = viewGroup.getChildAt(i).animate()
                    .setDuration(300)
                    .setStartDelay((i * 100) + delay)
                    .alpha(1)
                    .translationY(0)
                    .setInterpolator(UiUtil.getEaseOutInterpolator());
            if (listener != null) {
                if (i == 0) {
                    animator.setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            listener.onAnimationStart(animation);
                        }
                    });
                } else if (i == totalChildren - 1) {
                    animator.setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            listener.onAnimationEnd(animation);
                        }
                    });
                }
            }
            animator.start();
        }
    }

    /**
     * Saves the answer only when the view validates, then takes one of three outcomes: the full
     * congrat screen when it is enabled and has text, the simple congrat when it is only enabled,
     * or a plain advance with a sound.
     */
    @Override
    public final void onPositiveClick() {
        // Save answer and show full or simple congrat screen.
        if (currentView.validate()) {
            saveAnswer(currentView, OnboardingView.ButtonType.POSITIVE.answerType);
            OnboardingQuestion question = currentView.getQuestion();
            if (question.isShowCongrat() && !Strings.isNullOrEmpty(question.getCongratText())) {
                // The callback is registered before the container is made visible, and that change
                // triggers the draw that runs showFullCongrat.
                SchedulingUtils.doOnPreDraw(fullCongratContainer, true, () -> showFullCongrat());

                // The elevation of 5 dp puts the scrim and congrat above the header, which is
                // raised to 4 dp in hideIntro.
                ViewCompat.setElevation(fullScrimView, UiUtil.dipToPx(5));
                ViewCompat.setElevation(fullCongratContainer, UiUtil.dipToPx(5));

                fullCongratContainer.setVisibility(View.VISIBLE);
            } else if (question.isShowCongrat()) {
                // Display simple congrat view, then fade it out and move to the next question.
                onboardingViewContainer.removeView(currentView);
                onboardingButtonBar.setVisibility(View.INVISIBLE);
                // Sequence: the children animate in, the container fades out after 200 ms, then it
                // is hidden and the next question is shown.
                animateChildrenIn(simpleCongratContainer, 0, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        simpleCongratContainer.animate()
                                .setStartDelay(200)
                                .alpha(0)
                                .setListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        simpleCongratContainer.setVisibility(View.INVISIBLE);
                                        advanceQuestion(false);
                                    }
                                })
                                .start();
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Alpha is reset because the previous run left the container faded to 0.
                        simpleCongratContainer.setAlpha(1);
                        simpleCongratContainer.setVisibility(View.VISIBLE);
                    }
                });
            } else {
                listener.playProgressiveSound();
                advanceQuestion(false);
            }
        }
    }

    @Override
    public final void onNegativeClick() {
        // Same flow as the neutral button, apart from the answer type; neither button shows a
        // congrat screen.
        if (currentView.validate()) {
            listener.playProgressiveSound();
            saveAnswer(currentView, OnboardingView.ButtonType.NEGATIVE.answerType);
            advanceQuestion(false);
        }
    }

    @Override
    public final void onNeutralClick() {
        if (currentView.validate()) {
            listener.playProgressiveSound();
            saveAnswer(currentView, OnboardingView.ButtonType.NEUTRAL.answerType);
            advanceQuestion(false);
        }
    }

    /**
     * Called by a question view that completes on its own. It skips validation and always records
     * a POSITIVE answer before advancing.
     */
    @Override
    public final void onQuestionComplete(OnboardingView view, boolean delayed) {
        saveAnswer(
                view,
                OnboardingView.ButtonType.POSITIVE.answerType);
        advanceQuestion(delayed);
        listener.playProgressiveSound();
    }

    /**
     * Saves the type-specific values (name, ritual time and email, weekend time) first, then
     * records the answer for the question whatever its type.
     */
    private void saveAnswer(OnboardingView view, OnboardingQuestion.AnswerType answerType) {
        // Save user name for special-case
        if (view instanceof OnboardingViewName) {
            String firstName = ((OnboardingViewName) view).getDisplayName();
            presenter.saveName(firstName);
        }

        // Save user hour for special-case
        if (view instanceof OnboardingViewHour) {

            // The full-screen flag, ritual type and weekend offset come from the question, while
            // the time comes from the user's choice in the view.
            OnboardingQuestionHour question = (OnboardingQuestionHour) view.getQuestion();
            OnboardingViewHour hourView = (OnboardingViewHour) view;
            presenter.saveRitualTime(
                    hourView.getHourOfDay(),
                    hourView.getMinute(),
                    question.isFullScreen(),
                    question.getRitualType(),
                    question.getWeekendOffset());

            // Save user email for special-case
            if (hourView.getEmail().isPresent()) {
                presenter.saveEmail(hourView.getEmail().get());
            }

            // Kept so a following weekend-hour question opens with this time.
            hourOfDay = hourView.getHourOfDay();
            this.minute = hourView.getMinute();
        }

        // Save weekend time special case
        if (view instanceof OnboardingViewHourWeekend) {
            OnboardingViewHourWeekend hourView = (OnboardingViewHourWeekend) view;
            presenter.saveWeekendTime(hourView.getHourOfDay(), hourView.getMinute());
        }

        // Save answer of the question
        OnboardingQuestion question = view.getQuestion();
        presenter.saveAnswer(question, answerType);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On request code 1 returning OK, an hour question still on screen is updated with the
        // stored email.
        if (requestCode == 1
                && resultCode == Activity.RESULT_OK) {
            if (currentView instanceof OnboardingViewHour) {
                ((OnboardingViewHour) currentView).setIsLogged(userStorage.getEmail());
            }
        }
    }

    /**
     * Picks the first matching case: close an open full congrat, step back one question, leave the
     * flow when there is no intro, go back to a hidden intro, or fade out the visible intro.
     * onEnd(false) marks steps inside the fragment, and onEnd(true) is reported only after the
     * fade-outs.
     */
    @Override
    public final void handleBackPressed(OnboardingFragmentBackPressListener backPressListener) {
        // Only the congrat is closed; the cursor and question stay as they are.
        if (fullCongratContainer.getVisibility() == View.VISIBLE) {
            hideFullCongrat();
            backPressListener.onEnd(false);
        } else if (nextPosition > 0) {
            if (shadowView.getVisibility() == View.VISIBLE) {
                shadowView.setVisibility(View.GONE);
            }
            nextPosition--;
            if (nextPosition >= 0) {
                // With a header showing, both views exit backward. When the header's exit ends,
                // the old views are removed and the previous question is built and enters; the
                // body starts its exit 100 ms after the header.
                if (headerView != null) {
                    hideTermsLink();
                    onboardingButtonBar.hideButtons();
                    // Running animations are cancelled first so the backward exit starts from the
                    // current state.
                    headerView.animate().cancel();
                    headerView.exitBackward(0, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            onboardingHeaderViewContainer.removeView(headerView);
                            onboardingViewContainer.removeView(currentView);
                            showQuestion(nextPosition);
                            headerView.enterBackward();
                            currentView.enterBackward();
                        }
                    });
                    currentView.animate().cancel();
                    currentView.exitBackward(100, null);
                } else {
                    showQuestion(nextPosition);
                    headerView.enterBackward();
                    currentView.enterBackward();
                }
                // The controller jumps back at once, with speed 0 and the backward flag.
                animationController.animateStep(0, true, nextPosition);
            }
            backPressListener.onEnd(false);
        } else if (!hasIntro()) {
            stepTextView.setText("");
            nextPosition--;

            hideTermsLink();
            onboardingHeaderViewContainer.removeView(headerView);
            onboardingViewContainer.removeView(currentView);
            onboardingButtonBar.hideButtons();

            headerContainer.getLayoutParams().height = originalHeaderHeight;
            ViewCompat.setElevation(headerContainer, 0);
            scrimView.animateViewAlpha(0f, 200L, AnimationUtils.FADE_OUT_INTERPOLATOR);

            introContainer.animate()
                    .setDuration(200)
                    .alpha(0f)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            backPressListener.onEnd(true);
                        }

                    })
                    .start();
            animationController.fadeOut();
        } else if (introContainer.getVisibility() == View.GONE) {
            stepTextView.setText("");
            nextPosition--;

            onboardingHeaderViewContainer.removeView(headerView);
            onboardingViewContainer.removeView(currentView);
            onboardingButtonBar.hideButtons();

            // With the views cleared, the next advanceQuestion builds the first question directly
            // instead of taking the exit-and-refresh path.
            headerView = null;
            currentView = null;

            ViewCompat.setElevation(headerContainer, 0);
            scrimView.animateViewAlpha(0f, 200L, AnimationUtils.FADE_OUT_INTERPOLATOR);
            headerContainer.getLayoutParams().height = originalHeaderHeight;

            introContainer.setVisibility(View.VISIBLE);
            onboardingViewContainerScroll.setVisibility(View.GONE);
        } else {
            // The intro itself is showing: it fades out over 200 ms, and the result is posted
            // after the same 200 ms so it arrives when the fade ends.
            introContainer.animate().cancel();
            introContainer.animate().setDuration(200).alpha(0).start();
            animationController.fadeOut();
            introContainer.postDelayed(() -> finishBackPress(backPressListener), 200);
        }
    }

    private static void finishBackPress(OnboardingFragmentBackPressListener backPressListener) {
        backPressListener.onEnd(true);
    }

    /**
     * Only position 0 returns false; -1, the state before the first question or after returning to
     * the intro, still counts as able to go back.
     */
    @Override
    public final boolean canGoBack() {
        return nextPosition != 0;
    }

    @Override
    public final String getScreenName() {
        return "OnboardingFragmentQuest";
    }
}
