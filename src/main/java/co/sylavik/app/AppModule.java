/*
 * Builds the app's shared services: an in-app billing client with its inventory, local and remote
 * file storage, time zone data, challenge configs, support email info, data initialization and
 * onboarding. The constructor creates Billing first and then an InventoryManager over it, and
 * keeps both in fields read through getters. Onboarding works in two steps.
 * createOnboardingManagerFactory registers a lazily built manager for each onboarding type.
 * resolveOnboardingManager then picks one from the stored onboarding flag and the provided
 * onboarding config, and falls back to an empty manager. The static create methods keep no state
 * and only wire their arguments together.
 */
package co.sylavik.app;

import android.app.Application;
import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import co.sylavik.app.billing.CheckoutLogger;
import co.sylavik.app.billing.InventoryManager;
import co.sylavik.app.di.module.AbstractAppModule;
import co.sylavik.app.storage.FirebaseRemoteFileStorage;
import co.sylavik.app.storage.InternalFileStorage;
import co.sylavik.app.ui.onboarding.EmptyOnboardingManager;
import co.sylavik.app.ui.onboarding.EnergyOnboardingManager;
import co.sylavik.app.ui.onboarding.MedOnboardingManager;
import co.sylavik.app.ui.onboarding.MmfOnboardingManager;
import co.sylavik.app.ui.onboarding.OnboardingManager;
import co.sylavik.app.ui.onboarding.OnboardingManagerFactory;
import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.billing.PremiumManager;
import co.sylavik.shared.config.Feature;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.EnabledOnboarding;
import co.sylavik.shared.data.Onboarding;
import co.sylavik.shared.data.OnboardingManagerConfig;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.RitualRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.data.source.SkillRepository;
import co.sylavik.shared.data.source.SkillTrackRepository;
import co.sylavik.shared.data.source.UserHabitRepository;
import co.sylavik.shared.data.source.local.Database;
import co.sylavik.shared.data.source.remote.InAppMessageApi;
import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.SubKeyValueStorage;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.ChallengesConfigProvider;
import co.sylavik.shared.manager.JourneyResetHelper;
import co.sylavik.shared.manager.OnboardingProvider;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RemoteChallengesConfigProvider;
import co.sylavik.shared.manager.RemoteJourneyChallengesConfigProvider;
import co.sylavik.shared.manager.RitualResolver;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.mvp.onboarding.OnboardingDefaultValuesProvider;
import co.sylavik.shared.mvp.onboarding.internal.DataInitializer;
import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.storage.RemoteFileStorage;
import co.sylavik.shared.time.FileZoneInfoProvider;
import co.sylavik.shared.util.JSONMapper;
import co.sylavik.shared.util.Lazy;
import co.sylavik.shared.util.SupportEmailInfoGenerator;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Arrays;

import org.solovyev.android.checkout.Billing;

/**
 * This class provides app specific dependencies.
 */
public class AppModule extends AbstractAppModule {

    /**
     * Built from billing in the constructor. It is also returned as the PricingProvider, so one
     * object serves both roles.
     */
    protected final InventoryManager inventoryManager;
    /**
     * Single Billing client for this module, created once in the constructor and shared with
     * inventoryManager.
     */
    protected final Billing billing;

    public AppModule(Application application) {
        super(application);

        // Sets the logger on the Billing class as a whole, not on one instance, before the
        // instance below is created.
        Billing.setLogger(new CheckoutLogger());

        // DefaultConfiguration is extended only to supply the public key, so all other settings
        // keep the library's defaults.
        billing = new Billing(application, new Billing.DefaultConfiguration() {
            @Override
            public final String getPublicKey() {
                // The key the Checkout library uses to verify purchase signatures comes from this
                // fixed string.
                return "YOUR_PLAY_LICENSE_PUBLIC_KEY";
            }
        });

        // The listener body is empty, so Play Store change notifications cause no action here.
        billing.addPlayStoreListener(() -> { });

        // Must follow the creation of billing, because InventoryManager takes the Billing
        // instance.
        inventoryManager = new InventoryManager(billing);
    }

    protected final InventoryManager getInventoryManager() {
        return inventoryManager;
    }

    /**
     * Returns the same InventoryManager as getInventoryManager, seen through its
     * PremiumManager.PricingProvider type.
     */
    protected final PremiumManager.PricingProvider getPricingProvider() {
        return inventoryManager;
    }

    protected final Billing getBilling() {
        return billing;
    }


    /**
     * LocalBroadcastManager.getInstance returns a process-wide instance, so every caller shares
     * one manager.
     */
    protected static LocalBroadcastManager createLocalBroadcastManager(Context context) {
        return LocalBroadcastManager.getInstance(context);
    }

    /**
     * The FileStorage made here is the input that the zone info and remote storage creators below
     * expect.
     */
    protected static FileStorage createFileStorage(Context context) {
        return new InternalFileStorage(context);
    }

    /**
     * Reads time zone data from the joda folder in the app's assets. An IOException is rethrown as
     * an unchecked RuntimeException, so a failed read stops creation instead of returning null.
     */
    protected static FileZoneInfoProvider createFileZoneInfoProvider(FileStorage internalFileStorage){
        try {
            return new FileZoneInfoProvider("file:///android_asset/joda", internalFileStorage);
        } catch (IOException e) {
            throw new RuntimeException("Could not read ZoneInfoMap", e);
        }
    }

    /**
     * Builds the remote storage on top of the same internal FileStorage that is passed in.
     */
    protected static RemoteFileStorage createRemoteFileStorage(FileStorage internalFileStorage){
        return new FirebaseRemoteFileStorage(internalFileStorage);
    }

    /**
     * Builds an OnboardingManagerFactory keyed by onboarding type. Each entry is a lambda, so a
     * manager and its SubKeyValueStorage are built only when that entry is asked for, not when the
     * factory is built. Three keys are registered: the ENERGY key, "mmf" and "med". Any other type
     * is left to defaultOnboardingManager, which here is the empty manager.
     */
    protected static OnboardingManagerFactory createOnboardingManagerFactory(Repositories repositories,
                                                                             SkillTrackRepository skillTrackRepository,
                                                                             SkillLevelRepository skillLevelRepository,
                                                                             SkillManager skillManager,
                                                                             SkillRepository skillRepository,
                                                                             RitualRepository ritualRepository,
                                                                             UserHabitRepository habitRepository,
                                                                             ReminderManager reminderManager,
                                                                             UserStorage userStorage,
                                                                             Picasso picasso,
                                                                             KeyValueStorage keyValueStorage,
                                                                             StorableBoolean onboardingStorage,
                                                                             InAppMessageApi inAppMessageApi,
                                                                             RemoteConfig remoteConfig,
                                                                             JourneyResetHelper journeyResetHelper,
                                                                             RitualResolver ritualResolver,
                                                                             AbstractedAnalytics analytics){
        // One lambda serves as both the default and the empty manager, so an unknown type and an
        // already finished onboarding end on the same kind of manager.
        Lazy<OnboardingManager> emptyOnboardingManagerLazy = () -> createEmptyOnboardingManager(userStorage, onboardingStorage);

        OnboardingManagerFactory.Builder builder = OnboardingManagerFactory.builder();
        // Both fields are set directly on the builder before the fluent addManager calls.
        builder.defaultOnboardingManager = emptyOnboardingManagerLazy;
        builder.emptyOnboardingManager = emptyOnboardingManagerLazy;
        return builder
                .addManager(EnabledOnboarding.ENERGY.key, () -> createEnergyOnboardingManager(repositories,
                        picasso,
                        keyValueStorage,
                        userStorage,
                        skillManager,
                        reminderManager,
                        onboardingStorage,
                        inAppMessageApi,
                        remoteConfig,
                        journeyResetHelper,
                        ritualResolver,
                        analytics))
                .addManager("mmf", () -> createMmfOnboardingManager(onboardingStorage, userStorage, keyValueStorage, analytics))
                .addManager("med", () -> createMedOnboardingManager(repositories,
                        skillTrackRepository,
                        skillLevelRepository,
                        skillRepository,
                        ritualRepository,
                        habitRepository,
                        reminderManager,
                        skillManager,
                        userStorage,
                        onboardingStorage,
                        picasso,
                        keyValueStorage,
                        analytics))
                .build();
    }

    /**
     * Package-private, unlike the mmf and empty creators, so other code in this package can build
     * an energy manager directly.
     */
    static EnergyOnboardingManager createEnergyOnboardingManager(Repositories repositories,
                                                                         Picasso picasso,
                                                                         KeyValueStorage keyValueStorage,
                                                                         UserStorage userStorage,
                                                                         SkillManager skillManager,
                                                                         ReminderManager reminderManager,
                                                                         StorableBoolean onboardingStorage,
                                                                         InAppMessageApi inAppMessageApi,
                                                                         RemoteConfig remoteConfig,
                                                                         JourneyResetHelper journeyResetHelper,
                                                                         RitualResolver ritualResolver,
                                                                         AbstractedAnalytics analytics) {
        // keyValueStorage is passed wrapped in a new SubKeyValueStorage rather than as is.
        return new EnergyOnboardingManager(repositories,
                picasso,
                new SubKeyValueStorage(keyValueStorage),
                userStorage,
                skillManager,
                reminderManager,
                onboardingStorage,
                inAppMessageApi,
                remoteConfig,
                journeyResetHelper,
                ritualResolver,
                analytics);
    }

    /**
     * Needs only four of the many inputs that the factory method receives.
     */
    private static MmfOnboardingManager createMmfOnboardingManager(StorableBoolean onboardingStorage,
                                                                   UserStorage userStorage,
                                                                   KeyValueStorage keyValueStorage,
                                                                   AbstractedAnalytics analytics) {
        // Gets its own new SubKeyValueStorage wrapper, as the energy and med managers do.
        return new MmfOnboardingManager(onboardingStorage,
                userStorage,
                new SubKeyValueStorage(keyValueStorage),
                analytics);
    }

    /**
     * Package-private like the energy creator. It takes the widest set of repositories of the
     * three managers.
     */
    static MedOnboardingManager createMedOnboardingManager(Repositories repositories,
                                                                   SkillTrackRepository skillTrackRepository,
                                                                   SkillLevelRepository skillLevelRepository,
                                                                   SkillRepository skillRepository,
                                                                   RitualRepository ritualRepository,
                                                                   UserHabitRepository habitRepository,
                                                                   ReminderManager reminderManager,
                                                                   SkillManager skillManager,
                                                                   UserStorage userStorage,
                                                                   StorableBoolean onboardingStorage,
                                                                   Picasso picasso,
                                                                   KeyValueStorage keyValueStorage,
                                                                   AbstractedAnalytics analytics) {
        // The arguments go to the constructor in the order received, except that keyValueStorage
        // is wrapped in a new SubKeyValueStorage.
        return new MedOnboardingManager(repositories,
                skillTrackRepository,
                skillLevelRepository,
                skillRepository,
                ritualRepository,
                habitRepository,
                reminderManager,
                skillManager,
                userStorage,
                onboardingStorage,
                picasso,
                new SubKeyValueStorage(keyValueStorage),
                analytics);
    }

    /**
     * Backs both the empty and the default entries of the factory.
     */
    private static OnboardingManager createEmptyOnboardingManager(UserStorage userStorage,
                                                                  StorableBoolean onboardingStorage) {
        return new EmptyOnboardingManager(userStorage, onboardingStorage);
    }

    /**
     * Chooses the onboarding manager for this launch. Example: with the flag false and a config of
     * type "med", the med manager is built, and then any non-null steps, properties and a
     * non-empty journey id are applied to it. With type "xyz", no config, or any exception, the
     * default manager is used instead.
     */
    protected static OnboardingManager resolveOnboardingManager(StorableBoolean onboardingStorage,
                                                                OnboardingProvider onboardingProvider,
                                                                OnboardingManagerFactory onboardingManagerFactory) {
        OnboardingManager onboardingManager;
        // Once the flag holds true, the onboarding config is not read at all.
        if (onboardingStorage.get()) {
            onboardingManager = onboardingManagerFactory.emptyOnboardingManager.get();
        } else {
            try {
                // getOnboarding and every step after it sit inside the try, so a null onboarding
                // or a failure while reading it leads to the default manager.
                Onboarding onboarding = onboardingProvider.getOnboarding();
                String journeyId = onboarding.getJourneyId();
                OnboardingManagerConfig managerConfig = onboarding.getManagerConfig();
                Lazy<OnboardingManager> onboardingManagerLazy = null;
                // A null managerConfig leaves the lazy null, which leads to the default branch
                // below.
                if (managerConfig != null) {
                    // Looks up by the config's type string. A type that was not registered in
                    // createOnboardingManagerFactory gives no lazy here.
                    onboardingManagerLazy = onboardingManagerFactory.onboardingManagers.get(managerConfig.getType());
                }
                if (onboardingManagerLazy != null) {
                    onboardingManager = onboardingManagerLazy.get();
                    // Each setter runs only when its value is non-null, so a config may carry any
                    // subset of steps, properties and journey id.
                    if (managerConfig.getSteps() != null) {
                        // Arrays.asList gives a fixed-size list backed by the steps array.
                        onboardingManager.setSteps(Arrays.asList(managerConfig.getSteps()));
                    }
                    if (managerConfig.getProperties() != null) {
                        onboardingManager.setProperties(managerConfig.getProperties());
                    }
                    // TextUtils.isEmpty is true for both null and "", so either one skips
                    // setJourneyId.
                    if (!TextUtils.isEmpty(journeyId)) {
                        onboardingManager.setJourneyId(journeyId);
                    }
                } else {
                    onboardingManager = onboardingManagerFactory.defaultOnboardingManager.get();
                }
            } catch (Exception e) {
                Ln.e("AppModule", e, "Failed to read onboarding, falling back to default");
                onboardingManager = onboardingManagerFactory.defaultOnboardingManager.get();
            }
        }
        // validate() runs exactly once on whichever manager was chosen, fallbacks included. It
        // sits outside the try, so an exception from it propagates to the caller.
        onboardingManager.validate();

        return onboardingManager;
    }

    /**
     * The local provider is passed as the third argument, so the remote provider receives both the
     * remote config and the local one.
     */
    protected static ChallengesConfigProvider createChallengesConfigProvider(RemoteConfig remoteConfig,
                                                                             JSONMapper jsonMapper,
                                                                             ChallengesConfigProvider localChallengesConfigProvider) {
        return new RemoteChallengesConfigProvider(remoteConfig, jsonMapper, localChallengesConfigProvider);
    }

    /**
     * Bundles user storage, device info and skill levels into one generator. It only passes its
     * arguments on.
     */
    protected static SupportEmailInfoGenerator createSupportEmailInfoGenerator(UserStorage userStorage,
                                                                               DeviceInfoProvider deviceInfoProvider,
                                                                               SkillLevelRepository skillLevelRepository) {
        return new SupportEmailInfoGenerator(userStorage, deviceInfoProvider, skillLevelRepository);
    }

    /**
     * Unlike createChallengesConfigProvider, this one takes no local provider.
     */
    protected static RemoteJourneyChallengesConfigProvider createJourneyChallengesConfigProvider(RemoteConfig remoteConfig, JSONMapper jsonMapper) {
        return new RemoteJourneyChallengesConfigProvider(remoteConfig, jsonMapper);
    }

    /**
     * The argument order differs from the constructor's. Repositories moves from second place here
     * to fifth in the constructor call, and userStorage stays first.
     */
    protected static DataInitializer createDataInitializer(UserStorage userStorage,
                                                           Repositories repositories,
                                                           OnboardingDefaultValuesProvider defaultValuesProvider,
                                                           Feature feature,
                                                           OnboardingProvider onboardingProvider,
                                                           Database database,
                                                           SkillManager skillManager) {
        return new DataInitializer(userStorage,
                defaultValuesProvider,
                feature,
                onboardingProvider,
                repositories,
                database,
                skillManager);
    }
}
