/*
 * Forwards a view click to a shared listener with a fixed source id, so one listener can tell its
 * click sources apart.
 */
package co.sylavik.app.generated.callback;
public final class OnClickListener implements android.view.View.OnClickListener {
    final Listener mListener;
    final int mSourceId;
    public OnClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onClick(android.view.View callbackArg_0) {
        // The clicked view is not passed on; only the id is.
        mListener.onCallbackClick(mSourceId);
    }
    public interface Listener {
        void onCallbackClick(int sourceId);
    }
}
