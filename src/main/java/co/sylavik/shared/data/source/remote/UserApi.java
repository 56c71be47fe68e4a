/*
 * Declares the backend calls for the user's profile, device records and purchases; every method
 * except initUserStorage and signOut returns a Task, so those results arrive asynchronously.
 */
package co.sylavik.shared.data.source.remote;

import co.sylavik.shared.billing.Purchase;
import co.sylavik.shared.data.UserProfile;
import co.sylavik.shared.data.source.remote.entities.RemoteDeviceDetail;
import co.sylavik.shared.data.source.remote.model.ApiResponse;
import co.sylavik.shared.task.Task;

import java.util.Map;

/**
 * The user's profile, devices and purchases on the backend.
 */
public interface UserApi {
    void initUserStorage();

    Task<UserProfile> fetchCurrentProfile();

    Task<UserProfile> fetchProfile(String authUid);

    Task<Void> saveProfile(UserProfile userProfile);

    Task<Void> updateDeviceDetail(RemoteDeviceDetail deviceDetail, String deviceId);

    Task<RemoteDeviceDetail> getDeviceDetail(String deviceId);

    Task<ApiResponse> savePurchase(Purchase purchase);

    /**
     * Device details come keyed by String, unlike getDeviceDetail, which looks one up by deviceId.
     */
    Task<Map<String, RemoteDeviceDetail>> getBackupDevices();

    void signOut();
}
