// Stand-in for Firebase Authentication's FirebaseAuth: local email/password and anonymous accounts, kept in the app's files dir (firebase_auth.json).
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class FirebaseAuth {
    private static FirebaseApp owner;
    private static FirebaseAuth instance;

    /** Email (lower case) to its account. */
    private final Map<String, FirebaseUser> accounts = new HashMap<>();
    private FirebaseUser currentUser;
    private final File file;

    private FirebaseAuth(File file) {
        this.file = file;
        load();
    }

    /**
     * Unlike Firebase, whose auth talks to its servers, this stub keeps accounts in a local JSON
     * file in the app's files dir. It builds a new instance, re-reading that file, whenever
     * FirebaseApp.getInstance returns a different app object.
     */
    public static synchronized FirebaseAuth getInstance() {
        FirebaseApp app = FirebaseApp.getInstance();
        if (instance == null || owner != app) {
            owner = app;
            instance = new FirebaseAuth(app.getApplicationContext() == null ? null
                    : new File(app.getApplicationContext().getFilesDir(), "firebase_auth.json"));
        }
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * A null email fails the task with ERROR_USER_NOT_FOUND here, and a null password with
     * ERROR_WRONG_PASSWORD. Firebase instead rejects empty arguments with an
     * IllegalArgumentException before any task is made.
     */
    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = email == null ? null : accounts.get(email.trim().toLowerCase());
        if (user == null) {
            return Tasks.forException(new FirebaseAuthInvalidUserException("ERROR_USER_NOT_FOUND",
                    "There is no user record corresponding to this identifier."));
        }
        if (!user.passwordMatches(password)) {
            return Tasks.forException(new FirebaseAuthInvalidCredentialsException("ERROR_WRONG_PASSWORD",
                    "The password is invalid or the user does not have a password."));
        }
        currentUser = user;
        save();
        return Tasks.forResult(new Result(user));
    }

    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        Exception error = checkNewCredential(email, password);
        if (error != null) return Tasks.forException(error);
        FirebaseUser user = new FirebaseUser(this, newUid(), false);
        user.setCredential(email.trim(), password);
        accounts.put(email.trim().toLowerCase(), user);
        currentUser = user;
        save();
        return Tasks.forResult(new Result(user));
    }

    public synchronized Task<AuthResult> signInAnonymously() {
        if (currentUser == null || !currentUser.isAnonymous()) {
            currentUser = new FirebaseUser(this, newUid(), true);
            save();
        }
        return Tasks.forResult(new Result(currentUser));
    }

    public synchronized Task<SignInMethodQueryResult> fetchSignInMethodsForEmail(String email) {
        List<String> methods = new ArrayList<>();
        if (email != null && accounts.containsKey(email.trim().toLowerCase())) {
            methods.add(EmailAuthProvider.EMAIL_PASSWORD_SIGN_IN_METHOD);
        }
        return Tasks.forResult(() -> methods);
    }

    public synchronized void signOut() {
        currentUser = null;
        save();
    }

    // ---- used by FirebaseUser ----------------------------------------------------------------

    synchronized Exception checkNewCredential(String email, String password) {
        // The checks run locally in this order: email format, then whether the address is taken,
        // then a six-character minimum. So a taken address with a short password gives
        // ERROR_EMAIL_ALREADY_IN_USE here, while Firebase makes these checks on its servers.
        if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return new FirebaseAuthInvalidCredentialsException("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
        }
        if (accounts.containsKey(email.trim().toLowerCase())) {
            return new FirebaseAuthUserCollisionException("ERROR_EMAIL_ALREADY_IN_USE",
                    "The email address is already in use by another account.");
        }
        if (password == null || password.length() < 6) {
            return new FirebaseAuthWeakPasswordException("ERROR_WEAK_PASSWORD",
                    "The given password is invalid. [ Password should be at least 6 characters ]");
        }
        return null;
    }

    synchronized void link(FirebaseUser user, String email, String password) {
        user.setCredential(email.trim(), password);
        accounts.put(email.trim().toLowerCase(), user);
        save();
    }

    synchronized void remove(FirebaseUser user) {
        if (user.getEmail() != null) accounts.remove(user.getEmail().toLowerCase());
        if (currentUser == user) currentUser = null;
        save();
    }

    /** Writes the accounts and the signed-in user to the app's files dir. */
    synchronized void save() {
        if (file == null) return;
        try {
            JSONArray list = new JSONArray();
            for (FirebaseUser user : accounts.values()) list.put(user.toJson());
            JSONObject json = new JSONObject().put("accounts", list);
            if (currentUser != null) json.put("current", currentUser.toJson());
            Files.write(file.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void load() {
        if (file == null || !file.isFile()) return;
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            JSONArray list = json.getJSONArray("accounts");
            for (int i = 0; i < list.length(); i++) {
                FirebaseUser user = FirebaseUser.fromJson(this, list.getJSONObject(i));
                accounts.put(user.getEmail().toLowerCase(), user);
            }
            JSONObject current = json.optJSONObject("current");
            if (current != null) {
                currentUser = current.isNull("email") ? FirebaseUser.fromJson(this, current)
                        : accounts.get(current.getString("email").toLowerCase());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String newUid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 28);
    }

    static final class Result implements AuthResult {
        private final FirebaseUser user;

        Result(FirebaseUser user) {
            this.user = user;
        }

        @Override
        public FirebaseUser getUser() {
            return user;
        }
    }
}
