/*
 * Copies the activity's four saved fields into a Bundle and reads them back, after the base saver
 * has handled the fields it owns. Each value is stored under its field's name, so save and restore
 * must use the same keys. The static HELPER and BUNDLERS map are shared by every instance of this
 * saver.
 */
package co.sylavik.app.ui.screen.notemanaging;

import android.os.Bundle;

import co.sylavik.app.ui.screen.BaseActivity$$StateSaver;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class NoteManagingActivity$$StateSaver<T extends NoteManagingActivity> extends BaseActivity$$StateSaver<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<String, Bundler<?>>();
    private static final InjectionHelper HELPER = new InjectionHelper("co.sylavik.app.ui.screen.notemanaging.NoteManagingActivity$$StateSaver", BUNDLERS);

    @Override
    public void save(T target, Bundle outState) {
        // The base class writes its inherited state first, into the same bundle.
        super.save(target, outState);
        HELPER.putBoolean(outState, "isDiscardRequested", target.isDiscardRequested);
        HELPER.putBoolean(outState, "isFromNoteList", target.isFromNoteList);
        HELPER.putString(outState, "habitId", target.habitId);
        HELPER.putLong(outState, "noteId", target.noteId);
    }

    @Override
    public void restore(T target, Bundle savedState) {
        super.restore(target, savedState);
        // Expects a bundle written by save above; inherited fields have already been restored by
        // the call before this one.
        target.isDiscardRequested = HELPER.getBoolean(savedState, "isDiscardRequested");
        target.isFromNoteList = HELPER.getBoolean(savedState, "isFromNoteList");
        target.habitId = HELPER.getString(savedState, "habitId");
        target.noteId = HELPER.getLong(savedState, "noteId");
    }
}
