/*
 * Declares the member-injection entry points for the app's fragments and for fragments nested
 * inside activities, with one inject overload per target class. Java picks the overload by the
 * argument's compile-time type, so a fragment must appear here, or have a listed supertype, for a
 * call to compile. Adding a new screen means adding an overload and its import.
 */
package co.sylavik.app.di;

import co.sylavik.app.ui.screen.bug.BugReportActivity;
import co.sylavik.app.ui.screen.challengelist.ChallengeListFragment;
import co.sylavik.app.ui.screen.challengeonboarding.ChallengeContractFragment;
import co.sylavik.app.ui.screen.challengeonboarding.ConfirmChallengeFragment;
import co.sylavik.app.ui.screen.challengeonboarding.superpower.SuperPowerListFragment;
import co.sylavik.app.ui.screen.createhabit.CreateHabitFragment;
import co.sylavik.app.ui.screen.createhabit.CreateMedFragment;
import co.sylavik.app.ui.screen.createritual.CreateRitualFragment;
import co.sylavik.app.ui.screen.editorial.EditorialFragment;
import co.sylavik.app.ui.screen.editritual.EditRitualFragment;
import co.sylavik.app.ui.screen.fasttraining.FastTrainingFragment;
import co.sylavik.app.ui.screen.interstitial.InterstitialLifeSumFragment;
import co.sylavik.app.ui.screen.interstitial.InterstitialWordOnlyFragment;
import co.sylavik.app.ui.screen.login.LoginPasswordResetFragment;
import co.sylavik.app.ui.screen.login.LoginWelcomeBackFragment;
import co.sylavik.app.ui.screen.login.LoginWithEmailFragment;
import co.sylavik.app.ui.screen.main.CommunityFragment;
import co.sylavik.app.ui.screen.main.SkillTrackFragment;
import co.sylavik.app.ui.screen.main.StatFragment;
import co.sylavik.app.ui.screen.main.TodayFragment;
import co.sylavik.app.ui.screen.onboarding.OnboardingFragmentQuestion;
import co.sylavik.app.ui.screen.onboarding.OnboardingJourneyPlanFragment;
import co.sylavik.app.ui.screen.onboarding.OnboardingLoadingFragment;
import co.sylavik.app.ui.screen.onboarding.OnboardingSurveyEndFragment;
import co.sylavik.app.ui.screen.onboarding.OnboardingWelcomeFragment;
import co.sylavik.app.ui.screen.onboarding.webview.OnboardingRegularWebViewFragment;
import co.sylavik.app.ui.screen.playritual.CongratFragment;
import co.sylavik.app.ui.screen.playritual.MissedFragment;
import co.sylavik.app.ui.screen.playritual.PlayRitualFragment;
import co.sylavik.app.ui.screen.productplanchoice.ProductPlanChoiceFragment;
import co.sylavik.app.ui.screen.profile.ProfileFragment;
import co.sylavik.app.ui.screen.reorderhabit.ReorderHabitFragment;
import co.sylavik.app.ui.screen.report.ReportActivity;
import co.sylavik.app.ui.screen.ritualcalendar.RitualCalendarFragment;
import co.sylavik.app.ui.screen.ritualdetail.RitualDetailFragment;
import co.sylavik.app.ui.screen.ritualstat.RitualStatFragment;
import co.sylavik.app.ui.screen.ritualtimeline.RitualTimelineFragment;
import co.sylavik.app.ui.screen.selecttraining.SelectTrainingFragment;
import co.sylavik.app.ui.screen.setting.AdvancedSettingsFragment;
import co.sylavik.app.ui.screen.setting.QaSettingsActivity;
import co.sylavik.app.ui.screen.setting.RitualAlarmsActivity;
import co.sylavik.app.ui.screen.setting.SettingsGeneralFragment;
import co.sylavik.app.ui.screen.setting.SettingsSphereFragment;
import co.sylavik.app.ui.screen.skill.SkillFragment;
import co.sylavik.app.ui.screen.skilllevel.ContentAudioFragment;
import co.sylavik.app.ui.screen.skilllevel.ContentFragment;
import co.sylavik.app.ui.screen.skilllevel.GoalFragment;
import co.sylavik.app.ui.screen.skilllevel.MotivatorFragment;
import co.sylavik.app.ui.screen.skilllevel.ReminderFragment;
import co.sylavik.app.ui.screen.skilllevel.VideoFragment;
import co.sylavik.app.ui.screen.skilltrack.ChallengeCompletedFragment;
import co.sylavik.app.ui.screen.skilltrack.SkillTrackEndFragment;
import co.sylavik.app.ui.screen.skilltrack.SkillTrackStartFragment;
import co.sylavik.app.ui.screen.skilltracklist.SkillTrackListFragment;
import co.sylavik.app.ui.screen.spherebenefits.SphereBenefitsActivity;
import co.sylavik.app.ui.screen.spheredialog.FullSphereDialogFragment;
import co.sylavik.app.ui.screen.sphereletter.SphereLetterFragment;
import co.sylavik.app.ui.screen.training.TrainingFragment;
import co.sylavik.app.ui.views.preference.CreditsPreferenceDialogFragment;

/**
 * Every method returns void and takes its argument alone, so declaration order carries no meaning;
 * the methods follow the package order of the imports.
 */
public interface FragmentComponent {
    /**
     * The target is the fragment nested in BugReportActivity, not the activity itself, which has
     * no overload here.
     */
    void inject(BugReportActivity.BugReportFragment target);

    void inject(ChallengeListFragment target);

    void inject(ChallengeContractFragment target);

    void inject(ConfirmChallengeFragment target);

    /**
     * SuperPowerListFragment sits in a subpackage of challengeonboarding but is grouped with the
     * other challenge onboarding screens.
     */
    void inject(SuperPowerListFragment target);

    void inject(CreateHabitFragment target);

    void inject(CreateMedFragment target);

    void inject(CreateRitualFragment target);

    void inject(EditorialFragment target);

    void inject(EditRitualFragment target);

    void inject(FastTrainingFragment target);

    void inject(InterstitialLifeSumFragment target);

    void inject(InterstitialWordOnlyFragment target);

    /**
     * The three login screens, password reset, welcome back and email sign-in, each get their own
     * overload.
     */
    void inject(LoginPasswordResetFragment target);

    void inject(LoginWelcomeBackFragment target);

    void inject(LoginWithEmailFragment target);

    /**
     * The four main-package screens, community, skill track, stats and today, are listed together.
     */
    void inject(CommunityFragment target);

    /**
     * This main-package SkillTrackFragment is a separate type from SkillTrackStartFragment,
     * SkillTrackEndFragment and SkillTrackListFragment further down, each with its own overload.
     */
    void inject(SkillTrackFragment target);

    void inject(StatFragment target);

    void inject(TodayFragment target);

    void inject(OnboardingFragmentQuestion target);

    void inject(OnboardingJourneyPlanFragment target);

    void inject(OnboardingLoadingFragment target);

    void inject(OnboardingSurveyEndFragment target);

    void inject(OnboardingWelcomeFragment target);

    void inject(OnboardingRegularWebViewFragment target);

    void inject(CongratFragment target);

    void inject(MissedFragment target);

    void inject(PlayRitualFragment target);

    void inject(ProductPlanChoiceFragment target);

    void inject(ProfileFragment target);

    void inject(ReorderHabitFragment target);

    /**
     * ReportActivity.ContentFragment and the skilllevel ContentFragment further down share a
     * simple name but are distinct types, so both overloads are legal. The nested one is written
     * qualified because the plain ContentFragment import refers to the skilllevel class.
     */
    void inject(ReportActivity.ContentFragment target);

    void inject(RitualCalendarFragment target);

    void inject(RitualDetailFragment target);

    void inject(RitualStatFragment target);

    void inject(RitualTimelineFragment target);

    void inject(SelectTrainingFragment target);

    void inject(AdvancedSettingsFragment target);

    /**
     * QaSettingsFragment is nested in QaSettingsActivity; the activity itself is not a target.
     */
    void inject(QaSettingsActivity.QaSettingsFragment target);

    /**
     * Two different classes named PlaceholderFragment are targets, this one nested in
     * RitualAlarmsActivity and another in SphereBenefitsActivity; the outer class name keeps the
     * overloads apart.
     */
    void inject(RitualAlarmsActivity.PlaceholderFragment target);

    void inject(SettingsGeneralFragment target);

    void inject(SettingsSphereFragment target);

    void inject(SkillFragment target);

    void inject(ContentAudioFragment target);

    /**
     * Resolves to the skilllevel ContentFragment through the import; the report screen's content
     * fragment uses the qualified overload above.
     */
    void inject(ContentFragment target);

    void inject(GoalFragment target);

    void inject(MotivatorFragment target);

    void inject(ReminderFragment target);

    void inject(VideoFragment target);

    void inject(ChallengeCompletedFragment target);

    void inject(SkillTrackEndFragment target);

    void inject(SkillTrackStartFragment target);

    void inject(SkillTrackListFragment target);

    void inject(SphereBenefitsActivity.PlaceholderFragment target);

    /**
     * A dialog fragment, injected the same way as the ordinary screens.
     */
    void inject(FullSphereDialogFragment target);

    void inject(SphereLetterFragment target);

    void inject(TrainingFragment target);

    /**
     * The one target outside the ui.screen packages: a preference dialog fragment from
     * ui.views.preference.
     */
    void inject(CreditsPreferenceDialogFragment target);
}
