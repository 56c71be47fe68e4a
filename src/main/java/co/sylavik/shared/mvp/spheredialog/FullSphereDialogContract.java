package co.sylavik.shared.mvp.spheredialog;

import co.sylavik.shared.data.SphereDialogsConfigMap;
import co.sylavik.shared.mvp.BaseView;
import co.sylavik.shared.mvp.ViewHolder;
import co.sylavik.shared.util.compat.Optional;

public interface FullSphereDialogContract {

    interface View extends BaseView {
        void showConfig(SphereDialogsConfigMap.SphereDialogConfig dialogConfig);
    }

    /**
     * The dialog's presenter: the view is attached when created and bound while started; loading
     * the config of a source shows the dialog of that source.
     */
    abstract class Presenter {
        protected final ViewHolder<View> viewHolder = new ViewHolder<>();

        public final void attachView(View view) {
            viewHolder.attach(view);
        }

        public final void bindView(View view) {
            viewHolder.attach(view);
            onStart();
        }

        public final void detachView() {
            onStop();
            viewHolder.detach();
        }

        public final void loadConfig(Optional<String> source) {
            setSource(source);
            loadSphereDialog();
        }

        protected abstract void onStart();

        protected abstract void onStop();

        public abstract void setSource(Optional<String> source);

        public abstract void loadSphereDialog();
    }
}
