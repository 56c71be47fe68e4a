/*
 * Declares what one activity's dependency graph offers: plus creates the fragment-level graph, and
 * the inject overloads fill the injectable members of the listed activities, controllers and
 * navigation helpers. An instance's injected fields are set only once inject has run for it. The
 * graphs nest: this component comes from AppComponent.plus, and fragments get theirs from this
 * one's plus.
 */
package co.sylavik.app.di;

import co.sylavik.app.deeplink.DeepLinkHandlerActivity;
import co.sylavik.app.ui.screen.addhabit.AddHabitActivity;
import co.sylavik.app.ui.screen.alarm.FullScreenAlarmActivity;
import co.sylavik.app.ui.screen.alarm.PopupAlarmActivity;
import co.sylavik.app.ui.screen.backup.BackupRestoreActivity;
import co.sylavik.app.ui.screen.challengeonboarding.ChallengeIntroActivity;
import co.sylavik.app.ui.screen.challengeonboarding.ChallengeOnboardingActivity;
import co.sylavik.app.ui.screen.createhabit.CreateHabitActivity;
import co.sylavik.app.ui.screen.createhabit.CreateMedActivity;
import co.sylavik.app.ui.screen.createritual.CreateRitualActivity;
import co.sylavik.app.ui.screen.editritual.EditRitualActivity;
import co.sylavik.app.ui.screen.fasttraining.FastTrainingActivity;
import co.sylavik.app.ui.screen.habitdetail.HabitDetailActivity;
import co.sylavik.app.ui.screen.interstitial.InterstitialScreenActivity;
import co.sylavik.app.ui.screen.login.LoginActivity;
import co.sylavik.app.ui.screen.main.AppUpdateDialogsControllerImpl;
import co.sylavik.app.ui.screen.main.FloatingViewsControllerImpl;
import co.sylavik.app.ui.screen.main.MainActivity;
import co.sylavik.app.ui.screen.main.screen.bottomnavigation.BottomBarScreenSwitcher;
import co.sylavik.app.ui.screen.main.screen.bottomnavigation.BottomBarTopBaseNavigation;
import co.sylavik.app.ui.screen.noteList.NoteListActivity;
import co.sylavik.app.ui.screen.notemanaging.NoteManagingActivity;
import co.sylavik.app.ui.screen.onboarding.OnBoardingActivity;
import co.sylavik.app.ui.screen.playritual.PlayRitualActivity;
import co.sylavik.app.ui.screen.productplanchoice.ProductPlanSubscribeActivity;
import co.sylavik.app.ui.screen.profile.andsettings.ProfileAndSettingsActivity;
import co.sylavik.app.ui.screen.ritualdetail.RitualDetailActivity;
import co.sylavik.app.ui.screen.setting.SettingsActivity;
import co.sylavik.app.ui.screen.skill.SkillActivity;
import co.sylavik.app.ui.screen.skilllevel.SkillLevelActivity;
import co.sylavik.app.ui.screen.skilltrack.SkillTrackActivity;
import co.sylavik.app.ui.screen.skilltracklist.SkillTrackListActivity;
import co.sylavik.app.ui.screen.sphereletter.SphereLetterActivity;
import co.sylavik.app.ui.screen.training.TrainingActivity;
import co.sylavik.app.ui.screen.webview.WebviewActivity;

/**
 * One activity's component: the fragment component, and members injection for the activities and
 * the controllers that an activity owns.
 */
public interface ActivityComponent {
    /**
     * Takes the module supplying fragment-level bindings and returns the component that fragments
     * inject from.
     */
    FragmentComponent plus(FragmentModule module);

    /**
     * Overloads are chosen by the argument's static type, so a caller must hold the exact listed
     * type; a reference typed as a plain Activity matches none of these methods.
     */
    void inject(DeepLinkHandlerActivity target);

    void inject(AddHabitActivity target);

    void inject(FullScreenAlarmActivity target);

    void inject(PopupAlarmActivity target);

    void inject(BackupRestoreActivity target);

    void inject(ChallengeIntroActivity target);

    void inject(ChallengeOnboardingActivity target);

    void inject(CreateHabitActivity target);

    void inject(CreateMedActivity target);

    void inject(CreateRitualActivity target);

    void inject(EditRitualActivity target);

    void inject(FastTrainingActivity target);

    void inject(HabitDetailActivity target);

    void inject(InterstitialScreenActivity target);

    void inject(LoginActivity target);

    /**
     * These controllers are injected through the same component as the activities, so they draw on
     * the same activity-level bindings.
     */
    void inject(AppUpdateDialogsControllerImpl target);

    void inject(FloatingViewsControllerImpl target);

    void inject(MainActivity target);

    /**
     * The bottom-bar navigation classes also inject from this component rather than from the
     * fragment component.
     */
    void inject(BottomBarScreenSwitcher target);

    void inject(BottomBarTopBaseNavigation target);

    void inject(NoteListActivity target);

    void inject(NoteManagingActivity target);

    void inject(OnBoardingActivity target);

    void inject(PlayRitualActivity target);

    void inject(ProductPlanSubscribeActivity target);

    void inject(ProfileAndSettingsActivity target);

    void inject(RitualDetailActivity target);

    void inject(SettingsActivity target);

    void inject(SkillActivity target);

    void inject(SkillLevelActivity target);

    void inject(SkillTrackActivity target);

    void inject(SkillTrackListActivity target);

    void inject(SphereLetterActivity target);

    void inject(TrainingActivity target);

    /**
     * A new screen needing injection needs its own overload here; without one, there is no inject
     * method for its type.
     */
    void inject(WebviewActivity target);
}
