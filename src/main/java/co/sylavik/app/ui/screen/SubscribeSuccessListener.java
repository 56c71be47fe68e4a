package co.sylavik.app.ui.screen;

/**
 * The host activity of a fragment that can sell the subscription; told when the purchase went through.
 */
public interface SubscribeSuccessListener {
    void onSubscribeSuccess();
}
