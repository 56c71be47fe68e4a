/*
 * Contract for the post-update dialogs: the view shows and dismisses a new-language dialog and an
 * incompatible-journey dialog and reports a sync result. The presenter starts the flow and
 * receives each confirmation.
 */
package co.sylavik.shared.mvp.main.appupdatedialog;

import co.sylavik.shared.mvp.BaseView;

public interface AppUpdateDialogsContract {

    interface View extends BaseView {
        void showNewLanguageDialog();

        void showSyncResult(boolean success);

        void dismissNewLanguageDialog();

        void showIncompatibleDialog();

        void dismissIncompatibleDialog();
    }

    interface Presenter {
        void attach(View view);

        void detach(View view);

        void start();

        void onNewLanguageConfirmed();

        void onIncompatibleConfirmed();
    }
}
