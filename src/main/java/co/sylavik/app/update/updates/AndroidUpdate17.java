package co.sylavik.app.update.updates;

import co.sylavik.shared.data.source.CardRepository;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.BackupManager;
import javax.inject.Provider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step AndroidUpdate17. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class AndroidUpdate17 extends Update {

    private final Provider<CardRepository> cardRepository;
    private final Provider<UserStorage> userStorage;
    private final Provider<BackupManager> backupManager;

    public AndroidUpdate17(Provider<CardRepository> cardRepository, Provider<UserStorage> userStorage, Provider<BackupManager> backupManager) {
        this.cardRepository = cardRepository;
        this.userStorage = userStorage;
        this.backupManager = backupManager;
    }

    @Override
    public void apply() {
    }
}
