/*
 * Sends a templated email to the current user through the remote function API. call checks that a
 * template name and a stored email exist, first makes sure a profile exists when the user is
 * neither signed in nor anonymous, then awaits sendMail with the template and the user's id, email
 * and name. A response that reports failure becomes an ApiException, the only kind of throwable
 * that shouldReRunOnThrowable marks for another run. The three collaborators are transient and
 * come only from their setters, so they must be set before call runs.
 */
package co.sylavik.shared.operation;

import co.sylavik.shared.data.source.remote.ApiException;
import co.sylavik.shared.data.source.remote.FunctionApi;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.data.source.remote.model.ApiResponse;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.operation.base.Operation;
import co.sylavik.shared.operation.base.OperationPriority;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.Utils;
import co.sylavik.shared.util.compat.Preconditions;

public class SendMailOperation extends Operation {
    /**
     * Marked transient, so these are left out of any serialized form; a restored instance has them
     * null until the setters run again.
     */
    private transient UserStorage userStorage;
    private transient FunctionApi functionApi;
    private transient UserAuthManager userAuthManager;

    /**
     * The only state that identifies the operation: equals and hashCode use it alone, so two
     * operations for the same template are equal whatever user they would mail.
     */
    String templateName;

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        public String templateName;

        Builder() {
        }
    }

    public SendMailOperation() {
    }

    public SendMailOperation(Builder builder) {
        templateName = builder.templateName;
    }

    public void setFunctionApi(FunctionApi functionApi) {
        this.functionApi = functionApi;
    }

    public void setUserStorage(UserStorage userStorage) {
        this.userStorage = userStorage;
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
        Preconditions.checkNotNull(templateName, "templateName==null");
        // Fails before any network call when storage holds no email; the continuation reads the
        // email again when it builds the request.
        Preconditions.checkState(!Strings.isNullOrEmpty(userStorage.getEmail()), "email==null");

        // A user who is neither signed in nor anonymous gets ensureProfileExists first; everyone
        // else starts from an already-completed task. A failed or cancelled step passes on, and
        // sendMail is not called.
        ApiResponse apiResponse = Utils.awaitResult(
                (!userAuthManager.isSignedIn() && !userAuthManager.isAnonymous()
                        ? userAuthManager.ensureProfileExists()
                        : Task.forResult((Void)null))
                        .onSuccessTask(new Continuation<Void, Task<ApiResponse>>() {
                            @Override
                            public Task<ApiResponse> then(Task<Void> task) throws Exception {
                                return functionApi.sendMail(
                                        templateName,
                                        userStorage.getUserId(),
                                        userStorage.getEmail(),
                                        userStorage.getName(null)
                                );
                            }
                        })
        );

        // A response that arrives but reports failure is turned into an ApiException so that
        // shouldReRunOnThrowable asks for a rerun.
        if (!apiResponse.isSuccess()) {
            throw new ApiException(apiResponse.getMessage());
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

        SendMailOperation that = (SendMailOperation) o;

        return templateName.equals(that.templateName);
    }

    @Override
    public int hashCode() {
        return templateName.hashCode();
    }

    @Override
    public String toString() {
        return "SendMailOperation{" +
                "templateName='" + templateName + '\'' +
                '}';
    }
}
