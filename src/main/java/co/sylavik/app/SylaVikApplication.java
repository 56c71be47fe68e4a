package co.sylavik.app;

import android.app.Application;
import android.content.Context;

import co.sylavik.app.android.InterstitialLaunchAdapter;
import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.ComponentProvider;
import co.sylavik.app.di.DaggerAppComponent;
import co.sylavik.app.log.CrashlyticsTree;
import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.device.PlatformTypeProvider;
import co.sylavik.shared.update.Updates;

import java.util.Collections;

/**
 * Builds the app component, plants the log and analytics trees, registers the app-wide activity
 * callbacks, runs the upgrade chain and then every initializer.
 */
public class SylaVikApplication extends Application implements ComponentProvider {

    private AppComponent component;

    public interface Initializer {
        void start(Context context);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        PlatformTypeProvider.resetPlatformType();
        component = DaggerAppComponent.builder().appModule(new AppModule(this)).build();
        component.userApi().initUserStorage();
        Ln.plant(new CrashlyticsTree(this, component.userStorage()));
        for (Analytics.Tree tree : component.trees()) {
            Analytics.addTree(tree);
        }
        Analytics.setUserStorage(component.userStorage());
        for (ActivityLifecycleCallbacks callbacks : component.activityLifecycleCallbacks()) {
            registerActivityLifecycleCallbacks(callbacks);
        }
        android.support.v4.content.LocalBroadcastManager.getInstance(this).registerReceiver(new co.sylavik.app.android.DeepLinkReceiver(), new android.content.IntentFilter(com.airbnb.deeplinkdispatch.DeepLinkHandler.ACTION));
        InterstitialLaunchAdapter.create(this, component.uiStorage(), component.interstitialEnabled(), component.hints());
        // takes the feature expressions of each remote config fetch
        component.featureFetchListener();
        // registers the training download job's creator, for a download job that runs in a new process
        component.trainingDownloadManager();
        try {
            // A fresh install has no old data: it starts at the newest version.
            if (!component.versionStorage().getVersion().isPresent()) {
                component.versionStorage().setVersion(Collections.max(component.updates().keySet()));
            }
            Updates.applyUpdates(component.versionStorage(), component.updates());
        } catch (Exception e) {
            Ln.e("SylaVikApplication", e, "Upgrade failed");
        }
        for (Initializer initializer : component.initializers()) {
            initializer.start(this);
        }
    }

    @Override
    public Object provideComponent() {
        return component;
    }
}
