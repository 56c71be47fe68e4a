/*
 * Lists the notes of one habit, identified by the id in the launch intent. Notes are read from
 * NoteRepository on a background thread, copied into the notes list on the UI thread, and drawn by
 * NotesAdapter from that same list. A tap opens the note editor for a result. Each OK result is
 * merged into resultIntent, the list is reloaded, and isListEmpty is added; finish returns that
 * intent only if some editor sent one back.
 */
package co.sylavik.app.ui.screen.noteList;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import co.sylavik.app.databinding.ActivityNoteListBinding;
import co.sylavik.app.di.ActivityComponent;
import co.sylavik.app.di.ActivityModule;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.screen.noteList.viewholder.NoteViewHolder;
import co.sylavik.app.ui.screen.notemanaging.NoteManagingActivity;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.Note;
import co.sylavik.shared.data.UserHabit;
import co.sylavik.shared.data.UserHabitSpec;
import co.sylavik.shared.data.source.NoteRepository;
import co.sylavik.shared.task.Task;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * The notes written for one habit, newest first; a tap opens the note. What changed (a note
 * deleted, added or edited, or the list emptied) goes back to the caller in the result.
 */
public class NoteListActivity extends BaseActivity implements ComponentProvider, NoteListListener {
    /**
     * Used both for the launch extra and in the result intent, so the caller gets the habit id
     * back under the same key.
     */
    private static final String EXTRA_HABIT_ID = "habitId";

    /**
     * The intent carries only the habit's id, taken through UserHabitSpec.getHabit.
     */
    public static Intent newIntent(Context context, UserHabit userHabit, boolean hasNoCompletion) {
        Intent intent = new Intent(context, NoteListActivity.class);
        intent.putExtra(EXTRA_HABIT_ID, UserHabitSpec.getHabit(userHabit).getId());
        return intent;
    }

    @Inject
    NoteRepository noteRepository;

    ActivityNoteListBinding binding;
    /**
     * Shared by loadNotes and the adapter. It is changed only on the UI thread, right before
     * notifyDataSetChanged.
     */
    final List<Note> notes = new ArrayList<>();
    final NotesAdapter adapter = new NotesAdapter();
    private ActivityComponent activityComponent;
    /**
     * Stays null until a note editor returns RESULT_OK with data. While null, finish sets no
     * result.
     */
    private Intent resultIntent;
    private String habitId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        habitId = getIntent().getStringExtra(EXTRA_HABIT_ID);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_note_list);
        binding.notesContentView.setLayoutManager(new LinearLayoutManager(this));
        binding.notesContentView.setAdapter(adapter);
        // The task is not kept, and a failed load leaves the list empty.
        loadNotes();
    }

    /**
     * Returns the task so callers can chain work that must see the reloaded list, as
     * onActivityResult does.
     */
    private Task<Void> loadNotes() {
        // The repository call runs off the UI thread. The list swap and the adapter notice run on
        // the UI thread.
        return Task.callInBackground(() -> noteRepository.getNotes(habitId)).onSuccess(task -> {
            // clear then addAll replaces the contents, so a reload never leaves duplicates.
            notes.clear();
            notes.addAll(task.getResult());
            adapter.notifyDataSetChanged();
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public final void onNoteClicked(long noteId) {
        // Request code 1 is the one onActivityResult checks for.
        startActivityForResult(NoteManagingActivity.getIntentForNote(this, noteId, true), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or empty results from the editor change nothing.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            // Built once, so edits to several notes add up in one intent. A later result
            // overwrites the extras of an earlier one under the same key.
            if (resultIntent == null) {
                resultIntent = new Intent().putExtra(EXTRA_HABIT_ID, habitId);
            }
            resultIntent.putExtras(data);
            // isListEmpty is written only after the reload has replaced notes. If the activity
            // finishes before then, the flag is not in the result.
            loadNotes().onSuccess(task -> {
                resultIntent.putExtra("isListEmpty", notes.isEmpty());
                return null;
            }, Task.UI_THREAD_EXECUTOR);
        }
    }

    @Override
    public void finish() {
        // Without an OK result from an editor, the caller gets the default result.
        if (resultIntent != null) {
            setResult(RESULT_OK, resultIntent);
        }
        super.finish();
    }

    @Override
    public void setupActivityComponent() {
        // Builds and injects the component once, whether setupActivityComponent or
        // provideComponent is called first.
        if (activityComponent == null) {
            activityComponent = ((AppComponent) Napkin.getComponent(this)).plus(new ActivityModule(this));
            activityComponent.inject(this);
        }
    }

    @Override
    public Object provideComponent() {
        setupActivityComponent();
        return activityComponent;
    }

    @Override
    public String getScreenName() {
        return "NoteListActivity";
    }

    class NotesAdapter extends RecyclerView.Adapter<NoteViewHolder> {
        @Override
        public NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The activity itself is the NoteListListener the holder reports taps to.
            return new NoteViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_note, parent, false), NoteListActivity.this);
        }

        @Override
        public void onBindViewHolder(NoteViewHolder holder, int position) {
            Note note = notes.get(position);
            // Kept on the holder for the tap handler to read.
            holder.note = note;
            Long createdAt = note.get(Note.createdAtProperty);
            // A note with no creation time gets an empty caption. Otherwise the time is shown in
            // Joda's locale-dependent medium date style.
            holder.caption.setText(createdAt == null ? "" : new DateTime(createdAt).toString(DateTimeFormat.mediumDate()));
            holder.noteDescription.setText(note.getDescription());
        }

        @Override
        public int getItemCount() {
            return notes.size();
        }
    }
}
