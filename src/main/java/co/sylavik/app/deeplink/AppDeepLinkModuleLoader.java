/*
 * Maps incoming deep-link URI strings to routing entries for the app's screens. A single static
 * list, filled once when the class is initialized, pairs each URI template with a target class and
 * the name of a method on that class, and every entry uses the METHOD type. parseUri is the method
 * the library's Parser interface requires. It walks that list in its declared order and returns
 * the first entry whose template matches the given string, or null when none does. No other state
 * is kept, so lookups only read the list after initialization.
 */
package co.sylavik.app.deeplink;

import co.sylavik.app.ui.screen.challengeonboarding.ChallengeIntroActivity;
import co.sylavik.app.ui.screen.challengeonboarding.ChallengeOnboardingActivity;
import co.sylavik.app.ui.screen.editritual.EditRitualActivity;
import co.sylavik.app.ui.screen.fasttraining.FastTrainingActivity;
import co.sylavik.app.ui.screen.main.MainActivity;
import co.sylavik.app.ui.screen.playritual.PlayRitualActivity;
import co.sylavik.app.ui.screen.productplanchoice.ProductPlanChoiceActivity;
import co.sylavik.app.ui.screen.ritualdetail.RitualDetailActivity;
import co.sylavik.app.ui.screen.selecttraining.SelectTrainingActivity;
import co.sylavik.app.ui.screen.skilllevel.SkillLevelActivity;
import co.sylavik.app.ui.screen.skilltrack.SkillTrackActivity;
import co.sylavik.app.ui.screen.skilltracklist.SkillTrackListActivity;
import co.sylavik.app.ui.screen.sphereletter.SphereLetterActivity;
import co.sylavik.app.ui.screen.training.TrainingActivity;
import co.sylavik.app.ui.screen.webview.WebviewActivity;

import com.airbnb.deeplinkdispatch.DeepLinkEntry;
import com.airbnb.deeplinkdispatch.DeepLinkUri;
import com.airbnb.deeplinkdispatch.Parser;

import java.util.Arrays;
import java.util.List;

/**
 * This class contains all DeepLinkEntries of the module AppDeepLinkModuleLoader
 */
public final class AppDeepLinkModuleLoader implements Parser {
    /**
     * Fixed-size list from Arrays.asList, so add or remove throws UnsupportedOperationException
     * and routes change only by editing the initializer below. Its order is the search order of
     * parseUri, which stops at the first match. Where two templates can both match one URI, the
     * earlier one wins, so reordering entries can change routing. Target methods appear only as
     * string names, so the compiler does not check them: renaming or removing such a method on the
     * target class still compiles.
     */
    private static final List<DeepLinkEntry> REGISTRY;

    static {
        REGISTRY = Arrays.asList(
                new DeepLinkEntry("co.sylavik.mmf.app://payproductplan?source={source}", DeepLinkEntry.Type.METHOD, ProductPlanChoiceActivity.class, "getIntent"),
                new DeepLinkEntry("fb://payproductplan?source={source}", DeepLinkEntry.Type.METHOD, ProductPlanChoiceActivity.class, "getIntent"),
                new DeepLinkEntry("http://app.example/payproductplan?source={source}", DeepLinkEntry.Type.METHOD, ProductPlanChoiceActivity.class, "getIntent"),
                new DeepLinkEntry("https://app.example/payproductplan?source={source}", DeepLinkEntry.Type.METHOD, ProductPlanChoiceActivity.class, "getIntent"),
                new DeepLinkEntry("co.sylavik.mmf.app://play/evening", DeepLinkEntry.Type.METHOD, PlayRitualActivity.class, "getEveningRitualIntent"),
                new DeepLinkEntry("fb://play/evening", DeepLinkEntry.Type.METHOD, PlayRitualActivity.class, "getEveningRitualIntent"),
                new DeepLinkEntry("http://app.example/play/evening", DeepLinkEntry.Type.METHOD, PlayRitualActivity.class, "getEveningRitualIntent"),
                new DeepLinkEntry("https://app.example/play/evening", DeepLinkEntry.Type.METHOD, PlayRitualActivity.class, "getEveningRitualIntent"),
                new DeepLinkEntry("http://app.example/share/{shareOption}", DeepLinkEntry.Type.METHOD, DeepLinkHandlerActivity.SilentDeeplinkIntents.class, "getSilentShareDeepLinkIntent"),
                new DeepLinkEntry("https://app.example/share/{shareOption}", DeepLinkEntry.Type.METHOD, DeepLinkHandlerActivity.SilentDeeplinkIntents.class, "getSilentShareDeepLinkIntent"),
                new DeepLinkEntry("co.sylavik.mmf.app://share/{shareOption}", DeepLinkEntry.Type.METHOD, DeepLinkHandlerActivity.SilentDeeplinkIntents.class, "getSilentShareDeepLinkIntent"),
                new DeepLinkEntry("fb://share/{shareOption}", DeepLinkEntry.Type.METHOD, DeepLinkHandlerActivity.SilentDeeplinkIntents.class, "getSilentShareDeepLinkIntent"),
                new DeepLinkEntry("co.sylavik.mmf.app://setupbackup", DeepLinkEntry.Type.METHOD, MainActivity.class, "getSetupBackupIntent"),
                new DeepLinkEntry("fb://setupbackup", DeepLinkEntry.Type.METHOD, MainActivity.class, "getSetupBackupIntent"),
                new DeepLinkEntry("http://app.example/setupbackup", DeepLinkEntry.Type.METHOD, MainActivity.class, "getSetupBackupIntent"),
                new DeepLinkEntry("https://app.example/setupbackup", DeepLinkEntry.Type.METHOD, MainActivity.class, "getSetupBackupIntent"),
                new DeepLinkEntry("co.sylavik.mmf.app://addHabitSilent?habitId={habitId}&ritualType={ritualType}", DeepLinkEntry.Type.METHOD, MainActivity.class, "getDeeplinkIntentAddHabit"),
                new DeepLinkEntry("fb://addHabitSilent?habitId={habitId}&ritualType={ritualType}", DeepLinkEntry.Type.METHOD, MainActivity.class, "getDeeplinkIntentAddHabit"),
                new DeepLinkEntry("co.sylavik.mmf.app://currentLetter", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntentCurrentContent"),
                new DeepLinkEntry("fb://currentLetter", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntentCurrentContent"),
                new DeepLinkEntry("http://app.example/currentLetter", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntentCurrentContent"),
                new DeepLinkEntry("https://app.example/currentLetter", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntentCurrentContent"),
                new DeepLinkEntry("co.sylavik.mmf.app://addSuperPower", DeepLinkEntry.Type.METHOD, ChallengeOnboardingActivity.class, "getDeeplinkAddSuperPower"),
                new DeepLinkEntry("fb://addSuperPower", DeepLinkEntry.Type.METHOD, ChallengeOnboardingActivity.class, "getDeeplinkAddSuperPower"),
                new DeepLinkEntry("http://app.example/addSuperPower", DeepLinkEntry.Type.METHOD, ChallengeOnboardingActivity.class, "getDeeplinkAddSuperPower"),
                new DeepLinkEntry("https://app.example/addSuperPower", DeepLinkEntry.Type.METHOD, ChallengeOnboardingActivity.class, "getDeeplinkAddSuperPower"),
                new DeepLinkEntry("co.sylavik.mmf.app://dialog", DeepLinkEntry.Type.METHOD, MainActivity.class, "getIntentCustomDialog"),
                new DeepLinkEntry("co.sylavik.mmf.app://d", DeepLinkEntry.Type.METHOD, MainActivity.class, "getIntentCustomDialog"),
                new DeepLinkEntry("fb://dialog", DeepLinkEntry.Type.METHOD, MainActivity.class, "getIntentCustomDialog"),
                new DeepLinkEntry("fb://d", DeepLinkEntry.Type.METHOD, MainActivity.class, "getIntentCustomDialog"),
                new DeepLinkEntry("co.sylavik.mmf.app://letter/{skillLevelId}/{userId}", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("co.sylavik.mmf.app://letter/{skillLevelId}", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("co.sylavik.mmf.app://s/{skillLevelId}", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("co.sylavik.mmf.app://s/{skillLevelId}?invitation_id={invitationId}", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("fb://letter/{skillLevelId}/{userId}", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("fb://letter/{skillLevelId}", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("fb://s/{skillLevelId}", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("fb://s/{skillLevelId}?invitation_id={invitationId}", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("http://app.example/letter/{skillLevelId}/{userId}", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("http://app.example/letter/{skillLevelId}", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("http://app.example/s/{skillLevelId}", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("http://app.example/s/{skillLevelId}/{userId}", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("http://app.example/s/{skillLevelId}/{userId}?invitation_id={invitationId}", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("https://app.example/letter/{skillLevelId}/{userId}", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("https://app.example/letter/{skillLevelId}", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("https://app.example/s/{skillLevelId}", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("https://app.example/s/{skillLevelId}/{userId}", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("https://app.example/s/{skillLevelId}/{userId}?invitation_id={invitationId}", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("http://app.example/beginChallenge/{EXTRA_CHALLENGE_SKILLTRACK_ID}", DeepLinkEntry.Type.METHOD, ChallengeIntroActivity.DeeplinkIntents.class, "getDeepLinkIntent"),
                new DeepLinkEntry("https://app.example/beginChallenge/{EXTRA_CHALLENGE_SKILLTRACK_ID}", DeepLinkEntry.Type.METHOD, ChallengeIntroActivity.DeeplinkIntents.class, "getDeepLinkIntent"),
                new DeepLinkEntry("co.sylavik.mmf.app://beginChallenge/{EXTRA_CHALLENGE_SKILLTRACK_ID}", DeepLinkEntry.Type.METHOD, ChallengeIntroActivity.DeeplinkIntents.class, "getDeepLinkIntent"),
                new DeepLinkEntry("fb://beginChallenge/{EXTRA_CHALLENGE_SKILLTRACK_ID}", DeepLinkEntry.Type.METHOD, ChallengeIntroActivity.DeeplinkIntents.class, "getDeepLinkIntent"),
                new DeepLinkEntry("http://app.example", DeepLinkEntry.Type.METHOD, MainActivity.class, "getMainIntent"),
                new DeepLinkEntry("https://app.example", DeepLinkEntry.Type.METHOD, MainActivity.class, "getMainIntent"),
                new DeepLinkEntry("co.sylavik.mmf.app://main", DeepLinkEntry.Type.METHOD, MainActivity.class, "getMainIntent"),
                new DeepLinkEntry("co.sylavik.mmf.app://main?onboarding={onboarding}&force={force}&source={source}&defaultjourney={defaultjourney}&email={email}", DeepLinkEntry.Type.METHOD, MainActivity.class, "getMainIntent"),
                new DeepLinkEntry("fb://main", DeepLinkEntry.Type.METHOD, MainActivity.class, "getMainIntent"),
                new DeepLinkEntry("fb://main?onboarding={onboarding}&force={force}&source={source}&defaultjourney={defaultjourney}&email={email}", DeepLinkEntry.Type.METHOD, MainActivity.class, "getMainIntent"),
                new DeepLinkEntry("http://app.example/main", DeepLinkEntry.Type.METHOD, MainActivity.class, "getMainIntent"),
                new DeepLinkEntry("http://app.example/main?onboarding={onboarding}&force={force}&source={source}&defaultjourney={defaultjourney}&email={email}", DeepLinkEntry.Type.METHOD, MainActivity.class, "getMainIntent"),
                new DeepLinkEntry("https://app.example/main", DeepLinkEntry.Type.METHOD, MainActivity.class, "getMainIntent"),
                new DeepLinkEntry("https://app.example/main?onboarding={onboarding}&force={force}&source={source}&defaultjourney={defaultjourney}&email={email}", DeepLinkEntry.Type.METHOD, MainActivity.class, "getMainIntent"),
                new DeepLinkEntry("co.sylavik.mmf.app://trainingSelect/{trainingCategoryId}", DeepLinkEntry.Type.METHOD, SelectTrainingActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("fb://trainingSelect/{trainingCategoryId}", DeepLinkEntry.Type.METHOD, SelectTrainingActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("http://app.example/trainingSelect/{trainingCategoryId}", DeepLinkEntry.Type.METHOD, SelectTrainingActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("https://app.example/trainingSelect/{trainingCategoryId}", DeepLinkEntry.Type.METHOD, SelectTrainingActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("co.sylavik.mmf.app://currentGoal", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntentCurrentGoal"),
                new DeepLinkEntry("fb://currentGoal", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntentCurrentGoal"),
                new DeepLinkEntry("http://app.example/currentGoal", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntentCurrentGoal"),
                new DeepLinkEntry("https://app.example/currentGoal", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntentCurrentGoal"),
                new DeepLinkEntry("co.sylavik.mmf.app://trackStart/{trackId}", DeepLinkEntry.Type.METHOD, SkillTrackActivity.class, "getStartIntent"),
                new DeepLinkEntry("fb://trackStart/{trackId}", DeepLinkEntry.Type.METHOD, SkillTrackActivity.class, "getStartIntent"),
                new DeepLinkEntry("http://app.example/trackStart/{trackId}", DeepLinkEntry.Type.METHOD, SkillTrackActivity.class, "getStartIntent"),
                new DeepLinkEntry("https://app.example/trackStart/{trackId}", DeepLinkEntry.Type.METHOD, SkillTrackActivity.class, "getStartIntent"),
                new DeepLinkEntry("http://app.example/webview", DeepLinkEntry.Type.METHOD, WebviewActivity.SilentDeepLinkIntents.class, "getDeepLinkIntent"),
                new DeepLinkEntry("https://app.example/webview", DeepLinkEntry.Type.METHOD, WebviewActivity.SilentDeepLinkIntents.class, "getDeepLinkIntent"),
                new DeepLinkEntry("co.sylavik.mmf.app://webview", DeepLinkEntry.Type.METHOD, WebviewActivity.SilentDeepLinkIntents.class, "getDeepLinkIntent"),
                new DeepLinkEntry("fb://webview", DeepLinkEntry.Type.METHOD, WebviewActivity.SilentDeepLinkIntents.class, "getDeepLinkIntent"),
                new DeepLinkEntry("co.sylavik.mmf.app://acceptLetter/{skillLevelId}", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntentAccept"),
                new DeepLinkEntry("fb://acceptLetter/{skillLevelId}", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntentAccept"),
                new DeepLinkEntry("http://app.example/acceptLetter/{skillLevelId}", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntentAccept"),
                new DeepLinkEntry("https://app.example/acceptLetter/{skillLevelId}", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntentAccept"),
                new DeepLinkEntry("co.sylavik.mmf.app://ritualSettings/{ritualType}", DeepLinkEntry.Type.METHOD, EditRitualActivity.class, "getIntent"),
                new DeepLinkEntry("fb://ritualSettings/{ritualType}", DeepLinkEntry.Type.METHOD, EditRitualActivity.class, "getIntent"),
                new DeepLinkEntry("co.sylavik.mmf.app://play/morning", DeepLinkEntry.Type.METHOD, PlayRitualActivity.class, "getMorningRitualIntent"),
                new DeepLinkEntry("fb://play/morning", DeepLinkEntry.Type.METHOD, PlayRitualActivity.class, "getMorningRitualIntent"),
                new DeepLinkEntry("http://app.example/play/morning", DeepLinkEntry.Type.METHOD, PlayRitualActivity.class, "getMorningRitualIntent"),
                new DeepLinkEntry("https://app.example/play/morning", DeepLinkEntry.Type.METHOD, PlayRitualActivity.class, "getMorningRitualIntent"),
                new DeepLinkEntry("co.sylavik.mmf.app://ritual/{ritualType}", DeepLinkEntry.Type.METHOD, RitualDetailActivity.class, "getIntent"),
                new DeepLinkEntry("fb://ritual/{ritualType}", DeepLinkEntry.Type.METHOD, RitualDetailActivity.class, "getIntent"),
                new DeepLinkEntry("http://app.example/ritual/{ritualType}", DeepLinkEntry.Type.METHOD, RitualDetailActivity.class, "getIntent"),
                new DeepLinkEntry("https://app.example/ritual/{ritualType}", DeepLinkEntry.Type.METHOD, RitualDetailActivity.class, "getIntent"),
                new DeepLinkEntry("co.sylavik.mmf.app://appinvite", DeepLinkEntry.Type.METHOD, MainActivity.class, "getIntentAppInviteIntent"),
                new DeepLinkEntry("fb://appinvite", DeepLinkEntry.Type.METHOD, MainActivity.class, "getIntentAppInviteIntent"),
                new DeepLinkEntry("http://app.example/appinvite", DeepLinkEntry.Type.METHOD, MainActivity.class, "getIntentAppInviteIntent"),
                new DeepLinkEntry("https://app.example/appinvite", DeepLinkEntry.Type.METHOD, MainActivity.class, "getIntentAppInviteIntent"),
                new DeepLinkEntry("co.sylavik.mmf.app://activateFullScreenAlarm/{ritualType}", DeepLinkEntry.Type.METHOD, MainActivity.class, "getDeepLinkIntentAcivateFullScreen"),
                new DeepLinkEntry("fb://activateFullScreenAlarm/{ritualType}", DeepLinkEntry.Type.METHOD, MainActivity.class, "getDeepLinkIntentAcivateFullScreen"),
                new DeepLinkEntry("co.sylavik.mmf.app://referrer/{referrer}", DeepLinkEntry.Type.METHOD, MainActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("fb://referrer/{referrer}", DeepLinkEntry.Type.METHOD, MainActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("http://app.example/referrer/{referrer}", DeepLinkEntry.Type.METHOD, MainActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("http://app.example/referrer/{referrer}?invitation_id={invitationId}", DeepLinkEntry.Type.METHOD, MainActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("https://app.example/referrer/{referrer}", DeepLinkEntry.Type.METHOD, MainActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("https://app.example/referrer/{referrer}?invitation_id={invitationId}", DeepLinkEntry.Type.METHOD, MainActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("co.sylavik.mmf.app://training/{trainingId}", DeepLinkEntry.Type.METHOD, TrainingActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("fb://training/{trainingId}", DeepLinkEntry.Type.METHOD, TrainingActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("http://app.example/training/{trainingId}", DeepLinkEntry.Type.METHOD, TrainingActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("https://app.example/training/{trainingId}", DeepLinkEntry.Type.METHOD, TrainingActivity.class, "getDeepLinkIntent"),
                new DeepLinkEntry("co.sylavik.mmf.app://sphere/{urlId}", DeepLinkEntry.Type.METHOD, SphereLetterActivity.class, "getDeepLinkIntentSphere"),
                new DeepLinkEntry("fb://sphere/{urlId}", DeepLinkEntry.Type.METHOD, SphereLetterActivity.class, "getDeepLinkIntentSphere"),
                new DeepLinkEntry("http://app.example/sphere/{urlId}", DeepLinkEntry.Type.METHOD, SphereLetterActivity.class, "getDeepLinkIntentSphere"),
                new DeepLinkEntry("https://app.example/sphere/{urlId}", DeepLinkEntry.Type.METHOD, SphereLetterActivity.class, "getDeepLinkIntentSphere"),
                new DeepLinkEntry("co.sylavik.mmf.app://pay/{uniqueProductId}", DeepLinkEntry.Type.METHOD, MainActivity.class, "getDeepLinkPremiumSubscription"),
                new DeepLinkEntry("fb://pay/{uniqueProductId}", DeepLinkEntry.Type.METHOD, MainActivity.class, "getDeepLinkPremiumSubscription"),
                new DeepLinkEntry("http://app.example/pay/{uniqueProductId}", DeepLinkEntry.Type.METHOD, MainActivity.class, "getDeepLinkPremiumSubscription"),
                new DeepLinkEntry("https://app.example/pay/{uniqueProductId}", DeepLinkEntry.Type.METHOD, MainActivity.class, "getDeepLinkPremiumSubscription"),
                new DeepLinkEntry("co.sylavik.mmf.app://letterCeo", DeepLinkEntry.Type.METHOD, SphereLetterActivity.class, "getDeepLinkIntentLetterCeo"),
                new DeepLinkEntry("fb://letterCeo", DeepLinkEntry.Type.METHOD, SphereLetterActivity.class, "getDeepLinkIntentLetterCeo"),
                new DeepLinkEntry("http://app.example/letterCeo", DeepLinkEntry.Type.METHOD, SphereLetterActivity.class, "getDeepLinkIntentLetterCeo"),
                new DeepLinkEntry("https://app.example/letterCeo", DeepLinkEntry.Type.METHOD, SphereLetterActivity.class, "getDeepLinkIntentLetterCeo"),
                new DeepLinkEntry("co.sylavik.mmf.app://restart", DeepLinkEntry.Type.METHOD, MainActivity.class, "getIntentFreshStartDialog"),
                new DeepLinkEntry("fb://restart", DeepLinkEntry.Type.METHOD, MainActivity.class, "getIntentFreshStartDialog"),
                new DeepLinkEntry("http://app.example/restart", DeepLinkEntry.Type.METHOD, MainActivity.class, "getIntentFreshStartDialog"),
                new DeepLinkEntry("https://app.example/restart", DeepLinkEntry.Type.METHOD, MainActivity.class, "getIntentFreshStartDialog"),
                new DeepLinkEntry("co.sylavik.mmf.app://webViewPremium", DeepLinkEntry.Type.METHOD, SphereLetterActivity.class, "getDeepLinkIntentPremiumWebView"),
                new DeepLinkEntry("fb://webViewPremium", DeepLinkEntry.Type.METHOD, SphereLetterActivity.class, "getDeepLinkIntentPremiumWebView"),
                new DeepLinkEntry("http://app.example/webViewPremium", DeepLinkEntry.Type.METHOD, SphereLetterActivity.class, "getDeepLinkIntentPremiumWebView"),
                new DeepLinkEntry("https://app.example/webViewPremium", DeepLinkEntry.Type.METHOD, SphereLetterActivity.class, "getDeepLinkIntentPremiumWebView"),
                new DeepLinkEntry("co.sylavik.mmf.app://restartSilent", DeepLinkEntry.Type.METHOD, MainActivity.class, "getDeepLinkIntentRestart"),
                new DeepLinkEntry("fb://restartSilent", DeepLinkEntry.Type.METHOD, MainActivity.class, "getDeepLinkIntentRestart"),
                new DeepLinkEntry("co.sylavik.mmf.app://challengeList", DeepLinkEntry.Type.METHOD, MainActivity.class, "getChallengeListDeeplink"),
                new DeepLinkEntry("fb://challengeList", DeepLinkEntry.Type.METHOD, MainActivity.class, "getChallengeListDeeplink"),
                new DeepLinkEntry("http://app.example/challengeList", DeepLinkEntry.Type.METHOD, MainActivity.class, "getChallengeListDeeplink"),
                new DeepLinkEntry("https://app.example/challengeList", DeepLinkEntry.Type.METHOD, MainActivity.class, "getChallengeListDeeplink"),
                new DeepLinkEntry("co.sylavik.mmf.app://deleteLifecycleCard/{lifecycleCardId}", DeepLinkEntry.Type.METHOD, MainActivity.class, "getDeleteLifecycleCardIntent"),
                new DeepLinkEntry("fb://deleteLifecycleCard/{lifecycleCardId}", DeepLinkEntry.Type.METHOD, MainActivity.class, "getDeleteLifecycleCardIntent"),
                new DeepLinkEntry("co.sylavik.mmf.app://goPremium", DeepLinkEntry.Type.METHOD, SphereLetterActivity.class, "getDeepLinkIntentGoPremium"),
                new DeepLinkEntry("fb://goPremium", DeepLinkEntry.Type.METHOD, SphereLetterActivity.class, "getDeepLinkIntentGoPremium"),
                new DeepLinkEntry("http://app.example/goPremium", DeepLinkEntry.Type.METHOD, SphereLetterActivity.class, "getDeepLinkIntentGoPremium"),
                new DeepLinkEntry("https://app.example/goPremium", DeepLinkEntry.Type.METHOD, SphereLetterActivity.class, "getDeepLinkIntentGoPremium"),
                new DeepLinkEntry("co.sylavik.mmf.app://mmf", DeepLinkEntry.Type.METHOD, FastTrainingActivity.class, "getDeeplinkIntent"),
                new DeepLinkEntry("fb://mmf", DeepLinkEntry.Type.METHOD, FastTrainingActivity.class, "getDeeplinkIntent"),
                new DeepLinkEntry("http://app.example/mmf", DeepLinkEntry.Type.METHOD, FastTrainingActivity.class, "getDeeplinkIntent"),
                new DeepLinkEntry("https://app.example/mmf", DeepLinkEntry.Type.METHOD, FastTrainingActivity.class, "getDeeplinkIntent"),
                new DeepLinkEntry("co.sylavik.mmf.app://setReminder/{skillLevelId}", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntentSetReminder"),
                new DeepLinkEntry("fb://setReminder/{skillLevelId}", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntentSetReminder"),
                new DeepLinkEntry("http://app.example/setReminder/{skillLevelId}", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntentSetReminder"),
                new DeepLinkEntry("https://app.example/setReminder/{skillLevelId}", DeepLinkEntry.Type.METHOD, SkillLevelActivity.class, "getDeepLinkIntentSetReminder"),
                new DeepLinkEntry("co.sylavik.mmf.app://journeyList", DeepLinkEntry.Type.METHOD, SkillTrackListActivity.class, "getIntent"),
                new DeepLinkEntry("fb://journeyList", DeepLinkEntry.Type.METHOD, SkillTrackListActivity.class, "getIntent"),
                new DeepLinkEntry("http://app.example/journeyList", DeepLinkEntry.Type.METHOD, SkillTrackListActivity.class, "getIntent"),
                new DeepLinkEntry("https://app.example/journeyList", DeepLinkEntry.Type.METHOD, SkillTrackListActivity.class, "getIntent"),
                new DeepLinkEntry("co.sylavik.mmf.app://play/afternoon", DeepLinkEntry.Type.METHOD, PlayRitualActivity.class, "getAfternoonRitualIntent"),
                new DeepLinkEntry("fb://play/afternoon", DeepLinkEntry.Type.METHOD, PlayRitualActivity.class, "getAfternoonRitualIntent"),
                new DeepLinkEntry("http://app.example/play/afternoon", DeepLinkEntry.Type.METHOD, PlayRitualActivity.class, "getAfternoonRitualIntent"),
                new DeepLinkEntry("https://app.example/play/afternoon", DeepLinkEntry.Type.METHOD, PlayRitualActivity.class, "getAfternoonRitualIntent"),
                new DeepLinkEntry("http://app.example/terms", DeepLinkEntry.Type.METHOD, WebviewActivity.SilentDeepLinkIntents.class, "getDeepLinkTerms"),
                new DeepLinkEntry("https://app.example/terms", DeepLinkEntry.Type.METHOD, WebviewActivity.SilentDeepLinkIntents.class, "getDeepLinkTerms"),
                new DeepLinkEntry("co.sylavik.mmf.app://terms", DeepLinkEntry.Type.METHOD, WebviewActivity.SilentDeepLinkIntents.class, "getDeepLinkTerms"),
                new DeepLinkEntry("fb://terms", DeepLinkEntry.Type.METHOD, WebviewActivity.SilentDeepLinkIntents.class, "getDeepLinkTerms"),
                new DeepLinkEntry("co.sylavik.mmf.app://addHabit", DeepLinkEntry.Type.METHOD, MainActivity.class, "getDeeplinkAddHabit"),
                new DeepLinkEntry("fb://addHabit", DeepLinkEntry.Type.METHOD, MainActivity.class, "getDeeplinkAddHabit"),
                new DeepLinkEntry("http://app.example/addHabit", DeepLinkEntry.Type.METHOD, MainActivity.class, "getDeeplinkAddHabit"),
                new DeepLinkEntry("https://app.example/addHabit", DeepLinkEntry.Type.METHOD, MainActivity.class, "getDeeplinkAddHabit")
        );
    }

    @Override
    public final DeepLinkEntry parseUri(String uri) {
        // The loop only reads the static list and never changes it. Each pass parses the URI and
        // may test one entry, until a hit. A URI that matches nothing, or that fails to parse, is
        // therefore carried through every entry in the list before null is returned.
        for (DeepLinkEntry entry : REGISTRY) {
            // The parse result depends only on uri, never on entry, so every pass gives the same
            // outcome. It is used only for the null test below, while matches receives the
            // original string. When parsing yields null the condition fails on every pass, so no
            // entry can be returned for that input.
            DeepLinkUri deepLinkUri = DeepLinkUri.parse(uri);
            // The null test has to stay ahead of the match call: with &&, a null parse result
            // moves straight on to the next entry, so matches is never given an unparseable URI. The
            // test uses find, which counts a hit anywhere in the input and does not require the
            // whole input to fit. Which longer URIs an entry also catches is therefore decided by
            // each entry's own data, not by this loop.
            if (deepLinkUri != null && entry.matches(uri)) {
                // Returning here ends the search, so later entries are never tested once one
                // matches. This early exit is what lets list order decide between templates that
                // overlap.
                return entry;
            }
        }
        // Reached when the URI could not be parsed or no template in the list matched it. A
        // well-formed link to a route that has no entry for its scheme also ends here, unless
        // another template matches it. Callers get null rather than an exception and must handle
        // it.
        return null;
    }
}
