/*
 * Checks the Task continuation API by blocking until work ends. Utils.awaitResult and
 * waitForCompletion hold the test thread until background work finishes, so each assertion sees a
 * completed task. The tests cover result chaining and error propagation, and completion sources
 * and cancellation. They also cover continuations dispatched to the main looper and how whenAll
 * gathers errors.
 */
package co.sylavik.shared.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import co.sylavik.shared.util.Utils;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CancellationException;

@RunWith(RobolectricTestRunner.class)
public class TaskTest {

    @Test
    public void chainsResultsAndSkipsSuccessStepsAfterAnError() throws Exception {
        // Records which continuations actually ran, to show that success-only steps are skipped
        // once the chain is faulted.
        List<String> ran = new ArrayList<>();
        // 20 becomes 21 in onSuccess, then 42 in a second background task whose result
        // onSuccessTask unwraps.
        Task<Integer> chained = Task.callInBackground(() -> 20)
                .onSuccess(task -> task.getResult() + 1)
                .onSuccessTask(task -> Task.callInBackground(() -> task.getResult() * 2));
        assertEquals(Integer.valueOf(42), Utils.awaitResult(chained));

        IOException failure = new IOException("offline");
        Task<String> failed = Task.<Integer>forError(failure)
                .onSuccess(task -> { ran.add("onSuccess"); return 1; })
                .onSuccessTask(task -> { ran.add("onSuccessTask"); return Task.forResult(2); })
                .continueWith(task -> {
                    ran.add("continueWith");
                    return task.isFaulted() ? task.getError().getMessage() : "no error";
                });
        failed.waitForCompletion();
        assertEquals("offline", failed.getResult());
        assertEquals(Arrays.asList("continueWith"), ran);

        // A checked exception thrown inside a continuation faults the returned task with that same
        // instance rather than escaping the call.
        Task<Object> thrown = Task.forResult("x").continueWith(task -> { throw failure; });
        thrown.waitForCompletion();
        assertTrue(thrown.isFaulted());
        assertSame(failure, thrown.getError());
        try {
            // awaitResult is expected to rethrow the stored error itself, not a wrapper, which is
            // why assertSame is used.
            Utils.awaitResult(thrown);
            throw new AssertionError("awaitResult must rethrow the task's error");
        } catch (IOException e) {
            assertSame(failure, e);
        }
    }

    @Test
    public void continuationsAddedAfterCompletionStillRunAndCancellationPassesOn() throws Exception {
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        // The source is still pending, so this continuation is registered but only runs once
        // trySetResult completes the source.
        Task<String> upper = source.task.onSuccess(task -> task.getResult().toUpperCase());
        assertFalse(upper.isCompleted());
        assertTrue(source.trySetResult("done"));
        // A second trySetResult on a completed source returns false and leaves "done" in place.
        assertFalse(source.trySetResult("again"));
        assertEquals("DONE", upper.getResult());
        // A continuation added to an already completed task still runs, and its result "DONE!" is
        // readable at once without waiting.
        assertEquals("DONE!", source.task.onSuccess(task -> task.getResult().toUpperCase() + "!").getResult());

        TaskCompletionSource<String> cancelled = new TaskCompletionSource<>();
        cancelled.setCancelled();
        // Cancellation passes through onSuccess as cancellation, not as a fault, and awaitResult
        // reports it with CancellationException.
        Task<String> after = cancelled.task.onSuccess(task -> "never");
        assertTrue(after.isCancelled());
        assertFalse(after.isFaulted());
        try {
            Utils.awaitResult(after);
            throw new AssertionError("a cancelled task has no result");
        } catch (CancellationException expected) {
        }

        // continueWithTask adopts the outcome of the task it returns, so the outer task is faulted
        // with "inner"; returning a null task gives a null result.
        Task<Void> nested = Task.forResult(1).continueWithTask(task -> Task.forError(new IllegalStateException("inner")));
        assertEquals("inner", nested.getError().getMessage());
        assertNull(Task.forResult(1).continueWithTask(task -> null).getResult());
        assertTrue(Task.forResult("a").makeVoid().isCompleted());
        assertTrue(Task.<String>forError(new Exception("e")).makeVoid().isFaulted());

        // The continuation is dispatched to UI_THREAD_EXECUTOR. Under Robolectric the main looper
        // only runs posted work when idled, so the loop keeps idling it until the background task
        // and the continuation have both finished.
        Task<Boolean> onMain = Task.callInBackground(() -> "loaded")
                .continueWith(task -> Looper.myLooper() == Looper.getMainLooper(), Task.UI_THREAD_EXECUTOR);
        while (!onMain.isCompleted()) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(onMain.getResult());
    }

    @Test
    public void whenAllWaitsForEveryTaskAndGathersTheirErrors() throws Exception {
        // The 50 ms delay being complete once all has completed shows whenAll waits for its
        // slowest member.
        Task<Void> delayed = Task.delay(50);
        Task<Void> all = Task.whenAll(Arrays.asList(delayed, Task.forResult("ok")));
        Utils.awaitResult(all);
        assertTrue(delayed.isCompleted());

        Exception one = new Exception("one");
        // A single failure is passed on as the same exception; two failures become an
        // AggregateException holding both.
        Task<Void> single = Task.whenAll(Arrays.asList(Task.forResult(1), Task.forError(one)));
        assertSame(one, single.getError());

        Task<Void> two = Task.whenAll(Arrays.asList(Task.forError(one), Task.callInBackground(() -> { throw new Exception("two"); })));
        two.waitForCompletion();
        assertTrue(two.getError() instanceof AggregateException);
        assertEquals(2, ((AggregateException) two.getError()).innerThrowables.size());

        TaskCompletionSource<Object> cancelled = new TaskCompletionSource<>();
        cancelled.setCancelled();
        // One cancelled member makes the whole whenAll cancelled, and an empty list completes at
        // once.
        assertTrue(Task.whenAll(Arrays.asList(Task.forResult(1), cancelled.task)).isCancelled());
        assertTrue(Task.whenAll(new ArrayList<Task<?>>()).isCompleted());
    }
}
