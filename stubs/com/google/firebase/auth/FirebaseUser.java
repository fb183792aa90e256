// Stand-in for Firebase Auth: the signed-in user.
package com.google.firebase.auth;

import android.net.Uri;

public class FirebaseUser {
    private final String email;
    private final String displayName;
    private final String phoneNumber;
    private final Uri photoUrl;

    FirebaseUser(String email, String displayName, String phoneNumber, Uri photoUrl) {
        this.email = email;
        this.displayName = displayName;
        this.phoneNumber = phoneNumber;
        this.photoUrl = photoUrl;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public boolean isEmailVerified() {
        // Any user with an email counts as verified here, whereas Firebase reports the account's
        // own verification flag.
        return email != null;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }
}
