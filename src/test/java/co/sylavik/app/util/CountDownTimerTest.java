/*
 * Tests CountDownTimer on Robolectric's main looper, where advance moves time forward and runs
 * every task due in that window. One run covers ticks, pause and resume, a single finish, cancel,
 * and a restart after callbacks are removed. A second test covers a cancelled timer that is given
 * a new duration and then resumed.
 */
package co.sylavik.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CountDownTimerTest {

    private static void advance(long millis) {
        // Runs only the looper tasks due within the given span of virtual time.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void countsDownPausesResumesAndFinishesOnce() {
        List<Long> ticks = new ArrayList<>();
        int[] finished = {0};
        // 1000 ms total with a tick every 100 ms.
        CountDownTimer timer = new CountDownTimer(1000, 100);
        CountDownTimer.CallBacks callBacks = new CountDownTimer.CallBacks() {
            @Override
            public void onTick(long millisUntilFinished) {
                ticks.add(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                finished[0]++;
            }
        };
        timer.addCallBacks(callBacks);
        timer.start();
        advance(350);
        assertTrue(timer.isActive());
        assertEquals(650, timer.getMillisUntilFinished());
        // Ticks at 100, 200 and 300 ms report 900, 800 and 700 remaining, so 700 is the latest
        // tick even though 650 ms remain.
        assertEquals(Long.valueOf(700), ticks.get(ticks.size() - 1));

        timer.pause();
        assertTrue(timer.isPaused());
        assertFalse(timer.isActive());
        advance(5000);
        // No time counts down while paused, however long the looper runs.
        assertEquals(650, timer.getMillisUntilFinished());
        assertEquals(0, finished[0]);

        timer.resume();
        assertFalse(timer.isPaused());
        // 640 of the 650 ms leaves 10 ms, so the timer has not finished; the next 20 ms crosses
        // the end.
        advance(640);
        assertEquals(0, finished[0]);
        advance(20);
        assertEquals(1, finished[0]);
        assertFalse(timer.isActive());
        // Elapsed time counts the full 1000 ms and leaves out the time spent paused.
        assertEquals(1000, timer.getElapsedTime());
        advance(5000);
        assertEquals(1, finished[0]);

        timer.duration = 300;
        timer.start();
        // Cancelling right after start means onFinish never fires for this run.
        timer.cancel();
        advance(1000);
        assertEquals(1, finished[0]);
        assertFalse(timer.isActive());

        timer.removeCallBacks(callBacks);
        // With the callbacks removed, this run's finish does not reach the counter.
        timer.startFrom(200);
        advance(250);
        assertEquals(1, finished[0]);
        assertEquals(0, timer.getMillisUntilFinished());
    }

    /** As the player sets it up: a cancelled timer given a duration shows that duration, and resume starts it. */
    @Test
    public void resumeStartsATimerSetButNotStarted() {
        CountDownTimer timer = new CountDownTimer(0, 1000);
        timer.cancel();
        // A cancelled timer shows its newly set duration as the time remaining.
        timer.duration = 75000;
        assertEquals(75000, timer.getMillisUntilFinished());
        timer.resume();
        assertTrue(timer.isActive());
        advance(5000);
        // 75000 − 5000 = 70000 ms remain after five seconds.
        assertEquals(70000, timer.getMillisUntilFinished());
    }
}
