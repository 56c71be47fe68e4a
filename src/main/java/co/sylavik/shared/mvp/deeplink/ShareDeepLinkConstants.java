package co.sylavik.shared.mvp.deeplink;

import com.google.common.collect.ImmutableSet;

/**
 * The parameters a share deep link carries to the app that opens it.
 */
public final class ShareDeepLinkConstants {
    private ShareDeepLinkConstants() {
    }

    public static final class DeepLinkParam {
        public static final String CONFIG_KEY = "configKey";
        public static final ImmutableSet<String> ALL = ImmutableSet.of("utm_source", "utm_medium", "utm_campaign", "utm_term", "utm_content", CONFIG_KEY);

        private DeepLinkParam() {
        }
    }
}
