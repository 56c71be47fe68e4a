/*
 * Turns deep links containing trackEvent into analytics events passed to a TypeFormCallback. The
 * only route in initHandlerMap sends such links to handleRedirection. That method first reports
 * the submission, then reads the name query parameter as the event name. When other parameters
 * exist, it builds event properties from them through getEventProperties. The legacy map registers
 * no routes.
 */
package co.sylavik.app.deeplink.handler;

import android.app.Activity;
import android.net.Uri;

import co.sylavik.app.util.Consumer;
import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.util.Strings;

import com.google.common.collect.ImmutableBiMap;

import java.util.Set;

public class TypeFormDeeplinkHandler extends DeeplinkFromLettersHandler {

    public static final String TAG = "TypeFormDeeplinkHandler";

    public static final String EVENT_NAME_PARAM_KEY = "name";

    /**
     * Dereferenced on every routed link without a null check, so the constructor needs a non-null
     * callback.
     */
    private TypeFormCallback typeFormCallback;


    public TypeFormDeeplinkHandler(Activity activity, TypeFormCallback typeFormCallback) {
        super(activity);
        this.typeFormCallback = typeFormCallback;
    }

    @Override
    ImmutableBiMap<String, Consumer<String>> initHandlerMap() {
        // The pattern has no anchor at the start, so when matched against a whole link it accepts
        // trackEvent anywhere, whether in the scheme, host, path or query.
        return new ImmutableBiMap.Builder<String, Consumer<String>>()
                .put(".*(trackEvent).*$", this::handleRedirection)
                .build();
    }

    @Override
    ImmutableBiMap<String, Consumer<String>> initHandlerLegacyMap() {
        return new ImmutableBiMap.Builder<String, Consumer<String>>()
                .build();
    }

    private void handleRedirection(String deeplink) {
        // Called before the name check, so the callback learns of a submission even when no event
        // is tracked.
        typeFormCallback.onSubmitted();
        Uri uri = Uri.parse(deeplink);

        String eventName = uri.getQueryParameter(EVENT_NAME_PARAM_KEY);
        if (Strings.isNullOrEmpty(eventName)) {
            Ln.wtf(TAG, "Cannot track event, no event name parameter for deep link: %s", deeplink);
            return;
        }

        Set<String> queryParamNames = uri.getQueryParameterNames();
        int queryParamsCount = queryParamNames.size();

        // The name is known to be present here, so more than one parameter means at least one
        // extra: ?name=done&score=3 yields two names and the property score=3, while ?name=done
        // alone yields blank properties.
        if (queryParamsCount > 1) {
            typeFormCallback.onTrackEvent(eventName, getEventProperties(uri, queryParamNames));

        } else {
            typeFormCallback.onTrackEvent(eventName, Analytics.EventProperties.blank);
        }

    }

    /**
     * @param uri                Uri from which we will build the event properties
     * @param queryParamNames    names of the query params found in the uri
     * @return the analytics event properties built from further query params if any
     */
    private Analytics.EventProperties getEventProperties(Uri uri, Set<String> queryParamNames) {

        Analytics.EventProperties properties = new Analytics.EventProperties();

        for (String foundParamName : queryParamNames) {

            // Skip event name
            if (EVENT_NAME_PARAM_KEY.equals(foundParamName)) {
                continue;
            }

            // For a repeated key, Uri returns only the first value; a key given with no value,
            // such as &flag=, is logged and left out.
            String propertyValueCandidate = uri.getQueryParameter(foundParamName);
            if (Strings.isNotNullOrEmpty(propertyValueCandidate)) {
                properties.put(foundParamName, propertyValueCandidate);
            } else {
                Ln.e(TAG, "Cannot track null property '%s'", foundParamName);
            }

        }

        return properties;
    }

    public interface TypeFormCallback {
        void onSubmitted();

        void onTrackEvent(String eventName, Analytics.EventProperties eventProperties);
    }
}
