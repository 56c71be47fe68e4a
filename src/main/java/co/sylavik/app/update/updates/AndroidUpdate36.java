package co.sylavik.app.update.updates;

import co.sylavik.shared.manager.AppUpdateDialogsManager;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step AndroidUpdate36. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class AndroidUpdate36 extends Update {

    private final AppUpdateDialogsManager appUpdateDialogsManager;

    public AndroidUpdate36(AppUpdateDialogsManager appUpdateDialogsManager) {
        this.appUpdateDialogsManager = appUpdateDialogsManager;
    }

    @Override
    public void apply() {
    }
}
