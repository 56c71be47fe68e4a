package co.sylavik.app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Counts down from a duration on the main thread, telling its callbacks the time left at each
 * interval and when the time is up; it can be paused and resumed.
 */
public class CountDownTimer {

    public interface CallBacks {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    /** The time counted down by {@link #start()}. */
    public long duration;
    private final long interval;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CopyOnWriteArrayList<CallBacks> callBacks = new CopyOnWriteArrayList<>();
    private long millisUntilFinished;
    private long stopTime;
    private boolean active;
    private boolean paused;
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = stopTime - SystemClock.elapsedRealtime();
            if (left <= 0) {
                millisUntilFinished = 0;
                active = false;
                onFinish();
                return;
            }
            millisUntilFinished = left;
            for (CallBacks c : callBacks) c.onTick(left);
            handler.postDelayed(this, Math.min(interval, left));
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.duration = millisInFuture;
        this.millisUntilFinished = millisInFuture;
        this.interval = countDownInterval;
    }

    public void start() {
        startFrom(duration);
    }

    /** Counts down from the given time left. */
    public void startFrom(long millisLeft) {
        handler.removeCallbacks(tick);
        millisUntilFinished = millisLeft;
        stopTime = SystemClock.elapsedRealtime() + millisLeft;
        active = true;
        paused = false;
        started = true;
        tick.run();
    }

    public void cancel() {
        handler.removeCallbacks(tick);
        active = false;
        paused = false;
        started = false;
    }

    public void pause() {
        if (!active) return;
        handler.removeCallbacks(tick);
        millisUntilFinished = Math.max(0, stopTime - SystemClock.elapsedRealtime());
        active = false;
        paused = true;
    }

    /** Goes on after a pause, or starts a timer not started since its creation or last cancel. */
    public void resume() {
        if (paused) startFrom(millisUntilFinished);
        else if (!started) start();
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isActive() {
        return active;
    }

    public long getMillisUntilFinished() {
        if (!started) return duration;
        return active ? Math.max(0, stopTime - SystemClock.elapsedRealtime()) : millisUntilFinished;
    }

    public long getElapsedTime() {
        return duration - getMillisUntilFinished();
    }

    /** Called when the time is up; tells the callbacks. */
    public void onFinish() {
        for (CallBacks c : callBacks) c.onFinish();
    }

    public void addCallBacks(CallBacks callBack) {
        callBacks.addIfAbsent(callBack);
    }

    public void removeCallBacks(CallBacks callBack) {
        callBacks.remove(callBack);
    }
}
