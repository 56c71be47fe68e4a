/*
 * Calls FirebaseAuth one step after another: it asks which sign-in methods exist for the e-mail,
 * then creates an account or signs in depending on that answer. It then turns the resulting
 * Firebase user into a UserAuth.
 */
package co.sylavik.app.firebase;

import co.sylavik.app.util.AndroidUtils;
import co.sylavik.shared.data.source.remote.auth.AuthProvider;
import co.sylavik.shared.task.Task;

import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

/**
 * Signs in with an e-mail and a password; an e-mail without an account gets one with this password.
 */
public class FirebaseEmailAuthProvider implements AuthProvider {
    private final String email;
    private final String password;

    public FirebaseEmailAuthProvider(String email, String password) {
        this.email = email;
        this.password = password;
    }

    @Override
    public Task<UserAuth> fetchUserAuth() {
        final FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
        // An empty method list means no account exists for the e-mail, so one is created with the
        // given password. Otherwise the password sign-in is tried.
        return AndroidUtils.fromGmsTask(firebaseAuth.fetchSignInMethodsForEmail(email))
                .onSuccessTask(task -> AndroidUtils.fromGmsTask(task.getResult().getSignInMethods().isEmpty()
                        ? firebaseAuth.createUserWithEmailAndPassword(email, password)
                        : firebaseAuth.signInWithEmailAndPassword(email, password)))
                .onSuccess(task -> toUserAuth(task.getResult()));
    }

    /**
     * Only the uid and e-mail are filled in. The e-mail is the one passed to the constructor, not
     * one read back from the Firebase user.
     */
    private UserAuth toUserAuth(AuthResult result) {
        FirebaseUser user = result.getUser();
        UserAuth userAuth = new UserAuth();
        userAuth.authUid = user.getUid();
        userAuth.email = email;
        return userAuth;
    }
}
