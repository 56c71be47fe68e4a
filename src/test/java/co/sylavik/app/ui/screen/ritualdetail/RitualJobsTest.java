/*
 * Robolectric tests that run on the morning ritual and the two habits seeded by RitualJobsSeed,
 * through its kit and app fields. They cover the ritual detail screen and its day paging, a link
 * that opens a ritual, the untick dialog and the goal-completed dialog. They also cover creating a
 * ritual, editing its name and alarms, and reordering or deleting its habits. Most tests seed the
 * repositories, start a screen with RitualTestKit.start, and wait with idleUntil until expected
 * text is shown. They then check views or the stored data. Several tests use reflection to reach
 * the private fields of fragments, adapters and ItemTouchHelper, so renaming those fields breaks
 * these tests. The ritualNamed and first helpers read the stored state straight from the
 * repositories.
 */
package co.sylavik.app.ui.screen.ritualdetail;

import static co.sylavik.app.ui.screen.RitualTestKit.find;
import static co.sylavik.app.ui.screen.RitualTestKit.idleUntil;
import static co.sylavik.app.ui.screen.RitualTestKit.opened;
import static co.sylavik.app.ui.screen.RitualTestKit.provided;
import static co.sylavik.app.ui.screen.RitualTestKit.shows;
import static co.sylavik.app.ui.screen.RitualTestKit.sized;
import static co.sylavik.app.ui.screen.RitualTestKit.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import co.sylavik.app.ui.screen.RitualJobsSeed;
import co.sylavik.app.ui.screen.RitualTestKit;
import co.sylavik.app.ui.screen.createritual.CreateRitualActivity;
import co.sylavik.app.ui.screen.editritual.EditRitualActivity;
import co.sylavik.app.ui.screen.main.MainActivity;
import co.sylavik.app.ui.screen.playritual.PlayRitualActivity;
import co.sylavik.app.ui.screen.reorderhabit.ReorderHabitActivity;
import co.sylavik.app.ui.views.AnimatedCheckBox;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.Reminder;
import co.sylavik.shared.data.ReminderSpec;
import co.sylavik.shared.data.Ritual;
import co.sylavik.shared.data.UserAction;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.enums.ActionType;
import co.sylavik.shared.data.enums.ReminderType;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.mvp.reorderhabit.ReorderHabitContract;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Locale;

import org.joda.time.DateTime;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Rituals on the rituals onboarding creates, with two habits added. */
@RunWith(RobolectricTestRunner.class)
public class RitualJobsTest extends RitualJobsSeed {

    /**
     * Scans every stored ritual and returns the first one whose name matches exactly. It returns
     * null when none matches, which lets the idleUntil conditions below poll until a save lands.
     */
    private Ritual ritualNamed(String name) {
        for (Ritual ritual : kit.repositories.getRitualRepository().getAll()) {
            // The call is made on the argument, so a ritual with a null name is simply skipped.
            if (name.equals(ritual.getName())) {
                return ritual;
            }
        }
        return null;
    }

    /**
     * On a ritual whose habits were added the day before (a day of history, with its tip), the detail screen lists the
     * habits one below the other, its alarm, duration (two habits of 2 minutes), day and habit count; its play button starts the ritual;
     * yesterday's page shows the buttons back to today.
     */
    @Test
    public void ritualDetailShowsHabitsAndPlays() throws Exception {
        // Pauses Robolectric's choreographer so frame callbacks run only as the looper clock is
        // advanced, which keeps layout and animation steps under the test's control.
        ShadowChoreographer.setPaused(true);
        for (UserHabit userHabit : kit.userHabits) {
            // Each habit gets a countdown of 120000 ms (2 minutes) and a creation time a day back.
            // The two habits then add up to the "4 mins" checked below, and yesterday's page has
            // both habits.
            kit.repositories.getUserHabitRepository().update(UserHabitSpec.setCountDownValue(userHabit, 120000).setCreatedAt(DateTime.now().minusDays(1)));
        }
        Activity activity = start(RitualDetailActivity.class, RitualDetailActivity.createRitualIntent(app, kit.morning.getId(), false));
        idleUntil(() -> shows(activity, "Drink Tea"), 100);
        assertTrue(sized(find(activity.getWindow().getDecorView(), "Drink Water")) && sized(find(activity.getWindow().getDecorView(), "Drink Tea")));
        assertTrue(((TextView) activity.findViewById(R.id.ritualDuration)).getText().toString().contains("4 mins"));
        // Each header view and the play button must be laid out with a non-zero size, not merely
        // present in the hierarchy.
        for (int id : new int[]{R.id.alarmTimeTextView, R.id.ritualDuration, R.id.dayTextView, R.id.userHabitsCount, R.id.launchRitualButton}) {
            assertTrue(sized(activity.findViewById(id)));
        }
        assertTrue(((TextView) activity.findViewById(R.id.alarmTimeTextView)).getText().toString().contains("7:00"));
        assertTrue(((TextView) activity.findViewById(R.id.userHabitsCount)).getText().toString().contains("2 habits"));
        assertTrue(((ImageView) activity.findViewById(R.id.launchRitualButton)).getDrawable() != null);
        activity.findViewById(R.id.launchRitualButton).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayRitualActivity.class.getName(), next.getComponent().getClassName());
        // Yesterday's page shows "Back to today" and the next-day arrow, and each brings today's page back.
        for (int id : new int[]{R.id.goTodayButton, R.id.goNextDayButton}) {
            activity.findViewById(R.id.goPreviousDayButton).performClick();
            // The condition never holds, so this call is used only to let the queued paging work
            // run for the given allowance.
            idleUntil(() -> false, 20);
            ImageView arrow = activity.findViewById(R.id.goNextDayButton);
            // An image alpha of 255 means the next-day arrow is drawn fully opaque on yesterday's
            // page.
            assertTrue(sized(activity.findViewById(R.id.goTodayButton)) && sized(arrow) && arrow.getImageAlpha() == 255);
            activity.findViewById(id).performClick();
            idleUntil(() -> false, 20);
            assertTrue(((TextView) activity.findViewById(R.id.dayTextView)).getText().toString().startsWith("Today"));
        }
    }

    /** Yesterday's page lists the habit added yesterday but not the one added today. */
    @Test
    public void yesterdayListsOnlyTheHabitsItHad() throws Exception {
        ShadowChoreographer.setPaused(true);
        // Only the first habit is back-dated; the second keeps today's creation time, so it should
        // not appear on the earlier day.
        kit.repositories.getUserHabitRepository().update(kit.userHabits.get(0).setCreatedAt(DateTime.now().minusDays(1)));
        FragmentActivity activity = start(RitualDetailActivity.class, RitualDetailActivity.createRitualIntent(app, kit.morning.getId(), false));
        idleUntil(() -> shows(activity, "Drink Tea"), 100);
        RitualDetailFragment fragment = (RitualDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // Reads the pager adapter's first day item, which the test treats as yesterday's page, and
        // expects only the one back-dated habit in it.
        assertEquals(1, ((RitualDetailPagerAdapter) fragment.habitsPager.getAdapter()).dayItems.get(0).habitStates.size());
    }

    /** The ritual's link (ritual/morning) opens its detail on a device in Turkish too. */
    @Test
    public void aRitualLinkOpensInTurkish() throws Exception {
        ShadowChoreographer.setPaused(true);
        Locale locale = Locale.getDefault();
        // The default locale is swapped for Turkish, and the finally block restores it so later
        // tests in the same JVM are not affected. The ritual is named only by the string type
        // "morning", with no id.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            Activity activity = start(RitualDetailActivity.class, new Intent(app, RitualDetailActivity.class).putExtra("ritualType", "morning"));
            idleUntil(() -> shows(activity, "Drink Tea"), 100);
            assertTrue(shows(activity, "Drink Tea"));
        } finally {
            Locale.setDefault(locale);
        }
    }

    /** The ritual detail opened from Today's card shows again after the player, and closes back home on Back and on its cross. */
    @Test
    public void ritualDetailFromTodayClosesOnBackAndCross() throws Exception {
        ShadowChoreographer.setPaused(true);
        ((StorableBoolean) provided("storableBoolean_onboardingCompleted")).set(true);
        // The onboarding-completed flag is set just before this, so the home screen is built for a
        // user who has finished onboarding.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        idleUntil(() -> shows(home, "Morning Ritual"), 50, 200, 500);
        // Runs two rounds, closing the detail first with Back and then with the toolbar cross.
        for (boolean cross : new boolean[]{false, true}) {
            View card = find(home.getWindow().getDecorView(), "Morning Ritual");
            // Climbs from the title's view through its parents until reaching an ancestor that
            // holds the action icon, which serves as the card's root.
            while (card.findViewById(R.id.ritualActionImageView) == null) {
                card = (View) card.getParent();
            }
            card.findViewById(R.id.ritualActionImageView).performClick();
            // Home starts the detail for a result. The same intent builds the detail here and,
            // further down, delivers the result back to home.
            Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
            ActivityController<RitualDetailActivity> detail = Robolectric.buildActivity(RitualDetailActivity.class, intent).setup();
            RitualDetailActivity activity = detail.get();
            idleUntil(() -> shows(activity, "Drink Tea"), 100);
            activity.findViewById(R.id.launchRitualButton).performClick();
            assertEquals(1, opened(activity, PlayRitualActivity.class));
            // Stands in for the return from the player by taking the detail through pause, stop,
            // restart, start and resume.
            detail.pause().stop().restart().start().resume();
            idleUntil(() -> false, 10);
            if (cross) {
                // The first ImageButton inside the toolbar is used as its close cross.
                RitualTestKit.first(activity.findViewById(R.id.toolbar), ImageButton.class).performClick();
            } else {
                activity.onBackPressed();
            }
            assertTrue(activity.isFinishing());
            detail.pause().stop().destroy();
            // Delivers the detail's result code and data to home as the result of the original
            // request, which is what home would get after the detail finishes.
            shadowOf(home).receiveResult(intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
            idleUntil(() -> false, 20, 200, 500);
            assertTrue(shows(home, "Morning Ritual"));
        }
    }

    /**
     * Unticking a done habit says why it stays done, and its box what a tick does; a tick then GOT IT keeps it away.
     * The box stays ticked through the tries and the habit keeps its one completion.
     */
    @Test
    public void untickDialogSaysWhyAndATickKeepsItAway() throws Exception {
        Activity activity = start(RitualDetailActivity.class, RitualDetailActivity.createRitualIntent(app, kit.morning.getId(), false));
        idleUntil(() -> shows(activity, "Drink Tea"), 100);
        ((AnimatedCheckBox) activity.findViewById(R.id.habitDoneButton)).toggle();
        idleUntil(() -> false, 20);
        untick(activity);
        assertTrue(((AnimatedCheckBox) activity.findViewById(R.id.habitDoneButton)).isChecked());
        // The untick attempt raises an AlertDialog, and the box is expected to stay checked.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(sized(find(dialog.getWindow().getDecorView(), app.getString(R.string.habit_uncheck_message))));
        CheckBox box = dialog.findViewById(R.id.habitUncheckCheckBox);
        assertEquals(app.getString(R.string.dont_show_again), box.getText().toString());
        // Ticks "don't show again" before confirming, which is the state the later tries depend
        // on.
        box.setChecked(true);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Without the tick the fourth try shows it again.
        for (int i = 0; i < 3; i++) {
            untick(activity);
        }
        // The latest dialog is still the one confirmed above and it is closed, so none of the
        // three later tries opened a new dialog.
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertFalse(dialog.isShowing());
        // Counts HABIT_COMPLETE actions in the database. Exactly one means the untick tries
        // neither removed the completion nor added another.
        assertEquals(1, kit.repositories.getUserActionRepository().database.count(UserAction.class, UserAction.actionTypeProperty.eq(ActionType.HABIT_COMPLETE)));
    }

    /** Taps the first habit's ticked box. */
    private static void untick(Activity activity) throws InterruptedException {
        // The box is expected to be ticked already, so toggling it is an untick attempt. The short
        // idle lets the screen answer it before the caller checks anything.
        AnimatedCheckBox done = activity.findViewById(R.id.habitDoneButton);
        done.toggle();
        idleUntil(() -> false, 5);
    }

    /** A reached streak goal tells of tomorrow's letter, its title in teal blue over the dialog's pale picture. */
    @Test
    public void goalCompletedShowsTheNewLetterDialog() throws Exception {
        FragmentActivity activity = start(RitualDetailActivity.class, RitualDetailActivity.createRitualIntent(app, kit.morning.getId(), false));
        idleUntil(() -> shows(activity, "Drink Tea"), 100);
        ((RitualDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container)).showGoalCompleted();
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.dialogTitle);
        assertEquals(app.getString(R.string.dialog_new_letter_tomorrow_title), title.getText().toString());
        assertEquals(ContextCompat.getColor(app, R.color.teal_blue), title.getCurrentTextColor());
    }

    /** A named new ritual is saved and its detail screen opens. */
    @Test
    public void createRitualSavesItAndOpensIt() throws Exception {
        Activity activity = start(CreateRitualActivity.class, CreateRitualActivity.createIntent(app));
        ((TextView) activity.findViewById(R.id.ritualNameEditText)).setText("Reading Ritual");
        // Fires the done menu action as if it were tapped in the toolbar.
        shadowOf(activity).clickMenuItem(R.id.action_done);
        // Waits until the ritual is stored and the create screen is finishing, because the save
        // and the navigation both happen after the click.
        idleUntil(() -> ritualNamed("Reading Ritual") != null && activity.isFinishing(), 200);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(RitualDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail intent must carry the new ritual's stored id; the default of 0 would show up
        // as a failure.
        assertEquals((long) ritualNamed("Reading Ritual").getId(), next.getLongExtra("ritualId", 0));
    }

    /** The ritual's settings show both its alarms with their weekdays, and renaming the ritual saves the name. */
    @Test
    public void editRitualSavesTheName() throws Exception {
        // Adds a second enabled alarm to the morning ritual, next to the alarm it already has.
        Reminder second = ReminderSpec.setRitual(new Reminder(), kit.morning).setType(ReminderType.ALARM).setEnabled(true);
        // Sets the new alarm to 9:30 with the given repeat value before saving it.
        kit.repositories.getReminderRepository().save(ReminderSpec.setRepeatingTime(second, 9, 30, 0x1100000));
        Activity activity = start(EditRitualActivity.class, EditRitualActivity.createIntent(app, kit.morning.getId()));
        idleUntil(() -> shows(activity, "9:30"), 100);
        ViewGroup alarms = activity.findViewById(R.id.alarmList);
        // The list is expected to hold two rows, the existing alarm and the one saved above.
        assertEquals(2, alarms.getChildCount());
        for (int i = 0; i < alarms.getChildCount(); i++) {
            assertTrue(sized(alarms.getChildAt(i).findViewById(R.id.alarmTimeButton)) && sized(find(alarms.getChildAt(i), "Sun")));
        }
        assertTrue(sized(find(activity.getWindow().getDecorView(), "Ring in silent mode")));
        ((TextView) activity.findViewById(R.id.ritualNameEditText)).setText("Sunrise");
        idleUntil(() -> ritualNamed("Sunrise") != null, 200);
        // The same id under the new name shows that the ritual was renamed rather than saved as a
        // new one.
        assertEquals((long) kit.morning.getId(), (long) ritualNamed("Sunrise").getId());
    }

    /** Dragging the second habit onto the first saves the new order. */
    @Test
    public void reorderHabitsSavesTheOrder() throws Exception {
        Activity activity = start(ReorderHabitActivity.class, ReorderHabitActivity.createIntent(app, kit.morning.getId()));
        idleUntil(() -> shows(activity, "Drink Tea"), 100);
        RecyclerView list = activity.findViewById(R.id.habitList);
        Object fragment = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Reaches the fragment's private itemTouchHelper and the support library's private
        // mCallback, so onMove can be called just as a drag would call it.
        Field helper = fragment.getClass().getDeclaredField("itemTouchHelper");
        helper.setAccessible(true);
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ((ItemTouchHelper.Callback) callback.get(helper.get(fragment)))
                .onMove(list, list.findContainingViewHolder(find(list, "Drink Tea")), list.findContainingViewHolder(find(list, "Drink Water")));
        // first() reads the stored positions, so this waits until the new order has actually been
        // saved, not just shown.
        idleUntil(() -> "hTea".equals(first()), 200);
        assertEquals("hTea", first());
        // Each row shows its drag handle and its action button's image.
        View row = list.getChildAt(0);
        assertTrue(sized(row.findViewById(R.id.dragDots)) && ((ImageView) row.findViewById(R.id.habitActionButton)).getDrawable() != null);
    }

    /** Once the reorder screen's rows have come in they can be reused, and a deleted habit's row leaves the list. */
    @Test
    @SuppressWarnings("unchecked")
    public void reorderRowsSettleAndADeletedOneLeaves() throws Exception {
        FragmentActivity activity = start(ReorderHabitActivity.class, ReorderHabitActivity.createIntent(app, kit.morning.getId()));
        idleUntil(() -> shows(activity, "Drink Tea"), 100);
        idleUntil(() -> false, 20);
        RecyclerView list = activity.findViewById(R.id.habitList);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every row that is on screen must report its holder as recyclable once the list has
            // settled.
            assertTrue(list.getChildViewHolder(list.getChildAt(i)).isRecyclable());
        }
        Object fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Uses reflection to read the fragment's presenter and the adapter's habits list, so the
        // test can delete the habit in the adapter's first slot.
        Field presenter = fragment.getClass().getDeclaredField("presenter");
        Field habits = list.getAdapter().getClass().getDeclaredField("habits");
        presenter.setAccessible(true);
        habits.setAccessible(true);
        ((ReorderHabitContract.Presenter) presenter.get(fragment)).deleteHabit(((List<UserHabit>) habits.get(list.getAdapter())).get(0));
        // Waits for the adapter to drop to one item, then idles more so the removal has time to
        // leave the laid-out children as well.
        idleUntil(() -> list.getAdapter().getItemCount() == 1, 100);
        idleUntil(() -> false, 20);
        assertEquals(1, list.getChildCount());
    }

    /**
     * With a hidden habit first and a habit of no colour (as one the user made) second, moving the second up and the
     * list loading again (as after a habit's edit) shows the second plain: not dimmed, not tinted, with its menu button.
     */
    @Test
    public void aRowReusedFromAHiddenHabitShowsTheNextOnePlain() throws Exception {
        Habit water = UserHabitSpec.getHabit(kit.userHabits.get(0)), tea = UserHabitSpec.getHabit(kit.userHabits.get(1));
        // Water is hidden and Tea loses its colour. Tea's row should then show none of the hidden
        // styling and no tint.
        water.set(Habit.hiddenProperty, true);
        kit.repositories.getHabitRepository().update(water);
        kit.repositories.getHabitRepository().update(tea.setColor(null));
        FragmentActivity activity = start(ReorderHabitActivity.class, ReorderHabitActivity.createIntent(app, kit.morning.getId()));
        idleUntil(() -> shows(activity, "Drink Tea"), 100);
        idleUntil(() -> false, 20);
        Object fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        Field presenter = fragment.getClass().getDeclaredField("presenter"), ritual = fragment.getClass().getDeclaredField("ritual");
        presenter.setAccessible(true);
        ritual.setAccessible(true);
        ((ReorderHabitContract.Presenter) presenter.get(fragment)).moveHabit(1, 0);
        idleUntil(() -> false, 20);
        ((ReorderHabitContract.Presenter) presenter.get(fragment)).refreshHabits((Ritual) ritual.get(fragment));
        idleUntil(() -> false, 20);
        View row = ((RecyclerView) activity.findViewById(R.id.habitList)).findContainingItemView(find(activity.findViewById(R.id.habitList), "Drink Tea"));
        // An alpha of exactly 1, with a tolerance of 0, means the row is not dimmed.
        assertEquals(1f, row.findViewById(R.id.text).getAlpha(), 0f);
        // A null colour filter means the icon is not tinted.
        assertEquals(null, ((ImageView) row.findViewById(R.id.habitIconImageView)).getColorFilter());
        // The action button's drawable must come from the overflow resource, which is the habit's
        // menu button.
        assertEquals(R.drawable.ic_overflow_for_habit, shadowOf(((ImageButton) row.findViewById(R.id.habitActionButton)).getDrawable()).getCreatedFromResId());
    }

    /**
     * Returns the habit id of the morning ritual's habit with the lowest position. Because the
     * comparison is strict, the first habit read wins a tie.
     */
    private String first() {
        UserHabit first = null;
        for (UserHabit userHabit : kit.repositories.getUserHabitRepository().getByRitualId(kit.morning.getId())) {
            if (first == null || userHabit.getPosition() < first.getPosition()) {
                first = userHabit;
            }
        }
        return first.getHabitId();
    }
}
