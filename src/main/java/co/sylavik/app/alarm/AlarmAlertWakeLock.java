/*
 * Holds at most one partial wake lock, in a static field shared by the whole process, which
 * acquireWakeLock creates and acquires and releaseWakeLock releases and clears.
 */
package co.sylavik.app.alarm;

import android.content.Context;
import android.os.PowerManager;

/**
 * Class that hold an Wake Partial Lock
 */
public class AlarmAlertWakeLock {
    private static PowerManager.WakeLock wakeLock;

    public static PowerManager.WakeLock createWakeLock(Context context) {
        return ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "co.sylavik.mmf.app");
    }

    public static void acquireWakeLock(Context context) {
        // A repeat acquire is ignored rather than counted, so one release ends the lock however
        // many acquires came before it.
        if (wakeLock != null) {
            return;
        }
        wakeLock = createWakeLock(context);
        wakeLock.acquire();
    }

    public static void releaseWakeLock() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
