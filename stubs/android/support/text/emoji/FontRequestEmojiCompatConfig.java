// Stand-in for the support library's FontRequestEmojiCompatConfig (com.android.support:support-emoji): asks the font provider named by the request for the emoji font.
package android.support.text.emoji;

import android.content.Context;
import android.support.v4.provider.FontRequest;

public class FontRequestEmojiCompatConfig extends EmojiCompat.Config {
    private final FontRequest request;

    public FontRequestEmojiCompatConfig(Context context, FontRequest request) {
        super(context);
        this.request = request;
    }

    @Override
    Throwable load() {
        if (context.getPackageManager().resolveContentProvider(request.getProviderAuthority(), 0) == null) {
            return new IllegalStateException("No font provider " + request.getProviderAuthority());
        }
        return new IllegalStateException("The font provider gave no emoji font");
    }
}
