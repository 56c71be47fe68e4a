package co.sylavik.app.ui.screen.sphereletter;

/**
 * Told when a letter's page has loaded, with what sharing it needs.
 */
public interface WebViewLoadingListener {
    void onPageLoaded(String shareModule, String shareUrl);
}
