package co.sylavik.app.ui.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A click listener that drops clicks arriving before the main thread has handled the previous one,
 * so a double tap acts once.
 */
public interface DebouncingOnClickListener extends View.OnClickListener {

    void doClick(View v);

    @Override
    default void onClick(View v) {
        if (Gate.enabled) {
            Gate.enabled = false;
            Gate.MAIN.post(Gate.ENABLE_AGAIN);
            doClick(v);
        }
    }

    final class Gate {
        static final Handler MAIN = new Handler(Looper.getMainLooper());
        static boolean enabled = true;
        static final Runnable ENABLE_AGAIN = () -> enabled = true;

        private Gate() {
        }
    }
}
