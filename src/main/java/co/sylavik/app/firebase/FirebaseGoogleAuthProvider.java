/*
 * Signs in to FirebaseAuth with a Google credential and fills a UserAuth. The uid comes from the
 * Firebase user, and the e-mail, names and photo come from the picked GoogleSignInAccount.
 */
package co.sylavik.app.firebase;

import co.sylavik.app.util.AndroidUtils;
import co.sylavik.shared.data.source.remote.auth.AuthProvider;
import co.sylavik.shared.task.Task;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GoogleAuthProvider;

/**
 * Signs in with the Google account the user picked; the profile comes from that account.
 */
public class FirebaseGoogleAuthProvider implements AuthProvider {
    private final GoogleSignInAccount account;

    public FirebaseGoogleAuthProvider(GoogleSignInAccount account) {
        this.account = account;
    }

    @Override
    public Task<UserAuth> fetchUserAuth() {
        return AndroidUtils.fromGmsTask(FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(account.getEmail(), null)))
                .onSuccess(task -> {
                    UserAuth userAuth = new UserAuth();
                    userAuth.authUid = task.getResult().getUser().getUid();
                    userAuth.email = account.getEmail();
                    userAuth.name = account.getDisplayName();
                    userAuth.firstName = account.getGivenName();
                    userAuth.lastName = account.getFamilyName();
                    // The photo URL is converted to a string only when present; without one,
                    // pictureUrl stays null.
                    userAuth.pictureUrl = account.getPhotoUrl() != null ? account.getPhotoUrl().toString() : null;
                    return userAuth;
                });
    }
}
