/*
 * Collects account, device and skill level facts for a support message into a map from name to
 * text. The user id, premium flag and first app version come from UserStorage, and the platform,
 * device name and device id come from DeviceInfoProvider.
 */
package co.sylavik.shared.util;

import co.sylavik.shared.data.SkillLevel;
import co.sylavik.shared.data.source.SkillLevelRepository;
import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.kvstorage.UserStorage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What support needs to know about the user's account, device and journey, by name.
 */
public class SupportEmailInfoGenerator {
    private final UserStorage userStorage;
    private final DeviceInfoProvider deviceInfoProvider;
    private final SkillLevelRepository skillLevelRepository;

    public SupportEmailInfoGenerator(UserStorage userStorage, DeviceInfoProvider deviceInfoProvider, SkillLevelRepository skillLevelRepository) {
        this.userStorage = userStorage;
        this.deviceInfoProvider = deviceInfoProvider;
        this.skillLevelRepository = skillLevelRepository;
    }

    public Map<String, String> generate() {
        // A LinkedHashMap keeps insertion order, so the facts come out in the order they are put.
        Map<String, String> info = new LinkedHashMap<>();
        info.put("userId", userStorage.getUserId());
        info.put("premium", String.valueOf(userStorage.isPremium()));
        info.put("platform", deviceInfoProvider.getPlatform());
        info.put("device", deviceInfoProvider.getDeviceName());
        info.put("deviceId", deviceInfoProvider.getDeviceId());
        info.put("firstAppVersion", String.valueOf(userStorage.getFirstAppVersion()));
        String levelId = userStorage.getCurrentSkillLevelId();
        // Without a stored level id, no currentSkillLevel entry is added. An id the repository
        // does not find is shown alone, and a found one as the id, a space and the level's content
        // title.
        if (!Strings.isNullOrEmpty(levelId)) {
            SkillLevel level = skillLevelRepository.findByObjectId(levelId);
            info.put("currentSkillLevel", level == null ? levelId : levelId + " " + level.getContentTitle());
        }
        return info;
    }
}
