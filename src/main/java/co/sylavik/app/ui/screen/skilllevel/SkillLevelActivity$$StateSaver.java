/*
 * Copies seven @State fields of SkillLevelActivity into a Bundle and back, each under a key equal
 * to the field name, after the BaseActivity saver handles the inherited state. Restore reads
 * exactly what save wrote, so a renamed or retyped field needs both methods changed together.
 */
package co.sylavik.app.ui.screen.skilllevel;

import android.os.Bundle;

import co.sylavik.app.ui.screen.BaseActivity$$StateSaver;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class SkillLevelActivity$$StateSaver<T extends SkillLevelActivity> extends BaseActivity$$StateSaver<T> {
    /**
     * This map stays empty, so no custom Bundler is used for any field here.
     */
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper(SkillLevelActivity$$StateSaver.class.getName(), BUNDLERS);

    @Override public void save( T target, Bundle outState) {
        // Superclass state is handled first, and restore keeps the same order.
        super.save(target, outState);

        HELPER.putBoolean(outState, "isSkillLevelCompleted", target.isSkillLevelCompleted);
        HELPER.putString(outState, "skillLevelId", target.skillLevelId);
        HELPER.putString(outState, "snackBarMessage", target.snackBarMessage);
        // The ritual list is stored as a Serializable, while the two String lists use the typed
        // array-list call.
        HELPER.putSerializable(outState, "modifiedRituals", target.modifiedRituals);
        HELPER.putStringArrayList(outState, "modifiedSkillLevels", target.modifiedSkillLevels);
        HELPER.putStringArrayList(outState, "addedSkillLevels", target.addedSkillLevels);
        HELPER.putLong(outState, "duration", target.duration);
    }

    @Override public void restore( T target,  Bundle savedState) {
        super.restore(target, savedState);

        target.isSkillLevelCompleted = HELPER.getBoolean(savedState, "isSkillLevelCompleted");
        target.skillLevelId = HELPER.getString(savedState, "skillLevelId");
        target.snackBarMessage = HELPER.getString(savedState, "snackBarMessage");
        // This is an unchecked cast of whatever save stored under this key, which is an ArrayList
        // of Long.
        target.modifiedRituals = (ArrayList<Long>) HELPER.getSerializable(savedState, "modifiedRituals");
        target.modifiedSkillLevels = HELPER.getStringArrayList(savedState, "modifiedSkillLevels");
        target.addedSkillLevels = HELPER.getStringArrayList(savedState, "addedSkillLevels");
        target.duration = HELPER.getLong(savedState, "duration");
    }
}
