// Stand-in for Firebase Auth: what a user signs in with (a Google ID token here).
package com.google.firebase.auth;

public class AuthCredential {
    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
