// Stand-in for Google sign-in (a sign-in service, not rebuilt): the account is the one the result intent names (AccountManager.KEY_ACCOUNT_NAME), else system property google.account.
package com.google.android.gms.auth.api.signin;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        // Both arguments are ignored, while the real getClient builds the client from the given
        // options.
        return new GoogleSignInClient();
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String email = data == null ? null : data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        if (email == null) {
            email = System.getProperty("google.account");
        }
        if (email == null || !email.contains("@")) {
            return Tasks.forException(new ApiException(CommonStatusCodes.CANCELED, "Sign-in was cancelled"));
        }
        // The display name is the email's local part, not the account's profile name.
        return Tasks.forResult(new GoogleSignInAccount(email, email.substring(0, email.indexOf('@'))));
    }
}
