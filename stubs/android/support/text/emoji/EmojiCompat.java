// Stand-in for the support library's EmojiCompat (com.android.support:support-emoji, served from Google's repository only): the emoji font comes from a font provider; where none is installed initialization fails and text stays as it is.
package android.support.text.emoji;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class EmojiCompat {
    private static volatile EmojiCompat instance;
    private final Config config;
    private volatile boolean loaded;

    private EmojiCompat(Config config) {
        this.config = config;
    }

    public static EmojiCompat init(Config config) {
        EmojiCompat emojiCompat = new EmojiCompat(config);
        instance = emojiCompat;
        emojiCompat.load();
        return emojiCompat;
    }

    public static EmojiCompat get() {
        if (instance == null) {
            throw new IllegalStateException("EmojiCompat is not initialized. Please call EmojiCompat.init() first");
        }
        return instance;
    }

    private void load() {
        Throwable failure = config.load();
        loaded = failure == null;
        for (InitCallback callback : config.callbacks) {
            if (loaded) {
                callback.onInitialized();
            } else {
                callback.onFailed(failure);
            }
        }
    }

    public CharSequence process(CharSequence charSequence) {
        if (!loaded) {
            throw new IllegalStateException("Not initialized yet");
        }
        return charSequence;
    }

    public abstract static class Config {
        final Context context;
        final List<InitCallback> callbacks = new ArrayList<>();

        protected Config(Context context) {
            this.context = context;
        }

        public Config registerInitCallback(InitCallback callback) {
            callbacks.add(callback);
            return this;
        }

        /** Loads the emoji font; the failure, or null once it is loaded. */
        abstract Throwable load();
    }

    public abstract static class InitCallback {
        public void onInitialized() {
        }

        public void onFailed(Throwable throwable) {
        }
    }
}
