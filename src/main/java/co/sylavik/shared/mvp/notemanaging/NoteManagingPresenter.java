/*
 * Implements the note screen's presenter by chaining each operation as a Task: a first step reads
 * or writes through NoteRepository or HabitRepository, then a continuation on
 * Task.UI_THREAD_EXECUTOR passes the outcome to the view. Every continuation checks
 * viewHolder.isAttached() before touching the view, so work started before a detach still finishes
 * but reaches no view. The user name shown with a note or habit is read from UserStorage when the
 * result is delivered.
 */
package co.sylavik.shared.mvp.notemanaging;

import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.Note;
import co.sylavik.shared.data.source.HabitRepository;
import co.sylavik.shared.data.source.NoteRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;

import java.util.concurrent.Callable;

public class NoteManagingPresenter implements NoteManagingContract.Presenter {

    /**
     * Continuations look the view up here when they run, not when the task is created, so a detach
     * during the task is seen by the isAttached check.
     */
    private final ViewHolder<NoteManagingContract.View> viewHolder;
    private final NoteRepository noteRepository;
    private final HabitRepository habitRepository;
    private final UserStorage userStorage;

    @Override
    public final void attachView(BaseView view) {
        // The cast throws ClassCastException for any BaseView that is not a
        // NoteManagingContract.View.
        viewHolder.attach((NoteManagingContract.View) view);
    }

    @Override
    public final void detachView(BaseView view) {
        // The view argument is not used; the holder is detached whatever view is passed.
        viewHolder.detach();
    }

    public NoteManagingPresenter(NoteRepository noteRepository, HabitRepository habitRepository, UserStorage userStorage) {
        this.noteRepository = noteRepository;
        this.habitRepository = habitRepository;
        this.userStorage = userStorage;
        viewHolder = new ViewHolder<>();
    }

    @Override
    public final Task<Void> loadNoteById(final long noteId) {
        return Task.call(new Callable<Note>() {
            @Override
            public Note call() throws Exception {
                // The view reads the note's habit (title, colour) through NoteSpec.getHabit.
                Note note = noteRepository.getNote(noteId);
                // A missing note skips the habit lookup and reaches showNote as null, so the view
                // has to handle a null note.
                if (note != null) {
                    note.putTransitory("habit", habitRepository.findById(note.getHabitId()));
                }
                return note;
            }
        }).continueWith(new Continuation<Note, Void>() {
            @Override
            public Void then(Task<Note> task) throws Exception {
                // continueWith runs this step whether the lookup succeeded or failed. The isAttached
                // check covers a screen that was detached while loading.
                if (viewHolder.isAttached()) {
                    viewHolder.getView().showNote(task.getResult(), userStorage.getName("Fabulous Traveler"));
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public final Task<Void> loadHabit(String habitId) {

        // findByObjectId already returns a Task, so there is no Task.call wrapper here.
        return habitRepository.findByObjectId(habitId).onSuccess(new Continuation<Habit, Void>() {
            @Override
            public Void then(Task<Habit> task) throws Exception {
                if (viewHolder.isAttached()) {
                    viewHolder.getView().showHabit(task.getResult(), userStorage.getName("Fabulous Traveler"));
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public final Task<Void> saveNote(final Note note) {
        return Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Writes through the repository's database field; if persist throws, the onSuccess
                // step is skipped and onNoteSaved is not called.
                noteRepository.database.persist(note);
                return null;
            }
        }).onSuccess(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {
                // Runs on the UI thread once the write step has succeeded. The view is notified
                // only if it is still attached.
                if (viewHolder.isAttached()) {
                    viewHolder.getView().onNoteSaved();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public final Task<Void> deleteNote(final Note note) {

        return Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                // Only getNoteId is read from the passed note, so a note carrying just its id is
                // enough to delete it.
                noteRepository.database.delete(Note.class, note.getNoteId());
                return null;
            }
        }).onSuccess(new Continuation<Void, Void>() {
            @Override
            public Void then(Task<Void> task) throws Exception {

                if (viewHolder.isAttached()) {
                    viewHolder.getView().onNoteDeleted();
                }
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);

    }
}
