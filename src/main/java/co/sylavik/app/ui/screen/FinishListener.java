package co.sylavik.app.ui.screen;

/**
 * The host activity of a fragment that ends its flow.
 */
public interface FinishListener {
    void onFinish();
}
