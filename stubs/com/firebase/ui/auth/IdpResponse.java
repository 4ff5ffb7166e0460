// Stand-in for FirebaseUI Auth's IdpResponse: what the sign-in screen returned.
package com.firebase.ui.auth;

import android.content.Intent;

public class IdpResponse {
    static final String EXTRA_EMAIL = "extra_idp_email";
    static final String EXTRA_NEW_USER = "extra_idp_new_user";

    private final String email;
    private final boolean newUser;

    private IdpResponse(String email, boolean newUser) {
        this.email = email;
        this.newUser = newUser;
    }

    /**
     * Builds the response from two plain extras; FirebaseUI instead reads one parcelled response
     * from the intent.
     */
    public static IdpResponse fromResultIntent(Intent resultIntent) {
        if (resultIntent == null || !resultIntent.hasExtra(EXTRA_EMAIL)) return null;
        return new IdpResponse(resultIntent.getStringExtra(EXTRA_EMAIL), resultIntent.getBooleanExtra(EXTRA_NEW_USER, false));
    }

    public String getEmail() {
        return email;
    }

    public boolean isNewUser() {
        return newUser;
    }

    @Override
    public String toString() {
        return "IdpResponse{email=" + email + ", newUser=" + newUser + "}";
    }
}
