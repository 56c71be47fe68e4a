/*
 * Handles pay links shown in an onboarding web view by starting a subscription and leaves every
 * purchase outcome to the SubscribeCallback the caller supplies. Only links containing 'pay/'
 * anywhere are matched, and the legacy map is empty.
 */
package co.sylavik.app.deeplink.handler;

import android.app.Activity;

import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.billing.SubscribeCallback;
import co.sylavik.app.util.Consumer;
import co.sylavik.shared.billing.PremiumManager;

import com.google.common.collect.ImmutableBiMap;

public class OnboardingWebViewDeeplinkHandler extends DeeplinkFromLettersHandler {

    /**
     * Receives all purchase results; this class adds no handling of its own.
     */
    private final SubscribeCallback callback;
    private PurchaseManager purchaseManager;
    private PremiumManager premiumManager;
    /**
     * Passed to subscribe as the purchase source, so the purchase carries the module name given by
     * whoever created this handler.
     */
    private String moduleName;


    public OnboardingWebViewDeeplinkHandler(Activity activity, PurchaseManager purchaseManager, PremiumManager premiumManager, String moduleName, SubscribeCallback callback) {
        super(activity);
        this.purchaseManager = purchaseManager;
        this.premiumManager = premiumManager;
        this.moduleName = moduleName;
        this.callback = callback;
    }

    @Override
    ImmutableBiMap<String, Consumer<String>> initHandlerMap() {
        return new ImmutableBiMap.Builder<String, Consumer<String>>()
                .put(".*(pay\\/).*$", s -> processPay(s))
                .build();
    }

    @Override
    ImmutableBiMap<String, Consumer<String>> initHandlerLegacyMap() {
        return new ImmutableBiMap.Builder<String, Consumer<String>>()
                .build();
    }

    // ##########################################################################################
    // Deeplink Event
    // ##########################################################################################
    private void processPay(String payKey) {
        // The text after the first 'pay/' is the alias, so '.../pay/monthly' gives 'monthly',
        // which is mapped to a product id before subscribing.
        payKey = payKey.substring(payKey.indexOf("pay/") + "pay/".length());
        String productId = premiumManager.getProductIdFromAlias(payKey);
        purchaseManager.subscribe(productId, moduleName, null,
                callback);
    }

}
