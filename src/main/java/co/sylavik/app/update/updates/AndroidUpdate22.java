package co.sylavik.app.update.updates;

import co.sylavik.shared.storage.FileStorage;
import javax.inject.Provider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step AndroidUpdate22. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class AndroidUpdate22 extends Update {

    private final Provider<FileStorage> fileStorage;

    public AndroidUpdate22(Provider<FileStorage> fileStorage) {
        this.fileStorage = fileStorage;
    }

    @Override
    public void apply() {
    }
}
