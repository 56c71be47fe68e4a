package co.sylavik.shared.device;

/**
 * The push token that addresses this device.
 */
public interface DeviceTokenProvider {
    String getToken();
}
