/*
 * Turns app-level calls into requests on the FunctionsService endpoints. Each public method fills
 * a request-body builder, adds the device platform, and returns the service's Task passed through
 * unwrapResult. Authenticated calls chain the request inside onSuccessTask after fetchAuthToken,
 * so a token failure skips the request and fails the returned Task. unwrapResult makes a failed
 * service task reach callers as an ApiException.
 */
package co.sylavik.app.data.source.remote;

import co.sylavik.app.util.AndroidUtils;
import co.sylavik.shared.billing.Purchase;
import co.sylavik.shared.data.UserProfile;
import co.sylavik.shared.data.source.remote.ApiException;
import co.sylavik.shared.data.source.remote.FunctionApi;
import co.sylavik.shared.data.source.remote.model.ApiResponse;
import co.sylavik.shared.data.source.remote.model.functionapi.WebSubscription;
import co.sylavik.shared.device.DeviceInfoProvider;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Utils;

import com.google.common.collect.ImmutableMap;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import java.util.Map;

/**
 * Calls the remote function endpoints and sends the headers from buildHeaders on every request.
 * sendMail, getUserProfile, createPurchase and getWebSubscription first fetch a Firebase token and
 * send it as a Bearer Authorization header.
 */
public class FunctionApiImpl implements FunctionApi {

    private final FunctionsService functionsService;
    private final DeviceInfoProvider deviceInfoProvider;
    private final UserStorage userStorage;

    public FunctionApiImpl(FunctionsService functionsService,
                           DeviceInfoProvider deviceInfoProvider,
                           UserStorage userStorage) {
        this.functionsService = functionsService;
        this.deviceInfoProvider = deviceInfoProvider;
        this.userStorage = userStorage;
    }

    @Override
    public final Task<ApiResponse> sendInAppMessage(String message, Map<String, String> data, String channel, String inputId) {
        InAppMessageRequestBody.Builder builder = new InAppMessageRequestBody.Builder();
        builder.message = message;
        builder.data = data;
        builder.channel = channel;
        builder.inputId = inputId;
        // Each body carries the platform from DeviceInfoProvider, in addition to the platform
        // header that buildHeaders adds.
        builder.platform = deviceInfoProvider.getPlatform();
        InAppMessageRequestBody request = new InAppMessageRequestBody(builder);
        // Headers are rebuilt on every call, so a user id or ad id changed in storage is picked up
        // by the next request.
        return unwrapResult(functionsService.sendInappMessage(buildHeaders(), request));

    }

    @Override
    public final Task<ApiResponse> sendFeedback(String messageText, String reportId, String screenshotUrl, String name, String email, boolean premium, Map<String, String> data) {
        FeedbackRequestBody.Builder builder = new FeedbackRequestBody.Builder();
        builder.messageText = messageText;
        builder.reportId = reportId;
        builder.screenshotUrl = screenshotUrl;
        builder.name = name;
        builder.email = email;
        builder.premium = premium;
        builder.data = data;
        builder.platform = deviceInfoProvider.getPlatform();
        // No token is fetched here: like the in-app message, error and schedule calls, feedback
        // goes out without an Authorization header.
        FeedbackRequestBody request = new FeedbackRequestBody(builder);
        return unwrapResult(functionsService.sendFeedback(buildHeaders(), request));
    }

    @Override
    public final Task<ApiResponse> sendError(String id, String tag, String message) {
        SendErrorRequestBody.Builder builder = new SendErrorRequestBody.Builder();
        builder.id = id;
        builder.message = message;
        builder.tag = tag;
        builder.platform = deviceInfoProvider.getPlatform();
        SendErrorRequestBody request = new SendErrorRequestBody(builder);
        return unwrapResult(functionsService.saveError(buildHeaders(), request));
    }

    @Override
    public final Task<ApiResponse> sendMail(String templateName, final String userId, final String email, final String name) {
        // The lambda gets the completed token task, and onSuccessTask calls it only on success.
        // Arguments go in the order email, userId, which matches sendMailWithToken's parameters
        // even though this method takes userId first.
        return fetchAuthToken().onSuccessTask(task -> sendMailWithToken(templateName, email, userId, name, task));

    }

    /**
     * Returns a raw Task so it can serve as the onSuccessTask continuation; its result is the
     * service's ApiResponse.
     */
    private Task sendMailWithToken(String templateName, String email, String userId, String name, Task<String> task) throws Exception {
        SendMailRequestBody.Builder builder = new SendMailRequestBody.Builder();
        builder.templateName = templateName;
        builder.email = email;
        builder.userId = userId;
        builder.name = name;
        builder.platform = deviceInfoProvider.getPlatform();
        return unwrapResult(functionsService.sendMail(bearer(task.getResult()),
                buildHeaders(),
                new SendMailRequestBody(builder)));
    }

    @Override
    public final Task<ApiResponse> scheduleInteraction(String interactionId, String deviceRegId, long timestamp) {

        ScheduleInteractionRequestBody.Builder builder = new ScheduleInteractionRequestBody.Builder();
        builder.interactionId = interactionId;
        builder.deviceRegId = deviceRegId;
        builder.timestamp = timestamp;
        builder.platform = deviceInfoProvider.getPlatform();
        ScheduleInteractionRequestBody request = new ScheduleInteractionRequestBody(builder);
        return unwrapResult(functionsService.scheduleInteraction(buildHeaders(), request));
    }

    /**
     * The auth uid is sent as the uid query parameter of a GET, with the refreshed token in the
     * Authorization header.
     */
    private Task getUserProfileByAuthUid(String authUid, Task<String> authTokenTask) throws Exception {
        return unwrapResult(functionsService.getUserbyAuthUid(bearer(authTokenTask.getResult()),
                buildHeaders(),
                authUid));
    }

    @Override
    public final Task<UserProfile> getUserProfile(final String authUid) {
        return fetchAuthToken().onSuccessTask(task -> getUserProfileByAuthUid(authUid, task));

    }


    @Override
    public final Task<ApiResponse> createPurchase(Purchase purchase) {
        CreatePurchaseRequestBody.Builder builder = new CreatePurchaseRequestBody.Builder();
        builder.sku = purchase.getSku();
        builder.orderId = purchase.getOrderId();
        builder.time = purchase.getTime();
        builder.token = purchase.getToken();
        builder.moduleName = purchase.getModuleName();
        builder.userId = purchase.getUserId();
        builder.fromSku = purchase.getFromSku();
        builder.url = purchase.getUrl();
        builder.currency = purchase.getCurrency();
        builder.price = purchase.getPrice();
        builder.introPrice = purchase.getIntroPrice();
        builder.adId = purchase.getAdId();
        builder.platform = deviceInfoProvider.getPlatform();
        builder.appId = deviceInfoProvider.getAppId();
        CreatePurchaseRequestBody request = new CreatePurchaseRequestBody(builder);
        // The body is built before the token is requested, so the Purchase getters run at once on
        // the caller's thread and only the network request waits for the token.
        return fetchAuthToken().onSuccessTask(task -> createPurchaseWithToken(request, task));

    }

    /**
     * Runs as the continuation once the token task has succeeded, so getResult on it returns the
     * token string.
     */
    private Task createPurchaseWithToken(CreatePurchaseRequestBody request, Task<String> authTokenTask) throws Exception {
        return unwrapResult(functionsService.createPurchase(bearer(authTokenTask.getResult()),
                buildHeaders(),
                request));
    }

    private Task fetchSubscriptions(Task<String> authTokenTask) throws Exception {
        return unwrapResult(functionsService.getSubscriptions(bearer(authTokenTask.getResult()),
                buildHeaders()));
    }

    @Override
    public final Task<WebSubscription> getWebSubscription() {
        return fetchAuthToken().onSuccessTask(task -> fetchSubscriptions(task));
    }

    /**
     * For example, the token abc becomes the header value "Bearer abc".
     */
    private static String bearer(String token) {
        return "Bearer " + token;
    }

    private static Task<String> fetchAuthToken() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Requires a signed-in Firebase user, because getCurrentUser returns null otherwise.
        // getIdToken(true) forces a refresh instead of reusing a cached token. The GMS task is
        // converted to the app's Task, and the token string is pulled out on the thread that
        // completes it.
        return AndroidUtils.fromGmsTask(user.getIdToken(true))
                .onSuccess(FunctionApiImpl::extractToken, Task.IMMEDIATE_EXECUTOR);
    }

    private static String extractToken(Task<GetTokenResult> task) throws Exception {
        return task.getResult().getToken();
    }

    private Map<String, String> buildHeaders() {
        // ImmutableMap rejects null values, so every value here, including the stored user id and
        // device id, must be non-null or the put throws. The version header is always the fixed
        // 35306.
        ImmutableMap.Builder<String, String> builder = new ImmutableMap.Builder<String, String>()
                .put("Fabulous-App-Version", Integer.toString(35306))
                .put("Fabulous-App-Lang", Utils.getLanguage())
                .put("Fabulous-App-Platform", deviceInfoProvider.getPlatform())
                .put("Fabulous-User-Id", userStorage.getUserId())
                .put("Fabulous-Device-Id", deviceInfoProvider.getDeviceId());
        // The ad id header is added only when an ad id is present; otherwise the request goes out
        // without it.
        if (deviceInfoProvider.getAdId().isPresent()) {
            builder.put("Fabulous-Ad-Id", deviceInfoProvider.getAdId().get());
        }
        return builder.build();
    }

    /**
     * Uses continueWith rather than onSuccess so it also sees faulted tasks and can re-wrap their
     * error; a successful result passes through unchanged.
     */
    private <TResult> Task<TResult> unwrapResult(Task<TResult> source) {
        return source
                .continueWith(new Continuation<TResult, TResult>() {
                    @Override
                    public TResult then(Task<TResult> task) throws Exception {
                        // Only faulted tasks are converted, and the original error becomes the
                        // cause of the ApiException.
                        if (task.isFaulted()) {
                            throw new ApiException(task.getError());
                        }
                        return task.getResult();
                    }
                });
    }
}
