/*
 * Picks how text is processed for emoji. Before KitKat, text is returned unchanged. On KitKat and
 * later, text also passes through unchanged until the support library's EmojiCompat finishes
 * initializing, and after that it is handed to EmojiCompat. The static block sets the first
 * strategy, and init() starts a downloadable font request only when the current strategy is marked
 * as needing fonts. The init callback flips the initialized flag and recomputes the strategy, so a
 * failure drops back to passthrough.
 */
package co.sylavik.app.ui.util;

import android.content.Context;
import android.support.text.emoji.FontRequestEmojiCompatConfig;
import android.support.v4.provider.FontRequest;
import android.support.v4.util.ArraySet;
import android.support.v4.util.Preconditions;

import co.sylavik.app.util.AndroidUtils;

public final class EmojiCompat {

    static Strategy strategy;
    static boolean initialized;

    interface RequiresDownloadingFonts {
    }

    static {
        updateStrategy();
    }

    /**
     * Both outcomes call updateStrategy, so getStrategy() reflects the latest result.
     */
    private static android.support.text.emoji.EmojiCompat.InitCallback initCallback = new android.support.text.emoji.EmojiCompat.InitCallback() {
        @Override
        public final void onInitialized() {
            initialized = true;
            updateStrategy();
        }

        @Override
        public final void onFailed(Throwable throwable) {
            initialized = false;
            updateStrategy();
        }
    };

    public static void init(Context context) {
        // Only KitKat-or-later strategies carry the marker, so init() does nothing on older
        // devices. The initialized strategy also carries it, so calling init() again starts
        // another request.
        if (strategy instanceof RequiresDownloadingFonts) {
            // The arguments are the font provider authority, the provider package, the font query
            // and an empty certificate list.
            final FontRequest request = new FontRequest(
                    "com.google.android.gms.fonts",
                    "com.google.android.gms",
                    "Noto Color Emoji Compat",
                    java.util.Collections.<java.util.List<byte[]>>emptyList());
            android.support.text.emoji.EmojiCompat.Config emojiConfig = new FontRequestEmojiCompatConfig(context, request);
            android.support.text.emoji.EmojiCompat.InitCallback callback = initCallback;
            Preconditions.checkNotNull(callback, "initCallback cannot be null");
            emojiConfig.registerInitCallback(callback);
            android.support.text.emoji.EmojiCompat.init(emojiConfig);
        }
    }

    public static Strategy getStrategy() {
        return strategy;
    }

    /**
     * The API level is checked first, so initialized has no effect before KitKat.
     */
    static void updateStrategy() {
        if (AndroidUtils.isKitKatOrLater()) {
            strategy = initialized
                    ? new InitializedStrategy()
                    : new UninitializedStrategy();
        } else {
            strategy = new Pre19Strategy();
        }
    }

    public interface Strategy {
        CharSequence process(CharSequence charSequence);
    }

    /**
     * Passes text through unchanged like the pre-KitKat strategy, but is marked so that init()
     * will request the emoji font.
     */
    static class UninitializedStrategy extends Pre19Strategy implements RequiresDownloadingFonts {
    }

    static class InitializedStrategy implements RequiresDownloadingFonts, Strategy {
        @Override
        public final CharSequence process(CharSequence charSequence) {
            return android.support.text.emoji.EmojiCompat.get().process(charSequence);
        }
    }

    static class Pre19Strategy implements Strategy {
        @Override
        public final CharSequence process(CharSequence charSeq) {
            return charSeq;
        }
    }
}
