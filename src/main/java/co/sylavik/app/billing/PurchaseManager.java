/*
 * Drives subscription purchases and restores, linking the Checkout billing library with the app's
 * PremiumManager, InventoryManager and a remote function API. A subscribe either activates premium
 * directly through PremiumManager when subscribeEnabled is true, or sends a store purchase or
 * subscription change through the Checkout purchase flow. For the store flow, the callbacks set on
 * the shared request listener lead to activatePurchase or reportPurchaseFailure. Restore first
 * looks for a valid store subscription, falls back to a web subscription, updates UserStorage and
 * reports to the caller on the main thread. The store path needs startCheckout before subscribe,
 * activity results forwarded through onActivityResult, and stop when done.
 */
package co.sylavik.app.billing;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentManager;

import co.sylavik.app.ui.dialogs.FabulousSphereDialog;
import co.sylavik.app.ui.screen.BaseActivity;
import co.sylavik.app.ui.screen.login.LoginActivity;
import co.sylavik.app.ui.screen.spheredialog.FullSphereDialogFragment;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.remote.FunctionApi;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.data.source.remote.model.functionapi.WebSubscription;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.function.BooleanSupplier;

import com.google.common.base.Preconditions;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;
import org.json.JSONException;
import org.solovyev.android.checkout.ActivityCheckout;
import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.BillingRequests;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.PurchaseFlow;
import org.solovyev.android.checkout.ResponseCodes;

public class PurchaseManager {
    final Billing billing;
    final UserStorage userStorage;
    final RemoteConfig remoteConfig;
    final BooleanSupplier subscribeEnabled;
    final BooleanSupplier restoreEnabled;
    final PremiumManager premiumManager;
    final InventoryManager inventoryManager;
    /**
     * Single listener handed to the purchase flow created in startCheckout; subscribe overwrites
     * its callbacks, restoring flag and sku before each store request, so a later subscribe
     * replaces the callbacks of an earlier one.
     */
    final PuchaseRequestListener requestListener;

    private final FunctionApi functionApi;

    private PrematurelyCanceledSubscriptionWatcher subscriptionWatcher;

    /**
     * Either an ActivityCheckout from startCheckout or an application-wide Checkout from start;
     * whichever was assigned last is the one stop and onActivityResult act on.
     */
    Checkout checkout;
    private UserAuthManager userAuthManager;

    /**
     * Set only by startCheckout and cleared by stop; while false, the store branch of subscribe
     * only logs and the callback is never invoked.
     */
    boolean started = false;
    PurchaseFlow purchaseFlow;
    /**
     * Activity from the last startCheckout; subscribeWithDialog, reportPurchaseFailure and the
     * simple dialog in showSubscribeDialog read it, so those need startCheckout first.
     */
    BaseActivity activity;
    /**
     * Request code from startCheckout, passed on to showSphereDialog after a successful subscribe.
     */
    int requestCode;

    public PurchaseManager(Billing billing, PremiumManager premiumManager, InventoryManager inventoryManager,
            RemoteConfig remoteConfig, UserStorage userStorage, BooleanSupplier subscribeEnabled, BooleanSupplier restoreEnabled,
            UserAuthManager userAuthManager,
            FunctionApi functionApi,
            PrematurelyCanceledSubscriptionWatcher subscriptionWatcher) {
        this.billing = billing;
        this.remoteConfig = remoteConfig;
        this.userStorage = userStorage;
        this.subscribeEnabled = subscribeEnabled;
        this.restoreEnabled = restoreEnabled;
        this.premiumManager = premiumManager;
        this.inventoryManager = inventoryManager;
        this.userAuthManager = userAuthManager;
        this.functionApi = functionApi;
        this.subscriptionWatcher = subscriptionWatcher;
        // Created once and reused by every purchase flow; only its fields change between requests.
        requestListener = new PuchaseRequestListener();
    }

    //region Life Cycle

    public final void startCheckout(BaseActivity activity, int onActivityCheckoutCretaed, int requestCode) {
        // Stores the activity and request code, then starts an activity-bound Checkout and
        // registers a purchase flow under the given id with the shared listener.
        this.activity = activity;
        this.requestCode = requestCode;
        final ActivityCheckout checkout = Checkout.forActivity(activity, billing);
        checkout.start();
        checkout.createPurchaseFlow(onActivityCheckoutCretaed,requestListener);

        // Reads the flow back to confirm it was registered; checkout, purchaseFlow and started are
        // assigned only after this check, so on failure they keep their old values.
        PurchaseFlow purchaseFlow = checkout.getPurchaseFlow(onActivityCheckoutCretaed);
        if (purchaseFlow == null) {
            throw new IllegalArgumentException("Purchase flow doesn't exist. Have you forgotten to create it?");
        }
        this.purchaseFlow = purchaseFlow;
        this.checkout = checkout;
        this.started = true;
    }

    public final void start() {
        // Replaces checkout with an application-scoped Checkout and leaves started and
        // purchaseFlow as they were; onActivityResult stops forwarding results after this.
        checkout = Checkout.forApplication(billing);
        checkout.start();
    }


    public final void stop() {
        // Clearing started makes any later subscribe take the logging branch until startCheckout
        // runs again.
        started = false;
        if (checkout != null) {
            checkout.stop();
        }
    }


    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an ActivityCheckout handles activity results; with an application checkout or none,
        // the result is dropped.
        if (checkout instanceof ActivityCheckout) {
            ActivityCheckout activityCheckout = (ActivityCheckout) checkout;
            activityCheckout.onActivityResult(requestCode, resultCode, data);
        }
    }

    //endregion

    //region subscriptions
    public final void subscribeWithDialog(final String subscriptionId, final String moduleName, final String url,
            final DialogSubscribeCallback cb) {
        // On success, shows the success dialog on the stored activity and reports onSuccess right
        // away, without waiting for the dialog; a later continue click calls
        // onDialogContinueClicked. A null cb is accepted on every path.
        subscribe(subscriptionId, moduleName, url, new SubscribeCallback() {
            @Override
            public void onSuccess(String subscriptionId, boolean isUpgrade) {
                showSphereDialog(activity, () -> {
                    if (cb != null) {
                        cb.onDialogContinueClicked();
                    }
                    return null;
                }, requestCode);
                if (cb != null) {
                    cb.onSuccess(subscriptionId, isUpgrade);
                }
            }

            @Override
            public void onUserAlreadySubscribed() {
                if (cb != null) {
                    cb.onUserAlreadySubscribed();
                }
            }

            @Override
            public void onError() {
                if (cb != null) {
                    cb.onError();
                }
            }
        });
    }

    /**
     * The two paths are chosen by subscribeEnabled: the direct path activates premium through
     * PremiumManager without the store; the other sends a request through the Checkout purchase
     * flow. Both call onUserAlreadySubscribed, with no null check on callback, when storage is
     * premium with the same product id.
     */
    public final void subscribe(final String productId, final String moduleName, final String url, SubscribeCallback callback) {
        if (subscribeEnabled.getAsBoolean()) {
            // productId must be non-null, since equals is called on it.
            if (userStorage.isPremium() && productId.equals(userStorage.getSubscriptionId())) {
                callback.onUserAlreadySubscribed();
                return;
            }
            final co.sylavik.shared.billing.Purchase purchase = premiumManager.createPurchase(productId, moduleName);
            // The result is handled on the UI thread by handleSubscribeResult.
            premiumManager.activatePremium(purchase).continueWith(task -> handleSubscribeResult(callback, productId, task), Task.UI_THREAD_EXECUTOR);
            return;
        } else {
            // Overwrites the shared listener's callbacks before the request is sent, so its
            // results are routed to this caller's callback.
            requestListener.successCallback = (android_purchase, isUpgrade) -> activatePurchase(callback, productId, android_purchase, isUpgrade);
            requestListener.errorCallback = (responseCode, e, isUpgrade, previousPurchaseProductId) -> {
                reportPurchaseFailure(callback, productId, moduleName, url, responseCode, e, isUpgrade, previousPurchaseProductId);
            };
            if (started) {
                // whenReady defers the request until billing is ready, so the premium check below
                // runs at that time, not at call time.
                checkout.whenReady(new Checkout.EmptyListener() {
                    @Override
                    public final void onReady(BillingRequests requests) {
                        if (userStorage.isPremium()) {
                            final String previousPurchaseProductId = userStorage.getSubscriptionId();
                            if (productId.equals(previousPurchaseProductId)) {
                                // Trying to resubscribe to current subscription
                                callback.onUserAlreadySubscribed();
                                return;
                            }
                            // Already premium with a different product: the listener is marked as
                            // restoring with the old sku, and a subscription change from the old
                            // product is requested with fromSku recorded in the payload.
                            requestListener.restoring = true;
                            requestListener.sku = previousPurchaseProductId;

                            PurchasePayload.Builder payloadBuilder = new PurchasePayload.Builder();
                            payloadBuilder.moduleName = moduleName;
                            payloadBuilder.url = url;
                            payloadBuilder.fromSku = previousPurchaseProductId;
                            payloadBuilder.userId = userStorage.getUserId();

                            PurchasePayload purchasePayload = payloadBuilder.build();
                            requests.changeSubscription(Arrays.asList(previousPurchaseProductId), productId,
                                    purchasePayload.toJson().toString(), purchaseFlow);
                        } else {
                            // Not premium: a plain purchase of type subs, with a payload that has
                            // no fromSku.
                            requestListener.restoring = false;
                            PurchasePayload.Builder payloadBuilder = new PurchasePayload.Builder();
                            payloadBuilder.moduleName = moduleName;
                            payloadBuilder.userId = userStorage.getUserId();
                            payloadBuilder.url = url;

                            PurchasePayload purchasePayload = payloadBuilder.build();
                            requests.purchase("subs", productId,
                                    purchasePayload.toJson().toString(), purchaseFlow);
                        }
                    }
                });
            } else {
                Ln.e("CheckoutManager", "subscribe called on a non-started PurchaseManager");
            }
        }
    }

    //region BillingHelper
    private Void handleSubscribeResult(final SubscribeCallback callback, String subscriptionId, Task<Void> task) throws Exception {
        if (task.isFaulted()) {
            Ln.e("CheckoutManager", task.getError(), "activatePremium failed: " + task.getError().getMessage());
            if (callback != null) {
                callback.onError();
            }
        } else if (callback != null) {
            callback.onSuccess(subscriptionId, userStorage.isPremium());
        }
        return null;
    }

    private void activatePurchase(final SubscribeCallback callback, String productId, Purchase android_purchase,
            boolean isUpgrade) {
        // Converts the store purchase, including its payload, and activates premium; the outcome
        // goes to handleActivationResult on the UI thread.
        premiumManager.activatePremium(toPremiumPurchase(android_purchase))
                .continueWith(task -> handleActivationResult(callback, productId, isUpgrade, task), Task.UI_THREAD_EXECUTOR);
    }

    /**
     * Static counterpart of handleSubscribeResult that forwards the isUpgrade flag given by the
     * purchase flow instead of reading storage.
     */
    private static Void handleActivationResult(SubscribeCallback callback, String productId, boolean isUpgrade, Task<Void> task)
            throws Exception {
        if (task.isFaulted()) {
            Ln.e("CheckoutManager", task.getError(), "activatePremium failed: " + task.getError().getMessage());
            if (callback != null) {
                callback.onError();
            }
        } else if (callback != null) {
            callback.onSuccess(productId, isUpgrade);
        }
        return null;
    }

    private void reportPurchaseFailure(SubscribeCallback callback, String productId, String moduleName, String url, int responseCode,
            Exception e, boolean isUpgrade, String previousPurchaseProductId) {
        if (callback != null) {
            callback.onError();
        }
        // purchase failed.
        final String screenName = activity.getScreenName();
        final String eventName;
        // Example: isUpgrade true with PremiumManager.isUpgrade(old, new) true gives Subscription
        // Upgrade Failed; isUpgrade true with false gives Subscription Change Failed; isUpgrade
        // false always gives Purchase Failed.
        if (isUpgrade) {
            if (premiumManager.isUpgrade(previousPurchaseProductId, productId)) {
                eventName = "Subscription Upgrade Failed";
            } else {
                eventName = "Subscription Change Failed";
            }
        } else {
            eventName = "Purchase Failed";
        }
        Analytics.trackEventWithProperties(eventName, new Analytics.EventProperties("Screen", screenName,
                "Source", moduleName,
                "Value", responseCode,
                "SourceContent", url,
                "Id", productId));
        // Response code 1 still sends the analytics event above but is not logged as an error.
        if (responseCode != 1) {
            if (isUpgrade) {
                Ln.e("CheckoutManager", e, "Upgrade Failed response = [" + ResponseCodes.toString(responseCode) + "], from = ["
                        + previousPurchaseProductId + "], to = [" + productId + "], module = [" + moduleName + "], url = [" + url + "]");
            } else {
                Ln.e("CheckoutManager", e, "Purchase Failed response = [" + ResponseCodes.toString(responseCode) + "], productId = ["
                        + productId + "], module = [" + moduleName + "], url = [" + url + "]");
            }
        }
    }
    //endregion

    //endregion

    //region restore

    public final void restore(final String subscriptionId, final RestoreCallback callback) {
        // Fetches the valid store subscriptions, keeps only the first, and hands the outcome to
        // handleRestoredPurchase on a background thread.
        inventoryManager.fetchValidSubscriptions().onSuccess(task -> firstPurchase(task)).continueWith(task -> handleRestoredPurchase(callback, subscriptionId, task), Task.BACKGROUND_EXECUTOR);
    }

    private Object handleRestoredPurchase(RestoreCallback callback, String subscriptionId, Task<Purchase> task) throws Exception {
        // Wraps callback so every report below reaches the main thread, since this runs on the
        // background executor; a null callback fails here.
        final MainThreadRestoreCallback androidCallback = new MainThreadRestoreCallback(callback);
        final boolean restoreEnabled = this.restoreEnabled.getAsBoolean();
        // A faulted task counts as no store subscription and falls through to the web check.
        final Purchase currentSubscription = task.isFaulted() ? null : task.getResult();
        if (currentSubscription != null) {
            if (restoreEnabled) {
                // We found a restorable subscription.

                // save subscriptionId & activate premium
                if (Strings.isNullOrEmpty((CharSequence) userStorage.getSubscriptionId())) {
                    userStorage.setSubscriptionId(currentSubscription.sku);
                }

                final Object premiumSubscriptionDate = userStorage.getDate("premiumSubscriptionDate");
                if (premiumSubscriptionDate == null) {
                    // Use the purchase time as subscription date when none is stored
                    userStorage.putDateTime("premiumSubscriptionDate", new DateTime(currentSubscription.time));
                }

                // Activates only when storage isn't premium, passing overwrite as false, unlike
                // the web path.
                if (!userStorage.isPremium()) {
                    activatePremium(toPremiumPurchase(currentSubscription), false, androidCallback);
                }
            } else {
                Ln.debug("CheckoutManager", "checkAndroidSubscription: Restore purchase disabled. currentSubscription=[ "
                        + currentSubscription + " ]");
            }
            // Called whether or not activation ran; activation is asynchronous, so
            // onRestoreCheckComplete can arrive before onRestoreFinished.
            androidCallback.onRestoreCheckComplete();
        } else {
            // No store subscription: check the web subscription instead; this continuation runs
            // only when the fetch succeeds.
            fetchWebSubscription().onSuccess(task2 -> onWebSubscriptionRestored(restoreEnabled, androidCallback, subscriptionId, task2), Task.BACKGROUND_EXECUTOR);
        }
        return null;
    }

    private Object onWebSubscriptionRestored(boolean restoreEnabled, MainThreadRestoreCallback androidCallback, String subscriptionId,
            Task<WebSubscription> task) throws Exception {
        final WebSubscription webSubscription = task.getResult();
        if (webSubscription != null) {
            restoreWebPurchase(webSubscription, restoreEnabled, androidCallback);
        } else if (userStorage.isPremium()) { // We are subscribed in storage but not online
            premiumManager.onSubscriptionCanceled(subscriptionId);
            androidCallback.onSubscriptionExpired();
            subscriptionWatcher.checkSubscription();
        }
        androidCallback.onRestoreCheckComplete();
        return null;
    }

    public final void restoreWebSubscription(final RestoreCallback callback) {
        // Web-only restore that passes restoreEnabled as true, ignoring the restoreEnabled
        // supplier.
        final MainThreadRestoreCallback androidCallback = new MainThreadRestoreCallback(callback);
        this.fetchWebSubscription().onSuccess(task -> onWebSubscriptionFetched(true, androidCallback, task), Task.BACKGROUND_EXECUTOR);
    }

    private Object onWebSubscriptionFetched(boolean restoreEnabled, MainThreadRestoreCallback androidCallback, Task<WebSubscription> task)
            throws Exception {
        final WebSubscription webSubscription = task.getResult();
        if (webSubscription != null) {
            restoreWebPurchase(webSubscription, restoreEnabled, androidCallback);
        }
        androidCallback.onRestoreCheckComplete();
        return null;
    }

    private void restoreWebPurchase(WebSubscription webSubscription, boolean restoreEnabled, MainThreadRestoreCallback androidCallback) {
        if (restoreEnabled) {
            // Returns without activating; the caller still reports onRestoreCheckComplete.
            if (userStorage.isPremium()) {
                // Already premium
                return;
            }
            final co.sylavik.shared.billing.Purchase.Builder purchaseBuilder = new co.sylavik.shared.billing.Purchase.Builder();
            // Builds a purchase from the web record with module name web and no token; the product
            // id currently in storage becomes fromSku.
            purchaseBuilder.orderId = webSubscription.getSubscriptionUuid();
            purchaseBuilder.time = webSubscription.getActivatedAt();
            purchaseBuilder.moduleName = "web";
            purchaseBuilder.sku = webSubscription.getProductId();

            final String previousPurchaseProductId = userStorage.getSubscriptionId();
            purchaseBuilder.fromSku = previousPurchaseProductId;
            purchaseBuilder.userId = userStorage.getUserId();

            final co.sylavik.shared.billing.Purchase restoredPurchase = purchaseBuilder.build();
            // Passes overwriteExistingSubscription as true, unlike the store restore path.
            activatePremium(restoredPurchase, true, androidCallback);
        } else {
            Ln.debug("CheckoutManager", "checkWebSubscription: Restore purchase disabled. currentSubscription=[ " + webSubscription + " ]");
        }

    }

    private Task<WebSubscription> fetchWebSubscription() {
        // The remote lookup runs only when isAnonymous returns true; otherwise an
        // already-completed task with a null result means no web subscription.
        if (userAuthManager.isAnonymous()) {
            return functionApi.getWebSubscription().continueWith(PurchaseManager::extractActiveSubscription);
        } else {
            return Task.forResult(null);
        }
    }

    /**
     * Maps a record without an active subscription to null, so callers only need a null check.
     */
    private static WebSubscription extractActiveSubscription(Task<WebSubscription> task) throws Exception {
        final WebSubscription result = task.getResult();
        if (result != null && result.hasActiveSubscription()) {
            return result;
        }
        return null;
    }

    /**
     * Example: a list of two valid purchases logs a count of 2 and returns the first; an empty
     * list returns null.
     */
    private static Purchase firstPurchase(Task<List<Purchase>> task) throws Exception {
        Ln.info("CheckoutManager", "Found %d valid subscriptions", task.getResult().size());
        Purchase currentSubscription = null;
        if (!task.getResult().isEmpty()) {
            currentSubscription = task.getResult().get(0);
            Ln.info("CheckoutManager", "Using subscription: %s", currentSubscription);
        }
        return currentSubscription;
    }

    private void activatePremium(final co.sylavik.shared.billing.Purchase purchase, boolean overwriteExistingSubscription,
            MainThreadRestoreCallback callback) {
        // onRestoreFinished runs on the UI thread only if restorePremium succeeds.
        premiumManager
                .restorePremium(purchase, true, overwriteExistingSubscription, premiumManager.activationSource)
                .onSuccess(task -> notifyRestoreFinished(callback, task), Task.UI_THREAD_EXECUTOR);
    }

    private static Object notifyRestoreFinished(MainThreadRestoreCallback callback, Task<Void> task) throws Exception {
        callback.onRestoreFinished();
        return null;
    }

    //endregion

    //region Dialog

    public static void showSphereDialog(final Activity activity, final Callable<Void> onContinueCallback, int requestCode) {
        // Static, so it can be used without a manager; the unlock click always goes through
        // onSphereDialogClick with needsSignIn false, which dismisses the dialog and runs
        // onContinueCallback.
        final FabulousSphereDialog dialog = FabulousSphereDialog.createSuccess(activity);
        dialog.onUnlockListener = (d, n) -> onSphereDialogClick(false, activity, requestCode, dialog, onContinueCallback, d, n);
        dialog.show();
    }

    private static void onSphereDialogClick(final boolean needsSignIn, final Activity activity, int requestCode,
            FabulousSphereDialog dialog, Callable onContinueCallback, DialogInterface d, int n) {
        if (needsSignIn) {
            // The sign-in branch opens the login screen for a result under requestCode.
            activity.startActivityForResult(LoginActivity.createIntent(activity), requestCode);
        } else {
            // just dismiss
            dialog.dismiss();
            if (onContinueCallback != null) {
                // Errors from the callback are logged rather than thrown out of the dialog's click
                // handling.
                try {
                    onContinueCallback.call();
                } catch (Exception e) {
                    Ln.e("CheckoutManager", e, "Failed to run onContinueCallback");
                }
            }
        }

    }

    public final void showSubscribeDialog(FragmentManager fm, String moduleName, DialogSubscribeCallback cb) {
        final String subscriptionId;
        // A remote flag chooses the full dialog, which subscribes to the product id the user
        // picks; otherwise the simple dialog subscribes to PremiumManager's primary product. Both
        // pass a null url.
        if (remoteConfig.getBoolean("config_sphere_dialogs_full_enabled", false)) {
            final FullSphereDialogFragment fragment = FullSphereDialogFragment.newInstance(moduleName);
            fragment.unlockButtonListener = pid -> subscribeFromFullDialog(moduleName, cb, pid);
            fragment.show(fm, "FullSphereDialogFragment");
        } else {
            subscriptionId = premiumManager.getPrimaryProductId();
            final FabulousSphereDialog fabulousSphereDialog = FabulousSphereDialog.create(activity, remoteConfig, moduleName);
            fabulousSphereDialog.onUnlockListener = (d, n) -> onSphereDialogChoice(subscriptionId, moduleName, cb, d, n);
            fabulousSphereDialog.show();
        }
        // Tracked each time either variant of the dialog is shown.
        Analytics.trackEventWithProperties("Sphere Subscribe Dialog Viewed", new Analytics.EventProperties("Source", moduleName));
    }

    private void subscribeFromFullDialog(String moduleName, DialogSubscribeCallback cb, String pid) {
        subscribeWithDialog(pid, moduleName, null, cb);
    }

    private void onSphereDialogChoice(String subscriptionId, String moduleName, DialogSubscribeCallback cb, DialogInterface dialogInterface,
            int integer) {
        subscribeWithDialog(subscriptionId, moduleName, null, cb);
    }

    //endregion

    //region Product Details

    public final String getProductDetail(String productId) {
        // Returns PremiumManager's URL for the given alias.
        return premiumManager.getUrlForAlias(productId);
    }

    /**
     * Copies the order id, time, sku and token from the store purchase, plus the stored user id.
     * When the developer payload parses, its module name, url, fromSku and userId are added, and
     * its userId replaces the stored one; a payload that fails to parse is logged and ignored.
     */
    private co.sylavik.shared.billing.Purchase toPremiumPurchase(Purchase android_purchase) {
        // We encode more information about the purchase in the developerPayload
        PurchasePayload purchasePayload = null;
        if (!Strings.isNullOrEmpty((CharSequence) android_purchase.payload)) {
            try {
                purchasePayload = PurchasePayload.fromJson(android_purchase.payload);
            } catch (JSONException e) {
                Ln.e("CheckoutManager", e, "failed to read purchase payloar");
            }
        }
        final co.sylavik.shared.billing.Purchase.Builder purchaseBuilder = new co.sylavik.shared.billing.Purchase.Builder();
        purchaseBuilder.orderId = android_purchase.orderId;
        purchaseBuilder.time = android_purchase.time;
        purchaseBuilder.sku = android_purchase.sku;
        purchaseBuilder.token = android_purchase.token;
        purchaseBuilder.userId = userStorage.getUserId();
        if (purchasePayload != null) {
            purchaseBuilder.fromSku = purchasePayload.fromSku;
            purchaseBuilder.moduleName = purchasePayload.moduleName;
            purchaseBuilder.url = purchasePayload.url;
            purchaseBuilder.fromSku = purchasePayload.fromSku;
            purchaseBuilder.userId = purchasePayload.userId;
        }
        return purchaseBuilder.build();
    }
    //endregion

    //region Classes

    private static class MainThreadRestoreCallback implements RestoreCallback {
        /**
         * Each method re-posts the same call to this wrapped callback through
         * AndroidUtils.runOnMainThread.
         */
        private final RestoreCallback delegate;

        public MainThreadRestoreCallback(RestoreCallback cb) {
            Preconditions.checkNotNull(cb, "cb==null");
            delegate = cb;
        }

        @Override
        public void onRestoreFinished() {
            AndroidUtils.runOnMainThread(delegate::onRestoreFinished);
        }

        @Override
        public void onSubscriptionExpired() {
            AndroidUtils.runOnMainThread(delegate::onSubscriptionExpired);
        }

        @Override
        public void onRestoreCheckComplete() {
            AndroidUtils.runOnMainThread(delegate::onRestoreCheckComplete);
        }
    }
    //endregion
}
