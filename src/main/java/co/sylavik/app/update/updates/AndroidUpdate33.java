package co.sylavik.app.update.updates;

import co.sylavik.shared.data.source.remote.UserApi;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.kvstorage.UserStorage;
import javax.inject.Provider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step AndroidUpdate33. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class AndroidUpdate33 extends Update {

    private final Provider<UserStorage> userStorage;
    private final Provider<UserAuthManager> userAuthManager;
    private final Provider<UserApi> userApi;

    public AndroidUpdate33(Provider<UserStorage> userStorage, Provider<UserAuthManager> userAuthManager, Provider<UserApi> userApi) {
        this.userStorage = userStorage;
        this.userAuthManager = userAuthManager;
        this.userApi = userApi;
    }

    @Override
    public void apply() {
    }
}
