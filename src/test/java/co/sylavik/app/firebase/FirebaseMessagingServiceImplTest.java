/*
 * Checks that a data message to FirebaseMessagingServiceImpl brings in a habit changed on the
 * server. After an initial content sync, a newer habit record is written to the database. The
 * service then gets a message with content=changed, and the test polls the habit repository until
 * the record appears.
 */
package co.sylavik.app.firebase;

import static co.sylavik.app.ui.screen.RitualTestKit.provided;
import static co.sylavik.app.ui.screen.RitualTestKit.syncBackendContent;
import static org.junit.Assert.assertEquals;

import co.sylavik.shared.data.Habit;
import co.sylavik.shared.data.source.Repositories;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FirebaseMessagingServiceImplTest {

    @Test
    public void aDataMessageSyncsTheContentOfTheServer() throws Exception {
        syncBackendContent(); // the content the app holds; its own start sync may have run before the backend was up
        Map<String, Object> habit = new HashMap<>();
        habit.put("objectId", "hPush");
        habit.put("name", "Stretch");
        habit.put("updatedAt", System.currentTimeMillis()); // changed on the server after that sync
        FirebaseDatabase.getInstance().getReference("content/en/9/1/habit/hPush").setValue(habit);
        Repositories repositories = provided("repositories");

        // The RemoteMessage is built directly, with topic /topics/content, id m1 and a one-entry
        // data map. setupService creates the service before the call.
        Robolectric.setupService(FirebaseMessagingServiceImpl.class).onMessageReceived(
                new RemoteMessage("/topics/content", null, "m1", null, 0L, Collections.singletonMap("content", "changed")));
        Habit synced = null;
        // Up to 100 rounds, each running the main looper and sleeping 50 ms (about 5 s in all). It
        // stops as soon as the repository finds hPush.
        for (int i = 0; i < 100 && synced == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            synced = repositories.getHabitRepository().findById("hPush");
        }
        assertEquals("Stretch", synced.getName());
    }
}
