package co.sylavik.app.ui.screen.webview.helper;

import co.sylavik.shared.config.share.model.ShareOption;

/**
 * What a shared web page is made of: the page its title and image are read from, its link, the
 * text used when the page has none, and how and from where it is shared.
 */
public class WebViewShareData {
    public final String metaUrl;
    public final String firebaseAppLink;
    public final String shareUrl;
    public final ShareOption shareOption;
    public final String packageName;
    public final String screenName;

    public WebViewShareData(String metaUrl, String shareUrl, String firebaseAppLink, ShareOption shareOption, String packageName, String screenName) {
        this.metaUrl = metaUrl;
        this.firebaseAppLink = firebaseAppLink;
        this.shareUrl = shareUrl;
        this.shareOption = shareOption;
        this.packageName = packageName;
        this.screenName = screenName;
    }
}
