package co.sylavik.app.update.updates;

import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.BackupManager;
import javax.inject.Provider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step AndroidUpdate18. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class AndroidUpdate18 extends Update {

    private final Provider<UserStorage> userStorage;
    private final Provider<UserAuthManager> userAuthManager;
    private final Provider<BackupManager> backupManager;

    public AndroidUpdate18(Provider<UserStorage> userStorage, Provider<UserAuthManager> userAuthManager, Provider<BackupManager> backupManager) {
        this.userStorage = userStorage;
        this.userAuthManager = userAuthManager;
        this.backupManager = backupManager;
    }

    @Override
    public void apply() {
    }
}
