package co.sylavik.shared.referrer;

/**
 * Keeps and reports the install referrer (the query string of the link the app was installed from).
 */
public interface ReferrerController {
    void onReferrerReceived(String referrer);
}
