/*
 * Handles pay links from the interstitial or onboarding screen by starting a subscription for the
 * product named in the link. Only the current map has an entry, and it matches 'pay/' anywhere in
 * the link; the legacy map is empty. The reaction to the purchase outcome depends on the type of
 * sourceActivity. An activity of any other type gets no reaction.
 */
package co.sylavik.app.deeplink.handler;

import android.app.Activity;

import co.sylavik.app.billing.EmptyDialogSubscribeCallback;
import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.ui.screen.interstitial.InterstitialScreenActivity;
import co.sylavik.app.ui.screen.onboarding.OnBoardingActivity;
import co.sylavik.app.ui.util.SnackBarUtils;
import co.sylavik.app.util.Consumer;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.billing.PremiumManager;

import com.google.common.collect.ImmutableBiMap;

public class InterstitialDeeplinkHandler extends DeeplinkFromLettersHandler {

    private PurchaseManager purchaseManager;
    private PremiumManager premiumManager;


    public InterstitialDeeplinkHandler(Activity activity, PurchaseManager purchaseManager, PremiumManager premiumManager) {
        super(activity);
        this.purchaseManager = purchaseManager;
        this.premiumManager = premiumManager;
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
        payKey = payKey.substring(payKey.indexOf("pay/") + "pay/".length());
        String productId = premiumManager.getProductIdFromAlias(payKey);
        purchaseManager.subscribe(productId, "deeplink", null,
                new EmptyDialogSubscribeCallback() {
                    @Override
                    public void onSuccess(String productId, boolean isRestore) {
                        // On success the interstitial closes itself, while onboarding is told to
                        // move on through onLoginResult.
                        if (sourceActivity instanceof InterstitialScreenActivity) {
                            sourceActivity.finish();
                        } else if (sourceActivity instanceof OnBoardingActivity) {
                            ((OnBoardingActivity) sourceActivity).onLoginResult();
                        }
                    }

                    @Override
                    public void onError() {
                        // On failure only onboarding reacts and moves on; the interstitial stays
                        // open.
                        if (sourceActivity instanceof OnBoardingActivity) {
                            ((OnBoardingActivity) sourceActivity).onLoginResult();
                        }
                    }

                    @Override
                    public void onUserAlreadySubscribed() {
                        // An existing subscription shows a snackbar on the interstitial without
                        // closing it, and lets onboarding move on as it does on success.
                        if (sourceActivity instanceof InterstitialScreenActivity) {
                            SnackBarUtils.show(sourceActivity, sourceActivity.getString(R.string.already_subscribed));
                        } else if (sourceActivity instanceof OnBoardingActivity) {
                            ((OnBoardingActivity) sourceActivity).onLoginResult();
                        }
                    }

                });
    }
}
