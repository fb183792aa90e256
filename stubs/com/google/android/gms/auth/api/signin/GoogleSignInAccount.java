// Stand-in for Google sign-in: the signed-in account; its ID token carries the email and name, unsigned.
package com.google.android.gms.auth.api.signin;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class GoogleSignInAccount {
    private final String email;
    private final String displayName;

    GoogleSignInAccount(String email, String displayName) {
        this.email = email;
        this.displayName = displayName;
    }

    public String getIdToken() {
        try {
            String claims = new JSONObject().put("email", email).put("name", displayName).toString();
            // The result is a single base64url segment with no header or signature, not the
            // three-part JWT that real accounts return.
            return Base64.getUrlEncoder().withoutPadding().encodeToString(claims.getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
