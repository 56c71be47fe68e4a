/*
 * Checks how SimplePresenter ties its lifecycle hooks to its view holder. attachView stores the
 * view before onStart runs, and detachView calls onStop while the view is still held, then clears
 * it. The second test wraps task continuations with IfViewAttached, so results reach a callback
 * only while a view is attached.
 */
package co.sylavik.shared.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import co.sylavik.shared.task.Task;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SimplePresenterTest {

    /**
     * A minimal view whose non-null screen name can be told apart from the null name reported
     * after detach.
     */
    static class ScreenView implements BaseView {
        @Override
        public String getScreenName() {
            return "Screen";
        }
    }

    /** Records what it saw of its view when started and stopped. */
    static class RecordingPresenter extends SimplePresenter<ScreenView> {
        /**
         * The hooks fill this in call order, so the test can check both that they ran and what
         * isAttached returned at that moment.
         */
        final List<String> events = new ArrayList<>();

        @Override
        protected void onStart() {
            events.add("start attached=" + viewHolder.isAttached());
        }

        @Override
        protected void onStop() {
            events.add("stop attached=" + viewHolder.isAttached());
        }
    }

    @Test
    public void startsWithTheViewAttachedAndStopsBeforeLettingItGo() {
        RecordingPresenter presenter = new RecordingPresenter();
        ScreenView view = new ScreenView();

        presenter.attachView(view);
        assertSame(view, presenter.viewHolder.getView());
        assertEquals("Screen", presenter.viewHolder.getScreenName());

        // After detach, the holder drops the view and its screen name; onStop has already seen the
        // view attached.
        presenter.detachView(view);
        assertFalse(presenter.viewHolder.isAttached());
        assertNull(presenter.viewHolder.getView());
        assertNull(presenter.viewHolder.getScreenName());
        assertEquals(List.of("start attached=true", "stop attached=true"), presenter.events);
    }

    @Test
    public void resultsReachTheViewOnlyWhileItIsAttached() throws Exception {
        RecordingPresenter presenter = new RecordingPresenter();
        ScreenView view = new ScreenView();
        List<String> shown = new ArrayList<>();

        presenter.attachView(view);
        // waitForCompletion lets the continuation finish before detachView, so "first" is
        // delivered.
        Task.forResult("first").continueWith(SimplePresenter.IfViewAttached.of(presenter).new IfViewAttachedContinueWith<String>(shown::add)).waitForCompletion();
        presenter.detachView(view);
        // The same wrapper after detach skips the callback, so "late" never reaches the list.
        Task.forResult("late").continueWith(SimplePresenter.IfViewAttached.of(presenter).new IfViewAttachedContinueWith<String>(shown::add)).waitForCompletion();

        assertEquals(List.of("first"), shown);
    }
}
