/*
 * Saves and restores the alarm screen's fields in a Bundle across recreation. Both methods first
 * run the base activity's saver, then write or read five fields under fixed string keys through
 * the shared helper. The keys in save and restore must match, because restore reads back only what
 * save wrote.
 */
package co.sylavik.app.ui.screen.alarm;

import android.os.Bundle;

import co.sylavik.app.ui.screen.BaseActivity$$StateSaver;

import com.evernote.android.state.Bundler;
import com.evernote.android.state.InjectionHelper;

import java.util.HashMap;

public class FullScreenAlarmActivity$$StateSaver<T extends FullScreenAlarmActivity> extends BaseActivity$$StateSaver<T> {
    private static final HashMap<String, Bundler<?>> BUNDLERS = new HashMap<>();

    private static final InjectionHelper HELPER = new InjectionHelper(FullScreenAlarmActivity$$StateSaver.class.getName(), BUNDLERS);

    @Override public void save(T target, Bundle outState) {
        // The base saver runs first, so the fields it handles are saved alongside these five.
        super.save(target, outState);

        HELPER.putInt(outState, "alarmVolume", target.alarmVolume);
        HELPER.putLong(outState, "reminderId", target.reminderId);
        HELPER.putLong(outState, "ritualId", target.ritualId);
        HELPER.putString(outState, "ritualImage", target.ritualImage);
        HELPER.putBoolean(outState, "utteranceCompleted", target.utteranceCompleted);
    }

    @Override public void restore(T target, Bundle savedState) {
        super.restore(target, savedState);

        // Reads the same keys that save wrote; renaming a key on only one side loses that value
        // after recreation.
        target.alarmVolume = HELPER.getInt(savedState, "alarmVolume");
        target.reminderId = HELPER.getLong(savedState, "reminderId");
        target.ritualId = HELPER.getLong(savedState, "ritualId");
        target.ritualImage = HELPER.getString(savedState, "ritualImage");
        target.utteranceCompleted = HELPER.getBoolean(savedState, "utteranceCompleted");
    }
}
