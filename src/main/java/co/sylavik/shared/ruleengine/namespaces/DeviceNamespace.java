/*
 * Exposes two device checks, whether there is an alarm issue and whether notifications are
 * enabled, with "device" as its VARIABLE_NAME. Each check reads DeviceInfoProvider on every call.
 */
package co.sylavik.shared.ruleengine.namespaces;

import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.util.Lazy;

public class DeviceNamespace {
    public static final String VARIABLE_NAME = "device";
    private final Lazy<DeviceInfoProvider> deviceInfoProviderLazy;


    public DeviceNamespace(Lazy<DeviceInfoProvider> deviceInfoProviderLazy) {
        this.deviceInfoProviderLazy = deviceInfoProviderLazy;
    }

    public boolean isHasAlarmIssue() {
        return deviceInfoProviderLazy.get().hasAlarmIssue();
    }

    public boolean isAreNotificationsEnabled() {
        return deviceInfoProviderLazy.get().areNotificationsEnabled();
    }
}
