// Stand-in for Google sign-in: the options a sign-in client is built with; this stand-in asks for no more than the account's e-mail and name.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }
}
