/*
 * Static factory methods that build the analytics objects: an app-open lifecycle tracker, the
 * traits builder, a condition fetch listener and several Analytics.Tree implementations. Each
 * provide method builds a new instance from its arguments. The two bind methods return their
 * argument unchanged, exposing a FirebaseAnalyticsTree or a BehaviourManager under the
 * Analytics.Tree type. The generated factory classes in this package call these methods with
 * values taken from their providers. The class holds no state.
 */
package co.sylavik.app.analytics;

import android.app.Application;
import android.content.Context;

import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.analytics.ConditionFetchListener;
import co.sylavik.shared.analytics.TraitsBuilder;
import co.sylavik.shared.config.RemoteConfig;
import co.sylavik.shared.data.source.CardRepository;
import co.sylavik.shared.data.source.ReportRepository;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.device.DayOfUseProvider;
import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.device.WatchInfoProvider;
import co.sylavik.shared.kvstorage.ExperimentsStorage;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.SkillManager;
import co.sylavik.shared.ruleengine.manager.BehaviourManager;

public class AnalyticsModule {

    /**
     * The StorableBoolean is passed to the tracker as its hasAlarmAnalyticsBeenSent flag, in the
     * last position.
     */
    protected static Application.ActivityLifecycleCallbacks provideAppOpenTracker(UserStorage userStorage, SkillManager skillManager, SkillLevelRepository skillLevelRepository, ReportRepository reportRepository, CardRepository cardRepository, StorableBoolean hasAlarmAnalyticsBeenSent) {
        return new AppOpenTracker(userStorage, skillManager, skillLevelRepository, reportRepository, cardRepository, hasAlarmAnalyticsBeenSent);
    }

    protected static TraitsBuilder provideTraitsBuilder(UserStorage userStorage, ExperimentsStorage experimentsStorage, DeviceInfoProvider deviceInfoProvider, DayOfUseProvider dayOfUseProvider, WatchInfoProvider watchInfoProvider) {
        return new TraitsBuilder(userStorage, experimentsStorage, deviceInfoProvider, dayOfUseProvider, watchInfoProvider);
    }

    protected static ConditionFetchListener provideConditionFetchListener(ExperimentsStorage experimentsStorage, RemoteConfig remoteConfig) {
        return new ConditionFetchListener(experimentsStorage, remoteConfig);
    }

    protected static FirebaseAnalyticsTree provideFirebaseAnalyticsTree(Context context, TraitsBuilder traitsBuilder, UserStorage userStorage, DayOfUseProvider dayOfUseProvider) {
        return new FirebaseAnalyticsTree(context, traitsBuilder, userStorage, dayOfUseProvider);
    }

    /**
     * AnswersTree takes no dependencies.
     */
    protected static Analytics.Tree provideAnswersTree() {
        return new AnswersTree();
    }

    /**
     * Returns a new AmplitudeTree on each call. Its Amplitude client is created lazily inside the
     * tree, so this call stays cheap.
     */
    protected static Analytics.Tree provideAmplitudeTree(Application application, TraitsBuilder traitsBuilder) {
        return new AmplitudeTree(application, traitsBuilder);
    }

    /**
     * Upcasts only. Callers asking for an Analytics.Tree get the same Firebase tree object.
     */
    protected static Analytics.Tree bindFirebaseAnalyticsTree(FirebaseAnalyticsTree firebaseAnalyticsTree) {
        return firebaseAnalyticsTree;
    }

    protected static Analytics.Tree bindBehaviourManager(BehaviourManager behaviourManagerTree) {
        return behaviourManagerTree;
    }
}
