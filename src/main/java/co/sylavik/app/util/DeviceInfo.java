package co.sylavik.app.util;

import android.os.Build;
import android.util.Pair;

import java.util.Locale;

/**
 * The device's maker, for the makers whose battery savers stop alarms.
 */
public final class DeviceInfo {

    /** Makers whose power management is known to stop alarms, by the name the whitelisting page uses. */
    public enum PhoneModelsManufacturer {
        HUAWEI("huawei"), XIAOMI("xiaomi"), SAMSUNG("samsung"), ONEPLUS("oneplus"), SONY("sony"),
        ASUS("asus"), MEIZU("meizu"), LENOVO("lenovo"), NOKIA("nokia"), WIKO("wiko"), HTC("htc");

        private final String name;

        PhoneModelsManufacturer(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    private DeviceInfo() {
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.US);
    }

    /** The device's model and its maker when the maker is one of the known ones, else null. */
    public static Pair<String, PhoneModelsManufacturer> getKnownModel() {
        String manufacturer = getManufacturer();
        for (PhoneModelsManufacturer m : PhoneModelsManufacturer.values()) {
            if (m.getName().equals(manufacturer)) return new Pair<>(Build.MODEL, m);
        }
        return null;
    }

    public static boolean isKnownModel() {
        return getKnownModel() != null;
    }

    public static boolean hasAlarmSavingMode() {
        return isKnownModel();
    }
}
