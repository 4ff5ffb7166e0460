// Stand-in for FirebaseUI Auth's sign-in screen: email and password (plus a name for a new account), answered by the Firebase Auth stand-in.
package com.firebase.ui.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;

public class KickoffActivity extends Activity {
    static final String EXTRA_LOGO = "extra_logo";
    static final String EXTRA_THEME = "extra_theme";
    /**
     * Sent by AuthUI but never read here, so unlike FirebaseUI's Smart Lock no credential is saved
     * or offered.
     */
    static final String EXTRA_SMART_LOCK = "extra_smart_lock";

    private EditText email;
    private EditText password;
    private EditText name;
    private TextView error;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent().getIntExtra(EXTRA_THEME, 0);
        if (theme != 0) setTheme(theme);
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        form.setPadding(pad, pad, pad, pad);
        int logo = getIntent().getIntExtra(EXTRA_LOGO, 0);
        if (logo != 0) {
            ImageView image = new ImageView(this);
            image.setImageResource(logo);
            form.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 6));
        }
        TextView title = new TextView(this);
        title.setText("Sign in with email");
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER);
        form.addView(title);
        email = field("Email", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        password = field("Password", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        name = field("Name (new account)", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        form.addView(email);
        form.addView(password);
        form.addView(name);
        error = new TextView(this);
        error.setTextColor(0xFFB00020);
        form.addView(error);
        Button signIn = new Button(this);
        signIn.setText("Sign in");
        signIn.setOnClickListener(v -> signIn());
        form.addView(signIn);
        Button create = new Button(this);
        create.setText("Create account");
        create.setOnClickListener(v -> createAccount());
        form.addView(create);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(form);
        setContentView(scroll);
    }

    private EditText field(String hint, int inputType) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        edit.setInputType(inputType);
        edit.setSingleLine(true);
        return edit;
    }

    private void signIn() {
        FirebaseAuth.getInstance()
                .signInWithEmailAndPassword(text(email), text(password))
                .addOnCompleteListener(this, task -> finishWith(task, false));
    }

    private void createAccount() {
        if (TextUtils.isEmpty(text(name))) {
            name.setError("Enter your name");
            return;
        }
        FirebaseAuth.getInstance()
                .createUserWithEmailAndPassword(text(email), text(password))
                .addOnCompleteListener(this, task -> {
                    if (!task.isSuccessful()) {
                        finishWith(task, true);
                        return;
                    }
                    task.getResult().getUser()
                            .updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(text(name)).build())
                            .addOnCompleteListener(this, t -> finishWith(task, true));
                });
    }

    private void finishWith(Task<AuthResult> task, boolean newUser) {
        if (!task.isSuccessful()) {
            error.setText(task.getException() == null ? "Sign-in failed" : task.getException().getMessage());
            return;
        }
        FirebaseUser user = task.getResult().getUser();
        // Only the email and new-user flag go back; FirebaseUI's response also carries the
        // provider type and an ID token.
        setResult(RESULT_OK, new Intent()
                .putExtra(IdpResponse.EXTRA_EMAIL, user.getEmail())
                .putExtra(IdpResponse.EXTRA_NEW_USER, newUser));
        finish();
    }

    private static String text(EditText edit) {
        return edit.getText().toString().trim();
    }
}
