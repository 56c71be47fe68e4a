package co.sylavik.app.ui.screen.noteList;

/**
 * Told which note of the list the user tapped.
 */
public interface NoteListListener {
    void onNoteClicked(long noteId);
}
