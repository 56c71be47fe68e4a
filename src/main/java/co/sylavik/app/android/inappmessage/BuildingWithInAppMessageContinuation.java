/*
 * Adapts a Task continuation into a call on an InAppMessageBuilder.BuildingWithInAppMessage. The
 * constructor stores the message, a WeakReference and six Capture objects in final fields. When
 * the task completes, then() passes all of them plus the completed task to onCurrentGoalLoaded and
 * returns that method's result as the continuation's own result.
 */
package co.sylavik.app.android.inappmessage;

import co.sylavik.shared.task.Capture;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;

import java.lang.ref.WeakReference;

public final class BuildingWithInAppMessageContinuation implements Continuation {
    private final InAppMessageBuilder.BuildingWithInAppMessage message;
    /**
     * Passed through unchanged; this class never calls get() on it, so checking whether its
     * referent is still alive is left to onCurrentGoalLoaded.
     */
    private final WeakReference reference;
    private final Capture firstCapture;
    private final Capture secondCapture;
    private final Capture thirdCapture;
    private final Capture fourthCapture;
    private final Capture fifthCapture;
    private final Capture sixthCapture;

    public BuildingWithInAppMessageContinuation(InAppMessageBuilder.BuildingWithInAppMessage message, WeakReference reference, Capture firstCapture, Capture secondCapture, Capture thirdCapture, Capture fourthCapture, Capture fifthCapture, Capture sixthCapture) {
        this.message = message;
        this.reference = reference;
        this.firstCapture = firstCapture;
        this.secondCapture = secondCapture;
        this.thirdCapture = thirdCapture;
        this.fourthCapture = fourthCapture;
        this.fifthCapture = fifthCapture;
        this.sixthCapture = sixthCapture;
    }

    @Override
    public final Object then(Task task) throws Exception {
        return message.onCurrentGoalLoaded(reference, firstCapture, secondCapture, thirdCapture, fourthCapture, fifthCapture, sixthCapture, task);
    }
}
