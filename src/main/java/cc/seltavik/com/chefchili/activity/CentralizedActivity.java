/*
 * Base activity that the app's screens extend to share a navigation drawer, toolbar styling,
 * banner and interstitial ads, promotion slots, sign-in, sign-out and account deletion. onCreate
 * fills the static prefs and prefsEditor that nearly every method uses, so a subclass must call
 * super.onCreate before touching them. Sign-in runs through FirebaseUI, anonymous guest login or
 * the two-step link dialog. When the account is not flagged as deleted, each of these leads into
 * postFirebaseLoginWork; for a full account that checks purchases, then onLoginComplete starts
 * sync tasks whose start and finish counts notifySyncProgress compares before telling the
 * LoginListener. A successful sign-out chains topic unsubscription, the FirebaseUI sign-out and
 * clearUserData, which resets preferences, wipes local tables on a worker thread and reopens the
 * splash screen. Promotions and features reach the fixed drawer slots through PromotionsViewModel
 * once a cross-app sync reports success.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentContainerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import database.CacheManager;

import callbacks.AdCallback;
import callbacks.BooleanCallback;
import callbacks.SuccessCallback;
import callbacks.EmailLinkCallback;
import callbacks.InAppCallback;
import callbacks.LoginListener;

import app.dao.ChefChiliDao;

import app.search.GetInTouchDialog;
import app.search.PromoFragmentDefault;
import app.search.PromoFragmentFive;
import app.search.PromoFragmentFour;
import app.search.PromoFragmentThree;
import app.search.PromoFragmentTwo;
import app.search.ThemeBottomSheet;

import model.FeatureItem;
import model.PromoItem;
import model.RecipeItem;

import app.feeds.ApiKeySyncTask;
import app.feeds.BackgroundTask;
import app.feeds.CloudSyncTask;
import tasks.ReviewRelationSyncTask;
import app.feeds.ReviewSyncTask;

import viewmodel.PromotionsViewModel;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.notifications.fcmNotification.FcmIntentService;
import cc.seltavik.com.chefchili.services.MigrateAnonymousUserDataToPrimary;
import cc.seltavik.com.chefchili.services.SyncCrossAppFirebaseService;
import cc.seltavik.com.chefchili.services.SyncEdubankWithFirebaseTask;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityDescription;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityEditChannelPost;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityEditChannelProfile;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityPostComments;
import cc.seltavik.com.chefchili.userChannel.activity.ActivitySeeDescription;
import cc.seltavik.com.chefchili.userChannel.activity.AddChannelPost;
import cc.seltavik.com.chefchili.userChannel.activity.Channel;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import com.android.billingclient.api.Purchase;
import com.firebase.ui.auth.AuthUI;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthProvider;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.SignInMethodQueryResult;
import com.google.firebase.auth.UserProfileChangeRequest;
import com.google.firebase.auth.FirebaseAuthInvalidUserException;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import com.google.android.play.core.appupdate.AppUpdateManager;

/**
 * setupDrawer registers this class as the NavigationView's item listener, so a subclass gets the
 * shared drawer routing in onNavigationItemSelected by calling setupToolbar or setupDrawer with
 * its DrawerLayout.
 */
public class CentralizedActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, GetInTouchDialog.Listener, ThemeBottomSheet.Listener {
    /**
     * Centralized activity
     *
     * use this class to handle any common functionality shared across main activities
     *
     */

    public static String deviceId;
    /**
     * Static list of one-entry HashMaps, each mapping a recipe id to a count. putRecipeViewCount
     * keeps at most one non-zero entry per id, and the list lives as long as the process.
     */
    public static ArrayList recipeViewCounts = new ArrayList();
    /**
     * Recipe currently open, 0 when none. onSignOutConfirmed lowers that recipe's server view
     * count by one before signing out, and onRecipeViewDecremented sets this back to 0.
     */
    public static int currentRecipeId;

    /** The terms of use and privacy policy pages, shown by the sign-in screen and Settings. */
    static final String TERMS_URL = "https://www.vendor.example/terms.php";
    static final String PRIVACY_URL = "https://www.vendor.example/privacy.php";

    /**
     * Name label in the drawer header, found by setupDrawer. It stays null in screens that never
     * set up a drawer, which is why every writer checks it first.
     */
    TextView userNameView;
    /**
     * Shared by every instance because it is static. The first onCreate fills it, later activities
     * reuse the same object, and so do the static helpers such as clearPreferences.
     */
    private static SharedPreferences prefs;
    /**
     * One editor shared by all instances. Every write here ends with apply, which updates memory
     * at once and writes to disk in the background.
     */
    private static SharedPreferences.Editor prefsEditor;

    // ___ Ads ___
    private static InterstitialAd interstitialAd;
    /**
     * Counts failed interstitial loads in a row; a successful load resets it to 0.
     */
    private int interstitialFailCount = 0;
    /**
     * Promotions whose isFeature flag is set, in emission order. Positions 0 to 4 feed drawer
     * items nav_more_apps1 to nav_more_apps5, and openMoreApp reads the same index.
     */
    private static ArrayList moreAppsPromos;
    /**
     * Promotions whose isPromo flag is set, rebuilt by onPromotionsLoaded. Its size decides
     * whether hasPromoItems is raised.
     */
    private static ArrayList promoList;
    /**
     * Feature entries from the view model. Positions 0 to 4 back nav_feature1 to nav_feature5 and
     * openFeature, which ignores indexes past the end.
     */
    private static ArrayList featureItems;

    // ___ Promotions ___
    private ArrayList promotions;
    /**
     * The fragment found under the "promo frag" tag when showPromo last ran. The close and open
     * handlers remove it only when both it and promoTransaction are set.
     */
    private Fragment promoFragment;
    /**
     * Transaction begun by showPromo. A non-null value only means showPromo reached the fragment
     * step, not that the commit took effect.
     */
    private FragmentTransaction promoTransaction;

    // ___ ViewModel ___
    private PromotionsViewModel viewModel;
    /**
     * Both observers are built in initViewModel but attached only by observeViewModel, after the
     * cross-app sync reports success.
     */
    private Observer featuresObserver;
    private Observer promotionsObserver;

    // ___ Promotion ___
    private int promoSectionId = 0;
    /**
     * promoSectionId and promoSectionType copy the section of the first item in the latest
     * non-empty promotion list.
     */
    private int promoSectionType = 0;
    /**
     * Banner host looked up by setupBannerAd from R.id.adView and null until then, so hideAds
     * checks it. Collapsing it here always means zero height plus GONE.
     */
    private LinearLayout adContainer;
    /**
     * Static, so once any activity sees promo items it stays true for the process;
     * onPromotionsLoaded raises it only the first time.
     */
    private static boolean hasPromoItems;

    // ____ Fields common across multiple activities ____
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private ImageView userImageView;
    private NavigationView navigationView;
    private Menu navMenu;
    private View navHeader;
    private ActionBar actionBar;
    private AdView bannerAd;

    // ___ Caches ___
    private static Boolean courseShownCache;
    /**
     * These show-flags start null. Each getter reads its preference once and then keeps the value.
     * resetStaticCaches clears only yogaShownCache and languageLabel, so the others keep their
     * first reading until the process ends.
     */
    private static Boolean foodTypeShownCache;
    private static Boolean applianceShownCache;
    private static Boolean cookingTypeShownCache;
    private static Boolean tasteBudShownCache;
    private static Boolean yogaShownCache;
    /**
     * Mirror of the "is_firebase_login" preference. setFirebaseLogin writes both, so
     * isFirebaseLoggedIn, which reads the preference only when this is null, stays in step.
     */
    private static Boolean firebaseLoggedIn;
    /**
     * HTML title for the change-language item, computed once by getLanguageLabel; an empty string
     * means the item is hidden.
     */
    private static String languageLabel;

    /**
     * Process-wide guard. getAndSet in initMobileAds lets exactly one caller reach
     * MobileAds.initialize even when several activities start at once.
     */
    private static final AtomicBoolean adsInitialized = new AtomicBoolean(false);

    // ____ Login ____
    private final ActivityResultLauncher signInLauncher;
    /**
     * Listener for the sign-in in progress, set by startFirebaseLoginUi or startAnonymousLogin. It
     * is told about start, progress, success and failure.
     */
    private LoginListener loginListener;
    /**
     * When true, a successful sign-in reports success only once notifySyncProgress sees equal sync
     * counts, instead of right after authentication.
     */
    private boolean waitForSync;
    /**
     * Decides in onLoginComplete whether ReviewSyncTask runs; markSyncPending and
     * startAnonymousLogin force it on.
     */
    private boolean reviewSyncNeeded;
    /**
     * Decides in onLoginComplete whether SyncEdubankWithFirebaseTask runs.
     */
    private boolean edubankSyncNeeded;

    // ____ Email Login UI ____
    private boolean emailChecked;
    /**
     * Result of the email lookup in the link dialog. True selects password sign-in to the existing
     * account; false links the email to the current guest. The value is also passed to the data
     * migration.
     */
    private boolean accountExists;

    // ____ App Updates ____
    private AppUpdateManager appUpdateManager;

    // _____ Name / Sync ____
    private boolean needsDisplayName;
    /**
     * Bookkeeping for notifySyncProgress. The started count rises when a task reports status 0, or
     * just before the request for height and weight. The done count rises on completion or
     * failure. onLoginComplete zeroes both.
     */
    private int syncStartedCount;
    private int syncDoneCount;

    // ____ Deferred Login Navigation ____
    private final int initialCount;
    /**
     * Screen to open after About You returns RESULT_OK. onActivityResult launches it with the
     * request code stored in its "bk_activity_result_code" extra and then clears it.
     */
    private Intent pendingIntent;
    private final boolean startedFresh;

    /**
     * The launcher is registered in the constructor because registerForActivityResult must be
     * called before the activity reaches STARTED. Each FirebaseUI result is delivered to
     * onSignInResult.
     */
    public CentralizedActivity() {
        initialCount = 0;
        startedFresh = true;

        // Firebase Sign In Result
        signInLauncher = registerForActivityResult(
                new com.firebase.ui.auth.FirebaseAuthUIActivityResultContract(),
                this::onSignInResult
        );
    }


    /**
     * Called 20 ms after the password step appears. An existing account focuses the password, a
     * new account focuses the name field, and nothing happens if the chosen field is not visible.
     */
    private static void focusFirstVisibleField(boolean exists, TextInputEditText pw, EditText name) {

        if (exists) {

            if (pw.getVisibility() == View.VISIBLE) {
                pw.requestFocus();
            }

        } else {

            if (name.getVisibility() == View.VISIBLE) {
                name.requestFocus();
            }
        }
    }

    /**
     * Click handler of the promo card. It opens the store page of the promoted app, hides the
     * card, logs the tap and removes the promo fragment that showPromo added.
     */
    private void openChefchiliPlayStore(Activity activity, CardView promoCard, View v) {

        Intent intentCC = new Intent(Intent.ACTION_VIEW);

        intentCC.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.chefchili"));

        activity.startActivity(intentCC);

        // The card is hidden after the store intent is started, so returning to this screen does
        // not show the same flyer again.
        promoCard.setVisibility(View.GONE);

        AnalyticsTracker
                .getInstance(activity)
                .logEvent("custom_event_misc","Flyer clicked","chefchili main clicked");

        if (promoTransaction != null && promoFragment != null) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().remove(promoFragment).commit();
        }
    }

    /**
     * Reads "show_cooking_type" once (default false) and then answers from the static cache.
     */
    private boolean isCookingTypeShown() {
        if (cookingTypeShownCache == null) {
            cookingTypeShownCache = prefs.getBoolean("show_cooking_type", false);
        }
        return cookingTypeShownCache;
    }

    /**
     * Second step of the link dialog, run when checkEmailExists answers. Setting emailChecked
     * makes the next tap of the positive button go to validation and sign-in or linking instead of
     * another lookup. The name field appears only for a new account.
     */
    private void showPasswordStep(
            EditText nameEdit,
            TextInputLayout nameLayout,
            TextInputEditText passwordEdit,
            ProgressBar loginProgress,
            Button buttonPositive,
            Button buttonLater,
            TextInputLayout passwordTextLayout,
            boolean exists
    ) {
        emailChecked = true;
        accountExists = exists;

        if (!exists) {
            nameEdit.setVisibility(View.VISIBLE);
            nameLayout.setVisibility(View.VISIBLE);
        }

        // Focus is requested 20 ms later, after the visibility changes below have been applied in
        // this same call.
        new android.os.Handler().postDelayed(() -> focusFirstVisibleField(exists, passwordEdit, nameEdit), 20);

        loginProgress.setVisibility(View.GONE);
        buttonPositive.setVisibility(View.VISIBLE);
        buttonLater.setVisibility(View.VISIBLE);
        passwordEdit.setVisibility(View.VISIBLE);
        passwordTextLayout.setVisibility(View.VISIBLE);

        // The button, labelled "next" by showLinkAccountDialog, now reads OK to show that the next
        // tap submits.
        buttonPositive.setText(getString(com.seltavik.cc.cakesNConfectioneries.R.string.ok_title_case));
    }

    /**
     * Shows the close button and runs AppUtils.zoomIn over 1800 ms; showPromo schedules this 1200
     * ms after hiding it.
     */
    private static void fadeInImage(ImageView img) {
        img.setVisibility(View.VISIBLE);
        AppUtils.zoomIn(img, 1800, null);
    }

    private boolean isCourseShown() {
        if (courseShownCache == null) {
            courseShownCache = prefs.getBoolean("show_course", false);
        }
        return courseShownCache;
    }

    /**
     * Timeout restore for the login dialog, posted 6000 ms after a submit. If the dialog is still
     * showing, the button is re-enabled, the spinner hidden and "later" shown again so the user
     * can retry.
     */
    private static void resetLoginButtons(
            Dialog dialog,
            Button buttonPositive,
            ProgressBar loginProgress,
            Button buttonLater
    ) {

        if (dialog != null && dialog.isShowing()) {

            buttonPositive.setEnabled(true);

            loginProgress.setVisibility(View.GONE);

            buttonLater.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only logs. Success here means the review flow completed; it says nothing about whether a
     * review was written.
     */
    private static void logReviewResult(String fromPage, Task task) {
        if (task.isSuccessful()) {
            System.out.println("InAppReview: Rate App: launchReviewFlow successful for:" + fromPage);
        }
        else {
            System.out.println("InAppReview: Rate App: launchReviewFlow not successful for:" + fromPage + ", exception:" + task.getException());
        }
    }

    private boolean isFoodTypeShown() {
        if (foodTypeShownCache == null) {
            foodTypeShownCache = prefs.getBoolean("show_food_type", false);
        }
        return foodTypeShownCache;
    }

    /**
     * Continues an existing-account sign-in after loadUserProfile reports the deletion flag. A
     * flagged account gets the non-cancelable deletion dialog, whose OK signs out. Otherwise the
     * flag is stored as false, channel status is refreshed for the newly signed-in user, and the
     * guest's data is moved from userIdAnonymous to that user.
     */
    private void onMigrateDeleteCheck(
            Dialog dialog,
            String userIdAnonymous,
            LoginListener loginListener,
            boolean isUserDeleted
    ) {
        if (isUserDeleted) {
            System.out.println("User Delete account get status isUserDeleted is true at time of migrate in main user, show delete user dialog");

            // Recorded so later checks can see that the deletion status has already been read for
            // this account.
            prefsEditor.putBoolean("is_user_deleted_checked", true).apply();

            showDeleteAccountDialog();
        }
        else {
            prefsEditor.putBoolean("is_user_deleted_checked", false).apply();

            System.out.println("User Delete account get status isUserDeleted is false at time of migrate in main user, call to postFirebaseLoginWork");

            ChannelFirestoreHelper.checkChannelStatus(
                    ChannelFirestoreHelper.getCurrentUserId(),
                    prefs,
                    null
            );

            // userIdAnonymous was captured before sign-in replaced the guest. migrateAnonymousData
            // runs the move only when it differs from the current user id.
            migrateAnonymousData(
                    dialog.getContext(),
                    userIdAnonymous,
                    loginListener
            );
        }
    }

    /**
     * Handles the review-flow request. On success the shown-counter is raised and the flow is
     * launched; the cast means context must be an Activity. On failure, and only with a network
     * connection, the store listing opens instead: first through the market scheme, then through
     * the web page when no app handles that scheme.
     */
    private static void handleReviewRequest(
            int showCount,
            com.google.android.play.core.review.ReviewManager manager,
            Context context,
            String fromPage,
            Task task
    ) {

        if (task.isSuccessful()) {

            // The counter rises when the request succeeds, whether or not the flow later displays
            // anything. requestInAppReview stops asking once it reaches 15.
            prefsEditor.putInt("sp_inapp_review_show_counter", showCount + 1).apply();

            ReviewInfo reviewInfo = (ReviewInfo) task.getResult();

            manager.launchReviewFlow((Activity) context, reviewInfo)
                    .addOnCompleteListener(click -> logReviewResult(fromPage, click));

        } else {

            System.out.println("InAppReview: Rate App: task not successful for:"
                    + fromPage + ", exception:" + task.getException());

            if (AppUtils.isNetworkConnected(context, true)) {
                try {

                    // An ActivityNotFoundException here means no installed app handles market
                    // URIs, so the catch below falls back to an https link that a browser can
                    // open.
                    context.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + context.getPackageName())));

                } catch (ActivityNotFoundException e1) {

                    context.startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
                }
            }
        }
    }


    /**
     * Refreshes the five "more apps" drawer slots from a promotion list. Every slot is hidden
     * first; then the first min(5, list size) slots get the item's title and icon and become
     * visible. Example: after a list of five, a list of two leaves slots 1 and 2 visible and hides
     * 3 to 5. Any exception, such as a call before navMenu exists, is printed and ends the
     * refresh.
     */
    private void updateMoreAppsMenu(ArrayList list) {
        try {
            final ArrayList moreAppsItems = new ArrayList();

            // findItem returns null for an id missing from the inflated menu. Such slots stay in
            // the list as nulls, so positions still line up with list indexes.
            moreAppsItems.add(navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_more_apps1));
            moreAppsItems.add(navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_more_apps2));
            moreAppsItems.add(navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_more_apps3));
            moreAppsItems.add(navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_more_apps4));
            moreAppsItems.add(navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_more_apps5));

            for (Iterator it = moreAppsItems.iterator(); it.hasNext(); ) {
                MenuItem menuItem = (MenuItem) it.next();
                if (menuItem != null) {
                    menuItem.setVisible(false);
                }
            }

            if (list != null && list.size() > 0) {

                // The loop stops at whichever list is shorter, so promotions beyond the fifth are
                // ignored.
                for (int i1 = 0; i1 < moreAppsItems.size() && i1 < list.size(); i1++) {
                    if (moreAppsItems.get(i1) != null) {

                        ((MenuItem) moreAppsItems.get(i1)).setTitle(((PromoItem) list.get(i1)).getTitle());

                        String imageUrl = ((PromoItem) list.get(i1)).getImageUrl();

                        // A blank or missing URL leaves the slot's current icon. Otherwise Picasso
                        // shows the default icon as placeholder and swaps in the bitmap, or puts
                        // the default back on failure.
                        if (imageUrl != null && !imageUrl.trim().equalsIgnoreCase("")) {

                            // Copied into a final local because the anonymous Target reads the
                            // index after the loop has moved on.
                            final int idx = i1;

                            Picasso.get().load(imageUrl)
                                    .placeholder(com.seltavik.cc.cakesNConfectioneries.R.drawable.more_apps)
                                    .into(new Target() {
                                        @Override
                                        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                                            ((MenuItem) moreAppsItems.get(idx)).setIcon(com.seltavik.cc.cakesNConfectioneries.R.drawable.more_apps);
                                        }

                                        @Override
                                        public void onPrepareLoad(Drawable placeHolderDrawable) {
                                        }

                                        @Override
                                        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                                            ((MenuItem) moreAppsItems.get(idx)).setIcon(new BitmapDrawable(getResources(), bitmap));
                                        }
                                    });
                        }

                        ((MenuItem) moreAppsItems.get(i1)).setVisible(true);
                    }
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Result of signing in to an existing account from the link dialog. Success hands the
     * deletion-flag check to onMigrateDeleteCheck and closes the dialog 300 ms later. Failure maps
     * the error type to a message on the password field.
     */
    private void handleEmailLoginResult(
            Dialog dialog,
            String userIdAnonymous,
            LoginListener loginListener,
            TextInputEditText passwordEdit,
            TextInputLayout passwordTextLayout,
            boolean success,
            Exception error
    ) {

        if (success) {

            AnalyticsTracker
                    .getInstance(dialog.getContext())
                    .logEvent("login_behaviour", "Firebase login", "guest migrate");

            ChannelFirestoreHelper.loadUserProfile(isDeleted ->
                    onMigrateDeleteCheck(
                            dialog,
                            userIdAnonymous,
                            loginListener,
                            isDeleted
                    )
            );

            // The dismissal is delayed 300 ms and does not wait for the profile load above, which
            // keeps running after the dialog closes.
            new android.os.Handler().postDelayed(
                    dialog::dismiss,
                    300
            );

        } else {

            try {

                // Rethrowing lets the catch clauses below choose a message by the exception's
                // runtime type. A null error would make throw raise NullPointerException, which
                // the last clause catches.
                throw error;

            }
            catch (com.google.firebase.auth.FirebaseAuthInvalidCredentialsException e1) {

                e1.printStackTrace();

                // Wrong password for an existing email.
                passwordEdit.setError(getString(com.seltavik.cc.cakesNConfectioneries.R.string.sign_in_password_incorrect));
            }
            catch (FirebaseAuthInvalidUserException e2) {

                e2.printStackTrace();

                // The visibility toggle is switched off while the error shows. The TextWatcher in
                // showLinkAccountDialog switches it back on once the field is empty as typing
                // begins.
                passwordTextLayout.setPasswordVisibilityToggleEnabled(false);

                passwordEdit.setError(getString(com.seltavik.cc.cakesNConfectioneries.R.string.sign_in_password_error_msg));
            }
            catch (Exception e3) {

                e3.printStackTrace();

                passwordEdit.setError(getString(com.seltavik.cc.cakesNConfectioneries.R.string.sign_in_password_incorrect));
            }
        }
    }

    /**
     * OK button of the deletion dialog. It signs out with the deletion flag, so local data is
     * cleared afterwards.
     */
    private void onDeleteDialogOk(DialogInterface dialog, int which) {

        signOutAndRefresh(true);

        dialog.dismiss();
    }

    /**
     * Runs after the display-name update whether or not it succeeded, then starts migration with a
     * null previous id. Linking keeps the guest's uid, so with uid "u1" migrateAnonymousData
     * compares "u1" with null, finds them different and still starts the service.
     */
    private void onDisplayNameUpdated(
            Dialog dialog,
            LoginListener loginListener,
            Task task
    ) {

        if (task.isSuccessful()) {

            System.out.println(
                    "Display name updated:" +
                            ChannelFirestoreHelper.getUserDisplayName(dialog.getContext())
            );
        }

        migrateAnonymousData(
                dialog.getContext(),
                null,
                loginListener
        );
    }

    /**
     * Callback of loadLoginInfo, started in onLoginComplete. Either outcome raises syncDoneCount
     * to match the increment made before the request, then reports type 104 with 100 on success or
     * -1 on failure. On success the values map is copied into preferences.
     */
    private void onUserHeightWeightSynced(boolean success, HashMap values) {
        if (success) {
            syncDoneCount++;
            GlobalApplication.heightWeightSynced = true;
            System.out.println("Sync UserHeightWeight success, postSyncCall");
            if (values != null) {
                try {
                    // Each entry is parsed in its own try so one bad value does not stop the
                    // others; keys other than the three below are only logged.
                    for (Map.Entry entry : (Set<Map.Entry>) values.entrySet()) {
                        try {
                            System.out.println("getUserHeightWeight: " + ((String) entry.getKey()) + " : " + entry.getValue());
                            if (((String) entry.getKey()).equalsIgnoreCase("user_height")) {
                                // Values arrive untyped, so AppUtils.toFloat converts them before
                                // they are stored as floats.
                                prefsEditor.putFloat("sp_user_height", AppUtils.toFloat(entry.getValue())).apply();
                            } else if (((String) entry.getKey()).equalsIgnoreCase("user_weight")) {
                                prefsEditor.putFloat("sp_user_weight", AppUtils.toFloat(entry.getValue())).apply();
                            } else if (((String) entry.getKey()).equalsIgnoreCase("user_health_activity_start_date")) {
                                prefsEditor.putString("sp_user_health_activity_start_date", entry.getValue().toString()).apply();
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            notifySyncProgress(104, 100);
            return;
        }
        System.out.println("Sync UserHeightWeight fail, but postSyncCall");
        syncDoneCount++;
        notifySyncProgress(104, -1);
    }

    /**
     * Continues a guest-to-email link after loadUserProfile reports the deletion flag. A flagged
     * account gets the deletion dialog. Otherwise the name typed in the dialog becomes the
     * account's display name, and onDisplayNameUpdated then starts the data migration.
     */
    private void onMigrateNameCheck(
            EditText name,
            Dialog dialog,
            LoginListener loginListener,
            boolean isUserDeleted
    ) {

        if (isUserDeleted) {
            System.out.println("User Delete account get status isUserDeleted is true at time of migrate in main user, show delete user dialog");

            prefsEditor.putBoolean("is_user_deleted_checked", true)
                    .apply();

            showDeleteAccountDialog();

        } else {

            prefsEditor.putBoolean("is_user_deleted_checked", false)
                    .apply();

            System.out.println("User Delete account get status isUserDeleted is false at time of migrate in main user, call to postFirebaseLoginWork");

            UserProfileChangeRequest profileUpdates =
                    new UserProfileChangeRequest.Builder()
                            .setDisplayName(name.getText().toString())
                            .build();

            ChannelFirestoreHelper.getCurrentUser()
                    .updateProfile(profileUpdates)
                    .addOnCompleteListener(updateTask ->
                            onDisplayNameUpdated(dialog, loginListener, updateTask));
        }
    }

    /**
     * Status callback of CloudSyncTask. Status 0 raises syncStartedCount; 1 and 2 raise
     * syncDoneCount and report type 103 with 100 or -1; other values are ignored. Only success
     * marks the diet preference as synced and, on the home screen, reloads it.
     */
    private void onHealthyDietSync(int status) {
        if (status == 0) {
            this.syncStartedCount++;
            System.out.println("Sync Healthy diet started");
        } else if (status == 1) {
            this.syncDoneCount++;
            System.out.println("Sync Healthy diet pref completed: postSyncCall");
            prefsEditor.putBoolean("sp_is_type_of_diet_pref_sync", true).apply();

            // Among the subclasses checked here, only HomeActivity reloads diet preferences.
            if (this instanceof HomeActivity) {
                ((HomeActivity) this).loadDietPrefs();
            }
            notifySyncProgress(103, 100);
        } else if (status == 2) {
            this.syncDoneCount++;
            System.out.println("Sync Healthy diet pref fail: postSyncCall");
            notifySyncProgress(103, -1);
        }
    }

    /**
     * Result of linking an email and password to the guest. Success checks the deletion flag and
     * goes on to set the name, closing the dialog 300 ms later. Any failure shows the
     * incorrect-password message, whatever its type.
     */
    private void handleGuestLoginResult(
            Dialog dialog,
            EditText nameEdit,
            LoginListener loginListener,
            TextInputEditText passwordEdit,
            boolean success,
            Exception error
    ) {

        if (success) {

            AnalyticsTracker
                    .getInstance(dialog.getContext())
                    .logEvent("login_behaviour", "Firebase login", "guest migrate");

            ChannelFirestoreHelper.loadUserProfile(isDeleted ->
                    onMigrateNameCheck(
                            nameEdit,
                            dialog,
                            loginListener,
                            isDeleted
                    )
            );

            new android.os.Handler().postDelayed(
                    dialog::dismiss,
                    300
            );

        } else {

            try {

                throw error;

            } catch (Exception e1) {

                e1.printStackTrace();

                passwordEdit.setError(getString(com.seltavik.cc.cakesNConfectioneries.R.string.sign_in_password_incorrect));
            }
        }
    }

    /**
     * Status callback of the edubank sync. Status 0 counts a start; 1 and 2 count a finish and
     * report type 102. On success the current screen reloads data that depends on it: HomeActivity
     * its home data, RecipeListActivity its list.
     */
    private void onEdubankSync(int status) {
        if (status == 0) {
            System.out.println("Sync Edubank start");
            this.syncStartedCount++;
        } else if (status == 1) {
            this.syncDoneCount++;
            System.out.println("Sync Edubank complete: postSyncCall");
            notifySyncProgress(102, 100);
            if (this instanceof HomeActivity) {
                System.out.println("CentralizedActivity: call Home loadHomeUiData after edubankSync");
                ((HomeActivity) this).loadHomeUiData();
            } else if (this instanceof RecipeListActivity) {
                System.out.println("CentralizedActivity: edubank onRefreshComplete RecipeListActivity : getListLiveDataAndObserve() called");
                ((RecipeListActivity) this).getListLiveDataAndObserve();
            }
        } else if (status == 2) {
            this.syncDoneCount++;
            System.out.println("Sync Edubank fail: postSyncCall");
            notifySyncProgress(102, -1);
        }
    }

    /**
     * Reads "show_tase_buds" once (default false) and then answers from the static cache.
     */
    private boolean isTasteBudShown() {
        if (tasteBudShownCache == null) {
            tasteBudShownCache = prefs.getBoolean("show_tase_buds", false);
        }
        return tasteBudShownCache;
    }

    /**
     * Click handler of the link dialog's positive button, in two phases chosen by emailChecked.
     * Phase one validates the email and asks Firebase whether it has sign-in methods;
     * showPasswordStep then reveals the next fields. Phase two validates the email, the name (only
     * when shown) and the password. It then signs in when accountExists, or links the credential
     * to the guest otherwise. Results come back through handleEmailLoginResult or
     * handleGuestLoginResult.
     */
    private void submitLoginForm(
            Button buttonPositive,
            EditText editEmail,
            ProgressBar loginProgress,
            EditText nameEdit,
            TextInputLayout nameLayout,
            TextInputEditText passwordEdit,
            Button buttonLater,
            TextInputLayout passwordTextLayout,
            Dialog dialog,
            LoginListener loginListener,
            View view
    ) {

        // The button is disabled for 2 s on every tap so double taps do not start two requests.
        // The posted runnable re-enables it whichever path is taken below.
        buttonPositive.setEnabled(false);

        new android.os.Handler().postDelayed(
                () -> enableButtonNow(buttonPositive),
                2000
        );

        AppUtils.fadeIn(view, 600, null);

        // Offline taps stop here; the button comes back through the 2 s runnable.
        if (!AppUtils.isNetworkConnected(this, true)) {
            return;
        }

        if (!emailChecked) {

            if (!AppUtils.isValidEmail(editEmail.getText())) {

                editEmail.setError(getString(com.seltavik.cc.cakesNConfectioneries.R.string.sign_in_email_error_msg));

            } else {

                // The spinner replaces the button while the lookup runs; showPasswordStep swaps
                // them back.
                loginProgress.setVisibility(View.VISIBLE);
                buttonPositive.setVisibility(View.GONE);

                checkEmailExists(
                        editEmail.getText().toString(),
                        exists ->
                                showPasswordStep(
                                        nameEdit,
                                        nameLayout,
                                        passwordEdit,
                                        loginProgress,
                                        buttonPositive,
                                        buttonLater,
                                        passwordTextLayout,
                                        exists
                                )
                );
            }

            // Phase one ends here, so the same tap never also submits the password.
            return;
        }

        if (!AppUtils.isValidEmail(editEmail.getText())) {

            editEmail.setError(getString(com.seltavik.cc.cakesNConfectioneries.R.string.sign_in_email_error_msg));

        } else if (nameEdit.getVisibility() == View.VISIBLE &&
                TextUtils.isEmpty(nameEdit.getText().toString().trim())) {

            // The name is required only for a new account, the only case where showPasswordStep
            // makes the field visible.
            nameEdit.setError(getString(com.seltavik.cc.cakesNConfectioneries.R.string.sign_in_name_error_msg));

        } else if (!AppUtils.isValidPassword(passwordEdit.getText())) {

            passwordTextLayout.setPasswordVisibilityToggleEnabled(false);

            passwordEdit.setError(getString(com.seltavik.cc.cakesNConfectioneries.R.string.sign_in_password_error_msg));

        } else {

            buttonPositive.setEnabled(false);
            loginProgress.setVisibility(View.VISIBLE);
            buttonLater.setVisibility(View.INVISIBLE);

            // Fallback for a sign-in that neither succeeds nor fails within 6 s; resetLoginButtons
            // acts only if the dialog is still open.
            new android.os.Handler().postDelayed(
                    () ->
                            resetLoginButtons(
                                    dialog,
                                    buttonPositive,
                                    loginProgress,
                                    buttonLater
                            ),
                    6000
            );

            if (accountExists) {

                // Captured before signing in, because afterwards the current user is the existing
                // account and the guest's id could no longer be read for the migration.
                String userIdAnonymous =
                        ChannelFirestoreHelper.getCurrentUserId();

                signInWithEmail(
                        editEmail.getText().toString(),
                        passwordEdit.getText().toString(),
                        (success, error) ->
                                handleEmailLoginResult(
                                        dialog,
                                        userIdAnonymous,
                                        loginListener,
                                        passwordEdit,
                                        passwordTextLayout,
                                        success,
                                        error
                                )
                );

            } else {

                // Linking adds the email credential to the guest and keeps its uid, so no user
                // switch happens on this path.
                linkEmailCredential(
                        editEmail.getText().toString(),
                        passwordEdit.getText().toString(),
                        (success, error) ->
                                handleGuestLoginResult(
                                        dialog,
                                        nameEdit,
                                        loginListener,
                                        passwordEdit,
                                        success,
                                        error
                                )
                );
            }
        }
    }

    /**
     * Status callback of ReviewSyncTask. Status 0 counts a start; 1 and 2 count a finish and
     * report type 101 with 100 or -1.
     */
    private void onReviewSync(int status) {
        if (status == 0) {
            System.out.println("Sync Review start");
            this.syncStartedCount++;
        } else if (status == 1) {
            this.syncDoneCount++;
            System.out.println("Sync Review complete: postSyncCall");
            notifySyncProgress(101, 100);
        } else if (status == 2) {
            this.syncDoneCount++;
            System.out.println("Sync Review fail: postSyncCall");
            notifySyncProgress(101, -1);
        }
    }

    /**
     * Non-cancelable, so the only way out is OK, which signs out with the deletion flag set.
     */
    public void showDeleteAccountDialog() {
        new AlertDialog.Builder(this)
                .setMessage(com.seltavik.cc.cakesNConfectioneries.R.string.user_account_deleted_msg)
                .setPositiveButton(com.seltavik.cc.cakesNConfectioneries.R.string.ok_title_case, (dialog, which) -> onDeleteDialogOk(dialog, which))
                .setCancelable(false)
                .show();
    }

    private static void dismissDialogWithView(Dialog d, View v) {
        d.dismiss();
    }

    /**
     * Followed users are reached through topics named "Follower_" plus their id; unsubscribing
     * stops this device receiving those messages.
     */
    private static void unsubscribeFollower(String followedId) {
        FcmIntentService.unsubscribeFromTopic("Follower_" + followedId);
    }

    private boolean isYogaShown() {
        yogaShownCache = true;
        return true;
    }

    /**
     * performClick returns true when the button's click listener ran, so the editor action is
     * reported as handled and the keyboard's own handling is skipped.
     */
    private static boolean clickOnEnterButton(Button button, TextView v, int actionId, KeyEvent event) {
        return button.performClick();
    }


    /**
     * Posted 100 ms after the topic unsubscriptions are requested.
     */
    private static void invokeCallbackTrue(SuccessCallback callback) {
        callback.onResult(true);
    }

    /**
     * Finishes sign-in for a non-guest account, after any purchase benefit has been applied. It
     * refreshes moderation and channel data, then restarts the sync bookkeeping. It launches the
     * height and weight load and the diet sync, plus the edubank and review syncs when requested.
     * Each of those reports to notifySyncProgress, which tells a waiting listener of success once
     * the counts match.
     */
    private void onLoginComplete(FirebaseUser user) {

        String uid = user.getUid();

        ChannelFirestoreHelper.loadBlockedUsers(
                uid,
                deviceId,
                prefsEditor,
                null
        );

        ChannelFirestoreHelper.fetchReportedUser(
                uid,
                null
        );

        // A failure in the channel check is swallowed so the syncs below still start.
        try {

            ChannelFirestoreHelper.checkChannelStatus(
                    uid,
                    prefs,
                    null
            );

        } catch (Exception e1) {
        }

        // Zeroed here so counts left from an earlier sign-in in the same activity cannot satisfy
        // the equality test.
        syncStartedCount = 0;
        syncDoneCount = 0;

        System.out.println("Sync UserHeightWeight start after login");
        // Counted before the request because loadLoginInfo, unlike the tasks below, has no start
        // status of its own.
        syncStartedCount++;

        ChannelFirestoreHelper.loadLoginInfo(
                uid,
                this::onUserHeightWeightSynced
        );

        new CloudSyncTask(
                this::onHealthyDietSync
        ).execute();

        if (edubankSyncNeeded) {

            // Marked as not synced before the task starts.
            GlobalApplication.edubankSynced = false;

            // The app_name string is passed as the group argument of the edubank task.
            String appGroup =
                    getString(com.seltavik.cc.cakesNConfectioneries.R.string.app_name);

            new SyncEdubankWithFirebaseTask(
                    appGroup,
                    this::onEdubankSync
            ).execute();
        }

        // The review-relation sync is not counted, so a waiting listener can be told of success
        // before it ends.
        syncReviewRelation();

        if (reviewSyncNeeded) {

            new ReviewSyncTask(
                    this::onReviewSync
            ).execute();
        }
    }

    private static boolean clickOnEnterLink(Button button, TextView v, int actionId, KeyEvent event) {
        return button.performClick();
    }

    /**
     * Second step of sign-out. It unsubscribes from each followed user's topic and from the user's
     * own id topic, then reports true 100 ms later. A null or empty list of followed ids just
     * skips the loop.
     */
    private static void onUnsubscribeDone(
            String userId,
            SuccessCallback callback,
            boolean success,
            ArrayList followedIds
    ) {

        if (followedIds != null && !followedIds.isEmpty()) {

            for (int i = 0; i < followedIds.size(); i++) {

                String followedId = (String) followedIds.get(i);

                // A fresh single-thread executor is made per id. shutdown right after execute
                // still lets the queued task run, and the thread then ends.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(
                        () -> unsubscribeFollower(followedId)
                );
                executor.shutdown();
            }
        }

        FcmIntentService.unsubscribeFromTopic(userId);

        new Handler().postDelayed(
                () -> invokeCallbackTrue(callback),
                100
        );
    }

    /**
     * First step of sign-out and of account deletion. With a signed-in user it fetches the ids
     * they follow and continues in onUnsubscribeDone. Without one it reports true at once, so the
     * sign-out can still proceed.
     */
    private void unsubscribeAndLogout(SuccessCallback callback) {

        String userId =
                ChannelFirestoreHelper.getCurrentUserId();

        if (userId != null) {

            ChannelFirestoreHelper.fetchFollowingForUser(
                    userId,
                    (followSuccess, followedIds) ->
                            onUnsubscribeDone(
                                    userId,
                                    callback,
                                    followSuccess,
                                    followedIds
                            )
            );

        } else {

            System.out.println("unsubscribeAndLogoutCall userId got null");

            callback.onResult(true);
        }
    }

    /**
     * Target of the name field's editor action, posted 20 ms later; it does nothing if the
     * password field is hidden.
     */
    private static void focusIfVisible(TextInputEditText editName) {

        if (editName.getVisibility() == View.VISIBLE) {

            editName.requestFocus();
        }
    }

    private static void enableButton(Button buttonPositive) {
        buttonPositive.setEnabled(true);
    }

    /**
     * postDelayed returns true when the runnable was queued, so the editor action counts as
     * handled and the keyboard's default move is skipped.
     */
    private static boolean focusOnEnter(TextInputEditText editName, TextView v, int actionId, KeyEvent event) {

        return new android.os.Handler().postDelayed(
                () -> focusIfVisible(editName),
                20
        );
    }

    private static void enableButtonDelayed(Button buttonPositive) {
        buttonPositive.setEnabled(true);
    }

    /**
     * Records a recipe's count in recipeViewCounts. The scan finds the last map whose value for id
     * is non-null and non-zero and replaces it with a new map; otherwise a new map is appended.
     * Example: [{5=2}, {7=1}] with put(7, 4) gives [{5=2}, {7=4}], while put(9, 1) appends {9=1}.
     * An entry stored with count 0 is not matched, so that id is appended again.
     */
    public void putRecipeViewCount(int id, int value) {
        HashMap hashMap;

        hashMap = new HashMap();
        // The int arguments are boxed to Integer, and the lookup below boxes id the same way, so
        // key equality holds.
        hashMap.put(id, value);

        boolean exists = false;
        int index = 0;

        for (int i = 0; i < recipeViewCounts.size(); i++) {

            Object cached = ((HashMap) recipeViewCounts.get(i)).get(id);

            if (cached != null && (Integer) cached != 0) {

                exists = true;
                index = i;
            }
        }

        if (exists) {

            recipeViewCounts.set(index, hashMap);

        } else {

            recipeViewCounts.add(hashMap);
        }
    }

    /**
     * Starts account deletion. With a user, it flags the account for deletion and continues in
     * onAccountDeleted, keeping the progress dialog up through the later steps. With no user it
     * shows the generic failure toast. The account's email, or its display name when there is no
     * email, labels the deletion notice sent later.
     */
    public void deleteAccount() {
        String emailId;

        ProgressDialog deleteDialog;
        deleteDialog = new ProgressDialog(this);
        deleteDialog.setMessage(getString(com.seltavik.cc.cakesNConfectioneries.R.string.user_account_delete_progress));
        deleteDialog.setCancelable(false);
        deleteDialog.show();

        FirebaseUser user;

        user = ChannelFirestoreHelper.getCurrentUser();
        if (user != null) {
            emailId = user.getEmail();
            if (emailId == null) {
                emailId = ChannelFirestoreHelper.getUserDisplayName(this);
            }
            // Copied into a final local for use inside the lambda below.
            String requestEmail = emailId;
            ChannelFirestoreHelper.markAccountDeletion(false, success -> onAccountDeleted(requestEmail, deleteDialog, success));
            return;
        }
        AppUtils.showToastRes(this, com.seltavik.cc.cakesNConfectioneries.R.string.download_unsuccessful_msg);
        deleteDialog.dismiss();
    }

    /**
     * Keeps the static cache and the stored preference in step. Sign-in sets true through
     * postFirebaseLoginWork; clearAllLocalData and a failed FirebaseUI result set false.
     */
    public void setFirebaseLogin(boolean status) {
        firebaseLoggedIn = status;
        prefsEditor.putBoolean("is_firebase_login", status).apply();
    }

    private void configureAdRequestOne(AdRequest.Builder adRequest) {

    }

    /**
     * Positive button of the channel-access prompt for guests. It opens the link dialog with the
     * caller's listener, so the caller hears about the outcome.
     */
    private void onLinkAccountOk(LoginListener listener, DialogInterface dialog, int which) {
        dialog.dismiss();
        showLinkAccountDialog(listener);
    }

    /**
     * Completes the name dialog's save. Only a successful update refreshes the drawer header,
     * clears needsDisplayName and reports true. On failure the callback is not called, so a caller
     * such as the reviews menu item does not go on.
     */
    private void onNameSaved(
            Dialog dialog,
            EditText nameEdit,
            SuccessCallback callback,
            Task task
    ) {

        if (task.isSuccessful()) {

            System.out.println(
                    "Display name updated:" +
                            ChannelFirestoreHelper.getUserDisplayName(dialog.getContext())
            );

            if (userNameView != null) {
                userNameView.setText(
                        nameEdit.getText().toString()
                );
            }

            needsDisplayName = false;

            if (callback != null) {
                callback.onResult(true);
            }
        }
    }

    /**
     * Dialog asking for a display name, used when a signed-in account has none. Saving goes
     * through onSaveNameClicked, and "later" just closes the dialog. The callback, when given,
     * hears true only after the name is stored.
     */
    public void showNameDialog(SuccessCallback callback) {

        Dialog dialog = new Dialog(
                new ContextThemeWrapper(
                        this,
                        com.seltavik.cc.cakesNConfectioneries.R.style.dialogThemeWithParentWidth
                )
        );

        dialog.setContentView(
                com.seltavik.cc.cakesNConfectioneries.R.layout.dialog_firebase_add_detail
        );

        EditText nameEdit =
                (EditText) dialog.findViewById(
                        com.seltavik.cc.cakesNConfectioneries.R.id.edit_name
                );

        // Made visible explicitly, whatever the layout sets for this field.
        nameEdit.setVisibility(View.VISIBLE);

        Button buttonPositive =
                (Button) dialog.findViewById(
                        com.seltavik.cc.cakesNConfectioneries.R.id.btn_ok_link
                );

        buttonPositive.setVisibility(View.VISIBLE);

        Button buttonLater =
                (Button) dialog.findViewById(
                        com.seltavik.cc.cakesNConfectioneries.R.id.btn_later
                );

        ProgressBar loginProgress =
                (ProgressBar) dialog.findViewById(
                        com.seltavik.cc.cakesNConfectioneries.R.id.progress
                );

        loginProgress.setVisibility(View.GONE);

        buttonPositive.setOnClickListener(view ->
                onSaveNameClicked(
                        buttonPositive,
                        nameEdit,
                        dialog,
                        callback,
                        view
                )
        );

        buttonLater.setOnClickListener(view ->
                dismissDialogOnClick(
                        dialog,
                        view
                )
        );

        dialog.show();
    }

    private void configureAdRequestTwo(AdRequest.Builder adRequest) {

    }

    private static void dismissDialogInterface(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void dismissDialogDelayed(Dialog d) {
        d.dismiss();
    }

    /**
     * Sign-out entry from the drawer. It needs a network connection and acts only when a user id
     * exists. Guests are first offered to link an email; choosing sign-out there leads to the same
     * confirmation other users get.
     */
    public void logout() {
        System.out.println("User logout called");
        if (!AppUtils.isNetworkConnected(this, true)) {
            return;
        }
        try {
            if (ChannelFirestoreHelper.hasUserId()) {
                if (ChannelFirestoreHelper.isAnonymousUser()) {
                    new AlertDialog.Builder(this).setTitle(com.seltavik.cc.cakesNConfectioneries.R.string.sign_in_guest_text).setMessage(com.seltavik.cc.cakesNConfectioneries.R.string.sign_in_guest_link_msg).setPositiveButton(com.seltavik.cc.cakesNConfectioneries.R.string.sign_in_guest_link_title, this::onGuestLinkOk).setNegativeButton(com.seltavik.cc.cakesNConfectioneries.R.string.sign_out_button_text, this::onGuestSignOutChosen).show();
                    return;
                }
                showSignOutConfirm();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    private void configureAdRequestThree(AdRequest.Builder adRequest) {

    }

    /**
     * An email counts as registered only when the query succeeds and returns at least one sign-in
     * method. A failed query is treated as a new email, so the dialog takes the link path.
     */
    private static void onEmailCheckResult(BooleanCallback callback, Task task) {

        boolean exists =
                task.isSuccessful()
                        && ((SignInMethodQueryResult) task.getResult())
                        .getSignInMethods()
                        .size() > 0;

        callback.onResult(exists);
    }

    /**
     * Save handler of the name dialog. An empty or blank name shows an error and stops. Otherwise
     * the button stays disabled for about 4 s and the profile update is sent. The dialog closes
     * 300 ms later without waiting for the result, which onNameSaved handles.
     */
    private void onSaveNameClicked(
            Button buttonPositive,
            EditText nameEdit,
            Dialog dialog,
            SuccessCallback callback,
            View view
    ) {

        buttonPositive.setEnabled(false);

        new android.os.Handler().postDelayed(
                () -> enableButton(buttonPositive),
                2000
        );

        AppUtils.fadeIn(view, 600, null);

        if (!AppUtils.isNetworkConnected(this, true)) {
            return;
        }

        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {

            nameEdit.setError(getString(com.seltavik.cc.cakesNConfectioneries.R.string.sign_in_name_error_msg));
            return;
        }

        // Disabled again for a 4 s window covering the update request; the 2 s runnable posted
        // above may re-enable it first.
        buttonPositive.setEnabled(false);

        new android.os.Handler().postDelayed(
                () -> enableButtonDelayed(buttonPositive),
                4000
        );

        UserProfileChangeRequest profileUpdates =
                new UserProfileChangeRequest.Builder()
                        .setDisplayName(nameEdit.getText().toString())
                        .build();

        ChannelFirestoreHelper.getCurrentUser()
                .updateProfile(profileUpdates)
                .addOnCompleteListener(task ->
                        onNameSaved(dialog, nameEdit, callback, task)
                );

        new android.os.Handler().postDelayed(
                () -> dismissDialogDelayed(dialog),
                300
        );
    }

    /**
     * Function for logging out the user
     */
    public void signOutAndRefresh(boolean deleteAccount) {

        // Chains the two sign-out steps: topic unsubscription, then the FirebaseUI sign-out, with
        // deleteAccount deciding whether the deletion dialog follows.
        unsubscribeAndLogout(userLoggedOut -> signOutAndReturn(deleteAccount, userLoggedOut)
        );
    }

    private void configureAdRequestFour(AdRequest.Builder adRequest) {

    }

    /**
     * Fallback purchase check against Play Billing, used when the stored purchase record cannot be
     * read. The first product id of each purchase is collected, and the receipts are saved so the
     * stored path can answer next time. Product ids map to benefit ids 101 (premium) and 102
     * (remove ads). The callback gets the chosen benefit, or false and 0 when none matches or
     * anything throws.
     */
    private static void onPurchaseCheckResult(
            String uid,
            InAppCallback callback,
            boolean success,
            List receiptList
    ) {

        if (success) {

            System.out.println(
                    "Inapp: after login, getInAppDetailsFromFirebase fail, checkInappPurchaseStatus success"
            );

            try {

                ArrayList skuList = new ArrayList();

                // Only the first product id of each purchase is read.
                for (int i = 0; i < receiptList.size(); i++) {

                    System.out.println(
                            "Inapp listOfPurchased at home Activity " +
                                    (String) ((Purchase) receiptList.get(i))
                                            .getProducts()
                                            .get(0) +
                                    "," +
                                    ((Purchase) receiptList.get(i))
                                            .getOrderId()
                    );

                    skuList.add(
                            (String) ((Purchase) receiptList.get(i))
                                    .getProducts()
                                    .get(0)
                    );
                }

                ChannelFirestoreHelper.saveInAppPurchases(
                        uid,
                        receiptList
                );

                prefsEditor.putBoolean(
                        "get_purchased_inapp_billing_client",
                        true
                ).apply();

                ArrayList benefitIds = new ArrayList();

                for (Iterator iterator = skuList.iterator();
                     iterator.hasNext(); ) {

                    String productId =
                            (String) iterator.next();

                    if ("com.ma.chefchili.premium"
                            .equalsIgnoreCase(productId)) {

                        benefitIds.add(
                                Integer.valueOf(101)
                        );

                    } else if (
                            "com.ma.chefchili.removeads"
                                    .equalsIgnoreCase(productId)
                    ) {

                        benefitIds.add(
                                Integer.valueOf(102)
                        );
                    }
                }

                int benefitOfApp = 0;

                if (benefitIds.size() > 0) {

                    // Sorting ascending puts 101 first, so premium wins when both were bought.
                    // Example: remove-ads then premium gives [102, 101], sorted [101, 102]; the
                    // loop takes 101 and stops.
                    Collections.sort(benefitIds);

                    for (Iterator iterator = benefitIds.iterator();
                         iterator.hasNext(); ) {

                        benefitOfApp =
                                (Integer) iterator.next();

                        System.out.println(
                                "Inapp: after login, setting Benefit of app (using play store) for id:" + benefitOfApp
                        );

                        break;
                    }
                }

                if (benefitOfApp > 0) {
                    callback.onResult(true, benefitOfApp);
                } else {
                    callback.onResult(false, 0);
                }

            } catch (Exception e1) {

                e1.printStackTrace();

                callback.onResult(false, 0);
            }

        } else {

            callback.onResult(false, 0);
        }
    }

    private static void dismissDialogOnClick(Dialog dialog, View v) {
        dialog.dismiss();
    }

    /**
     * Final confirmation before sign-out. Confirming goes to onSignOutConfirmed; cancel just
     * closes.
     */
    private void showSignOutConfirm() {
        new AlertDialog.Builder(this).setTitle(com.seltavik.cc.cakesNConfectioneries.R.string.sign_out_title).setMessage(com.seltavik.cc.cakesNConfectioneries.R.string.sign_out_msg).setPositiveButton(com.seltavik.cc.cakesNConfectioneries.R.string.sign_out_button_text, this::onSignOutConfirmed).setNegativeButton(com.seltavik.cc.cakesNConfectioneries.R.string.cancel_button_alert_text, CentralizedActivity::onCancelClicked).show();
    }

    private void configureAdRequestFive(AdRequest.Builder adRequest, boolean test) {

    }

    /**
     * Primary purchase check against the stored record. The first argument here is the group name
     * passed by checkInAppPurchases, so stored entries are matched, ignoring case, as "food_" +
     * group + "_" + product id. Matches map to benefits 101 and 102, and the lowest is returned,
     * as in onPurchaseCheckResult. If the record cannot be read, Play Billing is asked through
     * AppUtils.loadPurchasesIfMainUser instead.
     */
    private static void onInAppDetailsResult(
            String uid,
            InAppCallback callback,
            Context context,
            boolean success,
            ArrayList purchaseList
    ) {

        if (success) {

            System.out.println(
                    "Inapp: after login, getInAppDetailsFromFirebase success, checking benefit"
            );

            try {

                prefsEditor.putBoolean(
                        "get_purchased_inapp_billing_client",
                        true
                ).apply();

                // Example: group "G" matches a stored entry made of "food_G_" followed by the
                // premium product id and adds benefit 101.
                String prefix =
                        "food_" + uid + "_";

                ArrayList benefitIds = new ArrayList();

                for (Iterator iterator = purchaseList.iterator();
                     iterator.hasNext(); ) {

                    String productId =
                            (String) iterator.next();

                    if ((prefix
                            + "com.ma.chefchili.premium")
                            .equalsIgnoreCase(productId)) {

                        benefitIds.add(
                                Integer.valueOf(101)
                        );

                    } else if (
                            (prefix
                                    + "com.ma.chefchili.removeads")
                                    .equalsIgnoreCase(productId)
                    ) {

                        benefitIds.add(
                                Integer.valueOf(102)
                        );
                    }
                }

                int benefitOfApp = 0;

                if (benefitIds.size() > 0) {

                    Collections.sort(benefitIds);

                    for (Iterator iterator = benefitIds.iterator();
                         iterator.hasNext(); ) {

                        benefitOfApp =
                                (Integer) iterator.next();

                        System.out.println(
                                "Inapp: after login, setting Benefit of app (using firestore) for id:"
                                        + benefitOfApp
                        );

                        break;
                    }
                }

                if (benefitOfApp > 0) {

                    callback.onResult(true, benefitOfApp);

                } else {

                    callback.onResult(false, 0);
                }

            } catch (Exception e1) {

                e1.printStackTrace();

                callback.onResult(false, 0);
            }

        } else {

            System.out.println(
                    "Inapp: after login, getInAppDetailsFromFirebase fail, checking checkInappPurchaseStatus"
            );

            AppUtils.loadPurchasesIfMainUser(
                    context,
                    (playStoreSuccess, receiptList) ->
                            onPurchaseCheckResult(
                                    uid,
                                    callback,
                                    playStoreSuccess,
                                    receiptList
                            )
            );
        }
    }

    /**
     * Positive button of the guest sign-out prompt; it opens the link dialog without a listener.
     */
    private void onGuestLinkOk(DialogInterface dialog, int which) {
        dialog.dismiss();
        showLinkAccountDialog(null);
    }

    /**
     * Starts ad SDK setup once per process, and not at all for ad-free users. The started flag is
     * raised before the ad-free check, so the decision is made once and later calls return at
     * once.
     */
    public static void initializeAds(Context context) {

        if (GlobalApplication.adsInitStarted) {
            return;
        }

        GlobalApplication.adsInitStarted = true;

        if (GlobalApplication.isAdFree(
                GlobalApplication.getPreferences(context)
        )) {
            return;
        }

        initMobileAds(context);
    }

    /**
     * Successful sign-out. It clears the stored channel name and then all user data; the flag
     * decides whether the deletion-success dialog is shown before the splash screen.
     */
    private void onLogoutDone(boolean showDeleteDialog, Task task) {
        // A failed sign-out is handled by onLogoutFailed alone.
        if (!task.isSuccessful()) {
            return;
        }

        System.out.println("User logged out");

        prefsEditor.putString(
                "my_channel_name",
                ""
        ).apply();

        clearUserData(showDeleteDialog);
    }

    private void onGuestSignOutChosen(DialogInterface dialog, int which) {
        dialog.dismiss();
        showSignOutConfirm();
    }

    /**
     * On Android P and later, each process needs its own WebView data directory. Code running in a
     * process whose name differs from the package name gives WebView a suffix named after that
     * process. The atomic flag then lets only the first caller call MobileAds.initialize.
     */
    private static void initMobileAds(Context context) {

        if (AppUtils.isPieOrHigher()) {

            String processName =
                    Application.getProcessName();

            String packageName =
                    context.getPackageName();

            try {

                if (!packageName.equalsIgnoreCase(processName)) {

                    // setDataDirectorySuffix throws IllegalStateException once a WebView has been
                    // used in this process; the catch below absorbs that.
                    WebView.setDataDirectorySuffix(processName);
                }

            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // getAndSet returns the previous value, so only the call that flips false to true
        // continues.
        if (adsInitialized.getAndSet(true)) {
            return;
        }

        MobileAds.initialize(
                context,
                status -> onAdsInitialized(status)
        );
    }

    private static void onAdsInitialized(InitializationStatus status) {
    }

    /**
     * Sign-out failure. In the deletion flow local data is cleared anyway, and clearUserData is
     * told whether to show the deletion-success dialog. An ordinary sign-out failure only shows
     * the generic toast and leaves the session in place.
     */
    private void onLogoutFailed(
            boolean showDeleteDialog,
            boolean showFailureMessage,
            Exception error
    ) {

        System.out.println("User log out FAIL");

        error.printStackTrace();

        if (showDeleteDialog) {

            clearUserData(showFailureMessage);

        } else {

            AppUtils.showToastRes(
                    this,
                    com.seltavik.cc.cakesNConfectioneries.R.string.download_unsuccessful_msg
            );
        }
    }

    private void signOutAndReturn(boolean needShowDelete, boolean userLoggedOut) {
        // Firebase sign out
        signOutFirebase(needShowDelete, false);
    }

    /**
     * Builds the two-step dialog that signs a guest in to an existing account or links an email to
     * it. It opens with only the email field and a "next" button, and resets emailChecked so the
     * first tap performs the lookup; submitLoginForm and showPasswordStep reveal the rest. Enter
     * in the email or password field taps the button. Enter in the name field moves focus to the
     * password.
     */
    public void showLinkAccountDialog(LoginListener loginListener) {

        Dialog dialog = new Dialog(
                new ContextThemeWrapper(
                        this,
                        com.seltavik.cc.cakesNConfectioneries.R.style.dialogThemeWithParentWidth
                )
        );

        dialog.setContentView(
                com.seltavik.cc.cakesNConfectioneries.R.layout.dialog_firebase_link_account
        );

        EditText nameEdit =
                (EditText) dialog.findViewById(
                        com.seltavik.cc.cakesNConfectioneries.R.id.edit_name
                );

        // Name, password and "later" start hidden; showPasswordStep shows the ones the chosen path
        // needs.
        nameEdit.setVisibility(View.GONE);

        TextInputLayout nameLayout =
                (TextInputLayout) dialog.findViewById(
                        com.seltavik.cc.cakesNConfectioneries.R.id.ll_name
                );

        nameLayout.setVisibility(View.GONE);

        EditText editEmail =
                (EditText) dialog.findViewById(
                        com.seltavik.cc.cakesNConfectioneries.R.id.edit_email
                );

        TextInputLayout passwordTextLayout =
                (TextInputLayout) dialog.findViewById(
                        com.seltavik.cc.cakesNConfectioneries.R.id.ll_password
                );

        passwordTextLayout.setVisibility(View.GONE);

        TextInputEditText passwordEdit =
                (TextInputEditText) dialog.findViewById(
                        com.seltavik.cc.cakesNConfectioneries.R.id.edit_password
                );

        passwordEdit.setVisibility(View.GONE);

        Button buttonPositive =
                (Button) dialog.findViewById(
                        com.seltavik.cc.cakesNConfectioneries.R.id.btn_ok_link
                );

        buttonPositive.setText(
                getString(com.seltavik.cc.cakesNConfectioneries.R.string.next)
        );

        buttonPositive.setVisibility(View.VISIBLE);

        Button buttonLater =
                (Button) dialog.findViewById(
                        com.seltavik.cc.cakesNConfectioneries.R.id.btn_later
                );

        buttonLater.setVisibility(View.GONE);

        ProgressBar loginProgress =
                (ProgressBar) dialog.findViewById(
                        com.seltavik.cc.cakesNConfectioneries.R.id.progress
                );

        loginProgress.setVisibility(View.GONE);

        // Reset on each opening so a new dialog starts at the lookup step even if an earlier one
        // got past it.
        emailChecked = false;

        buttonPositive.setOnClickListener(
                view ->
                        submitLoginForm(
                                buttonPositive,
                                editEmail,
                                loginProgress,
                                nameEdit,
                                nameLayout,
                                passwordEdit,
                                buttonLater,
                                passwordTextLayout,
                                dialog,
                                loginListener,
                                view
                        )
        );

        buttonLater.setOnClickListener(
                view ->
                        dismissDialogWithView(
                                dialog,
                                view
                        )
        );

        TextInputEditText passwordInput = passwordEdit;

        passwordEdit.addTextChangedListener(
                new TextWatcher() {

                    @Override
                    public void beforeTextChanged(
                            CharSequence s,
                            int start,
                            int count,
                            int after
                    ) {

                        // Runs before each edit. When the field is still empty, the visibility
                        // toggle that an error switched off is turned back on as the user starts
                        // typing again.
                        if (passwordInput.getText() != null
                                && passwordInput.getText()
                                .toString()
                                .trim()
                                .length() == 0) {

                            passwordTextLayout
                                    .setPasswordVisibilityToggleEnabled(true);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }

                    @Override
                    public void onTextChanged(
                            CharSequence s,
                            int start,
                            int before,
                            int count
                    ) {
                    }
                }
        );

        passwordEdit.setOnEditorActionListener(
                (v, actionId, event) ->
                        clickOnEnterButton(
                                buttonPositive,
                                v,
                                actionId,
                                event
                        )
        );

        editEmail.setOnEditorActionListener(
                (v, actionId, event) ->
                        clickOnEnterLink(
                                buttonPositive,
                                v,
                                actionId,
                                event
                        )
        );

        nameEdit.setOnEditorActionListener(
                (v, actionId, event) ->
                        focusOnEnter(
                                passwordInput,
                                v,
                                actionId,
                                event
                        )
        );

        dialog.show();
    }

    /**
     * Result of flagging the account for deletion. On success, local data is cleared,
     * "sp_user_account_deleted" is set and a deletion notice is sent as a topic message; 50 ms
     * later logoutAfterDelete continues. On failure the toast is shown and the progress dialog
     * closed.
     */
    private void onAccountDeleted(String username, ProgressDialog progressDialog, boolean status) {
        if (status) {
            clearAllLocalData();
            // Written after clearAllLocalData because clearPreferences resets this same key to
            // false.
            prefsEditor.putBoolean("sp_user_account_deleted", true).apply();
            try {

                FcmIntentService.sendFcmTopicMessageAsync("User account delete request : " + username, "UserId : " + ChannelFirestoreHelper.getCurrentUserId(), "UserAccountDelete", prefs);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            new Handler().postDelayed(
                    () -> logoutAfterDelete(progressDialog),
                    50);
            return;
        }
        AppUtils.showToastRes(this, com.seltavik.cc.cakesNConfectioneries.R.string.download_unsuccessful_msg);
        progressDialog.dismiss();
    }

    /**
     * Result of anonymous sign-in. Success runs postFirebaseLoginWork with an onResume call. For a
     * guest that reports progress type 0, which reports success to a waiting listener when the
     * sync counts are equal, as they are at 0 and 0. Without waitForSync the listener hears
     * success here. Failure calls onFailure.
     */
    private void onAnonymousLogin(Task<AuthResult> task) {
        if (task.isSuccessful()) {
            System.out.println("AnonymousLogin succeeded-- Uid: " + task.getResult().getUser().getUid());
            postFirebaseLoginWork(true);
            LoginListener loginListener = this.loginListener;
            if (loginListener != null && !this.waitForSync) {
                loginListener.onSuccess();
                System.out.println("AnonymousLogin succeeded : success call without waitForSync");
                return;
            }
            return;
        }
        System.out.println("--AnonymousLogin failed--: " + task.getException());
        LoginListener loginListener2 = this.loginListener;
        if (loginListener2 != null) {
            loginListener2.onFailure();
        }
    }

    /**
     * Whatever the decrement's result, the open recipe is cleared and sign-out proceeds.
     */
    private void onRecipeViewDecremented(boolean status) {
        if (status) {
            System.out.println("Centralized: decrementCurrentRecipeViewCount success: recipeId: " + currentRecipeId);
        } else {
            System.out.println("Centralized: decrementCurrentRecipeViewCount fail: recipeId: " + currentRecipeId);
        }
        currentRecipeId = 0;
        signOutAndRefresh(false);
    }

    /**
     * Opens About You with request code 1920 and keeps intent as the follow-up target, passing on
     * whether fitness access is needed.
     */
    private void startAboutYouForResult(Intent intent) {
        pendingIntent = intent;
        boolean needFitAccess = intent.getBooleanExtra("bk_need_fit_access", false);
        Intent aboutYouIntent = new Intent(this, AboutYouActivity.class);
        aboutYouIntent.putExtra("bk_need_fit_access", needFitAccess);
        startActivityForResult(aboutYouIntent, 1920);
    }

    /**
     * "Sign in" option of the login prompt: opens FirebaseUI with the prompt's sync flags, then
     * closes the prompt.
     */
    private void onLoginOptionTapped(boolean reviewSync, boolean edubankSync, boolean waitSync, LoginListener loginListener, Dialog dialog, View v) {
        startFirebaseLogin(reviewSync, edubankSync, waitSync, loginListener);
        dialog.dismiss();
    }

    /**
     * Confirmed sign-out. When a recipe is open, its view count is first lowered by one and
     * sign-out runs from the callback; otherwise sign-out starts directly. If the stored login
     * flag is false, nothing happens beyond closing the dialog.
     */
    private void onSignOutConfirmed(DialogInterface dialog, int which) {
        if (isFirebaseLoggedIn()) {
            int recipeId = currentRecipeId;
            if (recipeId > 0) {
                ChannelFirestoreHelper.incrementRecipeViewCount(recipeId, -1, this::onRecipeViewDecremented);
            } else {
                signOutAndRefresh(false);
            }
        }
        dialog.dismiss();
    }

    /**
     * Request code 1921 is matched in onActivityResult to flag a fitness refresh on the home
     * screen.
     */
    private void openDailyActivity(Intent intent) {
        AnalyticsTracker.getInstance(this).logEvent("health_fitness", "Daily Activity clicked", "from navigation");
        startActivityForResult(intent, 1921);
    }

    /**
     * "Guest" option of the login prompt: starts anonymous sign-in, then closes the prompt.
     */
    private void onLoginOptionContinued(boolean reviewSync, boolean edubankSync, boolean waitSync, LoginListener loginListener, Dialog dialog, View v) {
        startAnonymousLogin(reviewSync, edubankSync, waitSync, loginListener);
        dialog.dismiss();
    }

    private static void onCancelClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Opens the recipe list for all recipes. The RecipeFrom parcel carries the source and an
     * optional feature name. Menu features pass isFeature true, which marks the list with
     * "bk_for_menu_feature" and logs an analytics event with the title.
     */
    protected void openAllRecipes(String title, boolean isFeature, String featureName) {
        Intent intent;

        intent = new Intent(this, RecipeListActivity.class);
        Bundle bundle = new Bundle();

        RecipeFrom recipeFrom = new RecipeFrom.RecipeFromBuilder("AllRecipes").setFeatureName(featureName).build();
        bundle.putParcelable("recipe_from_parcelable", recipeFrom);

        bundle.putBoolean("AllRecipes", true);

        bundle.putString("title", title);
        bundle.putBoolean("bk_for_menu_feature", isFeature);
        bundle.putBoolean("bk_check_keto_phase", true);
        intent.putExtras(bundle);
        startActivity(intent);

        if (isFeature) {
            AnalyticsTracker.getInstance(this).logEvent("custom_event_misc", "Menu Feature", title);
        }
    }

    private static void dismissDialogOnView(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Signs in to an existing email account, replacing the guest session; the result reaches
     * onEmailLinked. An exception thrown before the task exists is only printed, so the callback
     * does not run and the dialog is restored by the 6 s fallback in submitLoginForm.
     */
    private void signInWithEmail(String email, String password, EmailLinkCallback callback) {
        try {
            FirebaseAuth.getInstance().signInWithEmailAndPassword(email, password).addOnCompleteListener(task -> onEmailLinked(email, callback, task));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Request code 1919 is also handled in onActivityResult as a fitness refresh.
     */
    private void openCaloriesActivity(Intent intent) {
        AnalyticsTracker.getInstance(this).logEvent("health_fitness", "Calorie Activity clicked", "from navigation");
        startActivityForResult(intent, 1919);
    }

    /**
     * Listener for in-app update install progress; each known status is logged and nothing else
     * changes.
     */
    private static void handleInstallState(InstallState installState) {

        if (installState.installStatus() == InstallStatus.DOWNLOADING) {
            installState.bytesDownloaded();
            installState.totalBytesToDownload();
        }
        switch (installState.installStatus()) {
            case InstallStatus.UNKNOWN:
                System.out.println("InAppUpdate : InstallStatus.UNKNOWN");
                return;


            case InstallStatus.INSTALLED:
                System.out.println("InAppUpdate : InstallStatus.INSTALLED");
                return;


            case InstallStatus.FAILED:
                System.out.println("InAppUpdate : InstallStatus.FAILED");
                return;


            case InstallStatus.CANCELED:
                System.out.println("InAppUpdate : InstallStatus.CANCELED");
                return;


            case InstallStatus.DOWNLOADED:
                System.out.println("InAppUpdate : InstallStatus.DOWNLOADED");
                return;
            default:
                return;
        }
    }

    /**
     * Adds an email and password to the current user, which keeps its uid. It expects a signed-in
     * user, here the guest. The result reaches onCredentialLinked.
     */
    private void linkEmailCredential(String email, String password, EmailLinkCallback callback) {
        AuthCredential credential = EmailAuthProvider.getCredential(email, password);
        ChannelFirestoreHelper.getCurrentUser().linkWithCredential(credential).addOnCompleteListener(task -> onCredentialLinked(email, callback, task));
    }

    /**
     * Opens the feature list behind drawer slot index; indexes with no loaded feature are ignored.
     */
    private void openFeature(int index) {
        try {
            if (featureItems != null && featureItems.size() > index) {
                openAllRecipes(((FeatureItem) featureItems.get(index)).getTitle(), true, ((FeatureItem) featureItems.get(index)).getFeatureName());
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Update-info callback from checkAppUpdate. When an update is available, the immediate-update
     * flow starts with request code 10124, whose result onActivityResult logs.
     */
    private void onUpdateInfo(com.google.android.play.core.install.InstallStateUpdatedListener installListener, com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo) {
        appUpdateManager.registerListener(installListener);
        if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
            try {
                appUpdateManager.registerListener(installListener);
                appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, this, 10124);
            } catch (IntentSender.SendIntentException e1) {
                e1.printStackTrace();
                System.out.println("InAppUpdate : appUpdateInfoTask.addOnSuccessListener : SendIntentException");
            }
        }
    }

    /**
     * Opens the link of the more-apps promotion at index when online. A missing index does
     * nothing, and a failed launch only prints a stack trace.
     */
    private void openMoreApp(int index) {
        if (!AppUtils.isNetworkConnected(this, true)) {
            return;
        }
        if (moreAppsPromos != null && moreAppsPromos.size() > index) {
            try {
                Intent intent = new Intent("android.intent.action.VIEW");
                intent.setData(Uri.parse(((PromoItem) moreAppsPromos.get(index)).getLink()));
                startActivity(intent);
                AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance(this);
                analyticsTracker.logEvent("custom_event_misc", "Featured clicked", ((PromoItem) moreAppsPromos.get(index)).getTitle());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    private static void logUpdateFailure(Exception e) {
        System.out.println("InAppUpdate : appUpdateInfoTask.addOnFailureListener : " + e);
    }

    /**
     * Creates a new AdView, makes it the only child of adContainer and requests a banner of the
     * given size. When the ad loads, the container's minimum height is set to the ad's height in
     * pixels so it keeps its space.
     */
    private void loadBannerAd(AdSize adSize) {


        bannerAd = new AdView(this);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        bannerAd.setAdUnitId(getString(com.seltavik.cc.cakesNConfectioneries.R.string.admob_banner_id));
        // Clearing first makes repeated calls replace the previous banner instead of stacking a
        // second one.
        adContainer.removeAllViews();
        adContainer.addView(bannerAd);

        int minHeight = AppUtils.dpToPx(this, adSize.getHeight());
        bannerAd.setAdSize(adSize);
        bannerAd.setVisibility(View.VISIBLE);
        try {
            configureAdRequestThree(adRequest);
            configureAdRequestFour(adRequest);
            bannerAd.loadAd(adRequest.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adContainer.setMinimumHeight(minHeight);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Maps a sign-in task to the callback: true with no error, or false with the task's exception.
     */
    private static void onEmailLinked(String email, EmailLinkCallback callback, Task task) {
        if (task.isSuccessful()) {
            System.out.println("Firebase account linked with email: " + email);
            callback.onResult(true, null);
            return;
        }
        callback.onResult(false, task.getException());
    }

    /**
     * Opens the appliances list from the drawer and logs the tap.
     */
    private void openAppliances(String title) {
        Intent intent = new Intent(this, AppliancesList.class);
        // An existing instance is brought forward and the activities above it are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("title", title);
        startActivity(intent);
        AnalyticsTracker.getInstance(this).logEvent("user_action", "appliance clicked", "from navigation");
    }

    /**
     * Channel-access check; it needs a network connection. A guest is asked to link an email
     * first, and the link dialog then reports to loginListener.
     */
    public void checkChannelAccess(LoginListener loginListener) {
        System.out.println("Channel : access : guest login");
        if (!AppUtils.checkNetworkConnection(this, true, null)) {
            return;
        }
        try {
            if (ChannelFirestoreHelper.getCurrentUser() != null) {
                if (ChannelFirestoreHelper.isAnonymousUser()) {
                    new AlertDialog.Builder(this).setTitle(com.seltavik.cc.cakesNConfectioneries.R.string.sign_in_guest_text).setMessage(com.seltavik.cc.cakesNConfectioneries.R.string.sign_in_guest_link_channel_msg).setPositiveButton(com.seltavik.cc.cakesNConfectioneries.R.string.sign_in_guest_link_title, (dialog, which) -> onLinkAccountOk(loginListener, dialog, which)).setNegativeButton(com.seltavik.cc.cakesNConfectioneries.R.string.cancel_button_alert_text, CentralizedActivity::dismissDialogInterface).show();
                    return;
                }
                showSignOutConfirm();
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Asks Firebase which sign-in methods an email has; onEmailCheckResult turns the answer into a
     * boolean.
     */
    private void checkEmailExists(String email, BooleanCallback callback) {
        FirebaseAuth.getInstance().fetchSignInMethodsForEmail(email).addOnCompleteListener(task -> onEmailCheckResult(callback, task));
    }

    private static void onCredentialLinked(String email, EmailLinkCallback callback, Task task) {
        if (task.isSuccessful()) {
            System.out.println("Firebase account linked with email: " + email);
            callback.onResult(true, null);
            return;
        }
        callback.onResult(false, task.getException());
    }

    /**
     * Opens the course-list screen for one category table, such as "course" or "taste_bud" from
     * the drawer; the table name is also the analytics label.
     */
    private void openCourseList(String tableName, String title) {
        Intent intent = new Intent(this, CourseListActivity.class);
        intent.putExtra("tableName", tableName);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        AnalyticsTracker.getInstance(this).logEvent("user_action", tableName + " clicked", "from navigation");
    }

    /**
     * Reads purchases for the group named by the app_name_english_sort string. The result goes
     * through onInAppDetailsResult and, when needed, the Play Billing fallback.
     */
    private void checkInAppPurchases(Context context, InAppCallback callback) {
        String groupName = getString(com.seltavik.cc.cakesNConfectioneries.R.string.app_name_english_sort);
        ChannelFirestoreHelper.checkInAppPurchase(groupName, (success, purchaseList) -> onInAppDetailsResult(groupName, callback, context, success, purchaseList));
    }

    /**
     * Any exception while building or loading the banner collapses the container to zero height so
     * the layout shows no empty gap.
     */
    private void loadBannerAdSafely(AdSize size) {
        try {
            loadBannerAd(size);
        } catch (Exception e) {
            e.printStackTrace();

            adContainer.setMinimumHeight(0);
            adContainer.getLayoutParams().height = 0;
        }
    }

    /********************************************
     * Ads
     *********************************************/

    /**
     * Sets up the banner ad container and loads a banner when ads are enabled
     */
    public void setupBannerAd() {
        // Called by a subclass after its layout is set. Ad-free users get a collapsed container.
        // Otherwise the container is centred and sized to wrap, and when the check passes it is
        // given the banner's height in advance. The load itself is posted so it runs after this
        // setup returns.
        adContainer = (LinearLayout) findViewById(com.seltavik.cc.cakesNConfectioneries.R.id.adView);
        if (adContainer != null) {
            try {
                if (!GlobalApplication.isAdFree(prefs)) {
                    adContainer.setVisibility(View.VISIBLE);
                    adContainer.setGravity(Gravity.CENTER);
                    adContainer.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    adContainer.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    AdSize adSize = getAdSize();
                    int minHeight = AppUtils.dpToPx(this, adSize.getHeight());
                    // Space is reserved before loading only when AppUtils.isFeatureDisabled
                    // agrees. This keeps the layout from jumping when the ad arrives.
                    if (minHeight > 0 && AppUtils.isFeatureDisabled(this)) {
                        adContainer.setMinimumHeight(minHeight);
                    }
                    adContainer.post(() -> loadBannerAdSafely(adSize));
                } else {
                    adContainer.getLayoutParams().height = 0;
                    adContainer.setVisibility(View.GONE);
                }
            } catch (Exception e1) {
                adContainer.getLayoutParams().height = 0;
                adContainer.setVisibility(View.GONE);
                e1.printStackTrace();
            }
        }
    }

    /**
     * Width in dp is width in pixels divided by density, truncated. Example: 1080 px at density
     * 2.625 gives 411 dp, and the SDK picks an anchored adaptive banner for that width in the
     * current orientation.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) (outMetrics.widthPixels / outMetrics.density));
    }

    /**
     * Loads ad
     */

    public void loadInterstitialAd() {
        // Skipped for ad-free users and while a loaded ad is still waiting. The ad is static, so
        // one loaded in any screen can be shown by another.
        if (GlobalApplication.isAdFree(prefs) || interstitialAd != null) {
            return;
        }
        String adId = getResources().getString(com.seltavik.cc.cakesNConfectioneries.R.string.admob_interstitial_id);
        AdRequest.Builder adRequest = new AdRequest.Builder();
        configureAdRequestOne(adRequest);
        configureAdRequestThree(adRequest);
        configureAdRequestFour(adRequest);
        configureAdRequestTwo(adRequest);
        configureAdRequestFive(adRequest, false);
        InterstitialAd.load(this, adId, adRequest.build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd ad) {
                super.onAdLoaded(ad);

                // Kept until showInterstitial's dismissal or show-failure callback clears it.
                interstitialAd = ad;

                interstitialFailCount = 0;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                interstitialAd = null;
                System.out.println("admob onAdFailedToLoad " + loadAdError.getCode());
                interstitialFailCount++;
            }
        });
    }

    /**
     * method for logging the user out of the account
     */
    private void signOutFirebase(boolean showDeleteDialog, boolean showFailureMessage) {

        // Sign-out proper; RecipeDetailActivity gets a chance to prepare first. Both listeners are
        // bound to this activity, so they are dropped if it stops before the sign-out finishes.
        if (this instanceof RecipeDetailActivity) {
            ((RecipeDetailActivity) this).prepareForLogout();
        }

        AuthUI.getInstance()
                .signOut(this)
                .addOnCompleteListener(this, task -> onLogoutDone(showFailureMessage, task))
                .addOnFailureListener(this, error -> onLogoutFailed(showDeleteDialog, showFailureMessage, error));
    }

    /**
     * Run on the UI thread after a successful migration. Both syncs are forced on before
     * postFirebaseLoginWork, so onLoginComplete starts them for the merged account.
     */
    private void markSyncPending() {
        reviewSyncNeeded = true;
        edubankSyncNeeded = true;
        postFirebaseLoginWork(false);
    }

    /**
     * Starts the service that moves a guest's data to the signed-in account. previousUserId may be
     * null, as after linking. Nothing starts, and the listener is not called, when there is no
     * current user or the ids match ignoring case.
     */
    private void migrateAnonymousData(Context context, String previousUserId, LoginListener loginListener) {
        String userId = ChannelFirestoreHelper.getCurrentUserId();
        if (userId != null && !userId.equalsIgnoreCase(previousUserId)) {
            Intent intent = new Intent(context, MigrateAnonymousUserDataToPrimary.class);
            MigrateAnonymousUserDataToPrimary.startMigration(context, intent, previousUserId, userId, this.accountExists, success -> onMigrateDone(loginListener, success));
        }
    }

    /**
     * Even when the migration fails, both syncs are forced on and login work continues, so the
     * account still gets its cloud data.
     */
    private void onMigrateFailedSync() {
        reviewSyncNeeded = true;
        edubankSyncNeeded = true;
        postFirebaseLoginWork(false);
    }

    /**
     * Common continuation once an account is current. It shows the sign-out item, subscribes to
     * the user's topic, stores the login flag, refreshes the header and profile, and syncs API
     * keys. Guests finish with progress type 0; full accounts go through the purchase check to
     * onLoginComplete. needsResume makes it call onResume afterwards.
     */
    public void postFirebaseLoginWork(boolean needsResume) {


        System.out.println("postFirebaseLoginWork called");
        FirebaseUser user = ChannelFirestoreHelper.getCurrentUser();


        if (user != null) {


            if (navMenu != null) {

                navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_sign_out).setVisible(true);
            }

            // The uid topic subscribed here is the same one onUnsubscribeDone leaves at sign-out.
            FcmIntentService.subscribeToTopic(ChannelFirestoreHelper.getCurrentUserId());

            setFirebaseLogin(true);

            // The user-status check counter restarts and the cached channel picture path is
            // cleared for the new account.
            prefsEditor.putInt("sp_firebase_user_status_check_counter", 0)
                    .putString("channel_profile_picture_path", "")
                    .apply();

            try {
                ChannelFirestoreHelper.fetchMediaVerification(null);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            try {
                if (userNameView != null) {
                    String userName = ChannelFirestoreHelper.getUserDisplayName(this);
                    if (userName != null) {
                        userNameView.setText(userName);
                    }
                }


                if (userImageView != null) {
                    String userPhotoUrl = ChannelFirestoreHelper.getCurrentUserPhotoUrl();
                    if (userPhotoUrl != null) {
                        AppUtils.loadUrlImage(userPhotoUrl, userImageView, com.seltavik.cc.cakesNConfectioneries.R.drawable.user, true);
                    } else {
                        AppUtils.loadResourceImage(com.seltavik.cc.cakesNConfectioneries.R.drawable.user, userImageView, true);
                    }
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            ChannelFirestoreHelper.saveUserProfile(user, this, deviceId);
            new ApiKeySyncTask(prefsEditor, null).execute();
            if (ChannelFirestoreHelper.isAnonymousUser()) {
                GlobalApplication.onGuestLogin();
                // Guests start no counted syncs, so this call alone lets a waiting listener hear
                // success when the counts are equal.
                notifySyncProgress(0, 0);
            } else {
                checkInAppPurchases(this, (status, id) -> onInAppBenefitChecked(CentralizedActivity.this, user, status, id));
            }
        }

        // Called directly so the banner resume and update check in onResume run again after login.
        if (needsResume) {
            System.out.println("CentralizedActivity: post postFirebaseLoginWork: needResumeCall onResume() called");
            onResume();
        }
    }

    private void onBenefitApplied(FirebaseUser user) {
        onLoginComplete(user);
    }

    /**
     * A positive benefit from the purchase check is applied first, and onLoginComplete runs from
     * its completion callback; otherwise onLoginComplete runs at once.
     */
    private void onInAppBenefitChecked(Context context, FirebaseUser user, boolean status, int benefitId) {
        if (status && benefitId > 0) {
            System.out.println("Post login, setting inapp benefit for:" + benefitId);
            AppUtils.applyPurchaseBenefit(context, benefitId, () -> onBenefitApplied(user));
        } else {
            onLoginComplete(user);
        }
    }

    /**
     * Starts the login and signup activity
     */
    public void startFirebaseLogin(boolean reviewSync, boolean edubankSync, boolean waitSync, LoginListener loginListener) {
        // Opens FirebaseUI with automatic sign-in allowed.
        startFirebaseLoginUi(reviewSync, edubankSync, waitSync, false, loginListener);
    }

    /**
     * Migration result, which may arrive off the main thread. The listener is told first; then the
     * post-login work, which touches views, is moved to the UI thread. Success also refreshes the
     * channel status for the current account.
     */
    private void onMigrateDone(LoginListener loginListener, boolean success) {
        if (success) {
            ChannelFirestoreHelper.checkChannelStatus(ChannelFirestoreHelper.getCurrentUserId(), prefs, null);
            if (loginListener != null) {
                loginListener.onSuccess();
            }
            runOnUiThread(CentralizedActivity.this::markSyncPending);
            return;
        }
        System.out.println("MigrateAnonymousUserDataToPrimary failed");
        if (loginListener != null) {
            loginListener.onFailure();
        }
        runOnUiThread(CentralizedActivity.this::onMigrateFailedSync);
    }

    /**
     * Reports one sync step to a waiting listener. type names the step (101 review, 102 edubank,
     * 103 diet, 104 height and weight, 0 guest); progress is 100 or -1. Success fires whenever the
     * started and done counts are equal at a call. Example: with three starts counted, the third
     * finish makes done 3 and triggers onSuccess. Nothing is reported without waitForSync.
     */
    private void notifySyncProgress(int type, int progress) {
        System.out.println("postSyncCall from:" + type);
        if (waitForSync) {
            if (loginListener != null) {
                loginListener.onProgress(type, progress);
            }

            if (syncStartedCount == syncDoneCount) {
                System.out.println("Called loginListener success() : firebaseSyncRequestCall == firebaseSyncResponseCall");

                if (loginListener != null) {
                    loginListener.onSuccess();
                }
            }
        }
    }

    /**
     * Stores the listener and sync flags for the post-login steps, then launches FirebaseUI with
     * the email provider, terms and privacy links, and the app theme. disableAutoSignIn turns off
     * Smart Lock so saved credentials are not used automatically. Offline calls return without
     * notifying the listener.
     */
    public void startFirebaseLoginUi(boolean reviewSync, boolean edubankSync, boolean waitSync, boolean disableAutoSignIn, LoginListener listener) {
        Intent intent;
        if (!AppUtils.isNetworkConnected(this, true)) {
            return;
        }
        this.loginListener = listener;
        this.waitForSync = waitSync;
        this.reviewSyncNeeded = reviewSync;
        this.edubankSyncNeeded = edubankSync;
        // Email and password is the only provider offered.
        List providers = Arrays.asList(new AuthUI.IdpConfig[]{new AuthUI.IdpConfig.EmailBuilder().build()});
        try {
            AuthUI.SignInIntentBuilder builder = AuthUI.getInstance()
                    .createSignInIntentBuilder();

            intent = builder.setAvailableProviders(providers)
                    .setTosAndPrivacyPolicyUrls(TERMS_URL, PRIVACY_URL)
                    .setIsSmartLockEnabled(!disableAutoSignIn).setLogo(com.seltavik.cc.cakesNConfectioneries.R.mipmap.ic_launcher)
                    .setTheme(com.seltavik.cc.cakesNConfectioneries.R.style.MyAppTheme)
                    .build();
            // Hands the intent to the launcher registered in the constructor; the result returns
            // to onSignInResult.
            this.signInLauncher.launch(intent);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * FirebaseUI result. Any code other than RESULT_OK, including the user backing out, resets the
     * login flag and reports failure. On success a waiting listener gets start() here and its
     * success later from notifySyncProgress; others get success at once.
     */
    private void onSignInResult(com.firebase.ui.auth.data.model.FirebaseAuthUIAuthenticationResult result) {
        if (result.getResultCode() == RESULT_OK) {
            System.out.println("Firebase primary Login succeeded ");

            postFirebaseLoginWork(false);

            if (loginListener != null) {
                if (!waitForSync) {
                    loginListener.onSuccess();
                    System.out.println("Firebase primary Login : success call without waitForSync");
                } else {
                    loginListener.start();
                }
            }
        } else {

            System.out.println("Sign in failed,  resultCode = [" + result.getResultCode() + "] " + "idpResponse = [" + result.getIdpResponse() + "], resultData = [" + result + "]");

            setFirebaseLogin(false);

            if (loginListener != null) {
                loginListener.onFailure();
            }
        }
    }

    /**
     * Clears preferences, globals and the drawer header at once, and the database on a worker
     * thread. It then either shows the deletion-success dialog, whose OK leads to the splash
     * screen, or goes there directly.
     */
    private void clearUserData(boolean showDeleteSuccessMessage) {
        clearAllLocalData();
        System.out.println("Removing all user data while log out");
        clearUserDataAsync();
        if (showDeleteSuccessMessage) {
            System.out.println("Showing user account delete dialog after delete");
            new AlertDialog.Builder(this).setCancelable(false).setMessage(com.seltavik.cc.cakesNConfectioneries.R.string.user_account_delete_success_message).setPositiveButton(com.seltavik.cc.cakesNConfectioneries.R.string.ok_title_case, (dialog, which) -> onUserDeleteOk(dialog, which)).show();
            return;
        }
        scheduleLogoutSplash();
    }

    private void onUserDeleteOk(DialogInterface dialog, int which) {
        scheduleLogoutSplash();
    }

    /**
     * The 20 ms delay lets the current callback finish before the activity is finished.
     */
    private void scheduleLogoutSplash() {
        new Handler().postDelayed(() -> openSplashAfterLogout(), 20);
    }

    /**
     * finish comes first so this activity leaves the back stack as the splash screen starts.
     */
    private void openSplashAfterLogout() {
        finish();
        AppUtils.openSplashScreen(this);
        System.out.println("Post User log out Splash called");
    }

    /**
     * Asks a signed-out user to sign in; a signed-in user causes no action. With showPrompt false,
     * FirebaseUI opens directly. Otherwise a non-cancelable dialog offers email sign-in, guest
     * login or "later", and the message and later label fall back to default strings when null.
     */
    public void showLoginPromptOrStart(boolean showPrompt, String message, String later, boolean reviewSync, boolean edubankSync, boolean waitSync, LoginListener loginListener) {
        if (!isFirebaseLoggedIn()) {
            if (!showPrompt) {
                startFirebaseLogin(reviewSync, edubankSync, waitSync, loginListener);
                return;
            }

            Dialog dialog = new Dialog(new ContextThemeWrapper(this, com.seltavik.cc.cakesNConfectioneries.R.style.dialogThemeWithParentWidth));
            dialog.setContentView(com.seltavik.cc.cakesNConfectioneries.R.layout.dialog_firebase_login);
            ((TextView) dialog.findViewById(com.seltavik.cc.cakesNConfectioneries.R.id.login_title)).setText(com.seltavik.cc.cakesNConfectioneries.R.string.hello_signin_text);

            TextView sub = (TextView) dialog.findViewById(com.seltavik.cc.cakesNConfectioneries.R.id.login_msg);
            if (message != null) {
                sub.setText(message);
            } else {
                sub.setText(getString(com.seltavik.cc.cakesNConfectioneries.R.string.sign_in_msg));
            }

            LinearLayout emailLayout = (LinearLayout) dialog.findViewById(com.seltavik.cc.cakesNConfectioneries.R.id.login_email_ll);
            TextView emailBtnText = (TextView) dialog.findViewById(com.seltavik.cc.cakesNConfectioneries.R.id.login_email);
            emailBtnText.setText(com.seltavik.cc.cakesNConfectioneries.R.string.sign_in);

            LinearLayout guestLayout = (LinearLayout) dialog.findViewById(com.seltavik.cc.cakesNConfectioneries.R.id.login_guest_ll);
            TextView guestText = (TextView) dialog.findViewById(com.seltavik.cc.cakesNConfectioneries.R.id.login_guest);
            guestText.setText(com.seltavik.cc.cakesNConfectioneries.R.string.sign_in_guest_login_text);

            TextView laterText = (TextView) dialog.findViewById(com.seltavik.cc.cakesNConfectioneries.R.id.login_later);

            String laterLabel = later != null
                    ? later
                    : getString(com.seltavik.cc.cakesNConfectioneries.R.string.later_button_alert_text);

            SpannableString spannable = new SpannableString(laterLabel);
            // The underline covers the whole label, from index 0 to its length.
            spannable.setSpan(new UnderlineSpan(), 0, spannable.length(), 0);
            laterText.setText(spannable);

            emailLayout.setOnClickListener(v -> onLoginOptionTapped(reviewSync, edubankSync, waitSync, loginListener, dialog, v));
            // For the guest option, reviewSync and edubankSync are passed but not used by
            // startAnonymousLogin. waitSync becomes waitForSync.
            guestLayout.setOnClickListener(v -> onLoginOptionContinued(reviewSync, edubankSync, waitSync, loginListener, dialog, v));
            laterText.setOnClickListener(v -> dismissDialogOnView(dialog, v));

            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Follows the name dialog from the reviews item; the screen opens only after a name was saved.
     */
    private void startIfConfirmed(Intent navIntent, boolean confirmed) {
        if (confirmed) {
            startActivity(navIntent);
        }
    }

    /********************************************/

    /**
     * Clears data for user on logout
     */
    private void clearUserDataAsync() {
        // Clearing the stored data in a separate thread
        Executors.newSingleThreadExecutor().execute(CentralizedActivity.this::clearAppData);
    }

    /**
     * Runs on a worker thread from clearUserDataAsync. Each store is cleared in its own try so one
     * failure does not stop the rest. User recipes are kept, but their favourite, rating, view
     * count and cooked fields are reset.
     */
    private void clearAppData() {
        ChefChiliDao dao = GlobalApplication.getDao();
        try {
            CacheManager.getInstance(this).clearCache();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            dao.clearFavorites();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            dao.clearEdubank();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            for (RecipeItem recipe : (ArrayList<RecipeItem>) dao.getUserRecipes()) {
                recipe.setFavourite(false);
                recipe.setUserRating(0);
                recipe.setViewCount(0);
                recipe.setCooked(false);
                GlobalApplication.getDao().updateRecipe(recipe);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            dao.clearShoppingList();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            dao.clearMenuPlanner();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            dao.clearRecentRecipes();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            dao.clearReviews();
            dao.clearReviewRelations();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            GlobalApplication.getRecipeCache().clear();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            GlobalApplication.getChannelCache().clear();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        try {
            dao.clearChannelData();
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Posts the activity-tracker notification under a fixed id, 1249, so a new message replaces
     * the previous one. On Oreo and later the channel is created first; creating an existing
     * channel again does not duplicate it. The notification is posted only when the notification
     * permission is granted.
     */
    public void showActivityTrackerNotification(String message) {

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(this);
        String channelId = " chefchili_activity_tracker_notifications";

        NotificationCompat.Builder builder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(AppUtils.getNotificationIcon())
                        .setTicker(getString(com.seltavik.cc.cakesNConfectioneries.R.string.app_name))
                        .setAutoCancel(true)
                        .setColor(ContextCompat.getColor(this, com.seltavik.cc.cakesNConfectioneries.R.color.headerColor))
                        .setDefaults(NotificationCompat.DEFAULT_ALL)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                        .setContentText(message)
                        .setSubText(getString(com.seltavik.cc.cakesNConfectioneries.R.string.food_channel))
                        .setOnlyAlertOnce(true);

        if (AppUtils.isOreoOrHigher()) {
            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    getString(com.seltavik.cc.cakesNConfectioneries.R.string.app_name)
                            + getString(com.seltavik.cc.cakesNConfectioneries.R.string.food_channel),
                    NotificationManager.IMPORTANCE_DEFAULT
            );

            channel.setDescription("Activity Tracker Notifications");
            channel.enableLights(true);
            channel.setLightColor(Color.BLUE);
            channel.enableVibration(true);

            notificationManager.createNotificationChannel(channel);
        }

        if (ContextCompat.checkSelfPermission(this, "android.permission.POST_NOTIFICATIONS")
                == PackageManager.PERMISSION_GRANTED) {
            notificationManager.notify(1249, builder.build());
            System.out.println("Notif check Centralized notification sent");
        }
    }


    /**
     * Resets the local data to initial state
     */
    public void clearAllLocalData() {

        // Called from clearUserData and onAccountDeleted. The login flag goes false first, then
        // preferences, then global keys, then the drawer header.
        System.out.println("Update firebase login preferences while log out");
        setFirebaseLogin(false);

        System.out.println("Removing all preferences data while log out");
        clearPreferences();

        System.out.println("Reset all Global keys while log out");
        GlobalApplication.resetGlobalKeys();

        System.out.println("Reset nav while log out");
        resetNavigationHeader();
    }

    /**
     * Resets the drawer header to the signed-out greeting and default picture and hides the
     * sign-out item; SettingsActivity skips the menu step.
     */
    private void resetNavigationHeader() {
        try {
            if (userNameView != null) {
                userNameView.setText(getString(com.seltavik.cc.cakesNConfectioneries.R.string.hello_signin_text));
            }
            if (userImageView != null) {
                AppUtils.loadResourceImage(com.seltavik.cc.cakesNConfectioneries.R.drawable.user, userImageView, true);
            }
            if (this instanceof SettingsActivity) {
                System.out.println("user log out call from setting");
            } else {
                navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_sign_out).setVisible(false);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Static reset of user-specific preferences to their first-run values: counters to 0, flags to
     * their defaults and strings to empty. The saved filter lists are cleared, and food, cuisine,
     * allergy, diet and purchase settings go back to their defaults.
     */
    private static void clearPreferences() {
        prefsEditor.putInt("sp_user_block_status", 0)
                .putInt("sp_firebase_user_status_check_counter", 0)
                .putLong("sp_popular_last_check_time", 0L)
                .putBoolean("sp_is_type_of_diet_pref_sync", false)
                .putBoolean("sp_guest_login_show", false)
                .putFloat("sp_user_height", 0.0F)
                .putFloat("sp_user_weight", 0.0F)
                .putString("sp_user_health_activity_start_date", "")
                .putBoolean("is_user_height_submitted", false)
                .putString("sp_user_activity_entries", "")
                .putBoolean("sp_home_filter_applied", false)
                .putBoolean("channel_status", false)
                .putBoolean("channel_verification_in_progress", false)
                .putBoolean("channel_status_check_first_time", true)
                .putBoolean("channel_repost_status", false)
                .putBoolean("get_purchased_inapp_billing_client", false)
                .putInt("sp_demographic_show_count", 0)
                .putBoolean("is_user_language_added_to_firebase", false)
                .putBoolean("is_channel_interaction_done", false)
                .putBoolean("mks_system_enabled", false)
                .putBoolean("is_mks_system_asked", false)
                .putBoolean("sp_user_account_deleted", false)
                .putInt("edubank_daily_value", 0)
                .putInt("recipe_filter_daily_value", 0)
                .putInt("turbo_search_use_value", 0)
                .putInt("ingredient_search_daily_use_value", 0)
                .putInt("recipe_print_use_value", 0)
                .putInt("menu_planner_daily_value", 0)
                .putInt("nutrition_view_daily_value", 0)
                .putInt("view_tips_daily_use_value", 0)
                .putInt("cook_with_daily_value", 0)
                .putString("sp_festival_sync_year", "")
                .putBoolean("is_alert_dialog_notification_show", false)
                .putString("channel_profile_picture_path", "")
                .apply();
        AppUtils.saveJsonList(prefs, "sp_home_filter_cuisine_list", null);
        AppUtils.saveJsonList(prefs, "sp_home_filter_allergy_list", null);
        AppUtils.saveJsonList(prefs, "sp_home_filter_course_list", null);
        AppUtils.saveJsonList(prefs, "sp_home_filter_diet_list", null);
        GlobalApplication.setFoodPreference(prefs, "foodPrefAll");
        GlobalApplication.setShowAllCuisines(prefs, true);
        GlobalApplication.setShowAllAllergies(prefs, true);
        GlobalApplication.setSelectedDiet(prefs, -1);
        GlobalApplication.setPremiumPurchased(prefsEditor, false);
        GlobalApplication.setRemoveAdsPurchased(prefsEditor, false);
    }

    /**
     * "is_theme_system_default" (true by default) means follow the system. Otherwise the app's
     * dark-theme setting forces night or day. AppCompatDelegate applies the mode app-wide.
     */
    public void applyThemeMode(SharedPreferences preferences, Context context) {

        if (!preferences.getBoolean("is_theme_system_default", true)) {

            if (GlobalApplication.getInstance().isDarkTheme()) {
                //when theme is set to dark mode
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);

            } else {
                //when theme is set to light mode
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }

        } else {
            //following system theme
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    /**
     * Any override passed in is reset to the base context's current configuration except uiMode,
     * so the override changes only the night or day mode.
     */
    @Override
    public void applyOverrideConfiguration(Configuration overrideConfiguration) {

        if (overrideConfiguration != null) {
            int uiMode = overrideConfiguration.uiMode;
            overrideConfiguration.setTo(getBaseContext().getResources().getConfiguration());
            overrideConfiguration.uiMode = uiMode;
        }

        super.applyOverrideConfiguration(overrideConfiguration);
    }

    /*****************************************
     * Navigation
     ******************************************/

    @Override
    public boolean onNavigationItemSelected(MenuItem navViewItem) {
        // Routes every drawer item and then closes the drawer if it is open; returning true marks
        // the item as handled.
        switch (navViewItem.getItemId()) {

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_activity_tracker:
                // Cleared so a target left from an earlier About You launch cannot be opened
                // later.
                pendingIntent = null;
                // Until the user has submitted height, About You is shown first, and the chosen
                // screen opens after it returns RESULT_OK.
                if (prefs.getBoolean("is_user_height_submitted", false)) {
                    openDailyActivity(buildDailyActivitiesIntent());
                } else {
                    startAboutYouForResult(buildDailyActivitiesIntent());
                }
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_all_recipes:
                openAllRecipes(getString(com.seltavik.cc.cakesNConfectioneries.R.string.all_recipes), false, null);
                AnalyticsTracker.getInstance(this).logEvent("user_action", "All Recipe clicked", "from navigation");
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_appliance:
                openAppliances(getString(com.seltavik.cc.cakesNConfectioneries.R.string.appliances_recipe_list_subtitle));
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_article:
                startActivity(new Intent(CentralizedActivity.this, ArticleListActivity.class));
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_bmi_calc:
                Intent bmiIntent = new Intent(CentralizedActivity.this, BmiCalculator.class);
                bmiIntent.putExtra("title", getString(com.seltavik.cc.cakesNConfectioneries.R.string.bmi_calc));
                // Request code 1129 is handled in onActivityResult as a fitness refresh.
                startActivityForResult(bmiIntent, 1129);
                AnalyticsTracker.getInstance(this).logEvent("health_fitness", "BMI clicked", "from navigation");
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_calories:
                pendingIntent = null;
                if (prefs.getBoolean("is_user_height_submitted", false)) {
                    openCaloriesActivity(buildCaloriesIntent());
                } else {
                    startAboutYouForResult(buildCaloriesIntent());
                }
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_change_food_preferences:
                Intent foodPreferencesIntent = new Intent(CentralizedActivity.this, HomeFilterAllergyCuisineActivity.class);
                foodPreferencesIntent.putExtra("intentFromPage", "bk_from_Settings_page");
                startActivity(foodPreferencesIntent);
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_change_language:
                Intent languageIntent = new Intent(CentralizedActivity.this, LanguageSelectionActivity.class);
                languageIntent.putExtra("is_from_splash", false);
                startActivity(languageIntent);
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_contribute:
                // Opens when there is no signed-in user id or when AppUtils.checkUserBlocked
                // returns true.
                if (ChannelFirestoreHelper.getCurrentUserId() == null || AppUtils.checkUserBlocked(CentralizedActivity.this, null)) {
                    startActivity(new Intent(CentralizedActivity.this, ContributeActivity.class));
                }
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_cook_with:
                Intent cookWithIntent = new Intent(CentralizedActivity.this, CookWithActivity.class);
                Bundle cookWithBundle = new Bundle();
                cookWithBundle.putString("title", getString(com.seltavik.cc.cakesNConfectioneries.R.string.sub_title_cook_with));
                cookWithIntent.putExtras(cookWithBundle);
                startActivity(cookWithIntent);
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_cooking_type:
                openCourseList("action", getString(com.seltavik.cc.cakesNConfectioneries.R.string.cooking_type_title));
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_course:
                openCourseList("course", getString(com.seltavik.cc.cakesNConfectioneries.R.string.sub_title_courses_list));
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_edubank:
                Bundle bundle = new Bundle();
                RecipeFrom edubank = new RecipeFrom.RecipeFromBuilder("EduBank").build();
                bundle.putParcelable("recipe_from_parcelable", edubank);

                bundle.putString("title", getString(com.seltavik.cc.cakesNConfectioneries.R.string.edubank));
                bundle.putBoolean("fromFavorites", true);
                Intent edubankIntent = new Intent(CentralizedActivity.this, RecipeListActivity.class);
                edubankIntent.putExtras(bundle);
                startActivity(edubankIntent);
                // Result code 2 is set for whoever started this activity.
                setResult(2);
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_feature1:
                openFeature(0);
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_feature2:
                openFeature(1);
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_feature3:
                openFeature(2);
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_feature4:
                openFeature(3);
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_feature5:
                openFeature(4);
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_food_channel:
                if (AppUtils.isNetworkConnected(getApplicationContext(), true)) {
                    Bundle channelBundle = new Bundle();
                    channelBundle.putString("title", getString(com.seltavik.cc.cakesNConfectioneries.R.string.text_your_channel));
                    AnalyticsTracker.getInstance(CentralizedActivity.this).logEvent("user_action", "Channel clicked", "from navigation");
                    Intent channelIntent = new Intent(CentralizedActivity.this, Channel.class);
                    channelIntent.putExtras(channelBundle);
                    startActivity(channelIntent);
                }
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_food_type:
                openCourseList("food_type", getString(com.seltavik.cc.cakesNConfectioneries.R.string.food_type_name));
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_get_in_touch:
                GetInTouchDialog.newInstance().show(getSupportFragmentManager(), "GET_IN_TOUCH_DIALOG");
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_home:
                Intent homeIntent = new Intent(CentralizedActivity.this, HomeActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                homeIntent.putExtra("bk_stop_scroll", true);
                startActivity(homeIntent);
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_menu_planner:
                Intent planner = new Intent(CentralizedActivity.this, MenuPlannerListActivity.class);
                startActivity(planner);
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_more_apps:
                try {
                    if (AppUtils.isNetworkConnected(this, true)) {
                        Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW);
                        moreAppsIntent.setData(Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID"));
                        startActivity(moreAppsIntent);
                        AnalyticsTracker.getInstance(CentralizedActivity.this).logEvent("custom_event_misc", "Featured clicked", "Other apps");
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_more_apps1:
                openMoreApp(0);
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_more_apps2:
                openMoreApp(1);
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_more_apps3:
                openMoreApp(2);
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_more_apps4:
                openMoreApp(3);
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_more_apps5:
                openMoreApp(4);
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_rate:
                if (AppUtils.isNetworkConnected(this, true)) {
                    try {
                        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                        rateIntent.setData(Uri.parse("market://details?id=" + getPackageName()));
                        startActivity(rateIntent);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_recent_recipes:
                // Loads recent recipes on a background task and opens the list only if there are
                // any.
                new RecentRecipesTask(this).execute();
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_search:
                Intent searchIntent = new Intent(CentralizedActivity.this, SearchActivity.class);
                searchIntent.putExtra("bk_for_turbo_search", true);
                startActivity(searchIntent);
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_send_feedback:
                if (AppUtils.isNetworkConnected(this, true)) {
                    Intent feedbackIntent = new Intent(Intent.ACTION_SENDTO);
                    feedbackIntent.setData(Uri.parse("mailto:"));
                    feedbackIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@vendor.example"});
                    feedbackIntent.putExtra(Intent.EXTRA_SUBJECT, getString(com.seltavik.cc.cakesNConfectioneries.R.string.app_name) + " " + getString(com.seltavik.cc.cakesNConfectioneries.R.string.android));
                    if (feedbackIntent.resolveActivity(getPackageManager()) != null) {
                        startActivity(Intent.createChooser(feedbackIntent, "Email via..."));
                    }
                }
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_settings:
                startActivity(new Intent(CentralizedActivity.this, SettingsActivity.class));
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_share:
                if (AppUtils.isNetworkConnected(this, true)) {
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.SUBJECT", getString(com.seltavik.cc.cakesNConfectioneries.R.string.app_share_msg) + " " + getResources().getString(com.seltavik.cc.cakesNConfectioneries.R.string.app_name));
                    intent.putExtra("android.intent.extra.TEXT", "https://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(intent, getString(com.seltavik.cc.cakesNConfectioneries.R.string.share_app_via)));
                }
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_shopping_list:
                startActivity(new Intent(CentralizedActivity.this, ShoppingListActivity.class));
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_sign_out:
                logout();
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_taste_bud:
                openCourseList("taste_bud", getString(com.seltavik.cc.cakesNConfectioneries.R.string.taste_bud_title));
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_theme_setting:
                // The drawer closes before the bottom sheet appears.
                drawerLayout.closeDrawers();
                ThemeBottomSheet themeBottomSheet = new ThemeBottomSheet();
                themeBottomSheet.show(getSupportFragmentManager(), "bottomSheetThemeDialog");
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_tips:
                startActivity(new Intent(CentralizedActivity.this, TipsActivity.class));
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_upgrade_to_premium:
                AppUtils.openPremiumScreen(CentralizedActivity.this, "com.ma.chefchili.premium");
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_user_reviews:
                Intent navIntent = new Intent(CentralizedActivity.this, UserReviewsActivity.class);
                // Signed-in users need a display name first. Signed-out users get the login
                // prompt, and its listener opens the reviews screen after success.
                if (isFirebaseLoggedIn()) {
                    if (TextUtils.isEmpty(ChannelFirestoreHelper.getUserDisplayName(CentralizedActivity.this))) {
                        showNameDialog(status -> startIfConfirmed(navIntent, status));
                    } else {
                        startActivity(navIntent);
                    }
                } else if (AppUtils.isNetworkConnected(CentralizedActivity.this, true)) {
                    LoginListener reviewsLoginListener = new LoginListener() {
                        @Override
                        public void start() {
                        }

                        @Override
                        public void onProgress(int type, int progress) {
                        }

                        @Override
                        public void onFailure() {
                        }

                        @Override
                        public void onSuccess() {
                            AnalyticsTracker.getInstance(CentralizedActivity.this).logEvent("login_behaviour", "Firebase login", "from reviews");
                            startActivity(navIntent);
                        }
                    };

                    // Arguments: prompt shown, custom message, default later label, review sync
                    // off, edubank sync on, no waiting for sync.
                    showLoginPromptOrStart(true, getString(com.seltavik.cc.cakesNConfectioneries.R.string.sign_in_msg_review), null, false, true, false, reviewsLoginListener);
                }
                break;

            case com.seltavik.cc.cakesNConfectioneries.R.id.nav_yoga:
                startActivity(new Intent(CentralizedActivity.this, YogaActivity.class));
                break;

            default:
                break;
        }

        // close the drawer
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
        return true;
    }

    /********************************************/

    public void startAnonymousLogin(boolean reviewSync, boolean edubankSync, boolean waitSync, LoginListener listener) {
        // As in startFirebaseLoginUi, offline calls return without notifying the listener.
        if (!AppUtils.isNetworkConnected(this, true)) {
            return;
        }
        loginListener = listener;
        waitForSync = waitSync;
        reviewSyncNeeded = true;
        edubankSyncNeeded = true;
        // Unlike the FirebaseUI path, start() is reported before the request is sent.
        if (loginListener != null) {
            loginListener.start();
        }

        // The listener is bound to this activity, so a result arriving after it stops is dropped.
        FirebaseAuth.getInstance().signInAnonymously().addOnCompleteListener(CentralizedActivity.this, task -> onAnonymousLogin(task));
    }

    /**
     * The extra carries request code 1919, so the follow-up launch after About You uses the same
     * code as a direct launch.
     */
    private Intent buildCaloriesIntent() {
        Intent intent = new Intent(this, CaloriesActivity.class);
        intent.putExtra("title", getString(com.seltavik.cc.cakesNConfectioneries.R.string.home_calories_text));
        intent.putExtra("bk_activity_result_code", 1919);
        return intent;
    }

    /**
     * Same pattern as buildCaloriesIntent, with request code 1921 in the extra.
     */
    private Intent buildDailyActivitiesIntent() {
        Intent intent = new Intent(this, DailyActivities.class);
        intent.putExtra("title", getString(com.seltavik.cc.cakesNConfectioneries.R.string.home_daily_activity_text));
        intent.putExtra("bk_activity_result_code", 1921);
        return intent;
    }

    /**
     * Handles results from screens this class starts. A result code of 42 from any request
     * refreshes the options menu, and 101 with 1001 returns home. The request codes below handle
     * fitness, About You and in-app update results.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == 42) {
            supportInvalidateOptionsMenu();

        } else if (requestCode == 101 && resultCode == 1001) {
            Intent homeIntent = new Intent(this, HomeActivity.class);
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            homeIntent.putExtra("bk_stop_scroll", true);
            startActivity(homeIntent);
        }


        // BMI result: flag a fitness refresh on the home screen and stop.
        if (requestCode == 1129) {
            HomeActivity.pendingFitnessRefresh = true;
            pendingIntent = null;
            return;
        }

        switch (requestCode) {
            case 1920:
                // Example: the calories item, before height was submitted, stores
                // buildCaloriesIntent. About You returns OK, the stored extra 1919 relaunches it
                // with startActivityForResult, and its own result is then handled by case 1919.
                if (resultCode == RESULT_OK) {
                    HomeActivity.pendingFitnessRefresh = true;
                    if (pendingIntent == null) {
                        return;
                    }

                    int followupCode = pendingIntent.getIntExtra("bk_activity_result_code", 0);
                    if (followupCode > 0) {
                        startActivityForResult(pendingIntent, followupCode);
                    } else {
                        startActivity(pendingIntent);
                    }
                } else {
                    System.err.println("about you error home");
                }
                pendingIntent = null;
                return;
            case 1919:
            case 1921:
                HomeActivity.pendingFitnessRefresh = true;
                pendingIntent = null;
                return;
            // Result of the immediate update flow started in onUpdateInfo; only logged.
            case 10124:
                if (resultCode == RESULT_OK) {
                    System.out.println("InAppUpdate : onActivityResult : RESULT_OK");
                    return;
                }
                System.out.println("InAppUpdate : onActivityResult : RESULT_OK FAIL");
                return;
            default:
                return;
        }

    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only then leaves the screen.
        DrawerLayout drawer = drawerLayout;
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Static and shared, so only the first activity creates them and later ones reuse them.
        // They must exist before applyThemeMode reads them.
        if (prefs == null) {
            prefs = getPrefs(this);
            prefsEditor = prefs.edit();
        }

        // Computed once per process and then passed to the sign-in helpers.
        if (deviceId == null) {
            deviceId = AppUtils.getDeviceUniqueId(this);
        }

        applyThemeMode(prefs, this);
        // Theme and locale are applied before ads start and before the subclass continues its own
        // onCreate.
        AppUtils.applySelectedLocale(getBaseContext());
        initializeAds(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * The banner is destroyed before the activity goes, to release its resources.
     */
    @Override
    protected void onDestroy() {
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * The home button toggles the drawer when there is one and acts as back otherwise; every item
     * is reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        if (item.getItemId() == android.R.id.home) {
            if (drawerLayout != null) {
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                } else {
                    drawerLayout.openDrawer(GravityCompat.START);
                }
            } else {
                onBackPressed();
            }
        }
        return true;
    }

    @Override
    protected void onPause() {
        if (bannerAd != null) {
            bannerAd.pause();
        }
        super.onPause();
    }

    /**
     * Every granted permission is stored as a boolean preference keyed by its name, for example
     * "android.permission.POST_NOTIFICATIONS" set to true; denials write nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (grantResults.length > 0) {
            for (int index = 0; index < grantResults.length; index++) {
                if (grantResults[index] == PackageManager.PERMISSION_GRANTED) {
                    prefsEditor.putBoolean(permissions[index], true).apply();
                }
            }
        }
    }

    /**
     * Resumes the banner. If checkAppUpdate has created the update manager, it also checks whether
     * an update has finished downloading.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (bannerAd != null) {
            bannerAd.resume();
        }
        try {
            if (appUpdateManager != null) {
                appUpdateManager.getAppUpdateInfo()
                        .addOnSuccessListener(appUpdateInfo -> onInstallStateResume(appUpdateInfo));
            }
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        }
    }

    private static void onInstallStateResume(com.google.android.play.core.appupdate.AppUpdateInfo appUpdateInfo) {
        if (appUpdateInfo.installStatus() == InstallStatus.DOWNLOADED) {
            System.out.println("InAppUpdate : onResume : InstallStatus.DOWNLOADED");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * fetch preference editor
     */
    public SharedPreferences.Editor getPrefsEditor(Context context) {
        if (prefsEditor == null) {
            prefsEditor = getPrefs(context).edit();
        }
        return prefsEditor;
    }

    /**
     * Creates the view model and its two observers. The cross-app sync starts only when promotions
     * are still unset and no sync has finished or is running in this process. onCrossAppSync
     * attaches the observers after the sync succeeds.
     */
    protected void initViewModel() {
        viewModel = new ViewModelProvider(this).get(PromotionsViewModel.class);

        // promotionsObserver receives getPromotions() and fills moreAppsPromos, which drives the
        // nav_more_apps slots and openMoreApp. featuresObserver receives getFeatures() and fills
        // featureItems, which drives the nav_feature slots and openFeature.
        promotionsObserver = items -> onPromotionsLoaded((ArrayList) items);
        featuresObserver = items -> onFeaturesLoaded((ArrayList) items);

        // The running flag is set before the service starts, so another activity calling this
        // meanwhile does not start a second sync.
        if (promotions == null && !GlobalApplication.crossAppSynced && !GlobalApplication.crossAppSyncRunning) {
            GlobalApplication.crossAppSyncRunning = true;
            String crossAppKey = GlobalApplication.getCrossAppKey(prefs);
            Intent syncService = new Intent(this, SyncCrossAppFirebaseService.class);
            SyncCrossAppFirebaseService.startSync(this, syncService, crossAppKey, (status) -> onCrossAppSync(status));
        }
    }

    /**
     * Fetch preference manager
     */
    public SharedPreferences getPrefs(Context context) {
        // Lazily loaded through GlobalApplication and then shared by all instances.
        if (prefs == null) {
            prefs = GlobalApplication.getPreferences(context);

        }
        return prefs;
    }

    /**
     * Binds the drawer, its toggle and the NavigationView found as R.id.nv. It then refreshes the
     * header and item visibility from the login state, the cached flags and any loaded promotions.
     * setupToolbar posts it 10 ms after each toolbar setup; a null DrawerLayout only clears the
     * field.
     */
    protected void setupDrawer(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
        if (drawerLayout != null) {
            drawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                    com.seltavik.cc.cakesNConfectioneries.R.string.open,
                    com.seltavik.cc.cakesNConfectioneries.R.string.close);
            this.drawerLayout.addDrawerListener(drawerToggle);
            drawerToggle.syncState();
            navigationView = (NavigationView) findViewById(com.seltavik.cc.cakesNConfectioneries.R.id.nv);
            navigationView.setNavigationItemSelectedListener(this);
            navMenu = navigationView.getMenu();
            navHeader = navigationView.getHeaderView(0);
            userNameView = (TextView) navHeader.findViewById(com.seltavik.cc.cakesNConfectioneries.R.id.user_name);
            userImageView = (ImageView) navHeader.findViewById(com.seltavik.cc.cakesNConfectioneries.R.id.user_image);
            if (userNameView != null) {
                if (isFirebaseLoggedIn()) {
                    String userName = ChannelFirestoreHelper.getUserDisplayName(this);
                    // A blank name shows a placeholder and sets needsDisplayName, so tapping the
                    // header opens the name dialog.
                    if (userName == null || userName.trim().isEmpty()) {
                        userName = getString(com.seltavik.cc.cakesNConfectioneries.R.string.chefchili_user_text);
                        needsDisplayName = true;
                    }
                    userNameView.setText(userName);
                    navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_sign_out).setVisible(true);
                } else {
                    userNameView.setText(getString(com.seltavik.cc.cakesNConfectioneries.R.string.hello_signin_text));
                    navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_sign_out).setVisible(false);
                }
                userNameView.setOnClickListener(view -> onProfileClicked(drawerLayout, view));
            }
            if (userImageView != null) {
                if (isFirebaseLoggedIn()) {
                    String userPhotoUrl = ChannelFirestoreHelper.getCurrentUserPhotoUrl();
                    if (userPhotoUrl != null) {
                        AppUtils.loadUrlImage(userPhotoUrl, userImageView, com.seltavik.cc.cakesNConfectioneries.R.drawable.user, true);
                    } else {
                        AppUtils.loadResourceImage(com.seltavik.cc.cakesNConfectioneries.R.drawable.user, userImageView, true);
                    }
                } else {
                    AppUtils.loadResourceImage(com.seltavik.cc.cakesNConfectioneries.R.drawable.user, userImageView, true);
                }
                userImageView.setOnClickListener(view -> onAvatarClicked(view));
            }
            try {
                if (navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_upgrade_to_premium) != null) {
                    // The upgrade item shows only for users who are not premium.
                    navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_upgrade_to_premium)
                            .setVisible(!GlobalApplication.isPremiumUser(prefs));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                if (navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_course) != null) {
                    navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_course).setVisible(isCourseShown());
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                if (navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_food_type) != null) {
                    navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_food_type).setVisible(isFoodTypeShown());
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                if (navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_appliance) != null) {
                    navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_appliance).setVisible(isApplianceShown());
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                if (navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_cooking_type) != null) {
                    navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_cooking_type).setVisible(isCookingTypeShown());
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            try {
                if (navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_taste_bud) != null) {
                    navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_taste_bud).setVisible(isTasteBudShown());
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // On the home screen, the group holding the home item is hidden.
            if (this instanceof HomeActivity) {
                try {
                    navMenu.setGroupVisible(com.seltavik.cc.cakesNConfectioneries.R.id.nav_home_icon_group, false);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            try {
                if (navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_change_language) != null) {
                    String label = getLanguageLabel();
                    // A blank label hides the item. The label is HTML, so the locale suffix
                    // renders bold and italic.
                    if (label != null && !label.trim().isEmpty()) {
                        navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_change_language)
                                .setTitle(Html.fromHtml(label));
                        navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_change_language).setVisible(true);
                    } else {
                        navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_change_language).setVisible(false);
                    }
                }
            } catch (Resources.NotFoundException e1) {
                e1.printStackTrace();
            }
            try {
                if (navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_yoga) != null) {
                    navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_yoga).setVisible(isYogaShown());
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            // Slots are filled from the static lists, which covers data that arrived before this
            // drawer existed.
            updateMoreAppsMenu(moreAppsPromos);
            updateFeatureMenu(featureItems);
        }
    }

    /**
     * Computed once per process. With more than one entry in language_list and a stored locale
     * such as "fr", the label is the change_language text plus " - <b><i>FR</i></b>". With no
     * stored locale it is the plain text, and with a single language it is empty, so the item is
     * hidden.
     */
    private String getLanguageLabel() {
        if (languageLabel == null) {
            if (getResources().getStringArray(com.seltavik.cc.cakesNConfectioneries.R.array.language_list).length > 1) {
                String locale = prefs.getString("sp_selected_app_language_locale", "");
                if (!locale.isEmpty()) {
                    languageLabel = getString(com.seltavik.cc.cakesNConfectioneries.R.string.change_language) + " - <b><i>"
                            + locale.toUpperCase() + "</i></b>";
                } else {
                    languageLabel = getString(com.seltavik.cc.cakesNConfectioneries.R.string.change_language);
                }
            } else {
                languageLabel = "";
            }
        }
        return languageLabel;
    }

    /**
     * Creates the update manager, which onResume also uses, and asks for update info. Success goes
     * to onUpdateInfo with a listener that logs install states; failure is logged.
     */
    public void checkAppUpdate() {
        appUpdateManager = com.google.android.play.core.appupdate.AppUpdateManagerFactory.create(this);
        Task task = appUpdateManager.getAppUpdateInfo();
        com.google.android.play.core.install.InstallStateUpdatedListener installListener = state -> handleInstallState((InstallState) state);
        task.addOnSuccessListener((OnSuccessListener<com.google.android.play.core.appupdate.AppUpdateInfo>) appUpdateInfo -> onUpdateInfo(installListener, appUpdateInfo))
                .addOnFailureListener(e -> logUpdateFailure(e));
    }

    /**
     * Runs only when the stored login flag is set; the result is only logged.
     */
    protected void syncReviewRelation() {
        if (isFirebaseLoggedIn()) {
            new ReviewRelationSyncTask(status -> onReviewRelationSync(status)).execute();
        }
    }

    /**
     * Reads the stored flag only when the cache is empty; setFirebaseLogin updates both.
     */
    public boolean isFirebaseLoggedIn() {
        if (firebaseLoggedIn == null) {
            firebaseLoggedIn = prefs.getBoolean("is_firebase_login", false);
        }
        return firebaseLoggedIn;
    }

    /**
     * Pauses the banner and collapses its container; the banner itself is not destroyed here.
     */
    public void hideAds() {
        try {
            if (bannerAd != null) {
                bannerAd.pause();
            }
            if (adContainer != null) {
                adContainer.getLayoutParams().height = 0;
                adContainer.setVisibility(View.GONE);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * The lists are rebuilt on every emission, so items from an earlier emission do not linger.
     * The section id and type come from the first item only. An item can land in both moreAppsPromos
     * and promoList when isFeature() and isPromo() are both true. A null or empty emission leaves both lists
     * empty but does not refresh the menu, so the slots keep what they showed before.
     */
    private void onPromotionsLoaded(ArrayList items) {
        promotions = new ArrayList();
        promoList = new ArrayList();
        moreAppsPromos = new ArrayList();
        if (items != null && items.size() > 0) {
            // The emitted list itself becomes promotions; the two filtered lists are built from
            // it.
            promotions = items;
            promoSectionId = ((PromoItem) promotions.get(0)).getSectionId();
            promoSectionType = ((PromoItem) promotions.get(0)).getSectionType();
            Iterator it = promotions.iterator();
            while (it.hasNext()) {
                PromoItem promo = (PromoItem) it.next();
                if (promo.isFeature()) {
                    moreAppsPromos.add(promo);
                }
                if (promo.isPromo()) {
                    promoList.add(promo);
                }
            }
            // Before setupDrawer there is no menu; setupDrawer reads moreAppsPromos itself later.
            if (navMenu != null) {
                updateMoreAppsMenu(moreAppsPromos);
            }
            if (promoList.size() > 0 && !hasPromoItems) {
                hasPromoItems = true;
                return;
            }
            return;
        }
    }

    /**
     * Unlike promotions, a null or empty emission still refreshes the menu, which hides all five
     * feature slots.
     */
    private void onFeaturesLoaded(ArrayList features) {
        featureItems = new ArrayList();
        if (features != null && features.size() > 0) {
            featureItems = features;
        }
        if (navMenu != null) {
            updateFeatureMenu(featureItems);
        }
    }

    /**
     * Both observers follow this activity's lifecycle, so they are detached automatically when it
     * is destroyed.
     */
    private void observeViewModel() {
        viewModel.getPromotions().observe(this, promotionsObserver);
        viewModel.getFeatures().observe(this, featuresObserver);
    }

    /**
     * Status of the cross-app sync service. Status 1 marks it synced, ends the running state and
     * attaches the observers on the UI thread; 0 and 2 mark it not synced.
     */
    private void onCrossAppSync(int status) {
        if (status != 0) {
            if (status != 1) {
                if (status == 2) {
                    GlobalApplication.crossAppSynced = false;
                    System.out.println("Cross app sync failed call");
                    return;
                }
                return;
            }
            GlobalApplication.crossAppSynced = true;
            GlobalApplication.crossAppSyncRunning = false;
            runOnUiThread(() -> observeViewModel());
            return;
        }
        GlobalApplication.crossAppSynced = false;
    }

    /**
     * Lets later screens recompute the yoga flag and the language label.
     */
    public static void resetStaticCaches() {
        yogaShownCache = null;
        languageLabel = null;
    }

    /**
     * Second attempt in the deletion chain. When storing the deletion flag succeeded, sign-out
     * continues with the deletion dialog; otherwise the toast is shown and the progress dialog
     * closed.
     */
    private void onDeleteAuthResult(ProgressDialog progressDialog, boolean status) {
        if (status) {
            System.out.println("User Delete fail on updateUserAccountDeleteStatus on auth Success. ");
            progressDialog.dismiss();
            signOutFirebase(true, true);
            return;
        }
        System.out.println("User Delete fail on updateUserAccountDeleteStatus on auth fail.");
        AppUtils.showToastRes(this, com.seltavik.cc.cakesNConfectioneries.R.string.download_unsuccessful_msg);
        progressDialog.dismiss();
    }

    /**
     * Continues deletion after refreshUserMetadata reports. On success the dialog closes and
     * sign-out runs with both deletion flags. On failure the account is flagged again with true,
     * and onDeleteAuthResult decides the rest.
     */
    private void onDeleteFromAuth(ProgressDialog progressDialog, boolean status) {
        if (status) {
            progressDialog.dismiss();
            signOutFirebase(true, true);
            return;
        }
        System.out.println("User Delete fail on deleteUserFromAuth");
        ChannelFirestoreHelper.markAccountDeletion(true, success -> onDeleteAuthResult(progressDialog, success));
    }

    /**
     * Header tap. A missing display name opens the name dialog; a signed-out user gets the login
     * prompt with both syncs on; a guest gets the link dialog. A signed-in full account sees
     * nothing.
     */
    private void onProfileClicked(DrawerLayout drawer, View v) {
        if (needsDisplayName) {
            showNameDialog(null);
            return;
        }
        if (!isFirebaseLoggedIn()) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
            LoginListener loginListener = new LoginListener() {
                @Override
                public void start() {
                }

                @Override
                public void onProgress(int type, int progress) {
                }

                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess() {
                }
            };

            showLoginPromptOrStart(true, null, null, true, true, false, loginListener);
            return;
        }

        if (ChannelFirestoreHelper.isAnonymousUser()) {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            }
            showLinkAccountDialog(null);
        }
    }

    /**
     * Deletion step run after unsubscription; refreshUserMetadata's result goes to
     * onDeleteFromAuth.
     */
    private void requestAccountDelete(ProgressDialog progressDialog, boolean status) {
        ChannelFirestoreHelper.refreshUserMetadata(success -> onDeleteFromAuth(progressDialog, success));
    }

    /**
     * The avatar behaves exactly like the name label.
     */
    private void onAvatarClicked(View v) {
        if (userNameView != null) {
            userNameView.performClick();
        }
    }

    /**
     * Deletion chain after local data is cleared: unsubscribe first, then requestAccountDelete.
     */
    private void logoutAfterDelete(ProgressDialog progressDialog) {
        unsubscribeAndLogout(status -> requestAccountDelete(progressDialog, status));
    }

    private static void onReviewRelationSync(int status) {
        if (status == 1) {
            System.out.println("Review relation sync complete");
        }
    }

    /**
     * For screens without their own toolbar: uses the existing action bar with a back button and
     * no drawer.
     */
    protected void setupToolbarTitle(String title) {
        setupToolbar(title, true, null, null);
    }

    /**
     * Sets the toolbar as the action bar with a scrolling single-line title. It then colours the
     * bar and navigation icon according to the subclass and refreshes the drawer 10 ms later. The
     * marquee runs only while the title is selected and focused, hence the focus calls; it repeats
     * twice.
     */
    protected void setupToolbar(String title, boolean showBackBtn, DrawerLayout drawerLayout, Toolbar toolbar) {
        if (toolbar != null) {
            try {
                setSupportActionBar(toolbar);

                TextView titleText = (TextView) toolbar.findViewById(com.seltavik.cc.cakesNConfectioneries.R.id.title);
                titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                titleText.setFocusable(true);
                titleText.setFocusableInTouchMode(true);
                titleText.requestFocus();
                titleText.setSingleLine(true);
                titleText.setSelected(true);
                titleText.setMarqueeRepeatLimit(2);

                titleText.setText(title);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }

        // Without a toolbar this relies on the theme supplying an action bar; a null here would
        // throw on the next line.
        actionBar = getSupportActionBar();

        actionBar.setDisplayHomeAsUpEnabled(showBackBtn);


        // ACTIONBAR SETTINGS
        if (this instanceof HomeActivity || this instanceof YogaActivity || this instanceof Channel) {
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, com.seltavik.cc.cakesNConfectioneries.R.color.home_action_bar_color)));
        } else {
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, com.seltavik.cc.cakesNConfectioneries.R.color.headerColor)));
        }
        // Channel screens and post editors get the home bar colour, set after the first choice so
        // it takes effect, with a tinted navigation icon.
        if (this instanceof AddChannelPost || this instanceof ActivityEditChannelPost || this instanceof ActivityPostComments || this instanceof Channel) {
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, com.seltavik.cc.cakesNConfectioneries.R.color.home_action_bar_color)));
            if (toolbar != null) {
                toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, com.seltavik.cc.cakesNConfectioneries.R.color.text_color_black_white), PorterDuff.Mode.SRC_ATOP);
            }
        } else if ((this instanceof ActivityDescription || this instanceof ActivitySeeDescription) && toolbar != null) {
            toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, com.seltavik.cc.cakesNConfectioneries.R.color.white), PorterDuff.Mode.SRC_ATOP);
        }

        actionBar.setTitle(AppUtils.toTitleCase(title));

        // Posted so the drawer setup runs after the current call chain, once the subclass has
        // finished its own setup step.
        new android.os.Handler().postDelayed(() -> refreshNavDrawer(drawerLayout), 10);
    }

    protected void setupGradientToolbar(String title, boolean showBackBtn, DrawerLayout drawerLayout, Toolbar toolbar) {
        setupToolbarWithImage(title, showBackBtn, drawerLayout, toolbar, com.seltavik.cc.cakesNConfectioneries.R.drawable.recipe_detail_actionbar_gradient);
    }

    /**
     * Same as setupToolbar but with a drawable background and a title marquee that repeats without
     * end (-1).
     */
    protected void setupToolbarWithImage(String title, boolean showBackBtn, DrawerLayout drawerLayout, Toolbar toolbar, int actionBarBackDrawable) {
        if (toolbar != null) {
            try {
                setSupportActionBar(toolbar);

                TextView titleText = (TextView) toolbar.findViewById(com.seltavik.cc.cakesNConfectioneries.R.id.title);
                titleText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                titleText.setFocusable(true);
                titleText.setFocusableInTouchMode(true);
                titleText.requestFocus();
                titleText.setSingleLine(true);
                titleText.setSelected(true);
                titleText.setMarqueeRepeatLimit(-1);

                titleText.setText(title);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(showBackBtn);
        actionBar.setBackgroundDrawable(ContextCompat.getDrawable(this, actionBarBackDrawable));


        if (this instanceof ActivityEditChannelProfile && toolbar != null) {
            toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, com.seltavik.cc.cakesNConfectioneries.R.color.white), PorterDuff.Mode.SRC_ATOP);
        }

        actionBar.setTitle(AppUtils.toTitleCase(title));

        new android.os.Handler().postDelayed(() -> refreshNavDrawerLater(drawerLayout), 10);
    }

    private void refreshNavDrawer(DrawerLayout drawerLayout) {
        setupDrawer(drawerLayout);

    }

    private void refreshNavDrawerLater(DrawerLayout drawerLayout) {
        setupDrawer(drawerLayout);

    }

    private boolean isApplianceShown() {
        if (applianceShownCache == null) {
            applianceShownCache = prefs.getBoolean("show_appliance", false);
        }
        return applianceShownCache;
    }


    private static void enableButtonNow(Button buttonPositive) {
        buttonPositive.setEnabled(true);
    }

    /**
     * Close button of the promo card: hides the card, logs the close and removes the promo
     * fragment if showPromo added one.
     */
    private void onPromoCloseClicked(CardView promoCard, Activity activity, View v) {
        promoCard.setVisibility(View.GONE);
        AnalyticsTracker.getInstance(activity).logEvent("custom_event_misc", "Flyer clicked", "Flyer chefchili close");
        if (promoTransaction != null && promoFragment != null) {
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction().remove(promoFragment).commit();
        }
    }

    /**
     * activity must be a FragmentActivity. The card is hidden first and stays hidden
     * when the promoted app is already installed.
     */
    public void showPromo(Activity activity, CardView promoCard, FragmentContainerView promoFragContainer, ImageView closePromoButton, int promoSource) {
        promoCard.setVisibility(View.GONE);


        // The promoted app's package is checked first; if it is installed, the card stays hidden.
        if (AppUtils.isAppInstalled(activity, "com.example.chefchili", false)) {
            System.out.println("Showing chefchili promo: app already exists");
            return;
        }

        promoCard.setVisibility(View.VISIBLE);

        int containerPromo = promoFragContainer.getId();

        Fragment selectedFragment;

        // No fragment work while the activity is finishing or its state is saved, since a commit
        // then throws IllegalStateException. The card still shows with its close button.
        if (!activity.isFinishing()) {

            FragmentActivity fragmentActivity =
                    (FragmentActivity) activity;

            FragmentManager fragmentManager =
                    fragmentActivity.getSupportFragmentManager();

            if (!fragmentManager.isStateSaved()) {

                // Values 5, 4, 3 and 2 pick their matching fragment; any other value picks the
                // default one.
                int promoNumber = AppUtils.randomInRange(1, 5);

                System.out.println("Showing chefchili promoOrder:" + promoNumber + " fromPage:" + promoSource);

                if (promoNumber == 5) {
                    selectedFragment = new PromoFragmentFive();

                } else if (promoNumber == 4) {
                    selectedFragment = new PromoFragmentFour();

                } else if (promoNumber == 3) {
                    selectedFragment = new PromoFragmentThree();

                } else if (promoNumber == 2) {
                    selectedFragment = new PromoFragmentTwo();

                } else {
                    selectedFragment = new PromoFragmentDefault();
                }

                promoTransaction =
                        fragmentManager.beginTransaction();

                try {

                    // An existing fragment under the tag is replaced, so repeated calls keep a
                    // single promo fragment in the container.
                    promoFragment =
                            fragmentManager.findFragmentByTag("promo frag");

                    if (promoFragment == null) {

                        promoTransaction.add(
                                containerPromo,
                                selectedFragment,
                                "promo frag"
                        );

                    } else {

                        promoTransaction.replace(
                                containerPromo,
                                selectedFragment,
                                "promo frag"
                        );
                    }

                    promoTransaction.commit();

                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        }

        // The close button is hidden now and fades in 1.2 s later.
        closePromoButton.setVisibility(View.GONE);

        new android.os.Handler().postDelayed(
                () -> fadeInImage(closePromoButton),
                1200
        );

        closePromoButton.setOnClickListener(view ->
                onPromoCloseClicked(promoCard, activity, view)
        );

        promoCard.setOnClickListener(view ->
                openChefchiliPlayStore(activity, promoCard, view)
        );
    }

    /**
     * Same slot logic as updateMoreAppsMenu, applied to the five nav_feature items with feature
     * titles and icons.
     */
    public void updateFeatureMenu(ArrayList features) {
        try {
            final ArrayList featureMenuItems = new ArrayList();


            featureMenuItems.add(navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_feature1));
            featureMenuItems.add(navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_feature2));
            featureMenuItems.add(navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_feature3));
            featureMenuItems.add(navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_feature4));
            featureMenuItems.add(navMenu.findItem(com.seltavik.cc.cakesNConfectioneries.R.id.nav_feature5));

            for (int i1 = 0; i1 < featureMenuItems.size(); i1++) {
                if (featureMenuItems.get(i1) != null) {
                    ((MenuItem) featureMenuItems.get(i1)).setVisible(false);
                }
            }

            if (features != null && features.size() > 0) {
                for (int i = 0; i < featureMenuItems.size() && i < features.size(); i++) {
                    if (featureMenuItems.get(i) != null) {

                        ((MenuItem) featureMenuItems.get(i)).setTitle(((FeatureItem) features.get(i)).getTitle());

                        String iconUrl = ((FeatureItem) features.get(i)).getIconUrl();

                        if (iconUrl != null && !iconUrl.trim().equalsIgnoreCase("")) {
                            final int idx = i;
                            Picasso.get().load(iconUrl).placeholder(com.seltavik.cc.cakesNConfectioneries.R.drawable.icn_nav_all_recipes).into(new Target() {
                                @Override
                                public void onBitmapFailed(Exception e1, Drawable errorDrawable) {
                                    ((MenuItem) featureMenuItems.get(idx)).setIcon(com.seltavik.cc.cakesNConfectioneries.R.drawable.icn_nav_all_recipes);
                                }

                                @Override
                                public void onPrepareLoad(Drawable placeHolderDrawable) {
                                }

                                @Override
                                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {

                                    ((MenuItem) featureMenuItems.get(idx)).setIcon(new BitmapDrawable(getResources(), bitmap));
                                }
                            });
                        }
                        ((MenuItem) featureMenuItems.get(i)).setVisible(true);
                    }
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Requests the Play review flow only while the stored counter is below 15; the counter rises
     * in handleReviewRequest after each successful request.
     */
    public void requestInAppReview(Context context, String fromPage) {
        int showCount = prefs.getInt("sp_inapp_review_show_counter", 0);
        System.out.println("InAppReview called, with count:" + showCount);
        if (showCount < 15) {
            System.out.println("InAppReview: Rate App: called for:" + fromPage);
            com.google.android.play.core.review.ReviewManager reviewManager = ReviewManagerFactory.create(context);
            reviewManager.requestReviewFlow()
                    .addOnCompleteListener(click ->
                            handleReviewRequest(showCount, reviewManager, context, fromPage, click)
                    );
            return;
        }
        System.out.println("InAppReview: Rate App: shown max times : " + showCount);
    }

    /**
     * Shows the cached interstitial. Ad-free users return with no callback, and with no ad loaded
     * the callback gets false at once. After the user dismisses the ad, the cache is cleared and
     * the callback gets true.
     */
    public void showInterstitial(AdCallback callback) {
        if (GlobalApplication.isAdFree(prefs)) {
            return;
        }
        if (interstitialAd == null) {
            if (callback != null) {
                callback.onResult(false);
                return;
            }
            return;
        }
        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                // Cleared because an interstitial object can be shown only once;
                // loadInterstitialAd can then fetch a new one.
                interstitialAd = null;
                if (callback != null) {
                    callback.onResult(true);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                interstitialAd = null;
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
            }
        });
        interstitialAd.show(this);
    }

    /**
     * Opens the recently viewed recipes list
     */
    private class RecentRecipesTask extends BackgroundTask {
        private ArrayList recentRecipes;
        ProgressDialog progressDialog = null;
        Context context;

        public RecentRecipesTask(Context context) {
            this.context = context;
        }

        @Override
        protected void doInBackground() {
            // The DAO is asked for recent recipes with argument 0.
            recentRecipes = (ArrayList) GlobalApplication.getDao().getRecentRecipes(0);
        }

        @Override
        protected void onPostExecute() {
            progressDialog.dismiss();
            if (recentRecipes != null && recentRecipes.size() > 0) {
                Intent intent = new Intent(context, RecipeListActivity.class);
                intent.putExtra("recipe_from_parcelable", new RecipeFrom.RecipeFromBuilder("recentRecipes").setRecipeList(recentRecipes).build());
                intent.putExtra("title",
                        CentralizedActivity.this.getString(com.seltavik.cc.cakesNConfectioneries.R.string.recent_recipes_options_menu_text));
                CentralizedActivity.this.startActivityForResult(intent, 2);
                AnalyticsTracker.getInstance(context).logScreenView("Recent Recipes Page");
            } else {
                AppUtils.showToastRes(context, com.seltavik.cc.cakesNConfectioneries.R.string.no_recipes_found);
            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(CentralizedActivity.this.getString(com.seltavik.cc.cakesNConfectioneries.R.string.loading_data));
            progressDialog.show();
        }
    }

}
