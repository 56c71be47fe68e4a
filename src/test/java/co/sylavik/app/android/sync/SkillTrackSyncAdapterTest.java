/*
 * Calls SkillTrackSyncAdapter.onPerformSync directly against the local backend. Each test writes
 * records under content/en/9/1/ in the Firebase database and builds a fresh adapter. It then
 * checks the SyncResult's I/O exception count and what the adapter's repositories hold.
 * awaitStartSync first waits until the background executor has no active tasks, so the app's own
 * startup sync is not still running when these records are written.
 */
package co.sylavik.app.android.sync;

import android.app.Application;
import android.content.SyncResult;
import android.os.Bundle;

import co.sylavik.backend.LocalBackend;
import co.sylavik.mmf.app.R;
import co.sylavik.shared.data.enums.SkillLevelType;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static co.sylavik.app.ui.screen.RitualTestKit.awaitStartSync;
import static co.sylavik.app.ui.screen.RitualTestKit.map;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SkillTrackSyncAdapterTest {

    @Test
    public void syncBringsTheJourneysOfTheContentHost() throws Exception {
        LocalBackend.start();
        awaitStartSync(); // the app's own start sync ends first; the journey below is newer than what it stored
        long now = System.currentTimeMillis();
        String content = "content/en/9/1/";
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // The four records link by id: the skill and the goal point at track t1, and level l1
        // points at skill s1, track t1 and goal g1. map keeps the keys in the order given.
        database.getReference(content + "skillTrack/t1").setValue(map("objectId", "t1", "updatedAt", now, "title", "Track one", "type", "FREE", "position", 1));
        database.getReference(content + "skill/s1").setValue(map("objectId", "s1", "skillTrackId", "t1", "updatedAt", now, "title", "Skill one", "position", 1));
        database.getReference(content + "skillGoal/g1").setValue(map("objectId", "g1", "skillTrackId", "t1", "updatedAt", now, "title", "Goal one", "type", "NORMAL", "value", 3));
        database.getReference(content + "skillLevel/l1").setValue(map("objectId", "l1", "skillId", "s1", "skillTrackId", "t1", "skillGoalId", "g1", "type", "GOAL", "updatedAt", now, "position", 1));
        Application app = RuntimeEnvironment.getApplication();
        SkillTrackSyncAdapter adapter = new SkillTrackSyncAdapter(app);
        SyncResult result = new SyncResult();

        // The authority comes from resources, and a null provider client is passed.
        adapter.onPerformSync(AuthenticatorService.createAccount(app), new Bundle(), app.getString(R.string.content_authority_skills), null, result);

        assertEquals(0, result.stats.numIoExceptions);
        assertEquals("Track one", adapter.skillTrackRepository.getById("t1").getTitle());
        // getGoalId is compared with the skillGoalId written for l1, so the goal link must survive
        // the mapping.
        assertEquals("g1", adapter.skillLevelRepository.findById("l1").getGoalId());
    }

    /** A level of a type this build doesn't know is left out, and the levels after it are still saved. */
    @Test
    public void aLevelOfAnUnknownTypeLeavesTheLaterLevelsSaved() throws Exception {
        LocalBackend.start();
        awaitStartSync();
        long now = System.currentTimeMillis();
        FirebaseDatabase database = FirebaseDatabase.getInstance();
        // u2 carries the type the test treats as unknown. l3's updatedAt is one millisecond after
        // u2's, placing it later in time than the skipped record.
        database.getReference("content/en/9/1/skillLevel/u2").setValue(map("objectId", "u2", "skillId", "s1", "type", "PODCAST", "updatedAt", now, "position", 2));
        database.getReference("content/en/9/1/skillLevel/l3").setValue(map("objectId", "l3", "skillId", "s1", "type", "MOTIVATOR", "updatedAt", now + 1, "position", 3));
        Application app = RuntimeEnvironment.getApplication();
        SkillTrackSyncAdapter adapter = new SkillTrackSyncAdapter(app);
        SyncResult result = new SyncResult();

        adapter.onPerformSync(AuthenticatorService.createAccount(app), new Bundle(), app.getString(R.string.content_authority_skills), null, result);

        // No I/O exception is counted even though one of the two records is left out.
        assertEquals(0, result.stats.numIoExceptions);
        assertNull(adapter.skillLevelRepository.findById("u2"));
        assertEquals(SkillLevelType.MOTIVATOR, adapter.skillLevelRepository.findById("l3").getType());
    }
}
