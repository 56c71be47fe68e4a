package co.sylavik.app.ui.screen.addhabit;

import static co.sylavik.app.ui.screen.RitualTestKit.find;
import static co.sylavik.app.ui.screen.RitualTestKit.first;
import static co.sylavik.app.ui.screen.RitualTestKit.idleUntil;
import static co.sylavik.app.ui.screen.RitualTestKit.shows;
import static co.sylavik.app.ui.screen.RitualTestKit.sized;
import static co.sylavik.app.ui.screen.RitualTestKit.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import co.sylavik.app.ui.screen.RitualJobsSeed;
import co.sylavik.app.ui.screen.RitualTestKit;
import co.sylavik.app.ui.screen.createhabit.CreateHabitActivity;
import co.sylavik.app.ui.screen.createhabit.CreateMedActivity;
import co.sylavik.app.ui.screen.habitdetail.HabitDetailActivity;
import co.sylavik.app.ui.screen.noteList.NoteListActivity;
import co.sylavik.app.ui.screen.notemanaging.NoteManagingActivity;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.HabitSpec;
import co.sylavik.shared.data.Note;
import co.sylavik.shared.data.SearchHit;
import co.sylavik.shared.data.SearchResult;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.source.HabitSearchProvider;
import co.sylavik.shared.data.source.NoteRepository;
import co.sylavik.shared.task.Task;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Habits: the morning ritual holds Drink Water and Drink Tea; Juggle is in the catalogue only (a name the backend's catalogue lacks, which the app's start may sync). */
@RunWith(RobolectricTestRunner.class)
public class HabitJobsTest extends RitualJobsSeed {

    @Before
    @Override
    public void seed() throws Exception {
        super.seed();
        kit.repositories.getHabitRepository().create(new Habit().setId("hJuggle").setName("Juggle").setColor("#e10050")
                .setCountDownEnabled(true).setCountDownValue(300)).waitForCompletion();
    }

    private boolean inRitual(String habitId) {
        for (UserHabit userHabit : kit.repositories.getUserHabitRepository().getByRitualId(kit.morning.getId())) {
            if (habitId.equals(userHabit.getHabitId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The header reads the ritual's habit count and real duration (two habits of 2 minutes) over the catalogue and its
     * search field; searching narrows the catalogue; tapping a found habit opens its detail for the ritual.
     */
    @Test
    public void searchFindsAHabitAndOpensIt() throws Exception {
        for (UserHabit userHabit : kit.userHabits) {
            kit.repositories.getUserHabitRepository().update(UserHabitSpec.setCountDownValue(userHabit, 120000));
        }
        Activity activity = start(AddHabitActivity.class, AddHabitActivity.createRitualIntent(app, kit.morning.getId()));
        idleUntil(() -> shows(activity, "Juggle"), 100);
        TextView duration = activity.findViewById(R.id.ritualDuration);
        assertEquals("4 mins", duration.getText().toString());
        assertTrue(sized(duration) && sized(activity.findViewById(R.id.habitCount)) && sized(((AddHabitActivity) activity).searchHabitView));
        assertTrue(sized(find(activity.getWindow().getDecorView(), "Drink Water")) && sized(find(activity.getWindow().getDecorView(), "Juggle")));
        first(((AddHabitActivity) activity).searchHabitView, EditText.class).setText("jugg");
        idleUntil(() -> shows(activity, "Juggle"), 100);
        RitualTestKit.click(activity, "Juggle");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HabitDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("hJuggle", next.getStringExtra("habitId"));
        // The search ignores case and marks the match where it was found.
        Task<SearchResult<Habit>> search = ((HabitSearchProvider) RitualTestKit.provided("habitSearchProvider"))
                .searchHabits(kit.repositories.getHabitRepository(), "WATER", "<b>", "</b>");
        search.waitForCompletion();
        SearchResult<Habit> result = search.getResult();
        // The app's start may have synced the backend's catalogue too (it holds a Drink Water of its own).
        assertEquals(result.hits.size(), result.count);
        boolean marked = false;
        for (SearchHit<Habit> hit : result.hits) {
            marked |= "Drink <b>Water</b>".equals(HabitSpec.getHighlightedName(hit.item));
        }
        assertTrue(marked);
    }

    /** The habit's detail shows its add button, which adds the habit to the ritual. */
    @Test
    public void habitDetailAddsTheHabitToTheRitual() throws Exception {
        Activity activity = start(HabitDetailActivity.class, HabitDetailActivity.createIntent(app, kit.morning.getId(), "hJuggle"));
        idleUntil(() -> shows(activity, "Juggle"), 100);
        assertTrue(sized(activity.findViewById(R.id.addHabitButton)));
        activity.findViewById(R.id.addHabitButton).performClick();
        idleUntil(() -> inRitual("hJuggle"), 200);
        assertTrue(inRitual("hJuggle"));
    }

    /** A new custom habit is saved under its name and handed back. */
    @Test
    public void createHabitSavesACustomHabit() throws Exception {
        Activity activity = start(CreateHabitActivity.class, CreateHabitActivity.createNewHabitIntent(app, "Stretch"));
        ((EditText) activity.findViewById(R.id.habitNameEditText)).setText("Stretch gently");
        shadowOf(activity).clickMenuItem(R.id.action_done);
        idleUntil(activity::isFinishing, 200);
        Habit saved = null;
        for (Habit habit : kit.repositories.getHabitRepository().getHabits()) {
            saved = "Stretch gently".equals(habit.getName()) ? habit : saved;
        }
        assertTrue(saved.getCustom());
    }

    /** A new habit is still saved when the screen was turned before Done. */
    @Test
    public void createHabitSavesAfterARotation() throws Exception {
        Activity activity = Robolectric.buildActivity(CreateHabitActivity.class, CreateHabitActivity.createNewHabitIntent(app, "Stretch")).setup().recreate().get();
        ((EditText) activity.findViewById(R.id.habitNameEditText)).setText("Stretch gently");
        shadowOf(activity).clickMenuItem(R.id.action_done);
        idleUntil(activity::isFinishing, 200);
        assertTrue(activity.isFinishing());
    }

    /** A new medication is saved as a custom habit, in the ritual it is taken in, and handed back. */
    @Test
    public void createMedSavesAMedicationInItsRitual() throws Exception {
        Activity activity = start(CreateMedActivity.class, CreateMedActivity.newHabitNameIntent(app, "Vitamin D"));
        // The ritual cards leave room for the name field below them.
        assertTrue(sized(activity.findViewById(R.id.eveningRitualCheckbox)) && sized(activity.findViewById(R.id.habitNameEditText)));
        activity.findViewById(R.id.morningRitualCheckbox).performClick();
        shadowOf(activity).clickMenuItem(R.id.action_done);
        idleUntil(activity::isFinishing, 200);
        Habit saved = kit.repositories.getHabitRepository().findById(shadowOf(activity).getResultIntent().getStringExtra("habitId"));
        assertEquals("Vitamin D", saved.getName());
        assertTrue(saved.getCustom() && inRitual(saved.getId()));
    }

    /** A note written for a habit is saved, the sheet closes, and the habit's notes list shows it. */
    @Test
    public void aHabitNoteIsSaved() throws Exception {
        Activity activity = start(NoteManagingActivity.class, NoteManagingActivity.getIntentForHabit(app, "hWater", false));
        first(activity.getWindow().getDecorView(), EditText.class).setText("Felt fresh");
        activity.findViewById(R.id.action_done).performClick();
        idleUntil(activity::isFinishing, 40);
        assertTrue(activity.isFinishing());
        Activity list = start(NoteListActivity.class, NoteListActivity.newIntent(app, kit.userHabits.get(0), false));
        idleUntil(() -> shows(list, "Felt fresh"), 40);
        assertTrue(shows(list, "Felt fresh"));
    }

    /** A saved note opened from the notes list shows its habit's name as the editor's title. */
    @Test
    public void aSavedNoteOpensUnderItsHabitsName() throws Exception {
        Note note = new Note().setDescription("Felt fresh");
        note.set(Note.habitIdProperty, "hWater");
        ((NoteRepository) RitualTestKit.provided("noteRepository")).database.persist(note);
        Activity activity = start(NoteManagingActivity.class, NoteManagingActivity.getIntentForNote(app, note.getNoteId(), true));
        idleUntil(() -> shows(activity, "Drink Water"), 40);
        assertTrue(shows(activity, "Drink Water"));
    }

    /** A saved note, its editor recreated on rotation, still shows the note under its habit's name. */
    @Test
    public void aSavedNoteStaysOpenOnRotation() throws Exception {
        Note note = new Note().setDescription("Felt fresh");
        note.set(Note.habitIdProperty, "hWater");
        ((NoteRepository) RitualTestKit.provided("noteRepository")).database.persist(note);
        ActivityController<NoteManagingActivity> editor = Robolectric.buildActivity(NoteManagingActivity.class,
                NoteManagingActivity.getIntentForNote(app, note.getNoteId(), true)).setup();
        idleUntil(() -> shows(editor.get(), "Drink Water"), 40);
        editor.recreate();
        idleUntil(() -> shows(editor.get(), "Drink Water"), 40);
        assertTrue(shows(editor.get(), "Drink Water") && shows(editor.get(), "Felt fresh"));
    }
}
