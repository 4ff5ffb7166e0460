/*
 * Drives the account flows end to end from the launched home screen. Each test taps the drawer
 * header or a drawer item, clicks options in the dialogs that follow, and pumps the main looper
 * while background work completes. It then checks the current FirebaseAuth user, the stored
 * preferences, the local database, cloud documents and the activity started next. Static app state
 * is wiped before and after every test by freshProcess. The static helpers below (idle, await,
 * createAccount, signInByEmail, map and the drawer steps) are package-visible so other tests in
 * the package can reuse them.
 */
package cc.seltavik.com.chefchili.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.firebase.ui.auth.KickoffActivity;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.seltavik.cc.cakesNConfectioneries.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.RewardedAdsManager;

import model.RecipeItem;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/** Sign-in, linking, the name dialog, sign-out, account deletion and the purchase restore, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class AccountTest {

    @Before
    @After
    public void newProcess() throws Exception {
        freshProcess();
    }

    /**
     * The header prompt must show the sign-in title; its guest option must leave an anonymous user
     * and a visible sign-out item in the drawer.
     */
    @Test
    public void aHeaderTapOffersSignInAndGuestSignsInAnonymously() throws Exception {
        HomeActivity home = StartApp.launch();
        tapHeader(home);
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.hello_signin_text), ((TextView) prompt.findViewById(R.id.login_title)).getText().toString());

        prompt.findViewById(R.id.login_guest_ll).performClick();
        idle(2);
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
        assertTrue(drawer(home).getMenu().findItem(R.id.nav_sign_out).isVisible());
    }

    /**
     * Only the favourite document with recipe_id 2 exists in the cloud, and there is no purchase
     * record, so after sign-in exactly that recipe is the single local favourite and the user is
     * neither ad-free nor premium.
     */
    @Test
    public void emailSignInRestoresTheCloudFavouriteAndTheDietPreferencesAndLeavesAFreeUserFree() throws Exception {
        HomeActivity home = StartApp.launch();
        String uid = createAccount("cook@example.com", "secret1", "Cook");
        await(FirebaseFirestore.getInstance().collection("users").document(uid).collection("favourites").document("2")
                .set(map("recipe_id", 2, "app_group", home.getString(R.string.app_name))));

        signInByEmail(home, "cook@example.com", "secret1");

        SharedPreferences prefs = GlobalApplication.getPreferences(home);
        assertEquals("cook@example.com", FirebaseAuth.getInstance().getCurrentUser().getEmail());
        assertTrue(prefs.getBoolean("sp_is_type_of_diet_pref_sync", false));
        // The DAO query runs on a separate single thread, and get() blocks until its result is
        // back, which keeps the Room call off the main thread.
        List<?> favourites = Executors.newSingleThreadExecutor().submit(() -> GlobalApplication.getDao().getAllFavorites()).get();
        assertEquals(1, favourites.size());
        assertEquals(2, ((RecipeItem) favourites.get(0)).getId());
        assertFalse(GlobalApplication.isAdFree(prefs));
        assertFalse(GlobalApplication.isPremiumUser(prefs));
    }

    @Test
    public void aStoredRemoveAdsRecordIsRestoredAtSignInAndTheSyncsStillRun() throws Exception {
        HomeActivity home = StartApp.launch();
        String uid = createAccount("cook@example.com", "secret1", "Cook");
        // The user document holds a one-element in_app_purchases list, so sign-in has a remove-ads
        // record to restore.
        await(FirebaseFirestore.getInstance().collection("users").document(uid).set(map("in_app_purchases",
                Collections.singletonList("food_" + home.getString(R.string.app_name_english_sort) + "_com.ma.chefchili.removeads"))));

        signInByEmail(home, "cook@example.com", "secret1");

        SharedPreferences prefs = GlobalApplication.getPreferences(home);
        assertTrue(GlobalApplication.isAdFree(prefs));
        assertFalse(GlobalApplication.isPremiumUser(prefs));
        assertTrue(prefs.getBoolean("sp_is_type_of_diet_pref_sync", false));
        // Settings is opened only to check that the ad container stays empty once the ad-free flag
        // is restored.
        drawer(home).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        SettingsActivity settings = (SettingsActivity) StartApp.start(shadowOf(home).getNextStartedActivity());
        idle(1);
        ViewGroup banner = settings.findViewById(R.id.adView);
        assertEquals(0, banner.getChildCount());
    }

    /**
     * Linking takes two clicks: email alone reveals the name field for an address with no account,
     * then name and password complete the link, and the user stops being anonymous while keeping
     * that email and name.
     */
    @Test
    public void aGuestLinksANewEmailAndKeepsTheNameAndEmail() throws Exception {
        HomeActivity home = StartApp.launch();
        signInAsGuest(home);

        tapHeader(home);
        Dialog link = ShadowDialog.getLatestDialog();
        ((EditText) link.findViewById(R.id.edit_email)).setText("nina@example.com");
        link.findViewById(R.id.btn_ok_link).performClick();
        // Each click's result arrives asynchronously, so the looper runs before the next field is
        // checked.
        idle(3);
        assertEquals(View.VISIBLE, link.findViewById(R.id.edit_name).getVisibility());
        ((EditText) link.findViewById(R.id.edit_name)).setText("Nina");
        ((EditText) link.findViewById(R.id.edit_password)).setText("secret1");
        link.findViewById(R.id.btn_ok_link).performClick();
        idle(4);

        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertFalse(user.isAnonymous());
        assertEquals("nina@example.com", user.getEmail());
        assertEquals("Nina", user.getDisplayName());
    }

    /**
     * A malformed email is rejected at once, with no idling before the assertion; a known email
     * with a wrong password sets the password error and leaves the guest still signed in
     * anonymously.
     */
    @Test
    public void theLinkDialogRejectsAnInvalidEmailAndAWrongPasswordForAKnownEmail() throws Exception {
        HomeActivity home = StartApp.launch();
        createAccount("cook@example.com", "secret1", "Cook");
        signInAsGuest(home);

        tapHeader(home);
        Dialog link = ShadowDialog.getLatestDialog();
        EditText email = link.findViewById(R.id.edit_email);
        email.setText("not-an-email");
        link.findViewById(R.id.btn_ok_link).performClick();
        assertEquals(home.getString(R.string.sign_in_email_error_msg), email.getError().toString());

        idle(3);
        email.setText("cook@example.com");
        link.findViewById(R.id.btn_ok_link).performClick();
        idle(3);
        EditText password = link.findViewById(R.id.edit_password);
        password.setText("wrong1");
        link.findViewById(R.id.btn_ok_link).performClick();
        idle(3);
        assertEquals(home.getString(R.string.sign_in_password_incorrect), password.getError().toString());
        assertTrue(FirebaseAuth.getInstance().getCurrentUser().isAnonymous());
    }

    /**
     * The account has no display name, and the test signs in directly and sets the login flag, so
     * the reviews item must first ask for a name, save it to the profile and only then start
     * UserReviewsActivity.
     */
    @Test
    public void reviewsAskForANameFirstThenOpen() throws Exception {
        HomeActivity home = StartApp.launch();
        createAccount("cook@example.com", "secret1", null);
        await(FirebaseAuth.getInstance().signInWithEmailAndPassword("cook@example.com", "secret1"));
        home.setFirebaseLogin(true);

        drawer(home).getMenu().performIdentifierAction(R.id.nav_user_reviews, 0);
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.edit_name)).setText("Cook");
        name.findViewById(R.id.btn_ok_link).performClick();
        idle(2);

        assertEquals("Cook", FirebaseAuth.getInstance().getCurrentUser().getDisplayName());
        assertEquals(UserReviewsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerSignOutResetsTheUserAndRestartsAtTheSplash() throws Exception {
        HomeActivity home = StartApp.launch();
        signInByEmail(home, createAccountEmail(), "secret1");
        SharedPreferences prefs = GlobalApplication.getPreferences(home);
        // Non-default values are stored first so the reset is visible: 3 must become 0 and true
        // must become false.
        prefs.edit().putInt("edubank_daily_value", 3).putBoolean("mks_system_enabled", true).commit();

        drawer(home).getMenu().performIdentifierAction(R.id.nav_sign_out, 0);
        // Sign-out waits for confirmation; the positive button of the latest alert carries it out.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(2);

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertEquals(0, prefs.getInt("edubank_daily_value", -1));
        assertFalse(prefs.getBoolean("mks_system_enabled", true));
        assertFalse(prefs.getBoolean("is_firebase_login", true));
        assertEquals(SplashActivity.class.getName(), StartApp.nextStarted(home).getComponent().getClassName());
    }

    /**
     * Deleting from settings' privacy dialog must sign the user out and block a later sign-in. The
     * user document must remain with user_account_delete_status 1, and acknowledging the success
     * alert must restart at the splash screen.
     */
    @Test
    public void settingsAccountPrivacyDeletesTheAccount() throws Exception {
        HomeActivity home = StartApp.launch();
        signInByEmail(home, createAccountEmail(), "secret1");
        String uid = FirebaseAuth.getInstance().getCurrentUser().getUid();
        drawer(home).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        SettingsActivity settings = (SettingsActivity) StartApp.start(shadowOf(home).getNextStartedActivity());

        settings.findViewById(R.id.rl_user_app_privacy).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_account).performClick();
        idle(3);

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
        assertFalse(FirebaseAuth.getInstance().signInWithEmailAndPassword("cook@example.com", "secret1").isSuccessful());
        DocumentSnapshot user = await(FirebaseFirestore.getInstance().collection("users").document(uid).get());
        assertEquals(1L, user.getLong("user_account_delete_status").longValue());
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.user_account_delete_success_message), shadowOf(done).getMessage().toString());
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(SplashActivity.class.getName(), StartApp.nextStarted(settings).getComponent().getClassName());
    }

    // ---- steps shared by the account, premium, language and promo tests ----------------------

    /**
     * Robolectric keeps static fields from test to test; the app's per-process state (the shared
     * preferences, the login flag, the menu labels, the ads manager) starts empty as in a new process.
     */
    static void freshProcess() throws Exception {
        // Only static, non-final, non-primitive fields of these three classes are reset;
        // recipeViewCounts gets a new empty list and every other such field becomes null, while
        // finals and primitives keep their values.
        for (Class<?> type : new Class<?>[]{CentralizedActivity.class, HomeActivity.class, RewardedAdsManager.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers()) && !field.getType().isPrimitive()) {
                    // setAccessible lets the reset write private fields.
                    field.setAccessible(true);
                    field.set(null, field.getName().equals("recipeViewCounts") ? new ArrayList<>() : null);
                }
            }
        }
        GlobalApplication.resetGlobalKeys();
    }

    /** Runs the main looper while background work (Room, the stand-ins' tasks) finishes. */
    static void idle(int seconds) throws InterruptedException {
        // Each second is 10 rounds of 100 ms looper time plus a 30 ms real sleep, so idle(2)
        // advances the looper 2 seconds and waits about 0.6 seconds of real time for background
        // threads.
        for (int i = 0; i < seconds * 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    static NavigationView drawer(Activity screen) {
        return screen.findViewById(R.id.nv);
    }

    static void tapHeader(HomeActivity home) {
        // The header's user_name view is the tap target that opens the sign-in or link prompt,
        // depending on who is signed in.
        drawer(home).getHeaderView(0).findViewById(R.id.user_name).performClick();
    }

    static void signInAsGuest(HomeActivity home) throws InterruptedException {
        tapHeader(home);
        ShadowDialog.getLatestDialog().findViewById(R.id.login_guest_ll).performClick();
        idle(2);
    }

    /** The prompt's "email" option opens the sign-in screen, where the user signs in; its result comes back to home. */
    static void signInByEmail(HomeActivity home, String email, String password) throws Exception {
        tapHeader(home);
        ShadowDialog.getLatestDialog().findViewById(R.id.login_email_ll).performClick();
        // The email option starts the sign-in screen for a result; its intent is taken from home
        // and launched as a real activity.
        Intent request = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(KickoffActivity.class.getName(), request.getComponent().getClassName());
        KickoffActivity signIn = Robolectric.buildActivity(KickoffActivity.class, request).setup().get();
        View form = signIn.getWindow().getDecorView();
        // The form's fields are found by their hint text and the button by its label; if one is
        // missing the helper returns null and the call throws NullPointerException.
        field(form, "Email").setText(email);
        field(form, "Password").setText(password);
        button(form, "Sign in").performClick();
        idle(1);
        // receiveResult passes the sign-in screen's result code and data back to home, as
        // finishing that screen would; the following idle lets the sign-in syncs finish.
        shadowOf(home).receiveResult(request, shadowOf(signIn).getResultCode(), shadowOf(signIn).getResultIntent());
        idle(4);
    }

    /** A cloud account made beforehand, signed out again; returns its uid. */
    static String createAccount(String email, String password, String name) throws Exception {
        // The account is created and, if a name is given, named; it is then signed out, so the
        // test starts with no current user and only the cloud account.
        FirebaseUser user = await(FirebaseAuth.getInstance().createUserWithEmailAndPassword(email, password)).getUser();
        if (name != null) {
            await(user.updateProfile(new UserProfileChangeRequest.Builder().setDisplayName(name).build()));
        }
        FirebaseAuth.getInstance().signOut();
        return user.getUid();
    }

    private static String createAccountEmail() throws Exception {
        createAccount("cook@example.com", "secret1", "Cook");
        return "cook@example.com";
    }

    /**
     * Polls up to 100 rounds of 50 ms looper time plus a 20 ms sleep; Task.getResult throws if the
     * task is still incomplete or has failed, so a stuck or failed call ends the test there.
     */
    static <T> T await(Task<T> task) throws Exception {
        for (int i = 0; i < 100 && !task.isComplete(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return task.getResult();
    }

    /**
     * Arguments are read as key, value pairs; an odd count throws ArrayIndexOutOfBoundsException,
     * a non-String key throws ClassCastException, and a repeated key keeps its last value.
     */
    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Searches depth-first, parent before children, and returns the first EditText whose hint
     * matches; String.valueOf turns a missing hint into "null", so no NullPointerException occurs.
     */
    private static EditText field(View view, String hint) {
        if (view instanceof EditText && hint.equals(String.valueOf(((EditText) view).getHint()))) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i), hint);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * The same depth-first search, matching a Button by its visible label instead of a hint.
     */
    private static Button button(View view, String text) {
        if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = button(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
