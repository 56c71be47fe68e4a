/*
 * Answers the shared DeviceInfoProvider questions from the Android Context and Build. The package
 * name serves as both the app id and the preferences name, and the ad id is always empty. The
 * alarm check combines DeviceInfo with the battery-optimization state read through AndroidUtils.
 */
package co.sylavik.app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.util.compat.Optional;

import java.util.HashMap;
import java.util.Map;

/**
 * The device facts from Android. No advertising id is read: the ads services are not part of the app.
 */
public class AndroidDeviceInfoProvider implements DeviceInfoProvider {
    private final Context context;

    public AndroidDeviceInfoProvider(Context context) {
        this.context = context;
    }

    @Override
    public String getPlatform() {
        return "android";
    }

    @SuppressLint("HardwareIds")
    @Override
    public String getDeviceId() {
        // Reads ANDROID_ID from the secure settings. The lint suppression silences the warning
        // that this is a hardware identifier.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    @Override
    public String getAppId() {
        return context.getPackageName();
    }

    @Override
    public Optional<String> getAdId() {
        return Optional.empty();
    }

    @Override
    public Map<String, Object> getDeviceTraits() {
        Map<String, Object> traits = new HashMap<>();
        traits.put("deviceManufacturer", Build.MANUFACTURER);
        traits.put("deviceModel", Build.MODEL);
        traits.put("osVersion", Build.VERSION.RELEASE);
        traits.put("sdkVersion", Build.VERSION.SDK_INT);
        // This is false when the ActivityManager service is not available.
        traits.put("lowRamDevice", AndroidUtils.isLowRamDevice(context));
        return traits;
    }

    @Override
    public String getDefaultPreferencesName() {
        return context.getPackageName();
    }

    @Override
    public boolean hasAlarmIssue() {
        // Before Marshmallow the Optional is empty and orElse(false) counts the app as not exempt.
        // On those devices the result therefore equals hasAlarmSavingMode() alone.
        return DeviceInfo.hasAlarmSavingMode() && !AndroidUtils.isIgnoringBatteryOptimizations(context).orElse(false);
    }

    @Override
    public boolean areNotificationsEnabled() {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
