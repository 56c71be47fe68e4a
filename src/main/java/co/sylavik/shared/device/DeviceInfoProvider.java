package co.sylavik.shared.device;

import co.sylavik.shared.util.compat.Optional;

import java.util.Map;

/**
 * What the app tells its servers and analytics about the device it runs on.
 */
public interface DeviceInfoProvider {
    /** "android" or "ios". */
    String getPlatform();

    /** Stays the same for the app on this device. */
    String getDeviceId();

    String getDeviceName();

    String getAppId();

    /** The advertising id, when the user allows it. */
    Optional<String> getAdId();

    Map<String, Object> getDeviceTraits();

    /** The name of the app's main preferences, which the backups of old versions name their file after. */
    String getDefaultPreferencesName();

    /** The device is known to stop alarms to save battery and the app is not exempted. */
    boolean hasAlarmIssue();

    boolean areNotificationsEnabled();
}
