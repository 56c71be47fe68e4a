/*
 * Defines what a note screen and its presenter exchange: the presenter loads a note or a habit and
 * saves or deletes notes, each as a Task<Void>, and reports back through the View callbacks.
 */
package co.sylavik.shared.mvp.notemanaging;

import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.Note;
import co.sylavik.shared.mvp.BasePresenter;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.task.Task;

public interface NoteManagingContract {

    interface View extends BaseView {

        void showHabit(Habit habit, String userName);

        void showNote(Note note, String userName);

        void onNoteDeleted();

        void onNoteSaved();

    }

    interface Presenter extends BasePresenter<View> {

        Task<Void> loadNoteById(long noteId);

        Task<Void> saveNote(Note note);

        Task<Void> loadHabit(String habitId);

        Task<Void> deleteNote(Note note);

    }
}
