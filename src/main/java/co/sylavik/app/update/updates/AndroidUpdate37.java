package co.sylavik.app.update.updates;

import co.sylavik.shared.data.source.remote.ContentConfigProvider;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step AndroidUpdate37. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class AndroidUpdate37 extends Update {

    private final ContentConfigProvider contentConfigProvider;

    public AndroidUpdate37(ContentConfigProvider contentConfigProvider) {
        this.contentConfigProvider = contentConfigProvider;
    }

    @Override
    public void apply() {
    }
}
