// Stand-in for Firebase Auth's credential (com.google.firebase:firebase-auth): who the provider says the user is.
package com.google.firebase.auth;

public class AuthCredential {
    final String provider;
    final String email;

    AuthCredential(String provider, String email) {
        this.provider = provider;
        this.email = email;
    }
}
