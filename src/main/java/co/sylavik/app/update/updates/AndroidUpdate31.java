package co.sylavik.app.update.updates;

import co.sylavik.shared.kvstorage.UserStorage;
import javax.inject.Provider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step AndroidUpdate31. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class AndroidUpdate31 extends Update {

    private final Provider<UserStorage> userStorage;

    public AndroidUpdate31(Provider<UserStorage> userStorage) {
        this.userStorage = userStorage;
    }

    @Override
    public void apply() {
    }
}
