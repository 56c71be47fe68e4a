package co.sylavik.app.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.app.JobIntentService;

import co.sylavik.shared.Ln;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.task.TaskCompletionSource;
import co.sylavik.shared.util.compat.Optional;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.List;

/**
 * What the device can do, by its Android version and state, and small helpers on top of the
 * platform.
 */
public final class AndroidUtils {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private AndroidUtils() {
    }

    private static boolean sdk(int level) {
        return Build.VERSION.SDK_INT >= level;
    }

    public static boolean isJellyBeanOrHigher() {
        return sdk(Build.VERSION_CODES.JELLY_BEAN);
    }

    public static boolean isKitKatOrLater() {
        return sdk(Build.VERSION_CODES.KITKAT);
    }

    public static boolean isLollipopOrLater() {
        return sdk(Build.VERSION_CODES.LOLLIPOP);
    }

    public static boolean isPreLollipop() {
        return !isLollipopOrLater();
    }

    public static boolean isMarshmallowOrLater() {
        return sdk(Build.VERSION_CODES.M);
    }

    public static boolean isAtLeastNougat() {
        return sdk(Build.VERSION_CODES.N);
    }

    public static boolean isOreoOrLater() {
        return sdk(Build.VERSION_CODES.O);
    }

    public static boolean supportsBigContentView() {
        return sdk(Build.VERSION_CODES.JELLY_BEAN);
    }

    public static boolean supportsNotificationPriority() {
        return sdk(Build.VERSION_CODES.JELLY_BEAN);
    }

    public static boolean supportsNotificationCategory() {
        return sdk(Build.VERSION_CODES.LOLLIPOP);
    }

    public static boolean supportsHeadsUp() {
        return sdk(Build.VERSION_CODES.LOLLIPOP);
    }

    public static boolean hasNewNotificationStyle() {
        return sdk(Build.VERSION_CODES.N);
    }

    public static boolean supportsNotificationChannels() {
        return sdk(Build.VERSION_CODES.O);
    }

    /** From Oreo the channel's importance rules, and a notification's own priority is ignored. */
    public static boolean shouldSkipNotificationPriority() {
        return supportsNotificationChannels();
    }

    public static boolean supportsLayoutHideNavigation() {
        return sdk(Build.VERSION_CODES.JELLY_BEAN);
    }

    public static boolean supportsImmersiveMode() {
        return sdk(Build.VERSION_CODES.KITKAT);
    }

    public static boolean isStatusBarTranslucent() {
        return sdk(Build.VERSION_CODES.KITKAT);
    }

    public static boolean supportsEmoji() {
        return sdk(Build.VERSION_CODES.KITKAT);
    }

    /** Canvas.clipPath works on hardware layers from API 18. */
    public static boolean supportsHardwareClipping() {
        return sdk(Build.VERSION_CODES.JELLY_BEAN_MR2);
    }

    /** CardView clips its content to its rounded corners itself from Lollipop. */
    public static boolean clipsCardContentNatively() {
        return sdk(Build.VERSION_CODES.LOLLIPOP);
    }

    public static boolean isTransitionSupported() {
        return sdk(Build.VERSION_CODES.LOLLIPOP);
    }

    public static boolean supportsAnimatedVectors() {
        return sdk(Build.VERSION_CODES.LOLLIPOP);
    }

    public static boolean isLowRamDevice(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    /** Whether the app is exempted from battery optimizations; absent where they do not exist, before Marshmallow. */
    public static Optional<Boolean> isIgnoringBatteryOptimizations(Context context) {
        if (!isMarshmallowOrLater()) return Optional.empty();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return Optional.of(pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName()));
    }

    /** The ringer is set to silent or vibrate. */
    public static boolean isSilentMode(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am != null && am.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
    }

    /** A phone call is ringing or going on. */
    public static boolean isInCall(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return am != null && (am.getMode() == AudioManager.MODE_IN_CALL || am.getMode() == AudioManager.MODE_RINGTONE);
    }

    @SuppressWarnings("deprecation")
    public static boolean isServiceRunning(Class<?> serviceClass, Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        for (ActivityManager.RunningServiceInfo info : am.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(info.service.getClassName())) return true;
        }
        return false;
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) return false;
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && context.getPackageName().equals(p.processName)) return true;
        }
        return false;
    }

    /** Starts the service; from Oreo as a foreground service, which it must then show itself as. */
    public static void startService(Context context, Intent intent) {
        if (isOreoOrLater()) context.startForegroundService(intent);
        else context.startService(intent);
    }

    /** Starts the service in the background, logging instead of failing when the system refuses. */
    public static void startServiceSafely(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (IllegalStateException e) {
            Ln.e("AndroidUtils", e, "Could not start service %s", intent);
        }
    }

    /** Hands the work to the JobIntentService; the job id is the service's. */
    public static void enqueueWork(Context context, Intent work, Class<?> serviceClass) {
        JobIntentService.enqueueWork(context, serviceClass, serviceClass.getName().hashCode(), work);
    }

    public static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else MAIN_HANDLER.post(runnable);
    }

    /** Runs the work later on the main thread, where the billing library must be used. */
    public static void execute(Runnable runnable) {
        MAIN_HANDLER.post(runnable);
    }

    public static int getResourceId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /** The e-mail of the first Google account on the device, or null. */
    public static String getAccountEmail(Context context) {
        try {
            Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
            return accounts.length > 0 ? accounts[0].name : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard != null) clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
    }

    /** The outcome of a Play services task as a task of the app. */
    public static <T> Task<T> fromGmsTask(com.google.android.gms.tasks.Task<T> gmsTask) {
        TaskCompletionSource<T> tcs = new TaskCompletionSource<>();
        gmsTask.addOnCompleteListener(task -> {
            if (task.isCanceled()) tcs.setCancelled();
            else if (task.isSuccessful()) tcs.setResult(task.getResult());
            else tcs.setError(task.getException());
        });
        return tcs.task;
    }

    /** Reads the value at the database location once. */
    public static Task<DataSnapshot> fetchValue(Query query) {
        TaskCompletionSource<DataSnapshot> tcs = new TaskCompletionSource<>();
        query.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                tcs.setResult(snapshot);
            }

            @Override
            public void onCancelled(DatabaseError error) {
                tcs.setError(error.toException());
            }
        });
        return tcs.task;
    }
}
