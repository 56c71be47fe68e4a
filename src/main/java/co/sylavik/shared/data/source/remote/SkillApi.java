/*
 * Picks one of three content queries for the device locale, then turns the keyed map the Task
 * yields into a list ordered by updatedAt. A non-empty track id wins, and lastUpdate is then
 * ignored.
 */
package co.sylavik.shared.data.source.remote;

import co.sylavik.shared.data.source.remote.entities.RemoteSkill;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Fetches the skillss changed since a timestamp (all when -1, or all of one track when an id is given).
 */
public class SkillApi {
    public final ContentApi contentApi;
    public final RemoteFileHelper fileHelper;
    public final String directory = "skills";

    public SkillApi(ContentApi contentApi) {
        this.contentApi = contentApi;
        this.fileHelper = new RemoteFileHelper(contentApi);
    }

    public final Task<List<? extends RemoteSkill>> getSkills(String skillTrackId, long lastUpdate) {
        String language = Utils.getDeviceLocale();
        Task<Map<String, RemoteSkill>> task;
        if (!Strings.isNullOrEmpty(skillTrackId)) {
            task = contentApi.getSkillsBySkillTrack(language, skillTrackId);
        } else if (lastUpdate != -1) {
            // Any value other than -1, zero included, lands here; a lastUpdate of 1000 is sent as
            // 1001.
            task = contentApi.getSkills(language, lastUpdate + 1);
        } else {
            task = contentApi.getSkills(language);
        }
        return task.onSuccess(t -> sorted(t.getResult()));
    }

    private static List<? extends RemoteSkill> sorted(Map<String, RemoteSkill> objects) {
        List<RemoteSkill> list = new ArrayList<>(objects.values());
        // Map keys are dropped; Utils.compare on updatedAt sets the order of the new ArrayList
        // that is returned.
        Collections.sort(list, (a, b) -> Utils.compare(a.getUpdatedAt(), b.getUpdatedAt()));
        return list;
    }
}
