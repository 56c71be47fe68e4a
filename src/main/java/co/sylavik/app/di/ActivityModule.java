/*
 * Static factory methods that build activity-level objects from the dependencies handed to them,
 * each passing its arguments straight to one constructor or helper. The only one with logic of its
 * own is provideChallengesConfigSupplier. Its memoized supplier is the kind the challenge
 * presenter factory takes, so the challenges config is read lazily and the first result is reused.
 */
package co.sylavik.app.di;

import android.support.v7.app.AppCompatActivity;

import co.sylavik.app.android.AndroidPendingDeepLink;
import co.sylavik.app.android.BatteryOptimization;
import co.sylavik.app.billing.InventoryManager;
import co.sylavik.app.billing.PrematurelyCanceledSubscriptionWatcher;
import co.sylavik.app.billing.PurchaseManager;
import co.sylavik.app.deeplink.PendingDeepLinkProvider;
import co.sylavik.app.di.module.AbstractActivityModule;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.ChallengesConfig;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.remote.FunctionApi;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.ChallengesConfigProvider;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.manager.challenge.LiveChallengeManager;
import co.sylavik.shared.mvp.challenge.ChallengeContract;
import co.sylavik.shared.mvp.challenge.ChallengePresenter;
import co.sylavik.shared.mvp.challengelist.DownloadMissingChallengeUseCase;
import co.sylavik.shared.referrer.ReferrerController;
import co.sylavik.shared.util.compat.Optional;
import co.sylavik.shared.util.function.BooleanSupplier;

import com.google.common.base.Supplier;
import com.google.common.base.Suppliers;

import org.solovyev.android.checkout.Billing;

public class ActivityModule extends AbstractActivityModule {

    public ActivityModule(AppCompatActivity activity) {
        super(activity);
    }

    /**
     * Arguments go to PurchaseManager in the same order. subscribeEnabled and restoreEnabled share
     * a type, so swapping them still compiles but hands each value to the other parameter.
     */
    protected static PurchaseManager providePurchaseManager(Billing billing, PremiumManager premiumManager,
                                                            InventoryManager inventoryManager, RemoteConfig remoteConfig,
                                                            UserStorage userStorage,
                                                            BooleanSupplier subscribeEnabled,
                                                            BooleanSupplier restoreEnabled,
                                                            UserAuthManager userAuthManager, FunctionApi functionApi, PrematurelyCanceledSubscriptionWatcher prematurelyCanceledSubscriptionWatcher) {

        return new PurchaseManager(billing, premiumManager, inventoryManager, remoteConfig,
                userStorage, subscribeEnabled, restoreEnabled, userAuthManager, functionApi, prematurelyCanceledSubscriptionWatcher);
    }

    protected static BatteryOptimization provideBatteryOptimization(AppCompatActivity activity, ReminderManager reminderManager) {
        return new BatteryOptimization(activity, reminderManager);
    }


    /**
     * Callers see only the PendingDeepLinkProvider interface; AndroidPendingDeepLink is chosen
     * here as its implementation, built from the activity and the referrer controller.
     */
    protected static PendingDeepLinkProvider providePendingDeepLinkProvider(AppCompatActivity activity, ReferrerController referrerController) {
        return new AndroidPendingDeepLink(activity, referrerController);
    }

    /**
     * Takes the config as a supplier rather than a value, so the config is read only when that
     * supplier is called.
     */
    protected static ChallengeContract.Presenter provideChallengePresenter(Repositories repositories, SkillManager skillManager,
                                                                           LiveChallengeManager liveChallengeManager,
                                                                           Supplier<Optional<ChallengesConfig>> challengesConfigSupplier,
                                                                           DownloadMissingChallengeUseCase downloadMissingChallengeUseCase) {
        return new ChallengePresenter(repositories, skillManager, liveChallengeManager,
                challengesConfigSupplier,
                downloadMissingChallengeUseCase);
    }

    protected static Supplier<Optional<ChallengesConfig>> provideChallengesConfigSupplier(ChallengesConfigProvider challengesConfigProvider) {
        // Suppliers.memoize calls getChallengesConfig on the first get() only and caches that
        // result, an empty Optional included, for the supplier's lifetime. Later config changes
        // are not seen through it. Guava's memoizing supplier is thread-safe, so concurrent first
        // calls still load once.
        return Suppliers.memoize(challengesConfigProvider::getChallengesConfig);
    }


}
