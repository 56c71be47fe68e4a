/*
 * Bridges the shared UserAuthManager contract to Firebase Authentication on Android. Each call
 * goes to FirebaseAuth.getInstance() rather than keeping an instance. Firebase's asynchronous
 * results become the shared Task type, either through AndroidUtils.fromGmsTask or by completing a
 * TaskCompletionSource from a completion listener. Sign-out clears the inherited storage's user id
 * and email and tells userApi. Each signed-in-state listener is kept in a list together with the
 * Firebase AuthStateListener that wraps it, so removal can unregister the exact Firebase listener
 * that was added.
 */
package co.sylavik.app.firebase;

import co.sylavik.app.data.source.remote.DownloadApi;
import co.sylavik.app.util.AndroidUtils;
import co.sylavik.shared.Ln;
import co.sylavik.shared.data.source.remote.ApiException;
import co.sylavik.shared.data.source.remote.UserApi;
import co.sylavik.shared.data.source.remote.auth.AuthProvider;
import co.sylavik.shared.data.source.remote.auth.UserAuthManager;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.storage.FileStorage;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.task.TaskCompletionSource;
import co.sylavik.shared.util.Strings;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Tasks;
import com.google.auto.value.AutoValue;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.SignInMethodQueryResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements {@link UserAuthManager} for Android using Firebase as AuthProvider
 */
public class UserAuthManagerImpl extends UserAuthManager {
    /**
     * Pairs each registered SignedInStateListener with its Firebase wrapper. A listener added
     * twice is kept as two separate entries.
     */
    private final List<Listener> listeners = new ArrayList<>();
    private final FileStorage fileStorage;
    private DownloadApi downloadApi;

    public UserAuthManagerImpl(UserStorage userStorage, UserApi userApi, FileStorage fileStorage, DownloadApi downloadApi) {
        super(userStorage, userApi);
        this.fileStorage = fileStorage;
        this.downloadApi = downloadApi;
    }

    @Override
    protected final AuthProvider getAuthProvider() {
        // A new, stateless provider object is built on every call.
        return new AuthProvider() {
            @Override
            public final Task<UserAuth> fetchUserAuth() {
                FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

                // A current anonymous user is reused instead of signing in again.
                com.google.android.gms.tasks.Task task = firebaseAuth.signInAnonymously();

                // Only the signed-in user's uid is copied into the new UserAuth.
                return AndroidUtils.fromGmsTask(task).onSuccess((Continuation<AuthResult, UserAuth>) authResultTask -> {
                    UserAuth userAuth = new UserAuth();
                    userAuth.authUid = authResultTask.getResult().getUser().getUid();
                    return userAuth;
                });
            }
        };
    }

    @Override
    public final void signOut() {
        // Signs out of Firebase, then clears the stored id and email, then the remote session.
        // This happens only when isAnonymous() reports a current user that Firebase does not mark
        // anonymous; in every other case the call does nothing.
        if (isAnonymous()) {
            FirebaseAuth.getInstance().signOut();

            storage.setUserId(null);
            storage.setEmail((String) null);
            userApi.signOut();
        }
    }

    @Override
    public final boolean isAnonymous() {
        // isAnonymous and isSignedIn test the same isAnonymous() result with opposite sense: with a
        // current user exactly one is true, and with none both are false.
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        // For an anonymous Firebase session this returns false, while isSignedIn returns true.
        return firebaseUser != null && !firebaseUser.isAnonymous();
    }

    @Override
    public final boolean isSignedIn() {
        FirebaseUser firebaseUser = FirebaseAuth.getInstance().getCurrentUser();
        return firebaseUser != null && firebaseUser.isAnonymous();
    }

    @Override
    public final Task<AuthProvider.AuthType> resolveAuthType(String email) {
        final TaskCompletionSource<AuthProvider.AuthType> taskCompletionSource = new TaskCompletionSource<>();

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

        // A null or empty email throws here, before any Firebase call, so the caller gets an
        // exception instead of a failed task.
        Preconditions.checkNotEmpty(email);
        // The returned task completes later, when Firebase's lookup finishes and
        // handleSignInMethodsResult sets its result or error.
        firebaseAuth.fetchSignInMethodsForEmail(email).addOnCompleteListener(task -> handleSignInMethodsResult(taskCompletionSource, email, task));
        return taskCompletionSource.task;
    }

    private static void handleSignInMethodsResult(TaskCompletionSource<AuthProvider.AuthType> taskCompletionSource, String email, com.google.android.gms.tasks.Task task) {
        if (task.isSuccessful()) {
            SignInMethodQueryResult result = (SignInMethodQueryResult) task.getResult();
            List<String> singInMethods = result.getSignInMethods();

            // Google takes priority over password: methods [password, google.com] give GOOGLE, and
            // [password] gives EMAIL. Any other list, including an empty one, completes with a
            // null AuthType rather than an error.
            if (singInMethods.contains("google.com")) {
                taskCompletionSource.setResult(AuthProvider.AuthType.GOOGLE);
            } else if (singInMethods.contains("password")) {
                taskCompletionSource.setResult(AuthProvider.AuthType.EMAIL);
            } else {
                taskCompletionSource.setResult(null);
            }
        } else {
            // A failed lookup is logged with the email and then forwarded as the task's error.
            Ln.e("UserAuthManager", "Error getting sign in methods for user: %s error:", email, task.getException().getMessage());
            taskCompletionSource.setError(task.getException());
        }
    }

    @Override
    public final Task<Void> sendPasswordReset(String email) {
        final TaskCompletionSource<Void> taskCompletionSource = new TaskCompletionSource<>();

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();

        Preconditions.checkNotEmpty(email);
        firebaseAuth.sendPasswordResetEmail(email).addOnCompleteListener(task -> handlePasswordResetResult(taskCompletionSource, task));
        return taskCompletionSource.task;
    }

    private static void handlePasswordResetResult(TaskCompletionSource<Void> taskCompletionSource, com.google.android.gms.tasks.Task passwordResetTask) {
        // Success completes with null because Void has no value; failure forwards Firebase's
        // exception.
        if (passwordResetTask.isSuccessful()) {
            taskCompletionSource.setResult(null);
        } else {
            taskCompletionSource.setError(passwordResetTask.getException());
        }
    }

    @Override
    public final String fetchProfilePicture(String url) throws ApiException {
        String fileName = null;
        // A null or empty url skips the download and returns null. Otherwise the url is downloaded
        // to the path fileStorage gives, and the downloaded file's path is returned. Any
        // ApiException from the download reaches the caller.
        if (!Strings.isNullOrEmpty(url)) {
            final String fileUrl = fileStorage.getFile("").getPath();
            fileName = downloadApi.download(url, fileUrl).getPath();
        }

        return fileName;
    }

    @Override
    public final void addSignedInStateListener(SignedInStateListener signedInStateListener) {
        // The Firebase callback just calls onSignedInStateChanged with no state, so the receiver
        // must query isSignedIn or isAnonymous itself.
        Listener listener = Listener.builder()
                .setSignedInStateListener(signedInStateListener)
                .setAuthStateListener((FirebaseAuth firebaseAuth) -> notifySignedInState(signedInStateListener, firebaseAuth))
                .build();

        // The pair is kept so removeSignedInStateListener can find the Firebase listener that was
        // registered for this caller.
        listeners.add(listener);

        FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        firebaseAuth.addAuthStateListener(listener.getAuthStateListener());
    }

    private static void notifySignedInState(SignedInStateListener signedInStateListener, FirebaseAuth firebaseAuth) {
        signedInStateListener.onSignedInStateChanged();
    }

    @Override
    public final void removeSignedInStateListener(SignedInStateListener signedInStateListener) {
        // Entries are matched by equals, and only the first match is removed, so a listener added
        // twice needs two removals. Returning right after remove(i) avoids continuing over a list
        // that has just shrunk.
        for (int i = 0; i < listeners.size(); i++) {
            Listener existingListener = listeners.get(i);
            if (existingListener.getSignedInStateListener().equals(signedInStateListener)) {
                FirebaseAuth.getInstance().removeAuthStateListener(existingListener.getAuthStateListener());
                listeners.remove(i);
                return;
            }
        }

        // Reached only when no entry matched, in which case nothing is unregistered.
        Ln.e("UserAuthManager", "Could not find proper Listener.");
    }

    /**
     * Immutable pairing of a caller's listener with the Firebase listener created for it.
     * AutoValue generates the implementation and builder, and build() requires both properties to
     * be set.
     */
    @AutoValue
    public static abstract class Listener {
        abstract SignedInStateListener getSignedInStateListener();

        abstract FirebaseAuth.AuthStateListener getAuthStateListener();

        public static Builder builder() {
            return new AutoValue_UserAuthManagerImpl_Listener.Builder();
        }

        @AutoValue.Builder
        public abstract static class Builder {
            public abstract Builder setSignedInStateListener(SignedInStateListener value);

            public abstract Builder setAuthStateListener(FirebaseAuth.AuthStateListener value);

            public abstract Listener build();
        }
    }
}
