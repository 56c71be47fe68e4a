/*
 * Receives the product details list loaded for requested product ids.
 */
package co.sylavik.app.billing;

import java.util.List;

import org.solovyev.android.checkout.Sku;

public interface GetProductsCallback {
    void onProductsLoaded(List<Sku> skuDetailsList);
}
