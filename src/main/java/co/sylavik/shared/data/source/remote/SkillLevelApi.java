/*
 * Fetches skill levels in the device locale from one of three ContentApi queries and hands back
 * the map's values as a list sorted by updatedAt. A non-empty track id is checked first, so
 * lastUpdate has no effect whenever one is given.
 */
package co.sylavik.shared.data.source.remote;

import co.sylavik.shared.data.source.remote.entities.RemoteSkillLevel;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Fetches the skilllevelss changed since a timestamp (all when -1, or all of one track when an id is given).
 */
public class SkillLevelApi {
    public final ContentApi contentApi;
    public final RemoteFileHelper fileHelper;
    public final String directory = "skilllevels";

    public SkillLevelApi(ContentApi contentApi) {
        this.contentApi = contentApi;
        this.fileHelper = new RemoteFileHelper(contentApi);
    }

    public final Task<List<? extends RemoteSkillLevel>> getSkillLevels(String skillTrackId, long lastUpdate) {
        String language = Utils.getDeviceLocale();
        Task<Map<String, RemoteSkillLevel>> task;
        if (!Strings.isNullOrEmpty(skillTrackId)) {
            task = contentApi.getSkillLevelsBySkillTrack(language, skillTrackId);
        } else if (lastUpdate != -1) {
            // Only -1 means unfiltered; any other value is bumped by one, so a lastUpdate of 500
            // asks for 501.
            task = contentApi.getSkillLevels(language, lastUpdate + 1);
        } else {
            task = contentApi.getSkillLevels(language);
        }
        // onSuccess runs sorted only when the fetch succeeds; the map keys are not kept in the
        // result.
        return task.onSuccess(t -> sorted(t.getResult()));
    }

    private static List<? extends RemoteSkillLevel> sorted(Map<String, RemoteSkillLevel> objects) {
        List<RemoteSkillLevel> list = new ArrayList<>(objects.values());
        Collections.sort(list, (a, b) -> Utils.compare(a.getUpdatedAt(), b.getUpdatedAt()));
        return list;
    }
}
