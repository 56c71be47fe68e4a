/*
 * Checks what a cold start leaves behind under Robolectric. Getting the AppComponent through
 * Napkin.getComponent must leave exactly three notification channels registered. It must also
 * leave the stored version equal to the highest key of the component's updates map, so a fresh
 * install counts as already up to date.
 */
package co.sylavik.app;

import static org.junit.Assert.assertEquals;

import android.app.NotificationManager;
import android.content.Context;

import co.sylavik.app.di.AppComponent;
import co.sylavik.app.di.Napkin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SylaVikApplicationTest {

    @Test
    public void coldStartBuildsTheComponentAndRunsTheInitializers() {
        Context app = RuntimeEnvironment.getApplication();
        AppComponent component = Napkin.getComponent(app);
        // the notification channels initializer ran
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(3, notifications.getNotificationChannels().size());
        // a fresh install starts at the newest version of the upgrade chain
        assertEquals(java.util.Collections.max(component.updates().keySet()), component.versionStorage().getVersion().get());
    }
}
