/*
 * Fetches tips for the device locale through ContentApi and maps them into local Tip records.
 * fetchTips requests either all tips or only the later ones, then turns the returned map into a
 * list sorted by update time. mapRemoteTip fills either a new Tip or an existing one from a
 * RemoteTip.
 */
package co.sylavik.shared.data.source.remote;

import co.sylavik.shared.data.Tip;
import co.sylavik.shared.data.source.remote.entities.RemoteTip;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;

public class TipApi {

    private final ContentApi contentApi;

    public TipApi(ContentApi contentApi) {
        this.contentApi = contentApi;
    }

    /**
     * Fetch the tips that were modified since the last use.
     */
    public final Task<List<? extends RemoteTip>> fetchTips(final long lastUpdateTip) {
        Task<Map<String, RemoteTip>> fetchContentTask = fetchObjectTask(lastUpdateTip);
        // continueWith runs even when the fetch fails, so toSortedTips has to check for a fault
        // itself.
        return fetchContentTask.continueWith(task -> toSortedTips(task));
    }

    private List toSortedTips(Task task) throws Exception {
        if (task.isFaulted()) {
            // Rethrows the failure wrapped in ApiException before getResult is read, so the
            // returned task faults instead of reading a missing map.
            throw new ApiException(task.getError());
        }
        Map<String, RemoteTip> tipMap = (Map<String, RemoteTip>) task.getResult();

        List<RemoteTip> tips = new ArrayList<>(tipMap.values());
        // The map's iteration order is replaced by the updatedAt order given by Utils.compare.
        Collections.sort(tips, (tip, otherTip) -> compareByUpdatedAt(tip, otherTip));
        return tips;
    }

    private Task<Map<String, RemoteTip>> fetchObjectTask(long lastUpdate) {
        Task<Map<String, RemoteTip>> fetchContentTask;
        String language = Utils.getDeviceLocale();
        // -1 means there was no earlier update, so the whole set is requested. Otherwise the
        // request starts one past the last value, so 500 asks from 501.
        if (lastUpdate != -1) {
            fetchContentTask = contentApi.getTips(language, lastUpdate + 1);
        } else {
            fetchContentTask = contentApi.getTips(language);
        }
        return fetchContentTask;
    }

    private static int compareByUpdatedAt(RemoteTip tip, RemoteTip otherTip) {
        return Utils.compare(tip.getUpdatedAt(), otherTip.getUpdatedAt());
    }

    public static Tip mapRemoteTip(RemoteTip remoteTip, Tip tip) {
        // Only a new Tip gets an ID and CREATED_AT. An existing tip keeps both, and its update
        // time, name and habit id are overwritten.
        if (tip == null) {
            tip = new Tip();
            tip.set(Tip.ID, remoteTip.getObjectId());
            DateTime createdAt = new DateTime(remoteTip.getCreatedAt());
            tip.set(Tip.CREATED_AT, createdAt.getMillis());
        }
        DateTime updatedAt = new DateTime(remoteTip.getUpdatedAt());
        tip.set(Tip.UPDATED_AT, updatedAt.getMillis());
        tip.set(Tip.NAME, remoteTip.getName());
        tip.set(Tip.HABIT_ID, remoteTip.getHabitId());
        return tip;
    }
}
