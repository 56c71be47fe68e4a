/*
 * Manages the current user's identity and remote data. It keeps a locally generated user id in
 * UserStorage and stores the profile and per-device records in the Firebase Realtime Database
 * under user/<userId>. Profile lookup by auth uid and purchase saving go to FunctionApi. Database
 * reads and writes become the app's Task type, through AndroidUtils helpers or a
 * TaskCompletionSource completed from listener callbacks. getBackupDevices joins the device list
 * with the known app versions to filter and order restorable backups.
 */
package co.sylavik.app.data.source.remote;

import co.sylavik.app.ui.helpers.TimeHelper;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.shared.Ln;
import co.sylavik.shared.billing.Purchase;
import co.sylavik.shared.data.UserProfile;
import co.sylavik.shared.data.source.remote.FunctionApi;
import co.sylavik.shared.data.source.remote.UserApi;
import co.sylavik.shared.data.source.remote.VersionMapApi;
import co.sylavik.shared.data.source.remote.entities.RemoteDeviceDetail;
import co.sylavik.shared.data.source.remote.model.ApiResponse;
import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.task.TaskCompletionSource;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.Utils;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class UserApiImpl implements UserApi {
    private final FunctionApi functionApi;
    private final VersionMapApi versionMapApi;
    /* package */ final UserStorage userStorage;
    /* package */ final DeviceInfoProvider deviceInfoProvider;

    public UserApiImpl(FunctionApi functionApi,
                       UserStorage userStorage,
                       VersionMapApi versionMapApi,
                       DeviceInfoProvider deviceInfoProvider) {
        this.functionApi = functionApi;
        this.userStorage = userStorage;
        this.versionMapApi = versionMapApi;
        this.deviceInfoProvider = deviceInfoProvider;
    }

    @Override
    public final void initUserStorage() {
        // A null or empty stored user id marks the first run on this install; later calls keep the
        // id already stored.
        boolean isFirstRun = Strings.isNullOrEmpty(userStorage.getUserId());
        if (isFirstRun) {
            // The random UUID becomes the id that keys every user/<userId> database path in this
            // class.
            userStorage.setUserId(UUID.randomUUID().toString());
            userStorage.putDateTime("firstrun_date", DateTimeProvider.now());
            // Stores the same constant that getBackupDevices compares app versions against.
            userStorage.keyValueStorage.putInt("firstAppVersion", 35306);
            userStorage.keyValueStorage.putString("firstSeenDay", TimeHelper.getCurrentDayName());
        }
        // Runs on every call, not only the first run. Logging is enabled only when this call
        // created the id, and the tag, prefix and format are set from the stored id, name and
        // email.
        Ln.setEnabled(isFirstRun);
        Ln.setTag(userStorage.getUserId());
        Ln.setPrefix(userStorage.getName());
        Ln.setFormat(userStorage.getEmail());
    }

    @Override
    public final void signOut() {
        // The signed-out device starts again as a new anonymous user.
        initUserStorage();
    }

    /**
     * Compare two {@link RemoteDeviceDetail} by there backup date.
     */
    private static int compareBackupDate(Map.Entry<String, RemoteDeviceDetail> c1, Map.Entry<String, RemoteDeviceDetail> c2) {
        // Passes c2 before c1, which reverses the order of comparing c1 to c2. So a sort with this
        // comparator orders entries by backup date in reverse.
        return Utils.compare((int) c2.getValue().getLastBackupDate(), (int) c1.getValue().getLastBackupDate());
    }

    @Override
    public final Task<UserProfile> fetchCurrentProfile() {

        // Reads user/<userId> once, and onSuccess runs only when the read succeeds, so read errors
        // come back as a failed Task.
        return AndroidUtils.fetchValue(FirebaseDatabase.getInstance().getReference("user").child(userStorage.getUserId()))
                .onSuccess(UserApiImpl::extractUserProfile);

    }

    private static UserProfile extractUserProfile(Task<DataSnapshot> task) throws Exception {
        UserProfile user;
        // A missing node gives a null profile rather than an error, so callers must handle null.
        // setId gives the profile the node key, which is the user id from the path.
        if (task.getResult().exists()) {
            user = task.getResult().getValue(UserProfile.class);
            user.setId(task.getResult().getKey());
        } else {
            user = null;
        }
        return user;
    }

    @Override
    public final Task<UserProfile> fetchProfile(String authUid) {
        return functionApi.getUserProfile(authUid);
    }

    @Override
    public final Task<Void> saveProfile(UserProfile userProfile) {
        // Writes the profile's fields under its own id, which may differ from the stored user id, keeping the rest (devices).
        return AndroidUtils.fromGmsTask(FirebaseDatabase.getInstance().getReference("user").child(userProfile.getId()).updateChildren(userProfile.toMap()));
    }

    @Override
    public final Task<Void> updateDeviceDetail(RemoteDeviceDetail deviceDetail, String deviceId) {
        String userId = userStorage.getUserId();
        // The GMS callbacks complete this source, which turns the database write into the app's
        // Task type.
        TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();

        // setValue replaces the whole device node, unlike the field-level updateChildren in
        // saveProfile.
        FirebaseDatabase.getInstance().getReference("user").child(userId)
                .child("device")
                .child(deviceId).setValue(deviceDetail)
                .addOnSuccessListener((OnSuccessListener<Void>) v -> onDeviceSaved(taskCompletionSource, v))
                .addOnFailureListener((OnFailureListener) e -> logDeviceUpdateError(userId, taskCompletionSource, e));

        return taskCompletionSource.task;
    }

    private static void onDeviceSaved(TaskCompletionSource<Void> taskCompletionSource, Void v) {
        taskCompletionSource.setResult(null);
    }

    /**
     * Logs the stored user id together with both the stored and the live Firebase auth ids, then
     * fails the caller's task with the original exception.
     */
    private void logDeviceUpdateError(String userId, TaskCompletionSource<Void> taskCompletionSource, Exception e) {

        String userAuthId = null;
        // With no signed-in Firebase user the live auth id stays null and is logged as null.
        if (FirebaseAuth.getInstance().getCurrentUser() != null) {
            userAuthId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        }
        Ln.e("UserApi", e, "updateUserDevice error updating user device: " + userId + " authId:" + userStorage.getAuthUid() + " userAuthId:" + userAuthId + " error:" + e.getMessage());
        taskCompletionSource.setError(e);
    }

    @Override
    public final Task<RemoteDeviceDetail> getDeviceDetail(String deviceId) {
        TaskCompletionSource<RemoteDeviceDetail> taskCompletionSource = new TaskCompletionSource<>();

        // A single-value listener fires once, either with the current data or with a cancellation,
        // so the source is completed once.
        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public final void onDataChange(DataSnapshot dataSnapshot) {
                // If the device node doesn't exist, getValue gives null and the task succeeds with
                // null.
                RemoteDeviceDetail remoteDeviceDetail = dataSnapshot.getValue(RemoteDeviceDetail.class);
                taskCompletionSource.setResult(remoteDeviceDetail);
            }

            @Override
            public final void onCancelled(DatabaseError databaseError) {
                // Turns the database error into an exception so the returned Task fails.
                taskCompletionSource.setError(databaseError.toException());
            }
        };
        FirebaseDatabase.getInstance().getReference("user").child(userStorage.getUserId())
                .child("device")
                .child(deviceId)
                .addListenerForSingleValueEvent(valueEventListener);

        return taskCompletionSource.task;
    }

    @Override
    public final Task<ApiResponse> savePurchase(Purchase purchase) {
        return functionApi.createPurchase(purchase);
    }

    @Override
    public final Task<Map<String, RemoteDeviceDetail>> getBackupDevices() {
        String userId = userStorage.getUserId();
        TaskCompletionSource<Map<String, RemoteDeviceDetail>> taskCompletionSource = new TaskCompletionSource<>();

        ValueEventListener valueEventListener = new ValueEventListener() {
            @Override
            public final void onDataChange(DataSnapshot dataSnapshot) {
                Map<String, RemoteDeviceDetail> data = dataSnapshot.getValue(new GenericTypeIndicator<Map<String, RemoteDeviceDetail>>() {
                });
                // A user without a "device" node has no devices.
                taskCompletionSource.setResult(data == null ? new LinkedHashMap<>() : data);
            }

            @Override
            public final void onCancelled(DatabaseError databaseError) {
                taskCompletionSource.setError(databaseError.toException());
            }
        };
        FirebaseDatabase.getInstance().getReference("user").child(userId)
                .child("device")
                .addListenerForSingleValueEvent(valueEventListener);

        // Starts while the database read is still pending, so both requests run at the same time.
        Task<? extends List<?>> getVersionsTask = versionMapApi.getVersions();

        // whenAll waits for both tasks, and onSuccess runs only if both succeed, so a failure in
        // either one fails the whole result.
        return Task.whenAll(Arrays.<Task<?>>asList(taskCompletionSource.task, getVersionsTask)).onSuccess(new Continuation() {
            @Override
            public Object then(Task task) throws Exception {
                // Both tasks have completed here, so their results are already available.
                Map<String, RemoteDeviceDetail> remoteDevicesDetails = taskCompletionSource.task.getResult();
                // Entries are removed through the iterator, which lets the loop drop them without
                // a ConcurrentModificationException.
                Iterator<Map.Entry<String, RemoteDeviceDetail>> iterator = remoteDevicesDetails.entrySet().iterator();
                List<?> versions = getVersionsTask.getResult();
                while (iterator.hasNext()) {
                    Map.Entry<String, RemoteDeviceDetail> currentRemoteDeviceDetailEntry = iterator.next();

                    // Drops backups of this platform made by a newer app version, devices without backup files
                    // and backups of another platform whose app version isn't in the version list.
                    boolean otherPlatform = !currentRemoteDeviceDetailEntry.getValue().getPlatform()
                            .equals(deviceInfoProvider.getPlatform());
                    // contains matches only list elements equal to the boxed app version, so the
                    // element type of the versions list decides whether a match is found.
                    boolean versionExists = versions.contains(
                            currentRemoteDeviceDetailEntry.getValue().getAppVersion());
                    // Worked examples: on this platform, appVersion 35400 is dropped as newer than
                    // 35306, and 35306 stays if it has backup files. On another platform,
                    // appVersion 35000 stays only if versions contains it, and any device with an
                    // empty backup file list is dropped.
                    boolean shouldRemove = (!otherPlatform && currentRemoteDeviceDetailEntry.getValue()
                            .getAppVersion() > 35306L)

                            || currentRemoteDeviceDetailEntry.getValue().getBackupFiles().isEmpty()
                            || (otherPlatform && !versionExists);
                    if (shouldRemove) {
                        iterator.remove();
                    }
                }
                // With zero or one entry left there is nothing to order, so the filtered map is
                // returned as is.
                if (remoteDevicesDetails.isEmpty() || remoteDevicesDetails.size() == 1) {
                    return remoteDevicesDetails;
                }
                List<Map.Entry<String, RemoteDeviceDetail>> devicedDetailArray = new ArrayList<>(
                        remoteDevicesDetails.entrySet());
                // Orders the surviving entries by reversed backup date through compareBackupDate.
                Collections.sort(devicedDetailArray, (c1, c2) -> UserApiImpl.compareBackupDate(c1, c2));
                // LinkedHashMap keeps insertion order, so the returned map iterates in the sorted
                // order.
                Map<String, RemoteDeviceDetail> sortedDevices = new LinkedHashMap<>();
                for (Map.Entry<String, RemoteDeviceDetail> entry : devicedDetailArray) {
                    sortedDevices.put(entry.getKey(), entry.getValue());
                }
                return sortedDevices;
            }
        });
    }


}
