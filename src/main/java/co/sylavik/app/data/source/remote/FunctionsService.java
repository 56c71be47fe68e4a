/*
 * Declares the remote function endpoints as Retrofit methods. Paths are resolved against the base
 * URL of the Retrofit instance that builds this interface. @HeaderMap adds the common header map,
 * and @Body objects are serialized by the configured converter. Every method returns the app's
 * Task type, so that Retrofit instance needs a call adapter that produces it.
 */
package co.sylavik.app.data.source.remote;

import co.sylavik.shared.data.UserProfile;
import co.sylavik.shared.data.source.remote.model.ApiResponse;
import co.sylavik.shared.data.source.remote.model.functionapi.WebSubscription;
import co.sylavik.shared.task.Task;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FunctionsService {

    @POST("inappmessage")
    Task<ApiResponse> sendInappMessage(@HeaderMap Map<String, String> headers, @Body InAppMessageRequestBody body);

    @POST("feedback")
    Task<ApiResponse> sendFeedback(@HeaderMap Map<String, String> headers, @Body FeedbackRequestBody body);

    @POST("saveError")
    Task<ApiResponse> saveError(@HeaderMap Map<String, String> headers, @Body SendErrorRequestBody body);

    /**
     * Only these four methods take an explicit Authorization header: sendMail, getUserbyAuthUid,
     * createPurchase and getSubscriptions, which FunctionApiImpl calls with a Bearer token.
     */
    @POST("sendMail")
    Task<ApiResponse> sendMail(@Header("Authorization") String authHeader, @HeaderMap Map<String, String> headers, @Body SendMailRequestBody sendMailBody);

    @POST("scheduleInteraction")
    Task<ApiResponse> scheduleInteraction(@HeaderMap Map<String, String> headers, @Body ScheduleInteractionRequestBody request);

    /**
     * The uid goes into the query string, for example getUserbyAuthUid/?uid=<authUid>.
     */
    @GET("getUserbyAuthUid/")
    Task<UserProfile> getUserbyAuthUid(@Header("Authorization") String authHeader, @HeaderMap Map<String, String> headers, @Query("uid") String authUid);

    /**
     * The only endpoint that declares its JSON content type statically.
     */
    @Headers("Content-Type: application/json")
    @POST("createPurchase/")
    Task<ApiResponse> createPurchase(@Header("Authorization") String authHeader, @HeaderMap Map<String, String> headers, @Body CreatePurchaseRequestBody request);

    @GET("subscriptions")
    Task<WebSubscription> getSubscriptions(@Header("Authorization") String authHeader, @HeaderMap Map<String, String> headers);

}
