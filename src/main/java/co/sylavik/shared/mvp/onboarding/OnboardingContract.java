package co.sylavik.shared.mvp.onboarding;

import co.sylavik.shared.data.EnabledOnboarding;
import co.sylavik.shared.data.OnboardingIntro;
import co.sylavik.shared.data.OnboardingQuestion;
import co.sylavik.shared.data.OnboardingStepEnd;
import co.sylavik.shared.data.OnboardingStepGoalStart;
import co.sylavik.shared.data.OnboardingStepInterstitial;
import co.sylavik.shared.data.OnboardingStepJourneyPlan;
import co.sylavik.shared.data.OnboardingStepWebView;
import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.enums.RitualType;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;

import java.util.List;
import java.util.Map;

/**
 * Contract for the onboarding flow. The presenter handles steps, answers, navigation and
 * analytics, and the view renders what it is told.
 */
public interface OnboardingContract {

    interface View extends BaseView {

        /**
         * Takes one int, unlike the presenter's setProgress, which takes both progress and total.
         */
        void showProgress(int progress);

        void showStepEnd(OnboardingStepEnd stepEnd);

        void showGoalStart(OnboardingStepGoalStart goalStart, SkillLevel skillLevel);

        void showInterstitial(OnboardingStepInterstitial interstitial);

        void showJourneyPlan(OnboardingStepJourneyPlan journeyPlan);

        void showWebView(OnboardingStepWebView stepWebView);

        void showMessage(String message);

        void showQuestions(List<OnboardingQuestion> questions, OnboardingIntro intro, List<String> previousUserAnswer, EnabledOnboarding enabledOnboarding);

        void showTitle(String title);

        void showImage(String image);

        void showLoading();

        void hideLoading();

        void showError();

        void showNextButton();

        void hideNextButton();

        void showSkipButton();

        void closeScreen();

        void showCompletion();
    }

    interface Presenter extends BasePresenter<View> {

        void start();

        void setProgress(int progress, int total);

        /**
         * frequencyDays, hour and sound are plain ints. This contract sets no range for them.
         */
        void saveGoalSettings(int frequencyDays, int hour, boolean animationEnabled, RitualType ritualType, int sound);

        void handleEnabledOnboarding(EnabledOnboarding enabledOnboarding);

        void submitAnswer(OnboardingQuestion question, OnboardingQuestion.AnswerType type);

        /**
         * The next step is passed as a String, and the contract does not restrict its values.
         */
        void handleStepAction(String nextStep);

        /**
         * navigation is a boxed Boolean, so null is possible besides true and false. Unboxing it
         * directly would throw.
         */
        void trackAnalytics(String tag, Boolean navigation, Map<String, String> attrs, String softAssertTag, String fromStep, int interjectionPosition);

        void onBackPressed();

        void openUrl(String url);

        void onNextPressed();

        void onSkip();

        void onFinish();

        void onResume();

    }

}
