package co.sylavik.app.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * One background thread, in order, for short work that must not run on the main thread, such as
 * a broadcast receiver's after goAsync().
 */
public final class AsyncHandler {
    private static final Handler HANDLER;

    static {
        HandlerThread thread = new HandlerThread("AsyncHandler");
        thread.start();
        HANDLER = new Handler(thread.getLooper());
    }

    private AsyncHandler() {
    }

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }
}
