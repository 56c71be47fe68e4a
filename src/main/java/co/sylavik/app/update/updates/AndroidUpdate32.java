package co.sylavik.app.update.updates;

import android.content.Context;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.update.Update;

/**
 * Upgrade step AndroidUpdate32. Nothing in the code shows what it changed, so it changes nothing; it
 * keeps the dependencies it is built with.
 */
public class AndroidUpdate32 extends Update {

    private final Context context;
    private final KeyValueStorage keyValueStorage1;
    private final KeyValueStorage keyValueStorage2;
    private final KeyValueStorage keyValueStorage3;
    private final KeyValueStorage keyValueStorage4;
    private final KeyValueStorage keyValueStorage5;
    private final KeyValueStorage keyValueStorage6;

    public AndroidUpdate32(Context context, KeyValueStorage keyValueStorage1, KeyValueStorage keyValueStorage2, KeyValueStorage keyValueStorage3, KeyValueStorage keyValueStorage4, KeyValueStorage keyValueStorage5, KeyValueStorage keyValueStorage6) {
        this.context = context;
        this.keyValueStorage1 = keyValueStorage1;
        this.keyValueStorage2 = keyValueStorage2;
        this.keyValueStorage3 = keyValueStorage3;
        this.keyValueStorage4 = keyValueStorage4;
        this.keyValueStorage5 = keyValueStorage5;
        this.keyValueStorage6 = keyValueStorage6;
    }

    @Override
    public void apply() {
    }
}
