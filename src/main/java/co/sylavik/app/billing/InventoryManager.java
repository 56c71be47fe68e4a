/*
 * Adapts the Checkout library to the PricingProvider interface. Each query makes a
 * TaskCompletionSource, posts the Checkout inventory load to the main thread, and completes the
 * task from the load callback, so callers on any thread get a Task. getPurchasedSkus is built on
 * fetchValidSubscriptions, and toProduct turns each store SKU into a Product.
 */
package co.sylavik.app.billing;

import co.sylavik.app.util.AndroidUtils;
import co.sylavik.shared.Ln;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.billing.Product;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.task.TaskCompletionSource;

import org.joda.time.Period;
import org.solovyev.android.checkout.Billing;
import org.solovyev.android.checkout.Checkout;
import org.solovyev.android.checkout.Inventory;
import org.solovyev.android.checkout.ProductTypes;
import org.solovyev.android.checkout.Purchase;
import org.solovyev.android.checkout.Sku;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the store (through Checkout) for the subscriptions' details and for the user's valid subscriptions. Where the
 * store can't be reached or doesn't support billing, there are no products and no purchases. Checkout is used on the
 * main thread only, whatever thread asks: it requires that, and off it its lock and Billing's can deadlock.
 */
public class InventoryManager implements PremiumManager.PricingProvider {
    /**
     * A single Checkout, started once in the constructor and used by every query.
     */
    private final Checkout checkout;

    public InventoryManager(Billing billing) {
        // start() runs once here, so every later load assumes the Checkout is already started.
        checkout = Checkout.forApplication(billing);
        checkout.start();
    }

    @Override
    public Task<List<Product>> getProducts(List<String> productIds) {
        final TaskCompletionSource<List<Product>> result = new TaskCompletionSource<>();
        // Both the request and its callback are set up on the main thread. The task is completed
        // only from inside the callback, so returning result.task right away is safe for callers
        // that wait.
        AndroidUtils.runOnMainThread(() -> checkout.loadInventory(Inventory.Request.create().loadSkus(ProductTypes.SUBSCRIPTION, productIds), products -> {
            List<Product> list = new ArrayList<>();
            Inventory.Product subscriptions = products.get(ProductTypes.SUBSCRIPTION);
            // When the store reports no subscription support, the task still succeeds, with an
            // empty list instead of an error.
            if (subscriptions.supported) {
                for (Sku sku : subscriptions.getSkus()) {
                    list.add(toProduct(sku));
                }
            } else {
                Ln.w("InventoryManager", "Subscriptions are not supported by the store");
            }
            // The list keeps the store's SKU order, with one Product per SKU.
            result.setResult(list);
        }));
        return result.task;
    }

    /** The subscriptions the user has bought and not cancelled. */
    public Task<List<Purchase>> fetchValidSubscriptions() {
        final TaskCompletionSource<List<Purchase>> result = new TaskCompletionSource<>();
        // Same main-thread pattern as getProducts, but it loads purchases instead of SKU details.
        AndroidUtils.runOnMainThread(() -> checkout.loadInventory(Inventory.Request.create().loadPurchases(ProductTypes.SUBSCRIPTION), products -> {
            List<Purchase> purchases = new ArrayList<>();
            Inventory.Product subscriptions = products.get(ProductTypes.SUBSCRIPTION);
            if (subscriptions.supported) {
                for (Purchase purchase : subscriptions.getPurchases()) {
                    // Only purchases in the PURCHASED state are kept; a purchase in any other
                    // state is left out.
                    if (purchase.state == Purchase.State.PURCHASED) {
                        purchases.add(purchase);
                    }
                }
            }
            // Unsupported subscriptions and an empty inventory both give an empty list, so callers
            // can't tell them apart.
            result.setResult(purchases);
        }));
        return result.task;
    }

    @Override
    public Task<List<String>> getPurchasedSkus() {
        // onSuccess maps the fetched purchases to their SKU codes in the same order; for example
        // two PURCHASED subscriptions give a list of their two sku strings.
        return fetchValidSubscriptions().onSuccess(task -> {
            List<String> skus = new ArrayList<>();
            for (Purchase purchase : task.getResult()) {
                skus.add(purchase.sku);
            }
            return skus;
        });
    }

    static Product toProduct(Sku sku) {
        Product.Builder builder = new Product.Builder();
        builder.sku = sku.id.code;
        // Store amounts are in millionths of the currency unit: an amount of 4,990,000 gives a
        // price of 4.99.
        builder.price = sku.detailedPrice.amount / 1000000d;
        builder.currency = sku.detailedPrice.currency;
        // formattedPrice keeps the store's ready-to-show text, and price and currency carry the
        // numeric form.
        builder.formattedPrice = sku.price;
        // The intro price is set only when a detailed intro price exists and isValid(); otherwise
        // the builder keeps its own default.
        if (sku.detailedIntroductoryPrice != null && sku.detailedIntroductoryPrice.isValid()) {
            builder.introPrice = sku.detailedIntroductoryPrice.amount / 1000000d;
        }
        if (sku.freeTrialPeriod != null && !sku.freeTrialPeriod.isEmpty()) {
            // Joda's Period.parse reads an ISO-8601 period, so "P7D" gives seven days. A null or
            // empty trial string leaves freeTrialPeriod unset.
            builder.freeTrialPeriod = Period.parse(sku.freeTrialPeriod);
        }
        return builder.build();
    }
}
