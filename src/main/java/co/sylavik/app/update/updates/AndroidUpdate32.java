/*
 * Holds a context and six key-value storages, all passed straight into the constructor rather than
 * through providers, so each must already exist when the step is built.
 */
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
    private final KeyValueStorage appPrefStorage;
    private final KeyValueStorage uiPrefStorage;
    private final KeyValueStorage userPrefStorage;
    private final KeyValueStorage behaviourStorage;
    private final KeyValueStorage featuresStorage;
    private final KeyValueStorage experimentsStorage;

    /**
     * The six storages share one type and are assigned in argument order, so swapping two still
     * compiles.
     */
    public AndroidUpdate32(Context context, KeyValueStorage appPrefStorage, KeyValueStorage uiPrefStorage, KeyValueStorage userPrefStorage, KeyValueStorage behaviourStorage, KeyValueStorage featuresStorage, KeyValueStorage experimentsStorage) {
        this.context = context;
        this.appPrefStorage = appPrefStorage;
        this.uiPrefStorage = uiPrefStorage;
        this.userPrefStorage = userPrefStorage;
        this.behaviourStorage = behaviourStorage;
        this.featuresStorage = featuresStorage;
        this.experimentsStorage = experimentsStorage;
    }

    /**
     * Overrides the step entry point. With an empty body, calling it any number of times has the
     * same effect as not calling it.
     */
    @Override
    public void apply() {
    }
}
