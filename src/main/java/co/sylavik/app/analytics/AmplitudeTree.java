/*
 * Sends identify calls and analytics events to Amplitude. The client is created on first use
 * through a lazy holder, so constructing the tree does no SDK work. identify sets the user id and
 * then pushes the personal, experiment and profile traits from the shared TraitsBuilder as user
 * properties. trackEventWithProperties logs every event except a fixed set of skipped names.
 */
package co.sylavik.app.analytics;

import android.app.Application;
import android.os.Build;

import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.analytics.TraitsBuilder;
import co.sylavik.shared.util.ValueMap;

import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;
import com.google.common.collect.ImmutableSet;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import org.json.JSONObject;

public class AmplitudeTree implements Analytics.Tree {

    /**
     * Events named in this set are dropped entirely. The match is exact and case-sensitive, so
     * "ritual skip" would still be sent.
     */
    private static final ImmutableSet<String> ignoredEvents = ImmutableSet
            .of("Ritual Skip", "Habit Skip");
    private TraitsBuilder traitsBuilder;
    private Lazy<AmplitudeClient> amplitudeClient;

    public AmplitudeTree(final Application application, TraitsBuilder traitsBuilder) {
        this.traitsBuilder = traitsBuilder;
        // DoubleCheck.lazy runs initAmplitude once, on the first get(), and returns that same
        // client on every later call.
        this.amplitudeClient = DoubleCheck.lazy(() -> initAmplitude(application));
    }

    /**
     * Selects the advertising id as the device id before initialize, then turns on foreground
     * tracking for the application.
     */
    private static AmplitudeClient initAmplitude(final Application application) {
        AmplitudeClient amplitudeClient = Amplitude.getInstance();
        amplitudeClient.useAdvertisingIdForDeviceId();
        amplitudeClient.initialize(application, "YOUR_AMPLITUDE_API_KEY");
        amplitudeClient.enableForegroundTracking(application);
        return amplitudeClient;
    }

    @Override
    public final void identify() {
        AmplitudeClient amplitudeClient = this.amplitudeClient.get();
        String userId = traitsBuilder.userStorage.getUserId();
        amplitudeClient.setUserId(userId);

        //Collect the traits of this user
        TraitsBuilder.Traits traits = traitsBuilder.new Traits();
        // Three trait groups are merged into one value map. Device and watch data held by the
        // builder are not added here.
        TraitsBuilder.addPersonalTraits(traitsBuilder.userStorage, traitsBuilder.dayOfUseProvider, traits.values);
        TraitsBuilder.addExperimentTraits(traitsBuilder.experimentsStorage, traits.values);
        TraitsBuilder.addProfileTraits(traitsBuilder.userStorage, traits.values);

        JSONObject userProperties = ValueMap.toJsonObject(traits.values);

        AmplitudeClient propertyClient = this.amplitudeClient.get();

        // An empty trait map makes no setUserProperties call.
        if (userProperties.length() != 0) {
            propertyClient.setUserProperties(userProperties);
        }
    }

    @Override
    public final void trackEventWithProperties(String eventName, Analytics.EventProperties eventProperties) {
        if (!ignoredEvents.contains(eventName)) {
            // Empty properties are logged with a null properties object instead of an empty JSON
            // object.
            if (eventProperties.isEmpty()) {
                amplitudeClient.get().logEvent(eventName, null);
                return;
            }
            final JSONObject jsonObject = new JSONObject(eventProperties);
            amplitudeClient.get().logEvent(eventName, jsonObject);
        }
    }

    @Override
    public String toString() {
        return "AmplitudeTree";
    }
}
