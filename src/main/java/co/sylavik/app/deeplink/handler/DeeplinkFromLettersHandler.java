package co.sylavik.app.deeplink.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import co.sylavik.app.util.Consumer;

import com.google.common.collect.ImmutableBiMap;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * Routes the links tapped in letters and web pages ("deeplink://..." and the older "deeplink:/..."): each subclass maps
 * patterns to handlers; the first pattern that matches the whole link, in map order and the current map before the
 * legacy one, handles it.
 */
public abstract class DeeplinkFromLettersHandler {
    static final String APP_SCHEME_PREFIX = "co.sylavik.mmf.app://";
    protected final Activity sourceActivity;
    private ImmutableBiMap<String, Consumer<String>> handlerMap;
    private ImmutableBiMap<String, Consumer<String>> handlerLegacyMap;

    protected DeeplinkFromLettersHandler(Activity sourceActivity) {
        this.sourceActivity = sourceActivity;
    }

    abstract ImmutableBiMap<String, Consumer<String>> initHandlerMap();

    @Deprecated
    abstract ImmutableBiMap<String, Consumer<String>> initHandlerLegacyMap();

    /** Whether a handler took the link. */
    public boolean process(String deeplink) {
        if (deeplink == null) {
            return false;
        }
        if (handlerMap == null) {
            handlerMap = initHandlerMap();
            handlerLegacyMap = initHandlerLegacyMap();
        }
        return dispatch(handlerMap, deeplink) || dispatch(handlerLegacyMap, deeplink);
    }

    private static boolean dispatch(Map<String, Consumer<String>> handlers, String deeplink) {
        for (Map.Entry<String, Consumer<String>> handler : handlers.entrySet()) {
            if (Pattern.matches(handler.getKey(), deeplink)) {
                handler.getValue().accept(deeplink);
                return true;
            }
        }
        return false;
    }

    /** The in-app link for a letter link: its prefix is replaced by the app's scheme. */
    static String toAppLink(String deeplink, String prefix) {
        return deeplink.startsWith(prefix) ? APP_SCHEME_PREFIX + deeplink.substring(prefix.length()) : deeplink;
    }

    /** The intent that opens the screen a letter link names, routed by the app's deep-link dispatch. */
    Intent getIntent(Activity activity, String deeplink, String prefix) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(toAppLink(deeplink, prefix))).setPackage(activity.getPackageName());
    }

    void formatAndProcessActivityDeepLink(Activity activity, String deeplink, String prefix) {
        activity.startActivity(getIntent(activity, deeplink, prefix));
    }
}
