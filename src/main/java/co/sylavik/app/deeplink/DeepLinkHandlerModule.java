/*
 * Supplies deep-link collaborators: each call builds a new ShareDeepLinkValidator or
 * DeepLinkMessageResolver.Impl, with no caching.
 */
package co.sylavik.app.deeplink;

import co.sylavik.app.android.DeepLinkMessageResolver;
import co.sylavik.shared.mvp.deeplink.share.ShareDeepLinkValidator;

public class DeepLinkHandlerModule {

    protected ShareDeepLinkValidator provideShareDeepLinkValidator() {
        return new ShareDeepLinkValidator();
    }

    protected DeepLinkMessageResolver provideDeepLinkMessageResolver() {
        return new DeepLinkMessageResolver.Impl();
    }

}
