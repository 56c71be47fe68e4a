package co.sylavik.app.ui.screen.challengeonboarding;

import static co.sylavik.app.ui.screen.RitualTestKit.find;
import static co.sylavik.app.ui.screen.RitualTestKit.first;
import static co.sylavik.app.ui.screen.RitualTestKit.idleUntil;
import static co.sylavik.app.ui.screen.RitualTestKit.listening;
import static co.sylavik.app.ui.screen.RitualTestKit.provided;
import static co.sylavik.app.ui.screen.RitualTestKit.shows;
import static co.sylavik.app.ui.screen.RitualTestKit.syncBackendContent;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import co.sylavik.shared.data.JourneyChallengeOnboardingConfig;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.SkillManager;
import com.devspark.robototextview.widget.RobotoButton;
import android.content.Intent;

import co.sylavik.shared.data.enums.SkillTrackType;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.PicassoProvider;

import java.util.Collections;
import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Challenges, on the default live challenge and super powers, with the backend's content synced. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeJobsTest {
    private static final String CHALLENGE = "6Gr4B9SkA3";
    private Application app;

    @Before
    public void seed() throws Exception {
        app = RuntimeEnvironment.getApplication();
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance(); // no published value: the defaults apply
        remoteConfig.setRemoteValues(new HashMap<>());
        remoteConfig.fetch(0);
        remoteConfig.activateFetched();
        syncBackendContent();
    }

    @After
    public void clock() {
        DateTimeUtils.setCurrentMillisSystem();
    }

    /** The intro of the live challenge, while it is open, names the user, its texts reading on its colour; "Why?" tells why; beginning it joins and goes to its set-up. */
    @Test
    public void anOpenLiveChallengeIsJoinedFromItsIntro() throws Exception {
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 12, 15, 12, 0, DateTimeZone.UTC).getMillis()); // within its dates
        ((UserStorage) provided("userStorage")).setDisplayName("Maya");
        Activity activity = Robolectric.buildActivity(ChallengeIntroActivity.class,
                ChallengeIntroActivity.Companion.newIntent(app, CHALLENGE, false)).setup().get();
        idleUntil(() -> shows(activity, "Maya learns how to stay energized"), 100, 20);
        assertTrue(shows(activity, "Maya learns how to stay energized"));
        readOnTheChallengesColour(activity, ((ColorDrawable) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).getBackground()).getColor(),
                "Maya learns how to stay energized", "December 1", "Feel Energized");
        View badge = activity.findViewById(co.sylavik.mmf.app.R.id.stateBackground); // its dark counts on the badge's own light ground
        assertTrue(badge.getBackground() != null && ColorUtils.calculateContrast(Color.BLACK, badge.getBackgroundTintList().getDefaultColor()) >= 4.5);
        for (int open = 0; open < 2; open++) { // "Why?" opens its dialog, again after "Ok, got it" closed it
            activity.findViewById(co.sylavik.mmf.app.R.id.whyAmIDoingThisButton).performClick();
            ShadowLooper.idleMainLooper();
            Dialog why = ShadowDialog.getLatestDialog();
            assertTrue(why.isShowing() && find(why.getWindow().getDecorView(), "Feel Energized") != null);
            why.findViewById(co.sylavik.mmf.app.R.id.okGotItButton).performClick();
            assertFalse(why.isShowing());
        }
        activity.findViewById(co.sylavik.mmf.app.R.id.beginTheChallengeButton).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null, 100, 20);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChallengeOnboardingActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * The set-up asks the time first, then the super powers the config gives the challenge, as many as it
     * requires, each showing its message; the last steps make it the current journey, a free one, with its ritual.
     * Each step's words read on the challenge's colour, off the screen's edge. The add-superpower link opens them again.
     */
    @Test
    public void theSetUpGoesFromTheTimeToTheSuperPowersToTheChallengesRitual() throws Exception {
        Robolectric.setupContentProvider(PicassoProvider.class);
        Activity activity = Robolectric.buildActivity(ChallengeOnboardingActivity.class,
                ChallengeOnboardingActivity.createIntent(app, CHALLENGE)).setup().get();
        idleUntil(() -> activity.findViewById(co.sylavik.mmf.app.R.id.firstChoice) != null, 100, 20);
        int colour = ((ChallengeOnboardingActivity) activity).backgroundColor;
        readOnTheChallengesColour(activity, colour, "Create plan", "When do you start your day?", "Pick the time of day", "7:00 AM", "7:30 AM", "8:00 AM", "Another time");
        activity.findViewById(co.sylavik.mmf.app.R.id.firstChoice).performClick();
        idleUntil(() -> shows(activity, "Drink Water"), 100, 20);
        readOnTheChallengesColour(activity, colour, "Pick the superpowers that will help you.", "Pick at least 1", "0 of 1 picked");
        View card = find(activity.getWindow().getDecorView(), "Drink Water");
        while (!(card instanceof co.sylavik.app.ui.views.CompatCardView)) {
            card = (View) card.getParent();
        }
        card.performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null, 100, 20);
        View message = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(find(message, "Drink a big glass of water") != null);
        listening(find(message, "I'll drink water")).performClick();
        idleUntil(() -> shows(activity, "1 of 1 picked"), 100, 20);
        assertTrue(shows(activity, "1 of 1 picked"));
        first(activity.getWindow().getDecorView(), co.sylavik.app.ui.views.FloatingActionButton.class).performClick();
        idleUntil(() -> first(activity.getWindow().getDecorView(), EditText.class) != null, 100, 20);
        EditText name = first(activity.getWindow().getDecorView(), EditText.class);
        name.setText("Deep work hour");
        readOnTheChallengesColour(activity, colour, "Give a name to the ritual", "Deep work hour");
        idleUntil(() -> {
            name.onEditorAction(EditorInfo.IME_ACTION_DONE); // the name counts once its typing settles
            return first(activity.getWindow().getDecorView(), EditText.class) == null;
        }, 100, 20);
        readOnTheChallengesColour(activity, colour, "you are about to start An Unexpected Journey.", "7:00 AM", "Deep work hour");
        ShadowChoreographer.setPaused(true); // the contract's fingerprint pulses forever: frames run only as the clock moves
        first(activity.getWindow().getDecorView(), RobotoButton.class).performClick();
        idleUntil(() -> activity.findViewById(co.sylavik.mmf.app.R.id.fingerprint) != null, 100, 20);
        readOnTheChallengesColour(activity, colour, "Sign your contract", "Touch the fingerprint to sign.");
        activity.findViewById(co.sylavik.mmf.app.R.id.fingerprint).performClick();
        SkillManager skillManager = provided("skillManager");
        idleUntil(() -> activity.isFinishing() && CHALLENGE.equals(skillManager.currentTrackId.get()), 100, 100);
        assertEquals(CHALLENGE, skillManager.currentTrackId.get());
        assertTrue(activity.isFinishing());
        Repositories repositories = provided("repositories");
        assertEquals(SkillTrackType.FREE, repositories.getSkillTrackRepository().getById(CHALLENGE).getType());
        assertTrue(repositories.getRitualRepository().getAll().stream().anyMatch(ritual -> "Deep work hour".equals(ritual.getName())));
        // The add-superpower link opens the super powers of the challenge now under way, under their title.
        Activity add = Robolectric.buildActivity(ChallengeOnboardingActivity.class, ChallengeOnboardingActivity.getDeeplinkAddSuperPower(app)).setup().get();
        idleUntil(() -> shows(add, "Drink Water"), 100, 20);
        assertTrue(shows(add, "Power up") && shows(add, "Drink Water"));
    }

    /** Night's challenge, published with its days step on: a picked day's row stands out by its mark, an unpicked one has none; a second tap unpicks it. */
    @Test
    public void aPickedDayStandsOutUntilTappedAgain() throws Exception {
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        remoteConfig.setRemoteValues(Collections.singletonMap("config_challenges", "{\"groups\":[],\"info\":{\"4tzpq7JxbS\":{\"defaultTimes\":[\"22:00\"],"
                + "\"timeInfo\":\"When?\",\"whyInfo\":\"Sleep\",\"ritualResourceName\":\"img_ritual_bg_morning_ritual\",\"commitToChallengeScreenEnabled\":false,"
                + "\"daysSelectionEnabled\":true,\"minDaysToSelect\":3,\"recommendedDays\":[\"Monday\",\"Wednesday\",\"Friday\"],\"daysInfo\":\"Pick 3 days\"}}}"));
        remoteConfig.fetch(0);
        remoteConfig.activateFetched();
        Activity activity = Robolectric.buildActivity(ChallengeOnboardingActivity.class,
                ChallengeOnboardingActivity.createIntent(app, "4tzpq7JxbS")).setup().get();
        idleUntil(() -> activity.findViewById(co.sylavik.mmf.app.R.id.firstChoice) != null, 100, 20);
        activity.findViewById(co.sylavik.mmf.app.R.id.secondChoice).performClick(); // one default time: its second row holds none
        activity.findViewById(co.sylavik.mmf.app.R.id.firstChoice).performClick();
        idleUntil(() -> activity.findViewById(co.sylavik.mmf.app.R.id.tuesday) != null, 100, 20);
        int colour = ((ChallengeOnboardingActivity) activity).backgroundColor;
        View tuesday = activity.findViewById(co.sylavik.mmf.app.R.id.tuesday);
        tuesday.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(markContrast(tuesday, colour) >= 3 && markContrast(activity.findViewById(co.sylavik.mmf.app.R.id.monday), colour) == 1);
        tuesday.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, markContrast(tuesday, colour), 0);
    }

    /** The contrast of a row's mark, as its image draws it now, on the challenge's colour: 1 when it draws none. */
    private static double markContrast(View row, int colour) {
        ImageView mark = first(row, ImageView.class);
        Drawable drawn = mark.getDrawable() == null ? null : mark.getDrawable().getCurrent();
        return drawn instanceof GradientDrawable && mark.getWidth() > 0 && mark.getHeight() > 0 ? ColorUtils.calculateContrast(
                ColorUtils.compositeColors(((GradientDrawable) drawn).getColor().getDefaultColor(), colour), colour) : 1;
    }

    /** Each text reads on the challenge's colour (contrast at least 4.5:1) and stands off the screen's left edge. */
    private static void readOnTheChallengesColour(Activity activity, int colour, String... texts) {
        for (String text : texts) {
            TextView view = (TextView) find(activity.getWindow().getDecorView(), text);
            assertTrue(text + " is not shown or faint", view != null
                    && ColorUtils.calculateContrast(view.getCurrentTextColor(), colour) >= 4.5);
            int[] at = new int[2];
            view.getLocationOnScreen(at);
            assertTrue(text + " is flush left", at[0] + view.getTotalPaddingLeft() >= 16 * activity.getResources().getDisplayMetrics().density);
        }
    }

    /** Two journey onboarding entries that differ only in their colour are not the same entry. */
    @Test
    public void journeyOnboardingEntriesOfAnotherColourDiffer() {
        JourneyChallengeOnboardingConfig.Info blue = new JourneyChallengeOnboardingConfig.Info(), red = new JourneyChallengeOnboardingConfig.Info();
        for (JourneyChallengeOnboardingConfig.Info info : new JourneyChallengeOnboardingConfig.Info[]{blue, red}) {
            info.defaultTimes = Collections.singletonList("07:00");
            info.ritualImage = "img_ritual_bg_morning_ritual";
            info.commitToChallengeScreenEnabled = false;
            info.journeyBackground = "bg";
            info.timeInfo = "When?";
            info.whyInfo = "Why";
            info.journeyOnboardingColor = info == blue ? "#0000FF" : "#FF0000";
        }
        assertFalse(blue.equals(red));
    }
}
