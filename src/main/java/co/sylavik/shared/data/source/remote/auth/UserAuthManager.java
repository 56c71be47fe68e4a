package co.sylavik.shared.data.source.remote.auth;

import co.sylavik.shared.Ln;
import co.sylavik.shared.analytics.Analytics;
import co.sylavik.shared.data.UserProfile;
import co.sylavik.shared.data.source.remote.ApiException;
import co.sylavik.shared.data.source.remote.UserApi;
import co.sylavik.shared.kvstorage.UserStorage;
import co.sylavik.shared.task.Capture;
import co.sylavik.shared.task.Continuation;
import co.sylavik.shared.task.Task;
import co.sylavik.shared.util.Strings;
import co.sylavik.shared.util.Utils;

import org.joda.time.DateTime;

public abstract class UserAuthManager {
    protected final UserStorage storage;
    protected final UserApi userApi;

    public UserAuthManager(UserStorage storage, UserApi userApi) {
        this.storage = storage;
        this.userApi = userApi;
    }

    // region Query

    protected abstract AuthProvider getAuthProvider();

    public abstract boolean isAnonymous();

    public abstract boolean isSignedIn();

    // endregion

    public final Task<Boolean> signIn(AuthProvider authProvider) {
        // Captures carry values between continuations, because lambdas cannot reassign locals.
        final Capture<Boolean> isNew = new Capture<>();
        final Capture<UserProfile> previousProfile = new Capture<>();

        Task<UserProfile> previousProfileTask;
        if (isAnonymous() || isSignedIn()) {
            previousProfileTask = userApi.fetchCurrentProfile();
        } else {
            previousProfileTask = Task.forResult(null);
        }
        // onSuccessTask skips later steps after a fault, and continueWith still runs, so
        // onSignInComplete always sees the outcome.
        return previousProfileTask.onSuccessTask((task -> {
            previousProfile.set(task.getResult());
            // Get latest user auth data
            return authProvider.fetchUserAuth();
        })).onSuccessTask((task -> syncUserAuth(previousProfile, isNew, task)), Task.BACKGROUND_EXECUTOR).continueWith((task -> onSignInComplete(isNew, task)), Task.BACKGROUND_EXECUTOR);
    }


    /**
     * Stores the fetched user auth data locally and syncs the backend profile
     */
    private Task syncUserAuth(Capture<UserProfile> previousProfile, Capture<Boolean> isNew, final Task<AuthProvider.UserAuth> task) throws Exception {
        final AuthProvider.UserAuth auth = task.getResult();

        // Set the user auth id on the device first
        storage.setAuthUid(auth.authUid);
        // Update email
        storage.setEmail(auth.email);

        // The auth name only fills an empty stored display name and never replaces one already
        // set.
        if (!Strings.isNullOrEmpty(auth.name) && Strings.isNullOrEmpty(storage.getName("Fabulous Traveler"))) {
            storage.setDisplayName(auth.name);
        }
        // An empty first name from the provider never clears the stored one.
        if (!Strings.isNullOrEmpty(auth.firstName)) {
            storage.setFirstName(auth.firstName);
        }
        // Gender and locale are written even when null.
        storage.keyValueStorage.putString("gender", auth.gender);
        storage.setLocale(auth.locale);

        // fetch profile image
        try {
            // A failed picture download is only logged; sign-in goes on without it.
            String localPictureUrl = fetchProfilePicture(auth.pictureUrl);
            storage.keyValueStorage.putString("profile_picture", localPictureUrl);
        } catch (ApiException e) {
            Ln.warn("UserAuthManager", e, "Failed to download profile picture");
        }

        // Check incoming profile
        if (previousProfile.get() != null) {
            // We sign in with a different account
            if (!previousProfile.get().getAuthUid().equals(auth.authUid)) {
                // check if we have an account attached to the new authUid
                final UserProfile existingProfile = Utils.awaitResult(userApi.fetchProfile(auth.authUid));
                // Switching to an account that already has a profile: adopt its id and keep the
                // earlier of the two creation dates.
                if (existingProfile != null) {
                    updateStoredProfile(existingProfile);
                    isNew.set(false);

                    // Take the older date of creation
                    final long createdAt = previousProfile.get().getCreatedAt() < existingProfile.getCreatedAt() //
                            ? previousProfile.get().getCreatedAt() //
                            : existingProfile.getCreatedAt();
                    final UserProfile.Builder builder = new UserProfile.Builder();
                    builder.id = existingProfile.getId();
                    builder.authUid = existingProfile.getAuthUid();
                    builder.createdAt = createdAt;
                    builder.authUid = storage.getAuthUid();
                    builder.email = auth.email;
                    final UserProfile tempProfile = builder.build();

                    return userApi.saveProfile(tempProfile);
                }
                // No remote data, we consider it as the true profile
                isNew.set(true);
                return saveCurrentProfile();
            } else {
                // same account
                final UserProfile existingProfile = Utils.awaitResult(userApi.fetchProfile(auth.authUid));
                if (existingProfile != null) {
                    updateStoredProfile(existingProfile);
                    isNew.set(false);
                    return saveCurrentProfile();
                } else {
                    isNew.set(true);
                    return saveCurrentProfile();
                }
            }
        } else {
            // We don't know if we have a previous account
            final UserProfile existingProfile = Utils.awaitResult(userApi.fetchProfile(auth.authUid));
            if (existingProfile != null) {
                updateStoredProfile(existingProfile);
                isNew.set(false);
                return saveCurrentProfile();
            } else {
                isNew.set(true);
                return saveCurrentProfile();
            }
        }
    }

    /**
     * Signing out on failure leaves no half-synced session. On success, isNew has always been set
     * by syncUserAuth.
     */
    private Boolean onSignInComplete(Capture<Boolean> isNew, Task task) throws Exception {
        if (task.isFaulted()) {
            signOut();
            throw task.getError();
        }
        Analytics.identify();
        Ln.setTag(storage.getUserId());
        Ln.setPrefix(storage.getFirstName());
        Ln.setFormat(storage.getEmail());
        return isNew.get();
    }

    private void updateStoredProfile(UserProfile existingProfile) {
        storage.setUserId(existingProfile.getId());
        // A createdAt of 0 counts as unknown, and the first-run date only moves earlier, e.g. 100
        // replaces 200 but 300 does not.
        if (existingProfile.getCreatedAt() != 0 && //
                existingProfile.getCreatedAt() < storage.getFirstRunDate().getMillis()) {
            storage.putDateTime("firstrun_date", new DateTime(existingProfile.getCreatedAt()));
        }
    }


    /**
     * Update backend user profile with current information from local storage
     */
    protected final Task<Void> saveCurrentProfile() {
        // Built from local storage only. createdAt stays unset without a first-run date, and email
        // is sent only while not signed in.
        final UserProfile.Builder builder = new UserProfile.Builder();
        builder.id = storage.getUserId();
        final DateTime firstRunDate = storage.getFirstRunDate();
        if (firstRunDate != null) {
            builder.createdAt = firstRunDate.getMillis();
        }
        builder.authUid = storage.getAuthUid();
        if (!isSignedIn()) {
            builder.email = storage.getEmail();
        }
        final UserProfile userProfile = builder.build();

        return userApi.saveProfile(userProfile);
    }

    /**
     * Makes sure any active user is known by the backend
     */
    public final Task<Void> ensureProfileExists() {
        // Nothing to do for a signed-in or anonymous user; otherwise auth data is fetched first so
        // the saved profile carries its authUid.
        if (isSignedIn() || isAnonymous()) {
            return Task.forResult(null);
        }
        return getAuthProvider().fetchUserAuth().onSuccessTask(new Continuation() {
            @Override
            public Object then(Task task) throws Exception {
                // Set the user auth id on the device before saving the profile
                storage.setAuthUid(((AuthProvider.UserAuth) task.getResult()).authUid);
                return saveCurrentProfile();
            }
        });
    }

    /**
     * Sign out of backend
     */
    public abstract void signOut();

    /**
     * Download profile picture to save it locally
     *
     * @param pictureUrl to fetch
     * @return localPath of stored profile picture
     * @throws ApiException if the picture could not be fetched
     */
    public abstract String fetchProfilePicture(String pictureUrl) throws ApiException;

    /**
     * Sends a reset password request to the authentication service
     *
     * @param email the email to reset password
     * @return a Task that succeeds if functions returned successfully
     */
    public abstract Task<Void> sendPasswordReset(final String email);


    /**
     * Detect the authentication provider associated with the email
     */
    public abstract Task<AuthProvider.AuthType> resolveAuthType(String email);

    public abstract void addSignedInStateListener(SignedInStateListener signedInStateListener);

    public abstract void removeSignedInStateListener(SignedInStateListener signedInStateListener);

    public interface SignedInStateListener {
        void onSignedInStateChanged();
    }
}
