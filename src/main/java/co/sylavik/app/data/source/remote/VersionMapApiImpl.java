package co.sylavik.app.data.source.remote;

import co.sylavik.app.util.AndroidUtils;
import co.sylavik.shared.data.source.remote.VersionMapApi;
import co.sylavik.shared.data.source.remote.entities.VersionMap;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.task.TaskCompletionSource;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads version mappings from the "version-map" node of Firebase Realtime Database. Both lookups
 * ignore mappings whose Android value is above 35306.
 */
public class VersionMapApiImpl implements VersionMapApi {
    /**
     * Looks up the version mapping of the given content and version.<br>
     * When several mappings are found, the one with the highest Android version not above 35306 is used.<br>
     * The task fails when no mapping is available.
     */
    @Override
    public Task<VersionMap> getVersionMap(String contentId, long version) {
        // The task is returned at once and is completed later by whichever listener callback runs.
        TaskCompletionSource<VersionMap> doneSignal = new TaskCompletionSource<>();

        Query query = FirebaseDatabase.getInstance().getReference("version-map").orderByChild(contentId);
        // The long is widened to double for the query. Above 2^53 neighbouring versions round to
        // the same double and can match each other.
        double value = version;
        // Both bounds get the same value, so the query is keyed on this one version.
        query.startAt(value)
                .endAt(value)
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {
                        VersionMap versionMap = null;
                        // When children are present, each child is a candidate. Otherwise the
                        // snapshot itself is read as one mapping, and that mapping may be null.
                        if (dataSnapshot.getChildrenCount() > 0) {
                            // keep the mapping with the highest Android version up to 35306
                            for (DataSnapshot snap : dataSnapshot.getChildren()) {
                                final VersionMap candidate = snap.getValue(VersionMap.class);
                                if (candidate.getAndroid() <= 35306L && (versionMap == null || versionMap.getAndroid() < candidate.getAndroid())) {
                                    versionMap = candidate;
                                }
                            }
                        } else {
                            versionMap = dataSnapshot.getValue(VersionMap.class);
                        }

                        if (versionMap != null) {
                            doneSignal.setResult(versionMap);
                        } else {
                            // A null result fails the task rather than completing it with null.
                            // This includes the case where every child is above the cap.
                            doneSignal.setError(new Exception("No available version mapping for " + contentId + " version " + version));
                        }
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        doneSignal.setError(new Exception(databaseError.getMessage()));
                    }
                });

        return doneSignal.task;
    }

    @Override
    public Task<List<Long>> getVersions() {
        return AndroidUtils.fetchValue(FirebaseDatabase.getInstance().getReference("version-map")).continueWith(task -> parseIosVersions(task));
    }

    /**
     * Returns an empty list when the result check fails. List order follows the order
     * of child iteration.
     */
    private static List parseIosVersions(Task<DataSnapshot> task) throws Exception {
        if (!task.getResult().exists()) {
            return new ArrayList<Long>();
        }
        Iterable<DataSnapshot> versionMaps = task.getResult().getChildren();
        List<Long> iosVersions = new ArrayList<>();
        for (DataSnapshot snapshot : versionMaps) {
            VersionMap versionMap = snapshot.getValue(VersionMap.class);
            // Uses the same cap as getVersionMap, so iOS versions of mappings above it are never
            // listed.
            if (versionMap.getAndroid() <= 35306L) {
                iosVersions.add(versionMap.getIos());
            }
        }
        return iosVersions;
    }

}
