/*
 * Receives the result of loading active subscriptions: the purchase list, or an error.
 */
package co.sylavik.app.billing;

import java.util.List;

import org.solovyev.android.checkout.Purchase;

public interface ActiveSubscriptionsCallback {
    void onSubscriptionsLoaded(List<Purchase> activePurchases);

    void onError();
}
