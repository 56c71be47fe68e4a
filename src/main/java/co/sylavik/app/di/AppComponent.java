/*
 * Exposes the application-wide graph. It offers sets of analytics trees, application initializers
 * and activity lifecycle callbacks, a map of updates keyed by Integer, and single objects such as
 * storages, APIs, the analytics wrapper and Picasso. Its inject methods cover services, receivers,
 * sync adapters, dialogs, views and preferences. Activity graphs come from plus with an
 * ActivityModule, and fragment graphs come from those in turn.
 */
package co.sylavik.app.di;

import android.app.Application;

import co.sylavik.app.SylaVikApplication;
import co.sylavik.app.alarm.AlarmHeadService;
import co.sylavik.app.alarm.AlarmInitService;
import co.sylavik.app.alarm.AlarmReceiver;
import co.sylavik.app.alarm.AlarmService;
import co.sylavik.app.android.NotificationActionService;
import co.sylavik.app.android.PlayRitualService;
import co.sylavik.app.android.PlayStoreReceiver;
import co.sylavik.app.android.ReferrerReceiver;
import co.sylavik.app.android.TrainingService;
import co.sylavik.app.android.inappmessage.InAppMessageBuilder;
import co.sylavik.app.android.sync.DataSyncAdapter;
import co.sylavik.app.android.sync.SkillTrackSyncAdapter;
import co.sylavik.app.android.sync.TrainingSyncAdapter;
import co.sylavik.app.firebase.FirebaseCloudMessageHandler;
import co.sylavik.app.ui.dialogs.ChallengeDetailsDialog;
import co.sylavik.app.ui.dialogs.GoalCompletedDialog;
import co.sylavik.app.ui.dialogs.GoalDialog;
import co.sylavik.app.ui.dialogs.RingtoneDialog;
import co.sylavik.app.ui.views.HintBar;
import co.sylavik.app.ui.views.RitualBubble;
import co.sylavik.app.ui.views.RitualCheckbox;
import co.sylavik.app.ui.views.TimelineView;
import co.sylavik.app.ui.views.TrainingStartView;
import co.sylavik.app.ui.views.preference.HabitHeadsCheckBoxPreference;
import co.sylavik.app.ui.views.preference.TtsChoiceDialogPreference;
import co.sylavik.shared.config.FeatureFetchListener;
import co.sylavik.shared.Hints;
import co.sylavik.shared.analytics.AbstractedAnalytics;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.kvstorage.StorableBoolean;
import co.sylavik.shared.kvstorage.UiStorage;
import co.sylavik.shared.data.source.remote.UserApi;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.manager.TrainingDownloadManager;
import co.sylavik.shared.update.Update;
import co.sylavik.shared.update.VersionStorage;

import com.squareup.picasso.Picasso;

import java.util.Map;
import java.util.Set;

/**
 * The application's component: app-wide singletons, the activity component, and members injection
 * for the services, receivers, views and dialogs that live outside an activity's component.
 */
public interface AppComponent {
    /**
     * Returns the activity-level component for the given module; ActivityComponent's own plus adds
     * the fragment level beneath it.
     */
    ActivityComponent plus(ActivityModule module);

    /**
     * The set accessors return every contributed element together; this interface fixes no order
     * for them.
     */
    Set<Analytics.Tree> trees();

    Set<SylaVikApplication.Initializer> initializers();

    Set<Application.ActivityLifecycleCallbacks> activityLifecycleCallbacks();

    VersionStorage versionStorage();

    Map<Integer, Update> updates();

    UserStorage userStorage();

    UserApi userApi();

    UiStorage uiStorage();

    Hints hints();

    StorableBoolean interstitialEnabled();

    AbstractedAnalytics abstractedAnalytics();

    FirebaseCloudMessageHandler firebaseCloudMessageHandler();

    FeatureFetchListener featureFetchListener();

    TrainingDownloadManager trainingDownloadManager();

    Picasso picasso();

    /**
     * Services and receivers are created by the system through no-argument constructors, so these
     * methods are how their fields get dependencies.
     */
    void inject(AlarmHeadService target);

    void inject(AlarmInitService target);

    void inject(AlarmReceiver target);

    void inject(AlarmService target);

    void inject(NotificationActionService target);

    void inject(PlayRitualService target);

    void inject(PlayStoreReceiver target);

    void inject(ReferrerReceiver target);

    void inject(TrainingService target);

    void inject(InAppMessageBuilder target);

    /**
     * Sync adapters also inject from this application-level component.
     */
    void inject(DataSyncAdapter target);

    void inject(SkillTrackSyncAdapter target);

    void inject(TrainingSyncAdapter target);

    /**
     * These dialogs, views and preferences inject from this component; ActivityComponent has no
     * overloads for them.
     */
    void inject(ChallengeDetailsDialog target);

    void inject(GoalCompletedDialog target);

    void inject(GoalDialog target);

    void inject(RingtoneDialog target);

    void inject(HintBar target);

    void inject(RitualBubble target);

    void inject(RitualCheckbox target);

    void inject(TimelineView target);

    void inject(TrainingStartView target);

    void inject(HabitHeadsCheckBoxPreference target);

    /**
     * As in ActivityComponent, each type needs its own overload; an instance whose static type is
     * only a supertype matches none of these methods.
     */
    void inject(TtsChoiceDialogPreference target);
}
