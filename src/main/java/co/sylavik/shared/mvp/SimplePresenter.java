package co.sylavik.shared.mvp;

import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;

/**
 * A presenter that starts its work when a view is attached and stops it when the view is detached.
 */
public abstract class SimplePresenter<V extends BaseView> implements BasePresenter<V> {
    protected final ViewHolder<V> viewHolder = new ViewHolder<>();

    @Override
    @SuppressWarnings("unchecked")
    public void attachView(BaseView view) {
        viewHolder.attach((V) view);
        onStart();
    }

    @Override
    public void detachView(BaseView view) {
        onStop();
        viewHolder.detach();
    }

    protected abstract void onStart();

    protected abstract void onStop();

    /**
     * Builds continuations that hand a task's result to the presenter only while its view is attached.
     */
    public static final class IfViewAttached {
        final SimplePresenter<?> presenter;

        private IfViewAttached(SimplePresenter<?> presenter) {
            this.presenter = presenter;
        }

        public static IfViewAttached of(SimplePresenter<?> presenter) {
            return new IfViewAttached(presenter);
        }

        public interface Action<T> {
            void run(T result);
        }

        public final class IfViewAttachedContinueWith<T> implements Continuation<T, Void> {
            final Action<T> action;

            public IfViewAttachedContinueWith(Action<T> action) {
                this.action = action;
            }

            @Override
            public Void then(Task<T> task) throws Exception {
                if (presenter.viewHolder.isAttached()) {
                    action.run(task.getResult());
                }
                return null;
            }
        }
    }
}
