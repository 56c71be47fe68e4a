// Stand-in for Firebase Auth (com.google.firebase:firebase-auth): a plain local sign-in with accounts kept in memory.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Accounts live only in this process's memory, and every Task comes back already complete, unlike
 * Firebase Auth, which checks on its servers and completes later.
 */
public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    /** e-mail to (uid, password); an account made by Google sign-in has a null password. */
    private final Map<String, String[]> accounts = new HashMap<>();
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public Task<AuthResult> signInAnonymously() {
        FirebaseUser user;
        synchronized (this) {
            if (currentUser == null || !currentUser.isAnonymous()) {
                currentUser = new FirebaseUser(UUID.randomUUID().toString(), null, true);
            }
            user = currentUser;
        }
        notifyListeners();
        return Tasks.forResult(new AuthResult(user));
    }

    public Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        synchronized (this) {
            if (accounts.containsKey(email)) {
                // Firebase fails here with FirebaseAuthUserCollisionException, not
                // IllegalStateException.
                return Tasks.forException(new IllegalStateException("The email address is already in use"));
            }
            accounts.put(email, new String[]{UUID.randomUUID().toString(), password});
        }
        return signInWithEmailAndPassword(email, password);
    }

    public Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user;
        synchronized (this) {
            String[] account = accounts.get(email);
            if (account == null || account[1] == null || !account[1].equals(password)) {
                // Firebase throws its own auth exceptions instead.
                return Tasks.forException(new IllegalArgumentException("The email or the password is wrong"));
            }
            user = currentUser = new FirebaseUser(account[0], email, false);
        }
        notifyListeners();
        return Tasks.forResult(new AuthResult(user));
    }

    /** A Google account signs in as the account of its e-mail, made on its first sign-in. */
    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user;
        synchronized (this) {
            String[] account = accounts.get(credential.email);
            if (account == null) {
                account = new String[]{UUID.randomUUID().toString(), null};
                accounts.put(credential.email, account);
            }
            user = currentUser = new FirebaseUser(account[0], credential.email, false);
        }
        notifyListeners();
        return Tasks.forResult(new AuthResult(user));
    }

    public Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        List<String> methods;
        synchronized (this) {
            String[] account = accounts.get(email);
            methods = account == null ? Collections.<String>emptyList() : Collections.singletonList(account[1] == null ? "google.com" : "password");
        }
        return Tasks.forResult(new SignInMethodQueryResult(new ArrayList<>(methods)));
    }

    public Task<Void> sendPasswordResetEmail(String email) {
        synchronized (this) {
            if (!accounts.containsKey(email)) {
                return Tasks.forException(new IllegalArgumentException("There is no user for this email"));
            }
        }
        // No e-mail is sent; the task only succeeds when the address has an account.
        return Tasks.forResult(null);
    }

    public void signOut() {
        synchronized (this) {
            currentUser = null;
        }
        notifyListeners();
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        listener.onAuthStateChanged(this);
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        for (AuthStateListener listener : listeners) {
            // Listeners run at once on the calling thread, while Firebase posts them to the main
            // thread.
            listener.onAuthStateChanged(this);
        }
    }

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }
}
