// Stand-in for Firebase Authentication's FirebaseUser: one local account (email/password or anonymous).
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    private boolean anonymous;
    private String email;
    private String passwordHash;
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

    /**
     * The changes apply at once and are written to the local file, so the task is already
     * complete. Firebase sends them to its servers and completes the task only when they answer.
     */
    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        if (deleted) return Tasks.forException(gone());
        if (request.displayNameSet) displayName = request.getDisplayName();
        if (request.photoUriSet) photoUrl = request.getPhotoUri();
        auth.save();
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
        anonymous = false;
        auth.link(this, credential.email, credential.password);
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
        this.passwordHash = hash(password);
    }

    boolean passwordMatches(String candidate) {
        return passwordHash != null && candidate != null && passwordHash.equals(hash(candidate));
    }

    /**
     * The local file keeps a SHA-256 hash of the uid, a colon and the password. Firebase keeps no
     * password on the device.
     */
    private String hash(String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((uid + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    JSONObject toJson() throws JSONException {
        return new JSONObject().put("uid", uid).put("anonymous", anonymous)
                .put("email", email == null ? JSONObject.NULL : email)
                .put("passwordHash", passwordHash == null ? JSONObject.NULL : passwordHash)
                .put("displayName", displayName == null ? JSONObject.NULL : displayName)
                .put("photoUrl", photoUrl == null ? JSONObject.NULL : photoUrl.toString());
    }

    static FirebaseUser fromJson(FirebaseAuth auth, JSONObject json) throws JSONException {
        FirebaseUser user = new FirebaseUser(auth, json.getString("uid"), json.getBoolean("anonymous"));
        user.email = json.isNull("email") ? null : json.getString("email");
        user.passwordHash = json.isNull("passwordHash") ? null : json.getString("passwordHash");
        user.displayName = json.isNull("displayName") ? null : json.getString("displayName");
        user.photoUrl = json.isNull("photoUrl") ? null : Uri.parse(json.getString("photoUrl"));
        return user;
    }

    private static FirebaseAuthInvalidUserException gone() {
        return new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND", "This user has been deleted.");
    }
}
