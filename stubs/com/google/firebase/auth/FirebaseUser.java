// Stand-in for Firebase Authentication's FirebaseUser: one local account (email/password or anonymous).
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    private boolean anonymous;
    private String email;
    private String password;
    private String displayName;
    private Uri photoUrl;
    private boolean deleted;

    FirebaseUser(FirebaseAuth auth, String uid, boolean anonymous) {
        this.auth = auth;
        this.uid = uid;
        this.anonymous = anonymous;
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public Uri getPhotoUrl() {
        return photoUrl;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        if (deleted) return Tasks.forException(gone());
        if (request.displayNameSet) displayName = request.getDisplayName();
        if (request.photoUriSet) photoUrl = request.getPhotoUri();
        return Tasks.forResult(null);
    }

    /** Gives this (guest) account an email and password; it keeps its uid. */
    public Task<AuthResult> linkWithCredential(AuthCredential credential) {
        if (deleted) return Tasks.forException(gone());
        if (email != null) {
            return Tasks.forException(new FirebaseAuthUserCollisionException("ERROR_PROVIDER_ALREADY_LINKED",
                    "User has already been linked to the given provider."));
        }
        Exception error = auth.checkNewCredential(credential.email, credential.password);
        if (error != null) return Tasks.forException(error);
        auth.link(this, credential.email, credential.password);
        anonymous = false;
        return Tasks.forResult(new FirebaseAuth.Result(this));
    }

    public Task<Void> delete() {
        if (deleted) return Tasks.forException(gone());
        deleted = true;
        auth.remove(this);
        return Tasks.forResult(null);
    }

    void setCredential(String email, String password) {
        this.email = email;
        this.password = password;
    }

    boolean passwordMatches(String candidate) {
        return password != null && password.equals(candidate);
    }

    private static FirebaseAuthInvalidUserException gone() {
        return new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "This user has been deleted.");
    }
}
