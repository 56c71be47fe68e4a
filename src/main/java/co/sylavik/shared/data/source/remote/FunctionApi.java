/*
 * Declares the calls to the app's backend functions: in-app messages, feedback, error reports,
 * mail, interaction scheduling, profile lookup and purchases. Each call returns a Task; most
 * resolve to a generic ApiResponse, and getUserProfile and getWebSubscription resolve to typed
 * results.
 */
package co.sylavik.shared.data.source.remote;

import co.sylavik.shared.billing.Purchase;
import co.sylavik.shared.data.UserProfile;
import co.sylavik.shared.data.source.remote.model.ApiResponse;
import co.sylavik.shared.data.source.remote.model.functionapi.WebSubscription;
import co.sylavik.shared.task.Task;

import java.util.Map;

/**
 * Calls of the app's backend functions.
 */
public interface FunctionApi {
    Task<ApiResponse> sendInAppMessage(String message, Map<String, String> data, String channel, String inputId);

    /**
     * The premium flag and the free-form data map travel with the feedback text, its report id and
     * its screenshot URL.
     */
    Task<ApiResponse> sendFeedback(String messageText, String reportId, String screenshotUrl, String name, String email, boolean premium, Map<String, String> data);

    Task<ApiResponse> sendError(String id, String tag, String message);

    Task<ApiResponse> sendMail(String templateName, String userId, String email, String name);

    /**
     * The long timestamp tells the backend when to deliver the interaction to the given device
     * registration.
     */
    Task<ApiResponse> scheduleInteraction(String interactionId, String deviceRegId, long timestamp);

    Task<UserProfile> getUserProfile(String authUid);

    Task<ApiResponse> createPurchase(Purchase purchase);

    /**
     * Takes no arguments, so the backend has to identify the user itself.
     */
    Task<WebSubscription> getWebSubscription();
}
