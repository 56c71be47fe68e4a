/*
 * Handles whatever broadcast it is registered for by injecting its dependencies and handing a
 * purchase restore to AndroidUtils.execute. Each restore builds its own PurchaseManager, starts
 * it, runs restore with a callback that logs a downgrade, and stops the manager once the restore
 * check completes.
 */
package co.sylavik.app.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.sylavik.app.billing.EmptyRestoreCallback;
import co.sylavik.app.billing.InventoryManager;
import co.sylavik.app.billing.PrematurelyCanceledSubscriptionWatcher;
import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.shared.Ln;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.remote.FunctionApi;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.util.function.BooleanSupplier;

import org.solovyev.android.checkout.Billing;
import javax.inject.Inject;

public class PlayStoreReceiver extends BroadcastReceiver {

    private static final String TAG = "PlayStoreReceiver";

    @Inject
    UserStorage userStorage;

    @Inject
    PremiumManager premiumManager;

    @Inject
    InventoryManager inventoryManager;

    @Inject
    RemoteConfig remoteConfig;

    @Inject
    Billing billing;
    @Inject
    BooleanSupplier premiumCheck;
    @Inject
    BooleanSupplier subscriptionCheck;
    @Inject
    UserAuthManager userAuthManager;
    @Inject
    FunctionApi functionApi;
    @Inject
    PrematurelyCanceledSubscriptionWatcher subscriptionWatcher;

    @Override
    public void onReceive(Context context, Intent intent) {
        ((AppComponent) Napkin.getComponent(context)).inject(this);

        // Injection happens before this check, so even a null intent costs a component lookup.
        if (intent == null) {
            Ln.e(TAG, "PlayStoreReceiver received null intent");
            return;
        }

        AndroidUtils.execute(this::restorePurchases);
    }

    private void restorePurchases() {
        // Built fresh for each broadcast, so every restore has its own start and stop cycle.
        PurchaseManager purchaseManager =  new PurchaseManager(billing,
                premiumManager, inventoryManager,
                remoteConfig,
                userStorage,
                premiumCheck, subscriptionCheck,
                userAuthManager,
                functionApi,
                subscriptionWatcher);

        purchaseManager.start();
        // The tag passed here matches this receiver's log tag.
        purchaseManager.restore(TAG, new EmptyRestoreCallback() {
            @Override
            public void onSubscriptionExpired() {
                Ln.d(TAG, "User has been downgraded");
            }

            @Override
            public void onRestoreCheckComplete() {
                // Stopping here ties the manager's lifetime to the restore check, not to
                // onReceive.
                purchaseManager.stop();
            }
        });
    }
}
