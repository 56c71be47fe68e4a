package co.sylavik.app.storage;

import android.content.Context;

import co.sylavik.shared.storage.FileStorage;

import java.io.IOException;
import java.io.InputStream;

/**
 * The app's files in its private storage on the device, with the APK's assets for reading.
 */
public class InternalFileStorage extends FileStorage {
    private final Context context;

    public InternalFileStorage(Context context) {
        super(context.getFilesDir(), context.getCacheDir());
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @Override
    protected InputStream openAsset(String path) throws IOException {
        return context.getAssets().open(path);
    }
}
