package co.sylavik.app.update.updates;

import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.kvstorage.KeyValueStorageFactory;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.BackupManager;
import javax.inject.Provider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step AndroidUpdate19. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class AndroidUpdate19 extends Update {

    private final Provider<UserStorage> userStorage;
    private final Provider<UserAuthManager> userAuthManager;
    private final Provider<BackupManager> backupManager;
    private final Provider<KeyValueStorageFactory> keyValueStorageFactory;

    public AndroidUpdate19(Provider<UserStorage> userStorage, Provider<UserAuthManager> userAuthManager, Provider<BackupManager> backupManager, Provider<KeyValueStorageFactory> keyValueStorageFactory) {
        this.userStorage = userStorage;
        this.userAuthManager = userAuthManager;
        this.backupManager = backupManager;
        this.keyValueStorageFactory = keyValueStorageFactory;
    }

    @Override
    public void apply() {
    }
}
