/*
 * Defers building the energy onboarding manager. The constructor only keeps twelve collaborators,
 * and get() later hands all of them to AppModule.createEnergyOnboardingManager in one fixed order.
 * Nothing is built until get() is first called. The result is typed as Object, so a caller that
 * needs the manager's own type has to cast it.
 */
package co.sylavik.app;

import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.Repositories;
import co.sylavik.shared.data.source.remote.InAppMessageApi;
import co.sylavik.shared.kvstorage.KeyValueStorage;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.JourneyResetHelper;
import co.sylavik.shared.manager.ReminderManager;
import co.sylavik.shared.manager.RitualResolver;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.util.Lazy;

import com.squareup.picasso.Picasso;

/**
 * Holding every dependency in a final field means each get() call passes the same set of
 * collaborators, so repeated calls cannot drift apart in what they are given.
 */
public final class EnergyOnboardingManagerLazy implements Lazy {
    private final Repositories repositories;
    private final Picasso picasso;
    private final KeyValueStorage keyValueStorage;
    private final UserStorage userStorage;
    private final SkillManager skillManager;
    private final ReminderManager reminderManager;
    /**
     * A single boolean flag whose meaning is fixed by whoever builds this object; the type alone
     * does not say which setting it is.
     */
    private final StorableBoolean storableBoolean;
    private final InAppMessageApi inAppMessageApi;
    private final RemoteConfig remoteConfig;
    private final JourneyResetHelper journeyResetHelper;
    private final RitualResolver ritualResolver;
    private final AbstractedAnalytics abstractedAnalytics;

    /**
     * Only stores references and checks none of them for null, so a null argument is not noticed
     * here and goes straight on to the factory once get() runs.
     */
    public EnergyOnboardingManagerLazy(Repositories repositories, Picasso picasso, KeyValueStorage keyValueStorage, UserStorage userStorage, SkillManager skillManager, ReminderManager reminderManager, StorableBoolean storableBoolean, InAppMessageApi inAppMessageApi, RemoteConfig remoteConfig, JourneyResetHelper journeyResetHelper, RitualResolver ritualResolver, AbstractedAnalytics abstractedAnalytics) {
        this.repositories = repositories;
        this.picasso = picasso;
        this.keyValueStorage = keyValueStorage;
        this.userStorage = userStorage;
        this.skillManager = skillManager;
        this.reminderManager = reminderManager;
        this.storableBoolean = storableBoolean;
        this.inAppMessageApi = inAppMessageApi;
        this.remoteConfig = remoteConfig;
        this.journeyResetHelper = journeyResetHelper;
        this.ritualResolver = ritualResolver;
        this.abstractedAnalytics = abstractedAnalytics;
    }

    @Override
    public final Object get() {
        // This class caches no result: every get() goes back to the factory. The arguments follow
        // the constructor's parameter order, and the factory's signature must keep matching that
        // order.
        return AppModule.createEnergyOnboardingManager(repositories, picasso, keyValueStorage, userStorage, skillManager, reminderManager, storableBoolean, inAppMessageApi, remoteConfig, journeyResetHelper, ritualResolver, abstractedAnalytics);
    }
}
