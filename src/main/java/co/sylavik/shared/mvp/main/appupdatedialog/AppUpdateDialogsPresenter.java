/*
 * Holds the view directly and decides at start which single post-update dialog to show; the
 * language dialog takes precedence over the incompatible-journey one. Confirming the language
 * dialog starts a sync. When the sync ends, the presenter records the dialog as shown, closes it
 * and reports success or failure. Confirming the incompatible dialog clears the stored
 * incompatible tracks and closes it. Every view call checks that a view is attached.
 */
package co.sylavik.shared.mvp.main.appupdatedialog;

import co.sylavik.shared.manager.AppUpdateDialogsManager;
import co.sylavik.shared.manager.SyncManager;
import co.sylavik.shared.task.Task;

import java.util.Collections;

/**
 * After an update: offers to download the content in the new language, or tells that the current
 * journey is no longer supported.
 */
public class AppUpdateDialogsPresenter implements AppUpdateDialogsContract.Presenter {
    private final AppUpdateDialogsManager appUpdateDialogsManager;
    private final SyncManager syncManager;
    private AppUpdateDialogsContract.View view;

    public AppUpdateDialogsPresenter(AppUpdateDialogsManager appUpdateDialogsManager, SyncManager syncManager) {
        this.appUpdateDialogsManager = appUpdateDialogsManager;
        this.syncManager = syncManager;
    }

    @Override
    public void attach(AppUpdateDialogsContract.View view) {
        this.view = view;
    }

    @Override
    public void detach(AppUpdateDialogsContract.View view) {
        this.view = null;
    }

    @Override
    public void start() {
        // Calling start before attach shows nothing, and nothing is remembered for later.
        if (view == null) {
            return;
        }
        // else-if: one start shows at most one dialog, even when both conditions hold.
        if (appUpdateDialogsManager.shouldShowNewLanguageDialog()) {
            view.showNewLanguageDialog();
        } else if (appUpdateDialogsManager.isSkillTrackIncompatible()) {
            view.showIncompatibleDialog();
        }
    }

    @Override
    public void onNewLanguageConfirmed() {
        // continueWith runs whatever the sync outcome, on the UI thread.
        syncManager.sync(true, false).continueWith(task -> {
            // Recorded before the view check, so the dialog counts as shown even if the view left
            // during the sync.
            appUpdateDialogsManager.markNewLanguageDialogShown();
            if (view != null) {
                view.dismissNewLanguageDialog();
                // Success means the sync task neither faulted nor was cancelled.
                view.showSyncResult(!task.isFaulted() && !task.isCancelled());
            }
            return null;
        }, Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void onIncompatibleConfirmed() {
        // An empty set clears every stored incompatible track at once.
        appUpdateDialogsManager.setIncompatibleSkillTracks(Collections.<String>emptySet());
        if (view != null) {
            view.dismissIncompatibleDialog();
        }
    }
}
