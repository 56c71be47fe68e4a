/*
 * Looks for an incoming or deferred deep link from two sources at once: Firebase Dynamic Links for
 * the given intent, and Facebook's deferred app link data. The outcome is exposed as one Task of
 * Uri. Each source completes its own TaskCompletionSource with an Optional, and a continuation
 * copies any present URI into the shared result source. A dynamic link that carries an app
 * invitation also hands its query string to the ReferrerController.
 */
package co.sylavik.app.android;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;

import co.sylavik.app.deeplink.PendingDeepLinkProvider;
import co.sylavik.shared.Ln;
import co.sylavik.shared.referrer.ReferrerController;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.task.TaskCompletionSource;
import co.sylavik.shared.util.compat.Optional;

import com.facebook.applinks.AppLinkData;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.appinvite.FirebaseAppInvite;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public class AndroidPendingDeepLink implements PendingDeepLinkProvider {
    AppCompatActivity activity;
    ReferrerController referrerController;

    public AndroidPendingDeepLink(AppCompatActivity appCompatActivity, ReferrerController referrerController) {
        this.activity = appCompatActivity;
        this.referrerController = referrerController;
    }

    @Override
    public Task<Uri> checkDeepLink(Intent intent) {
        // Shared result source: a lookup that yields a present URI sets it, while an empty
        // Optional from a lookup leaves it untouched.
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
        TaskCompletionSource dynamicLinkSource = new TaskCompletionSource();
        // Listeners are bound to the activity, so the Firebase callbacks are dropped once the
        // activity stops; a failure completes dynamicLinkSource with an error rather than a
        // result.
        FirebaseDynamicLinks.getInstance().getDynamicLink(intent).addOnSuccessListener(this.activity, (OnSuccessListener<PendingDynamicLinkData>) pendingDynamicLinkData -> completeWithDynamicLinkData(dynamicLinkSource, pendingDynamicLinkData)).addOnFailureListener(this.activity, (OnFailureListener) dynamicLinkSource::setError);
        // continueWith runs on both success and error, so a failed lookup is logged in
        // getDynamicLinkResult before onSuccess forwards any URI.
        dynamicLinkSource.task.continueWith(task -> getDynamicLinkResult(task)).onSuccess(task -> forwardTaskResult(taskCompletionSource, task));
        TaskCompletionSource appLinkSource = new TaskCompletionSource();
        // The app link fetch runs alongside the dynamic link lookup, and its callback always
        // completes appLinkSource.
        AppLinkData.fetchDeferredAppLinkData(this.activity, appLinkData -> completeWithAppLinkData(appLinkSource, appLinkData));
        appLinkSource.task.onSuccess(task -> forwardAppLinkTaskResult(taskCompletionSource, task));
        return taskCompletionSource.task;
    }

    /**
     * Returns the task's result unchanged; a fault is only logged, not recovered from.
     */
    private static Optional<Uri> getDynamicLinkResult(Task<Optional<Uri>> task) throws Exception {
        if (task.isFaulted()) {
            Ln.warn("AndroidPendingDeepLink", task.getError(), "getDynamicLink:onFailure");
        }
        return task.getResult();
    }

    private Object forwardTaskResult(TaskCompletionSource taskCompletionSource, Task<Optional<Uri>> task) throws Exception {
        completeWithOptionalUri(taskCompletionSource, task);
        return null;
    }

    private Object forwardAppLinkTaskResult(TaskCompletionSource taskCompletionSource, Task<Optional<Uri>> task) throws Exception {
        completeWithOptionalUri(taskCompletionSource, task);
        return null;
    }

    /**
     * Only a present value completes the target; for example, app link data with no target URI
     * gives Optional.empty() and sets nothing.
     */
    private static void completeWithOptionalUri(TaskCompletionSource<Uri> taskCompletionSource, Task<Optional<Uri>> task) {
        Optional<Uri> optional = task.getResult();
        if (optional.isPresent()) {
            taskCompletionSource.setResult(optional.get());
        }
    }

    private void completeWithDynamicLinkData(TaskCompletionSource<Optional<Uri>> taskCompletionSource, PendingDynamicLinkData pendingDynamicLinkData) {
        // A null data object means no dynamic link was found, which resolves the source with an
        // empty Optional below.
        if (pendingDynamicLinkData != null) {
            if (FirebaseAppInvite.getInvitation(pendingDynamicLinkData) != null) {
                Ln.debug("AndroidPendingDeepLink", "getDynamicLink:OnSuccess: App installed via referrer");
                this.referrerController.onReferrerReceived(pendingDynamicLinkData.getLink().getEncodedQuery());
            }
            // trySetResult leaves an already completed source unchanged instead of throwing;
            // ofNullable turns a missing link into an empty Optional.
            taskCompletionSource.trySetResult(Optional.ofNullable(pendingDynamicLinkData.getLink()));
            return;
        }
        taskCompletionSource.trySetResult(Optional.empty());
    }

    private static void completeWithAppLinkData(TaskCompletionSource taskCompletionSource, AppLinkData appLinkData) {
        if (appLinkData != null) {
            taskCompletionSource.trySetResult(Optional.ofNullable(appLinkData.getTargetUri()));
        } else {
            taskCompletionSource.trySetResult(Optional.empty());
        }
    }
}
