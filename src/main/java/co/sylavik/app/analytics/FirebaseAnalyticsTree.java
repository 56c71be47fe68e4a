/*
 * Sends analytics events and user traits to Firebase Analytics. Event properties become a Bundle
 * in which int, long and double values keep their types and all other values become text of at
 * most 100 characters. Event names are mapped to Firebase standard events or rewritten in lower
 * snake case. identify sets the user id when it changes and refreshes a fixed list of user
 * properties. A local map of the last value sent for each key stops unchanged properties from
 * being sent again.
 */
package co.sylavik.app.analytics;

import android.content.Context;
import android.os.Bundle;

import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.analytics.TraitsBuilder;
import co.sylavik.shared.device.DayOfUseProvider;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.time.DateTimeProvider;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.Utils;
import co.sylavik.shared.util.compat.Optional;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.joda.time.DateTime;

public class FirebaseAnalyticsTree implements Analytics.Tree {

    private TraitsBuilder traitsBuilder;
    private UserStorage userStorage;
    private DayOfUseProvider dayOfUseProvider;
    private Context context;

    /**
     * The last value sent to Firebase for each property key. setUserProperty reads it to skip
     * repeats.
     */
    private Map<String, String> userProperties = new HashMap<>();
    /**
     * The user id last passed to setUserId. It stays null until identify sees a non-null id.
     */
    private String lastUserId = null;

    public FirebaseAnalyticsTree(Context context, TraitsBuilder traitsBuilder, UserStorage userStorage, DayOfUseProvider dayOfUseProvider) {
        this.context = context;
        this.traitsBuilder = traitsBuilder;
        this.userStorage = userStorage;
        this.dayOfUseProvider = dayOfUseProvider;
    }

    @Override
    public final void trackEventWithProperties(String eventName, Analytics.EventProperties eventProperties) {
        Bundle bundle = new Bundle();
        for (Map.Entry<String, Object> property : eventProperties.entrySet()) {
            Object value = property.getValue();
            // Boxed Integer, Long and Double keep their types. Float, Boolean and every other type
            // fall to the string branch.
            if (value instanceof Integer) {
                bundle.putInt(property.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(property.getKey(), (Long) value);
            } else if (value instanceof Double) {
                bundle.putDouble(property.getKey(), (Double) value);
            } else {
                // A null value becomes an empty string.
                String strValue = value != null ? value.toString() : "";
                // Strings longer than 100 characters are cut to 99 characters plus an ellipsis,
                // 100 in total. A 150-character value keeps its first 99 characters followed by
                // the ellipsis, and a value of exactly 100 characters is kept whole.
                if (strValue.length() > 100) {
                    strValue = strValue.substring(0, 99) + "\u2026";
                }
                bundle.putString(property.getKey(), strValue);
            }
        }

        String eventNameForFirebase = eventName;
        if ("Share Clicked".equals(eventName)) {
            eventNameForFirebase = FirebaseAnalytics.Event.SHARE;
        } else if ("Signed up".equals(eventName)) {
            eventNameForFirebase = FirebaseAnalytics.Event.SIGN_UP;
        } else if ("Signed in".equals(eventName)) {
            eventNameForFirebase = FirebaseAnalytics.Event.LOGIN;
        } else if ("Skill Level Viewed".equals(eventName)) {
            eventNameForFirebase = FirebaseAnalytics.Event.SELECT_CONTENT;
        } else {
            // Other names have spaces turned into underscores and are lowercased with the root
            // locale, so "Habit Completed" becomes "habit_completed" whatever the device language.
            eventNameForFirebase = eventName.replace(" ", "_").toLowerCase(Locale.ROOT);
        }
        FirebaseAnalytics.getInstance(context).logEvent(eventNameForFirebase, bundle);
    }

    @Override
    public final synchronized void identify() {
        String userId = traitsBuilder.userStorage.getUserId();
        // A null id never reaches Firebase, and an id equal to the last one sent is not sent
        // again.
        if (userId != null && !userId.equals(lastUserId)) {
            FirebaseAnalytics.getInstance(context).setUserId(userId);
            lastUserId = userId;
        }
        setUserProperty("appVersion", Integer.toString(35306));
        setUserProperty("appLanguage", Utils.getLanguage());
        setUserProperty("isWebSubscriber", userStorage.isWebSubscriber().toString());
        setUserProperty("isPremium", userStorage.isPremium().toString());
        DateTime signupDateTime = traitsBuilder.userStorage.getFirstRunDate();
        // The user counts as new when no first-run date is stored or when it lies at most
        // 86,400,000 ms (24 hours) before now, so at exactly 24 hours the user is still new. That
        // product fits in an int.
        boolean isNew = signupDateTime == null || (DateTimeProvider.now().getMillis() - signupDateTime.getMillis()) <= (1000 * 3600 * 24);
        setUserProperty("isNew", String.valueOf(isNew));
        setUserProperty("source", traitsBuilder.userStorage.getSource());
        setUserProperty("devUserName", "CI");
        setUserProperty("deviceId", traitsBuilder.deviceInfoProvider.getDeviceId());
        setUserProperty("isOrganic", String.valueOf(traitsBuilder.userStorage.isOrganic()));
        setUserProperty("dayOfUse", String.valueOf(dayOfUseProvider.getDayOfUse(DateTimeProvider.now())));

        // The aaid property is set only when an ad id is present. When none is present, this call
        // does not change an aaid sent earlier.
        Optional<String> aaid = traitsBuilder.deviceInfoProvider.getAdId();
        if (aaid.isPresent()) {
            setUserProperty("aaid", aaid.get());
        }

        // getName receives a fallback name, and the property is skipped only when the result is
        // null or empty.
        String displayName = userStorage.getName("Fabulous Traveler");
        if (!Strings.isNullOrEmpty(displayName)) {
            setUserProperty("displayName", displayName);
        }

        String email = userStorage.getEmail();
        if (!Strings.isNullOrEmpty(email)) {
            setUserProperty("email", email);
        }
    }

    private void setUserProperty(String key, String value) {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // The Firebase call is skipped only when the key was sent before with an equal non-null
        // value. A new key, a changed value or a null value is always sent and then stored.
        if (userProperties.containsKey(key)) {
            String currentValue = userProperties.get(key);
            if (value != null && value.equals(currentValue)) {
                return;
            }
        }
        firebaseAnalytics.setUserProperty(key, value);
        userProperties.put(key, value);
    }

    @Override
    public String toString() {
        return "FirebaseAnalyticsTree";
    }
}
