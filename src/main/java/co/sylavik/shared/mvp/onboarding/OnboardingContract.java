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

        void showLogin(String message);

        void showQuestions(List<OnboardingQuestion> questions, OnboardingIntro intro, List<String> previousUserAnswer, EnabledOnboarding enabledOnboarding);

        void showJourneyStart(String journeyId);

        void showChallenge(String challengeId);

        void showWelcome();

        void finishOnboarding();

        void showNotificationAlert();

        void showLoadingError();

        void completeDownload();

        void showDownload();

        void showDeepLinkError();

        void showCompletion();
    }

    interface Presenter {

        void attach(View view);

        void detach(View view);

        void start();

        void trackAnalytics(String onboardingType, Boolean forceLoading, Map<String, String> userAttributes, String source, String email, int launchDelay);

        void setEnabledOnboarding(EnabledOnboarding enabledOnboarding);

        void nextStep();

        void onContinue();

        void goBack();

        void onFinish();

        void saveName(String name);

        void saveEmail(String email);

        void saveRitualTime(int hourOfDay, int minute, boolean fullScreen, RitualType ritualType, int weekendOffset);

        void saveWeekendTime(int hourOfDay, int minute);

        void saveAnswer(OnboardingQuestion question, OnboardingQuestion.AnswerType answerType);
    }

}
