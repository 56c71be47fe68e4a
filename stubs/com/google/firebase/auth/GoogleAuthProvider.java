// Stand-in for Firebase Auth's Google provider (com.google.firebase:firebase-auth): the credential of a Google account.
package com.google.firebase.auth;

public class GoogleAuthProvider {
    public static final String PROVIDER_ID = "google.com";

    /** The stand-in reads the account's e-mail instead of verifying an id token. */
    public static AuthCredential getCredential(String email, String accessToken) {
        return new AuthCredential(PROVIDER_ID, email);
    }
}
