/*
 * Sends the app's log output and device context to Crashlytics. The constructor records fixed keys
 * once. The setters copy non-empty values onto Crashlytics user fields, and setEnabled records
 * first-session keys from UserStorage. log mirrors every message into the Crashlytics log and
 * reports error-level entries as non-fatal exceptions.
 */
package co.sylavik.app.log;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import co.sylavik.shared.Ln;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.util.Strings;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Fabric;

import java.util.Locale;

public class CrashlyticsTree extends Ln.Tree {

    private UserStorage userStorage;

    public CrashlyticsTree(Context context, UserStorage userStorage) {
        this.userStorage = userStorage;

        Crashlytics.getInstance().core.setString("GIT SHA", "087c2e98c");
        Crashlytics.getInstance().core.setString("DEVICE LOCALE", Locale.getDefault().toString());
        Crashlytics.getInstance().core.setString("DEVICE", Build.DEVICE);
        // If the Google Play services package cannot be read, GMS_VERSION_CODE is set to 0
        // instead, so the key is always present.
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo("com.google.android.gms", 0);
            int gmsVersionCode = packageInfo.versionCode;
            Crashlytics.getInstance().core.setInt("GMS_VERSION_CODE", gmsVersionCode);
        } catch (Exception e) {
            Crashlytics.getInstance().core.setInt("GMS_VERSION_CODE", 0);
        }
    }

    @Override
    public final void setTag(String tag) {
        // Null or empty tags are ignored, which leaves any earlier identifier in place.
        if (!Strings.isNullOrEmpty(tag)) {
            CrashlyticsCore core = Crashlytics.getInstance().core;
            core.setUserIdentifier(tag);
        }
    }

    @Override
    public final void setPrefix(String prefix) {
        // This uses the same null-or-empty guard as setTag; the value becomes the Crashlytics user
        // name.
        if (!Strings.isNullOrEmpty(prefix)) {
            CrashlyticsCore core = Crashlytics.getInstance().core;
            core.setUserName(prefix);
        }
    }

    @Override
    public final void setFormat(String format) {
        // This uses the same guard; the value becomes the Crashlytics user email.
        if (!Strings.isNullOrEmpty(format)) {
            CrashlyticsCore core = Crashlytics.getInstance().core;
            core.setUserEmail(format);
        }
    }

    @Override
    public final void setEnabled(boolean enabled) {
        // true marks a first session with the fixed version 35306, while false uses the first
        // version saved in userStorage. The first-run date is added only when one is stored,
        // whatever the flag is.
        if (enabled) {
            Crashlytics.getInstance().core.setBool("FIRST SESSION", true);
            Crashlytics.getInstance().core.setInt("FIRST APP VERSION", 35306);
        } else {
            Crashlytics.getInstance().core.setBool("FIRST SESSION", false);
            Crashlytics.getInstance().core.setInt("FIRST APP VERSION", userStorage.getFirstAppVersion());
        }
        if (userStorage.getFirstRunDate() != null) {
            Crashlytics.getInstance().core.setString("FIRST SEEN DATE TIME", userStorage.getFirstRunDate().toString());
        }
    }

    @Override
    protected final void log(int priority, String tag, String message, Throwable t) {
        // Every priority is written to the Crashlytics log; only ERROR and above also produce a
        // reported exception.
        Crashlytics.getInstance().core.log(priority, tag, message);

        Fabric.isInitialized();
        if (priority >= Log.ERROR) {
            if (t == null) {
                Exception exception = new Exception(message);
                // Hidding irrelevant stack lines
                StackTraceElement[] stackTrace = exception.getStackTrace();
                // The first five frames are dropped: a 12-frame trace becomes 7 frames, starting
                // from the original index 5. The captured trace must hold at least five frames, or
                // the array size would be negative.
                StackTraceElement[] newTrace = new StackTraceElement[stackTrace.length-5];
                System.arraycopy(stackTrace, 5, newTrace, 0, newTrace.length);
                exception.setStackTrace(newTrace);

                Crashlytics.getInstance().core.logException(exception);
            } else {
                // A passed throwable is reported as it is, with its own stack trace.
                Crashlytics.getInstance().core.logException(t);
            }
        }
    }

    @Override
    public final String formatThrowable(Throwable t) {
        return Log.getStackTraceString(t);
    }

}
