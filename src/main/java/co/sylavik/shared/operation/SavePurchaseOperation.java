/*
 * Saves a purchase to the user's profile on the server, first creating a profile when the user is
 * neither signed in nor anonymous. call waits for the profile step and the save in that order and
 * throws ApiException on an unsuccessful response, which marks the operation for a re-run. It
 * reports HIGH priority. Only the purchase is compared in equals and hashCode.
 */
package co.sylavik.shared.operation;

import co.sylavik.shared.billing.Purchase;
import co.sylavik.shared.data.source.remote.ApiException;
import co.sylavik.shared.data.source.remote.UserApi;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.data.source.remote.model.ApiResponse;
import co.sylavik.shared.operation.base.Operation;
import co.sylavik.shared.operation.base.OperationPriority;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Utils;

public class SavePurchaseOperation extends Operation {

    Purchase purchase;

    /**
     * Transient, like userAuthManager, so both must be set through their setters before call.
     */
    transient UserApi userApi;

    transient UserAuthManager userAuthManager;

    public SavePurchaseOperation() {
    }

    public SavePurchaseOperation(Purchase purchase) {
        this.purchase = purchase;
    }

    public void setUserApi(UserApi userApi) {
        this.userApi = userApi;
    }

    public void setUserAuthManager(UserAuthManager userAuthManager) {
        this.userAuthManager = userAuthManager;
    }

    @Override
    public boolean shouldReRunOnThrowable(Throwable throwable) {
        return throwable instanceof ApiException;
    }

    @Override
    public Void call() throws Exception {
        // Signed-in and anonymous users skip profile creation with an already completed task.
        Task<Void> ensureProfileExists = userAuthManager.isSignedIn() || userAuthManager.isAnonymous() ? Task.forResult((Void) null) : userAuthManager.ensureProfileExists();
        // The save is chained after the profile step whatever its outcome, and awaitResult blocks
        // until the save's response arrives.
        ApiResponse response = Utils.awaitResult(ensureProfileExists.continueWithTask(voidTask -> userApi.savePurchase(purchase)));
        if (!response.isSuccess()) {
            throw new ApiException(response.getMessage());
        }
        return null;
    }

    @Override
    public OperationPriority getPriority() {
        return OperationPriority.HIGH;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        SavePurchaseOperation that = (SavePurchaseOperation) o;

        return purchase != null ? purchase.equals(that.purchase) : that.purchase == null;

    }

    @Override
    public int hashCode() {
        return purchase != null ? purchase.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "SavePurchaseOperation{" +
                "purchase=" + purchase +
                '}';
    }
}
