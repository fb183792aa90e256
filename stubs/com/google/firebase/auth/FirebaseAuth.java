// Stand-in for Firebase Auth (a sign-in service, not rebuilt): signs in with a code this stand-in sent or a Google ID token.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        FirebaseUser user = null;
        if (credential instanceof PhoneAuthCredential) {
            PhoneAuthCredential phone = (PhoneAuthCredential) credential;
            String number = PhoneAuthProvider.sentTo(phone.verificationId);
            // Any six-digit code is accepted for an issued id, whereas Firebase checks it against
            // the code that was sent.
            if (number != null && phone.code != null && phone.code.matches("[0-9]{6}")) {
                user = new FirebaseUser(null, null, number, null);
            }
        } else if (credential.idToken != null) {
            try {
                // The whole token is decoded as base64url JSON with no signature check, whereas
                // Firebase verifies tokens on its servers.
                JSONObject claims = new JSONObject(new String(Base64.getUrlDecoder().decode(credential.idToken), StandardCharsets.UTF_8));
                user = new FirebaseUser(claims.getString("email"), claims.optString("name"), null, null);
            } catch (Exception e) {
                user = null;
            }
        }
        if (user == null) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("The credential is invalid"));
        }
        currentUser = user;
        return Tasks.forResult(new AuthResult());
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized void signOut() {
        currentUser = null;
    }
}
