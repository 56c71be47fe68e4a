/*
 * Adapts the checkout purchase listener to two optional callbacks, forwarding the restoring flag
 * and, on error, the product id that the caller sets in its fields.
 */
package co.sylavik.app.billing;

import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.RequestListener;

class PuchaseRequestListener implements RequestListener<Purchase> {
    /**
     * The creator fills these fields before the request; a callback left null means that outcome
     * is silently dropped.
     */
    SuccessCallback successCallback;
    ErrorCallback errorCallback;
    boolean restoring;
    String sku;

    @Override
    public final void onSuccess(final Purchase purchase) {
        if (successCallback != null) {
            successCallback.onSuccess(purchase, restoring);
        }
    }

    @Override
    public final void onError(final int response, final Exception e) {
        if (errorCallback != null) {
            errorCallback.onError(response, e, restoring, sku);
        }
    }

    interface ErrorCallback {
        void onError(final int response, final Exception e, boolean restoring, String sku);
    }

    interface SuccessCallback {
        void onSuccess(final Purchase purchase, boolean restoring);
    }

}
