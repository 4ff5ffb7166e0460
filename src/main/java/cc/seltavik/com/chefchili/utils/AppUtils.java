/*
 * Static helpers for Android screens: unit conversions, number, date and text formatting,
 * runtime-permission checks, view animators, toasts and dialogs, image and video-thumbnail loading
 * with local caching, notifications, downloads, billing lookups and channel ranking. Most methods
 * stand alone. The state they share is SharedPreferences reached through GlobalApplication, files
 * under the app's image and media folders, and the system DownloadManager and NotificationManager.
 * The longest path is channel media loading: a local thumbnail file is shown if present; otherwise
 * a cloud download URL is fetched and the bitmap is shown and saved locally; for a video whose
 * thumbnail is missing, the video itself is downloaded, a frame is extracted, saved and uploaded
 * back. Dialog and image callbacks report 1 for the positive or success outcome and 2 for cancel
 * or failure, and animation callbacks report 1 at start and 2 at end.
 */
package cc.seltavik.com.chefchili.utils;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.Settings;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.PurchasesUpdatedListener;

import callback.ActionCallback;
import callback.AnimationCallback;
import callback.BitmapCallback;
import callbacks.SuccessCallback;
import callback.DialogCallback;
import callback.ImageLoadCallback;
import callback.PurchaseCallback;

import cc.seltavik.com.chefchili.activity.PremiumActivity;
import cc.seltavik.com.chefchili.activity.SplashActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.FilterSelection;
import cc.seltavik.com.chefchili.userChannel.activity.ActivityPostComments;
import cc.seltavik.com.chefchili.userChannel.dto.ChannelDto;
import cc.seltavik.com.chefchili.userChannel.dto.ChannelPostsDto;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.bumptech.glide.Glide;
import com.seltavik.cc.cakesNConfectioneries.R;
import com.google.android.gms.fitness.FitnessOptions;
import com.google.android.gms.fitness.data.DataType;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import config.LanguageRegistry;

import database.AppDatabase;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;

import com.squareup.picasso.Callback;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.TimeZone;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.math.RoundingMode;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

import com.google.gson.Gson;

import model.ActivityEntry;
import model.ChannelScore;
import model.DownloadRequest;
import model.FilterItem;
import model.LanguageItem;
import model.MediaEntry;
import model.PairRecord;


import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.reflect.TypeToken;

import com.bumptech.glide.request.RequestListener;

import androidx.appcompat.content.res.AppCompatResources;

import com.bumptech.glide.load.DataSource;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;

import app.feeds.BackgroundTask;

import com.bumptech.glide.request.transition.Transition;

/**
 * Declared abstract and holding only static members and static nested classes, so callers use
 * every helper without an instance.
 */
public abstract class AppUtils {
    /**
     * Multiplies by 2.20462 pounds per kilogram, so 10 kg gives about 22.05; poundsToKg is the
     * inverse with 0.453592.
     */
    public static float kgToPounds(float kg) {
        if (kg == 0.0F) {
            return 0.0F;
        }
        return (float) (kg * 2.20462);
    }

    /**
     * Purchase-update listener for the short-lived client in initBillingAndLoadPurchases; updates
     * are dropped because that client only reads purchases already owned.
     */
    private static void ignorePurchaseUpdate(BillingResult billingResult, List purchases) {
    }

    /**
     * Passes the loaded purchase list on unchanged; with a null callback the result goes nowhere.
     */
    private static void notifyPurchaseResult(PurchaseCallback callback,
                                             boolean success, List purchases) {
        if (callback != null) {
            callback.onPurchasesLoaded(success, purchases);
        }
    }

    /**
     * context is cast to Activity and finished. The account-delete check flag is written before
     * the state reset. SessionGuard.state is zeroed before SessionGuard.redirectToStartup runs.
     */
    private static void finishAfterPurchase(Context context) {
        System.out.println("InApp: resetAndFinishAfterBenefit: success");
        GlobalApplication.getPreferences(context).edit()
                .putBoolean("sp_check_account_delete_after_inapp_benefit", true).apply();
        GlobalApplication.resetState();
        ((Activity) context).finish();
        SessionGuard.state = 0;
        SessionGuard.redirectToStartup(context);
    }

    /**
     * Scales both axes from 1 to scaleFactor and back within one cycle of durationMs. A
     * repeatCount of 0 or less repeats forever, so the caller must keep the returned animator to
     * cancel it; pulseScaleRepeat calls this with factor 0.95.
     */
    public static ObjectAnimator pulseScaleWithFactor(View targetView, int repeatCount, int durationMs, float scaleFactor) {
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(
                targetView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1f, scaleFactor, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1f, scaleFactor, 1f)
        );
        pulse.setDuration(durationMs);
        pulse.setRepeatCount(repeatCount > 0 ? repeatCount : ObjectAnimator.INFINITE);

        pulse.start();
        return pulse;
    }

    /**
     * Reads a list written by saveJsonList and always deserializes the elements as
     * FilterSelection, whatever the key. A missing key yields the default empty string, for which
     * Gson returns null, so callers such as getSavedFilterSelections check for null.
     */
    public static ArrayList loadJsonList(SharedPreferences prefs, String key) {
        String json = prefs.getString(key, "");
        Type type = new TypeToken<ArrayList<FilterSelection>>() {}.getType();
        return new Gson().fromJson(json, type);
    }

    /**
     * Looks for fileName in the app image folder first and loads it with Picasso in offline mode;
     * otherwise loads baseUrl + fileName. A null or empty fileName, or a missing file with no
     * baseUrl, leaves the ImageView untouched. The placeholder follows the circular flag.
     */
    public static void loadImageFromCacheOrUrl(Context context, String baseUrl, String fileName, ImageView imageView, boolean isCircularCrop) {

        if (fileName != null && !fileName.equalsIgnoreCase("")) {
            File file = new File(GlobalApplication.getImageFolderPath(context) + fileName);
            boolean fileExists = file.exists();
            if (fileExists) {
                loadFileImage(file, imageView, isCircularCrop ? R.drawable.default_image_circular : R.drawable.default_image,
                        isCircularCrop);
            } else {
                if (baseUrl != null && !baseUrl.equalsIgnoreCase("")) {
                    String urlImage = baseUrl + fileName;
                    loadUrlImage(urlImage, imageView, isCircularCrop ? R.drawable.default_image_circular : R.drawable.default_image,
                            isCircularCrop);
                }
            }
        }
    }

    /**
     * Formats in GMT with an English locale, giving yyyyMMdd or yyyyMMdd_HHmmss, so the text does
     * not change with the device zone or language; formatLongDate can parse the date-only form
     * back.
     */
    public static String formatUtcDate(Date date, boolean withTime) {
        String format = getFileDatePattern(withTime);
        DateFormat df = new SimpleDateFormat(format, Locale.ENGLISH);
        df.setTimeZone(TimeZone.getTimeZone("GMT"));
        return df.format(date);
    }

    /**
     * Looks the key up in LanguageRegistry.LANGUAGES and casts the entry; an unknown key gives
     * null, which getSelectedLanguage passes on to its callers.
     */
    public static LanguageItem getLanguageByKey(String key) {
        return (LanguageItem) LanguageRegistry.LANGUAGES.get(key);
    }

    /**
     * Returns 1 for full media access, 2 for the partial user-selected grant and 0 for none. Below
     * API 23, or on API 33+ with images or video granted, the answer is 1. Otherwise API 34+ with
     * only the user-selected grant gives 2, and a missing read or write external-storage
     * permission gives 0.
     */
    public static int getMediaPermissionLevel(Context context) {
        int level = 1;
        if (isMarshmallowOrHigher() && (!isTiramisuOrHigher()
                || !isPermissionGranted(context, "android.permission.READ_MEDIA_IMAGES")
                && !isPermissionGranted(context, "android.permission.READ_MEDIA_VIDEO"))) {
            if (isUpsideDownCakeOrHigher()
                    && isPermissionGranted(context, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED")) {
                level = 2;
            } else if (!isPermissionGranted(context, "android.permission.READ_EXTERNAL_STORAGE")
                    || !isPermissionGranted(context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                level = 0;
            }
        }
        return level;
    }

    /**
     * Patterns shared by formatUtcDate; the date-only form is also the input format of
     * formatLongDate.
     */
    public static String getFileDatePattern(boolean withTime) {
        if (withTime)
            return "yyyyMMdd_HHmmss";
        else
            return "yyyyMMdd";
    }

    /**
     * API 34 gates the partial media grant in getMediaPermissionLevel, getPermissionState and
     * getMediaPermissions.
     */
    public static boolean isUpsideDownCakeOrHigher() {
        return isApiAtLeast(34);
    }

    /**
     * Same as loadImageFromCacheOrUrl with the fixed remote media base address as baseUrl.
     */
    public static void loadStorageImage(Context context, String fileName, ImageView imageView, boolean isCircularCrop) {
        loadImageFromCacheOrUrl(context, "https://media-storage-host.example/app_media_bucket/", fileName, imageView, isCircularCrop);
    }

    /**
     * Replaces the last extension with _thumbnail, so clip.mp4 becomes clip_thumbnail, and a name
     * without a dot just gets the suffix. toVideoFileName reverses this for videos, and
     * isVideoFile no longer matches the result because the extension is gone.
     */
    public static String toThumbnailName(String name) {
        if (name == null) {
            return null;
        }
        int i = name.lastIndexOf('.');
        if (i == -1) {
            return name + "_thumbnail";
        }
        return name.substring(0, i) + "_thumbnail";
    }

    /**
     * Returns the text after the last path separator, for example a.jpg for /x/y/a.jpg;
     * constructing the File does not touch the disk.
     */
    public static String getFileName(String path) {
        File file = new File(path);
        return file.getName();
    }

    /**
     * Builds and shows the permission-rationale dialog. The OK button reports action 1 and the
     * cancel button, always labelled with the later text, reports 2; both dismiss the dialog. The
     * callback must be non-null because both handlers call it directly, and the dialog is returned
     * so callers can dismiss it themselves.
     */
    public static Dialog showPermissionDialog(
            Context context,
            int imageResId,
            int messageResId,
            int positiveButtonResId,
            DialogCallback callback) {

        // The theme wrapper gives the dialog its parent-width style; setContentView must run
        // before the configure helpers, whose findViewById calls would otherwise return null.
        Dialog dialog = new Dialog(new ContextThemeWrapper(context, R.style.dialogThemeWithParentWidth));
        dialog.setContentView(R.layout.dialog_permission_asked);

        configureImageForBackground(dialog, imageResId);
        configureMessage(dialog, messageResId);
        configureOkButton(dialog, positiveButtonResId, callback);
        configureCancelButton(dialog, callback);

        dialog.show();
        return dialog;
    }

    private static void configureMessage(Dialog dialog, int messageResId) {
        TextView msgTextView = dialog.findViewById(R.id.msg);
        msgTextView.setText(messageResId);
    }

    private static void onPermissionOkClicked(DialogCallback callback, Dialog dialog, View view) {
        callback.onAction(1);
        dialog.dismiss();
    }

    /**
     * A resource id of 0 or less hides the image instead of leaving an empty slot.
     */
    private static void configureImageForBackground(Dialog dialog, int imageResId) {
        ImageView backgroundIcon = dialog.findViewById(R.id.image);
        if (imageResId > 0) {
            backgroundIcon.setImageResource(imageResId);
        } else {
            backgroundIcon.setVisibility(View.GONE);
        }
    }

    private static void onPermissionCancelClicked(DialogCallback callback, Dialog dialog, View view) {
        callback.onAction(2);
        dialog.dismiss();
    }

    private static void configureOkButton(Dialog dialog, int buttonTextResId, DialogCallback callback) {
        TextView okButton = dialog.findViewById(R.id.ok_button);
        okButton.setText(buttonTextResId);
        okButton.setOnClickListener(v -> onPermissionOkClicked(callback, dialog, v));
    }

    private static void configureCancelButton(Dialog dialog, DialogCallback callback) {
        TextView cancelButton = dialog.findViewById(R.id.cancel_button);
        cancelButton.setText(R.string.later_button_alert_text);
        cancelButton.setOnClickListener(v -> onPermissionCancelClicked(callback, dialog, v));
    }

    /**
     * From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is returned
     * there; earlier versions get FLAG_UPDATE_CURRENT, which replaces the extras of a matching
     * existing intent.
     */
    public static int getPendingIntentFlags() {
        if (isSOrHigher()) {
            return PendingIntent.FLAG_IMMUTABLE;
        }
        return PendingIntent.FLAG_UPDATE_CURRENT;
    }

    /**
     * Divides the screen width into size equal parts, then enlarges one part by 20 percent and
     * truncates: a 1080 px screen with size 3 gives 360, then 432. getWidthRatio115 and
     * getWidthRatio160 do the same with 1.15 and 1.6.
     */
    public static int getWidthRatio120(Activity activity, int size) {
        int screenWidthDivided = getScreenWidthDivided(activity, size);
        return (int) (screenWidthDivided * 1.2);
    }

    /**
     * Passes the purchase id under in_app_purchase_id; openPremiumScreen starts this intent only
     * while online.
     */
    public static Intent createPremiumIntent(Context context, String inAppPurchaseId) {
        Intent premiumActivityIntent = new Intent(context, PremiumActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("in_app_purchase_id", inAppPurchaseId);
        premiumActivityIntent.putExtras(bundle);
        return premiumActivityIntent;
    }

    /**
     * Maps Glide outcomes onto ImageLoadCallback codes, 1 for ready and 2 for failure, the same
     * codes createImageLoadCallback uses for Picasso. Both handlers return false so Glide still
     * places the image or the error drawable on the target itself.
     */
    private static RequestListener createGlideRequestListener(final ImageLoadCallback callback) {
        return new RequestListener() {

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target,
                                   DataSource dataSource, boolean isFirstResource) {
                return handleReady((Drawable) resource, model, target, dataSource, isFirstResource);
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target,
                                    boolean isFirstResource) {

                if (callback != null) {
                    callback.onResult(2);
                }
                return false;
            }

            public boolean handleReady(Drawable resource, Object model,
                                       Target target, DataSource dataSource, boolean isFirstResource) {

                if (callback != null) {
                    callback.onResult(1);
                }
                return false;
            }
        };
    }

    /**
     * Takes the gap between the view's bottom and the bottom of the visible window frame as
     * keyboard height. At density 2.75 the threshold is 352 px, so a 900 px gap counts as visible
     * and a 60 px navigation gap does not.
     */
    public static boolean isKeyboardVisible(View view) {
        // Fetch current visible rectangle
        Rect visibleRect = new Rect();
        view.getWindowVisibleDisplayFrame(visibleRect);
        // Gives the height of the available screen space in window
        int visibleScreenHeight = visibleRect.bottom;
        int fullScreenHeight = view.getBottom();
        // Below value indicates the height of the software/on-screen keyboard (in pixels)
        int keyboardHeight = fullScreenHeight - visibleScreenHeight;
        // The keyboard counts as shown when it is taller than 128dp
        DisplayMetrics displayMetrics = view.getResources().getDisplayMetrics();
        float thresholdHeight = displayMetrics.density * 128;
        return keyboardHeight > thresholdHeight;
    }

    /**
     * Loads the URI as a bitmap into a target from createBitmapTarget, which shows it and saves it
     * as JPEG at toSaveFileName, so the next loadChannelImage finds a local file. Context must be
     * an Activity: a plain Context throws ClassCastException, which the catch logs, and a
     * destroyed Activity returns early because Glide.with rejects it.
     */
    private static void loadUriWithThumbnail(Context context, Uri videoUri, String toSaveFileName, ImageView imageView, boolean isCircularCrop, BitmapCallback callback) {

        try {
            if (context == null || ((Activity) context).isDestroyed()) {
                return;
            }
            if (isCircularCrop) {
                Glide.with(context)
                        .asBitmap()
                        .load(videoUri)
                        .circleCrop()
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(false)
                        .into(createBitmapTarget(toSaveFileName, imageView, callback));
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(videoUri)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .skipMemoryCache(false)
                        .into(createBitmapTarget(toSaveFileName, imageView, callback));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds .mp4 unless it already appears somewhere in the name, then removes every _thumbnail:
     * clip_thumbnail becomes clip.mp4. The directory part of a full storage path is kept.
     */
    public static String toVideoFileName(String name) {
        if (name == null) {
            return null;
        }
        name = name.contains(".mp4") ? name : name + ".mp4";
        return name.replaceAll("_thumbnail", "");
    }

    /**
     * A millisecond timestamp keeps names apart between calls; two calls within the same
     * millisecond get the same name.
     */
    public static String createMediaFileName() {
        return "contribute_media_" + System.currentTimeMillis() + ".jpg";
    }

    /**
     * Integer.MIN_VALUE marks a failed lookup, so callers can tell it from any real version code.
     */
    public static int getVersionCode(Context context) {
        int versionCode = Integer.MIN_VALUE;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            if (info != null) {
                versionCode = info.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            System.out.println("Could not get package name: " + e);
        }

        return versionCode;
    }

    /**
     * Builds diet labels from the stored food preference; an unrecognised preference adds none.
     * Beef and pork preferences each append their lower-cased label afterwards, whatever the food
     * preference.
     */
    public static ArrayList getDietOptions(Context context) {
        SharedPreferences sharedPreferences = GlobalApplication.getPreferences(context);
        String foodPreference = GlobalApplication.getFoodPreference(sharedPreferences);

        ArrayList dietOptions = new ArrayList<>();

        switch (foodPreference) {
            case "foodPrefVeg":
                dietOptions.add(context.getString(R.string.type_of_diet_vegetarian));
                dietOptions.add(context.getString(R.string.type_of_diet_meat));
                dietOptions.add(context.getString(R.string.type_of_diet_poultry));
                dietOptions.add(context.getString(R.string.type_of_diet_gamers));
                dietOptions.add(context.getString(R.string.type_of_diet_seafood));
                break;
            case "foodPrefNonVeg":
                dietOptions.add(context.getString(R.string.type_of_diet_vegan));
                dietOptions.add(context.getString(R.string.type_of_diet_vegetarian));
                break;
            case "foodPrefVegan":
                dietOptions.add(context.getString(R.string.type_of_diet_vegan));
                dietOptions.add(context.getString(R.string.type_of_diet_vegetarian));
                dietOptions.add(context.getString(R.string.type_of_diet_meat));
                dietOptions.add(context.getString(R.string.type_of_diet_poultry));
                dietOptions.add(context.getString(R.string.type_of_diet_gamers));
                dietOptions.add(context.getString(R.string.type_of_diet_seafood));
                break;
            default:
                break;
        }

        if (GlobalApplication.hasBeefPreference(sharedPreferences)) {
            dietOptions.add(context.getString(R.string.beef_preference_text).toLowerCase());
        }

        if (GlobalApplication.hasPorkPreference(sharedPreferences)) {
            dietOptions.add(context.getString(R.string.pork_preference_text).toLowerCase());
        }
        return dietOptions;
    }

    /**
     * Reads the _data column of the first row; returns null when the query gives no cursor or no
     * rows. The cursor is closed in both cases, and getColumnIndexOrThrow throws if the provider
     * lacks the column.
     */
    public static String convertMediaUriToPath(Uri uri, Activity activity) {
        String[] filePathColumn = {"_data"};
        Cursor cursor = activity.getContentResolver().query(uri, filePathColumn, null, null, null);
        String path = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
            cursor.close();
        }
        return path;
    }

    /**
     * Maps an exact, case-sensitive English tag to its localized string resource; any other tag
     * gives 0, which createPostCommentsIntent treats as keep the raw tag. A null tag throws
     * NullPointerException from the string switch.
     */
    public static int getTagStringRes(String str) {
        int strID = 0;
        switch (str) {
            case "Vegan":
                strID = R.string.tag_vegan;
                break;
            case "Vegetarian":
                strID = R.string.tag_vegetarian;
                break;
            case "Seafood":
                strID = R.string.tag_seafood;
                break;
            case "Poultry":
                strID = R.string.tag_poultry;
                break;
            case "Detox":
                strID = R.string.tag_detox;
                break;
            case "Meat":
                strID = R.string.tag_meat;
                break;
            case "Gluten-free":
                strID = R.string.tag_gluten_free;
                break;
            case "Lactose-free":
                strID = R.string.tag_lactose_free;
                break;
            case "High-fiber":
                strID = R.string.tag_high_fiber;
                break;
            case "Ketogenic":
                strID = R.string.tag_ketogenic;
                break;
        }
        return strID;
    }

    /**
     * Reads grant results in the order requestMediaPermissions asked for them. On API 34+ that
     * order is user-selected, images, video, so index 1 granted means full access (1), only index
     * 0 granted means partial (2), otherwise 0. Older versions decide on index 0 alone, and an
     * empty array, as after an interrupted request, gives 0.
     */
    public static int getPermissionState(int[] grantResultArray) {
        if (grantResultArray.length > 0) {
            if (isUpsideDownCakeOrHigher()) {
                if (grantResultArray[1] != PackageManager.PERMISSION_GRANTED) {
                    if (grantResultArray[0] == PackageManager.PERMISSION_GRANTED) {
                        return 2;
                    }
                    return 0;
                }
                return 1;
            }
            if (grantResultArray[0] != PackageManager.PERMISSION_GRANTED) {
                return 0;
            }
            return 1;
        }
        return 0;
    }

    /**
     * Treats the URI as broken when it cannot be opened or BitmapFactory cannot decode it. A
     * decoded bitmap is also compressed once at quality 50 as a further check; the bytes are
     * thrown away.
     */
    public static boolean isBrokenImage(Context context, Uri uri) {
        Bitmap bit = null;
        try {
            ParcelFileDescriptor parcelFileDescriptor = context.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            bit = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            if (bit != null) {

                bit.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                stream.toByteArray();
                return false;

            } else {
                return true;
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
            return true;
        }
    }

    /**
     * Resolves a file path for the URI and delegates; a URISyntaxException from the resolver gives
     * null, the same result as a failed extraction.
     */
    public static Bitmap getVideoThumbnail(Context context, Uri video_uri) {
        try {
            return extractVideoThumbnail(context, video_uri, UriPathResolver.getPath(context, video_uri));
        } catch (URISyntaxException e) {
            return null;
        }
    }

    /**
     * Below API 29 makes a thumbnail from the file path, and if that fails, from the path in the
     * MediaStore DATA column at micro size. From API 29 it reads a frame from the URI with
     * MediaMetadataRetriever and does not use media_path. Any failure gives null.
     */
    public static Bitmap extractVideoThumbnail(Context context, Uri media_uri, String media_path) {
        Bitmap bitmap = null;
        try {
            if (!isQOrHigher()) {
                bitmap = ThumbnailUtils.createVideoThumbnail(media_path, MediaStore.Images.Thumbnails.MINI_KIND);
                // try again if not created bitmap
                if (bitmap == null) {
                    try {
                        String videoPath = null;
                        String[] proj = {MediaStore.Video.Media.DATA};
                        Cursor videoCursor = context.getContentResolver().query(media_uri, proj, null, null, null);
                        videoCursor.moveToFirst();
                        int columnIndex = videoCursor.getColumnIndex(proj[0]);
                        videoPath = videoCursor.getString(columnIndex);
                        videoCursor.close();
                        // create thumbnail
                        bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MICRO_KIND);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            } else {
                MediaMetadataRetriever retriever = null;
                try {
                    retriever = new MediaMetadataRetriever();
                    retriever.setDataSource(context, media_uri);
                    // getFrameAtTime takes microseconds, so 1 * 1000 asks for the sync frame
                    // nearest 1 ms, in effect the first key frame.
                    bitmap = retriever.getFrameAtTime(1 * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Releasing in finally frees the native retriever even when setDataSource
                    // throws.
                    if (retriever != null) {
                        retriever.release();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bitmap;
    }

    /**
     * On API 29+ the file must exist; its path is parsed as a Uri and passed through
     * extractVideoThumbnail. Below that a micro thumbnail is read straight from the path. All
     * exceptions are swallowed and give null, which saveBitmapAsJpeg then reports as not saved.
     */
    public static Bitmap getVideoThumbnailFromPath(Context context, String media_path) {
        Bitmap bitmap = null;
        try {
            if (isQOrHigher()) {
                File file = new File(media_path);
                if (file.exists()) {
                    Uri media_uri = Uri.parse(media_path);
                    String videoPath = UriPathResolver.getPath(context, media_uri);
                    bitmap = extractVideoThumbnail(context, media_uri, videoPath);
                }
            } else {
                bitmap = ThumbnailUtils.createVideoThumbnail(media_path, MediaStore.Video.Thumbnails.MICRO_KIND);
            }
        } catch (Exception ex) {
        }

        return bitmap;
    }

    private static int compareByPostCountText(ChannelDto first, ChannelDto second) {
        return first.getPostCount().compareToIgnoreCase(second.getPostCount());
    }

    /**
     * Descending: the larger follower count sorts first. compareByLikes and compareByScore use the
     * same swapped-argument pattern.
     */
    private static int compareByFollowers(ChannelDto first, ChannelDto second) {
        return Integer.compare(second.getFollowerCount(), first.getFollowerCount());
    }

    private static int compareByScore(ChannelScore first, ChannelScore second) {
        return Float.compare(second.getScore(), first.getScore());
    }

    private static int compareByLikes(ChannelDto first, ChannelDto second) {
        return Integer.compare(second.getLikeCount(), first.getLikeCount());
    }

    /**
     * Strips whole repeats of delimiter from both ends and keeps inner ones: --a-b-- with - gives
     * a-b, and a word made only of delimiters gives an empty string. Multi-character delimiters
     * are removed as whole units.
     */
    public static String trimDelimiter(String word, String delimiter) {
        if (word == null) {
            return null;
        }
        int len = word.length();
        int st = 0;
        while (word.substring(st, len).startsWith(delimiter)) {
            st += delimiter.length();
        }
        while (word.substring(st, len).endsWith(delimiter)) {
            len -= delimiter.length();
        }
        return word.substring(st, len);
    }

    /**
     * Matches the downloads documents provider authority anywhere in the URI text.
     */
    public static boolean isDownloadsDocumentUri(Uri file) {
        String filename = file.toString();
        return filename.contains("com.android.providers.downloads.documents");
    }

    /**
     * Below API 23 permissions are granted at install time, so true is returned without a check;
     * hasCameraPermission uses the same rule, and hasNotificationPermission the API 33 equivalent.
     */
    public static boolean hasRecordAudioPermission(Context context) {
        return !isMarshmallowOrHigher() || isPermissionGranted(context,
                "android.permission.RECORD_AUDIO");
    }

    /**
     * Returns true when the stored block status is 0, letting the caller go on. Any other value
     * shows a blocking message and returns false at once; the callback's action 1 comes only when
     * the user taps OK.
     */
    public static boolean checkUserBlocked(Context context, DialogCallback callback) {
        SharedPreferences pref = GlobalApplication.getPreferences(context);
        int value = pref.getInt("sp_user_block_status", 0);

        if (0 != value) {
            new AlertDialog.Builder(context).setMessage(R.string.user_block_message)
                    .setPositiveButton(R.string.ok_title_case, (dialog1, which) -> onBlockedDialogOk(callback, dialog1, which)).show();
            return false;
        }
        return true;
    }

    private static void onBlockedDialogOk(DialogCallback callback, DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onAction(1);
        }
        dialog.dismiss();
    }

    /**
     * 7 gives 07 and 12 stays 12; formatDate uses this for month and day.
     */
    public static String padTwoDigits(int value) {
        return value < 10 ? "0" + value : "" + value;
    }

    /**
     * Reached once the video's download URL is known. Uses the last path segment of the video's
     * storage path as the local file name under the media storage folder, then hands the URL, that
     * local path and the thumbnail path to downloadVideoThumbnail and forwards its result to
     * callbackAll.
     */
    private static void saveVideoThumbnailFile(String thumbnailPath, String mediaUrl, Context context, ImageView imageView, boolean isCircularCrop, String mediaName, SuccessCallback callbackAll, Uri thumbnailUri) {
        System.out.println("Video thumbnail fail, saving video file:" + thumbnailPath);
        String fileName = mediaUrl;
        if (mediaUrl != null && mediaUrl.contains("/")) {
            String[] parts = mediaUrl.split("/");
            fileName = parts[parts.length - 1];
        }
        downloadVideoThumbnail(context,
                thumbnailUri,
                GlobalApplication.getMediaStoragePath(context) + fileName,
                thumbnailPath,
                imageView,
                isCircularCrop,
                mediaName,
                status -> invokeSuccessCallback(callbackAll, status));
    }

    /**
     * Turns the thumbnail's storage path back into the video path with toVideoFileName and asks
     * cloud storage for its download URL. Success continues in saveVideoThumbnailFile; failure
     * reports false.
     */
    private static void loadVideoThumbnailFallback(Context context, ImageView imageView, boolean isCircularCrop, String mediaName, String thumbnailPath, SuccessCallback callbackAll) {
        String videoFile = toVideoFileName(mediaName);
        System.out.println("Video thumbnail fail, getting video file:" + videoFile + " --for thumbnail:" + mediaName);
        GlobalApplication.getInstance().getStorageReference().child(videoFile).getDownloadUrl()
                .addOnSuccessListener(thumbnailUri -> saveVideoThumbnailFile(thumbnailPath, videoFile, context, imageView, isCircularCrop, mediaName, callbackAll, thumbnailUri))
                .addOnFailureListener(exception -> invokeFailureCallback(callbackAll, exception));
    }

    /**
     * Called when the thumbnail has no download URL. For videos it rebuilds the thumbnail from the
     * video, passing the full cloud path so toVideoFileName can derive the video path; for images
     * it reports false. An exception while starting the fallback is logged and callbackAll is not
     * called.
     */
    private static void handleImageLoadFailure(String mediaName, boolean isVideo, Context context,
                                               ImageView imageView, boolean isCircularCrop, String cloudMediaPath,
                                               String thumbnailPath, SuccessCallback callbackAll, Exception exception) {
        System.out.println("PagerAdapter storage fail image: " + mediaName);
        if (isVideo) {
            try {
                loadVideoThumbnailFallback(context, imageView, isCircularCrop, cloudMediaPath, thumbnailPath, callbackAll);
            } catch (Exception inner) {
                exception.printStackTrace();
            }
        } else if (callbackAll != null) {
            callbackAll.onResult(false);
        }
    }

    /**
     * Shows a channel media thumbnail and reports through callbackAll whether it could be shown. A
     * local copy at the media storage path is used first and reports true right after Glide is
     * started, not after decoding. Otherwise the download URL of the channel media path is
     * fetched; success loads and caches the bitmap via loadVideoFromUri, and failure goes to
     * handleImageLoadFailure. A null or empty name reports false; context must be an Activity, and
     * a destroyed one makes the local branch do nothing.
     */
    public static void loadChannelImage(Context context, String mediaName, ImageView imageView, boolean isCircularCrop, boolean isVideo, SuccessCallback callbackAll) {
        try {
            if (mediaName == null || mediaName.isEmpty()) {
                System.out.println("PagerAdapter null image");
                if (callbackAll != null) {
                    callbackAll.onResult(false);
                }
                return;
            }
            String thumbnailPath = GlobalApplication.getMediaStoragePath(context) + mediaName;
            File file = new File(thumbnailPath);

            if (file.exists()) {
                if (context != null && !((Activity) context).isDestroyed()) {
                    if (isCircularCrop) {
                        Glide.with(context).asBitmap()
                                .load(file)
                                .circleCrop()
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .skipMemoryCache(false)
                                .into(imageView);
                    } else {
                        Glide.with(context).asBitmap()
                                .load(file)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .skipMemoryCache(false)
                                .into(imageView);
                    }
                    if (callbackAll != null) {
                        callbackAll.onResult(true);
                    }
                }
            } else {
                // The same cloud path is later the upload target when a video thumbnail has to be
                // rebuilt.
                String cloudMediaUrl = "user_contribution/channel_media/" + mediaName;
                GlobalApplication.getInstance().getStorageReference().child(cloudMediaUrl)
                        .getDownloadUrl().addOnSuccessListener(uri -> loadVideoFromUri(context, thumbnailPath, imageView, isCircularCrop, callbackAll, uri))
                        .addOnFailureListener(exception -> handleImageLoadFailure(mediaName, isVideo, context, imageView, isCircularCrop, cloudMediaUrl, thumbnailPath, callbackAll, exception));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Case-insensitive suffix check, so photo.JPG matches but photo.jpg.tmp does not, unlike
     * isVideoFile, which matches an extension anywhere in the name.
     */
    public static boolean isImageFileName(String name) {
        return name.toLowerCase().endsWith(".jpg") ||
                name.toLowerCase().endsWith(".jpeg") ||
                name.toLowerCase().endsWith(".png") ||
                name.toLowerCase().endsWith(".webp");
    }

    /**
     * Matches a video extension anywhere in the lower-cased text, so a.mp4.part also counts; names
     * made by toThumbnailName do not, because their extension is dropped.
     */
    public static boolean isVideoFile(String name) {
        name = name.toLowerCase();
        return name.contains(".mp4") ||
                name.contains(".mov") ||
                name.contains(".3gp") ||
                name.contains(".mkv") ||
                name.contains(".webm") ||
                name.contains(".avi") ||
                name.contains(".divx") ||
                name.contains(".f4v") ||
                name.contains(".flv") ||
                name.contains(".mpeg") ||
                name.contains(".vob") ||
                name.contains(".wmv") ||
                name.contains(".xvid");
    }

    /**
     * Extends isVideoFile with path fragments found in content URIs for video, so a MediaStore or
     * document URI without an extension is still recognised; isVideoUri runs it on the URI string.
     */
    public static boolean isVideoMimeOrFile(String name) {
        name = name.toLowerCase();
        return name.contains("video/media") ||
                name.contains("document/video") ||
                name.contains("camera/video") ||
                name.contains(".mp4") ||
                name.contains(".mov") ||
                name.contains(".3gp") ||
                name.contains(".mkv") ||
                name.contains(".webm") ||
                name.contains(".avi") ||
                name.contains(".divx") ||
                name.contains(".f4v") ||
                name.contains(".flv") ||
                name.contains(".mpeg") ||
                name.contains(".vob") ||
                name.contains(".wmv") ||
                name.contains(".xvid");
    }

    public static boolean isVideoUri(Uri uri) {
        return isVideoMimeOrFile(uri.toString());
    }

    /**
     * Case-insensitive match against six fixed ids; null returns false. createPostCommentsIntent
     * builds hashtag text only when this returns true.
     */
    public static boolean isSpecialChannelId(String channelId) {
        if (channelId == null) {
            return false;
        }
        return channelId.equalsIgnoreCase("Z8lCzNFUQTSJ65JOSFFXbrVd1gf2") ||
                channelId.equalsIgnoreCase("taSXGO8CKmXeB15rXjlN8wlVWeP2") ||
                channelId.equalsIgnoreCase("HuBDx3cuy2ZgpVX3IouY1RfG8aA2") ||
                channelId.equalsIgnoreCase("HkfCAxehMua53XtinSdQmnvUx742") ||
                channelId.equalsIgnoreCase("CeMT2dKXA0eIdsmlcuwKKfmumJj1") ||
                channelId.equalsIgnoreCase("2vJGd1b3RjhmI2mR8IppZzYwHvn1");
    }

    public static ObjectAnimator pulseScaleRepeat(View targetView, int repeatCount, int durationMs) {
        return pulseScaleWithFactor(targetView, repeatCount, durationMs, 0.95f);
    }

    /**
     * Returns a new list of at most limit channels, or all of them when limit is 0 or less. Both
     * branches also sort the caller's list in place. The news-feed branch ranks by a combined
     * score, the other by ChannelDtoComparator.
     */
    public static ArrayList sortChannels(final ArrayList channelDtos,
                                         boolean isNewsFeedType, int limit) {
        final ArrayList sortedDtoList = new ArrayList<>();

        if (isNewsFeedType) {
            // first sort by post count
            try {
                // compareByPostCountText compares getPostCount() as text, ignoring case, so "9" sorts after
                // "10". This order alone sets the base score, and later positions get a higher
                // base.
                Collections.sort((ArrayList<ChannelDto>) channelDtos, AppUtils::compareByPostCountText);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // then score each channel by its place in that order
            int score = 101;
            ArrayList<ChannelScore> channelScores = new ArrayList<ChannelScore>();
            for (ChannelDto channelDto : (ArrayList<ChannelDto>) channelDtos) {
                // The base score is the position weight times 4: the first channel gets 404, the
                // second 408. Followers then add 3.5 each and likes 2.5 each, so a second-place
                // channel with 10 followers and 4 likes ends at 408 + 35 + 10 = 453.
                ChannelScore channelScore = new ChannelScore(channelDto.getChannelId(),
                        score * 4.0F);
                channelScores.add(channelScore);
                score++;
            }

            // again sort by follower count
            try {
                Collections.sort((ArrayList<ChannelDto>) channelDtos, AppUtils::compareByFollowers);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Re-sorting changes the list order but not the scores, which are matched back by id;
            // each channel adds only to the first score whose id is equal ignoring case.
            for (ChannelDto channelDto : (ArrayList<ChannelDto>) channelDtos) {
                if (channelDto.getFollowerCount() > 0) {
                    for (ChannelScore channelScore : channelScores) {
                        if (channelScore.getChannelId().equalsIgnoreCase(channelDto.getChannelId())) {
                            channelScore.setScore(channelScore.getScore() + channelDto.getFollowerCount() * 3.5f);
                            break;
                        }
                    }
                }
            }

            // again sort by likes count
            try {
                Collections.sort((ArrayList<ChannelDto>) channelDtos, AppUtils::compareByLikes);
            } catch (Exception e) {
                e.printStackTrace();
            }

            for (ChannelDto channelDto : (ArrayList<ChannelDto>) channelDtos) {
                if (channelDto.getLikeCount() > 0) {
                    for (ChannelScore channelScore : channelScores) {
                        if (channelScore.getChannelId().equalsIgnoreCase(channelDto.getChannelId())) {
                            channelScore.setScore(channelScore.getScore() + channelDto.getLikeCount() * 2.5f);
                            break;
                        }
                    }
                }
            }

            // sort by score
            Collections.sort(channelScores, AppUtils::compareByScore);
            // Walks the scores from highest down and appends the first channel with a matching id;
            // the limit check runs after each score, so limit 5 stops once five channels are
            // collected.
            for (ChannelScore channelScore : channelScores) {
                for (ChannelDto channelDto : (ArrayList<ChannelDto>) channelDtos) {
                    if (channelScore.getChannelId().equalsIgnoreCase(channelDto.getChannelId())) {
                        sortedDtoList.add(channelDto);
                        break;
                    }
                }

                if (limit > 0) {
                    if (sortedDtoList.size() == limit)
                        break;
                }
            }
        } else {
            // Ranks by twice the post count, or by timestamp when no post count is set, highest
            // first.
            Collections.sort(channelDtos, new ChannelDtoComparator());
            if (limit > 0) {
                for (int i = 0; i < channelDtos.size(); i++) {
                    if (i >= limit) {
                        break;
                    }
                    sortedDtoList.add((ChannelDto) channelDtos.get(i));
                }
            } else {
                sortedDtoList.addAll(channelDtos);
            }
        }
        return sortedDtoList;
    }

    /**
     * Copies in 1 KB chunks, creating or overwriting target; returns false when source is missing
     * or an IOException occurs, and true only after all bytes are written and both streams are
     * closed.
     */
    public static boolean copyFile(File source, File target) {
        try {
            System.out.println("Copy file, source:" + source.getAbsolutePath() +
                    " target:" + target.getAbsolutePath());
            if (source.exists()) {
                InputStream in = new FileInputStream(source);
                OutputStream out = new FileOutputStream(target);

                byte[] buffer = new byte[1024];
                int length;
                while ((length = in.read(buffer)) > 0) {
                    out.write(buffer, 0, length);
                }

                in.close();
                out.close();
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 0.393701 inches per centimetre, so 10 cm gives 3.93701; inchesToCm uses 2.54.
     */
    public static float cmToInches(float centimeter) {
        if (centimeter == 0f) {
            return 0;
        }
        return (float) (centimeter * 0.393701);
    }

    /**
     * Factor 1.609, the same one kmToMiles divides by, so 5 miles gives 8.045 km and converting
     * back gives 5 again.
     */
    public static double milesToKm(double miles) {
        if (miles == 0) {
            return 0;
        }
        return miles * 1.609;
    }

    /**
     * Compares the live grant state with PERMISSION_GRANTED; the has*Permission helpers and
     * getMediaPermissionLevel go through this.
     */
    public static boolean isPermissionGranted(Context context, String permissionType) {
        return ContextCompat.checkSelfPermission(context,
                permissionType) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Every version helper compares Build.VERSION.SDK_INT with one level: 23 Marshmallow, 24
     * Nougat, 26 Oreo, 28 Pie, 29 Q, 30 R, 31 S, 33 Tiramisu, 34 Upside Down Cake.
     */
    private static boolean isApiAtLeast(int apiLevel) {
        return Build.VERSION.SDK_INT >= apiLevel;
    }

    public static boolean isQOrHigher() {
        return isApiAtLeast(29);
    }

    public static boolean isMarshmallowOrHigher() {
        return isApiAtLeast(23);
    }

    public static boolean isTiramisuOrHigher() {
        return isApiAtLeast(33);
    }

    public static boolean isOreoOrHigher() {
        return isApiAtLeast(26);
    }

    public static boolean isSOrHigher() {
        return isApiAtLeast(31);
    }

    public static boolean isROrHigher() {
        return isApiAtLeast(30);
    }

    /**
     * The order matters: getPermissionState reads grant results by index, so on API 34+ the
     * user-selected permission must stay first and images second.
     */
    private static String[] getMediaPermissions() {
        if (isUpsideDownCakeOrHigher()) {
            return new String[]{"android.permission.READ_MEDIA_VISUAL_USER_SELECTED",
                    "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
        } else if (isTiramisuOrHigher()) {
            return new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"};
        } else {
            return new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        }
    }

    public static boolean hasCameraPermission(Context context) {
        return !isMarshmallowOrHigher()
                || isPermissionGranted(context, "android.permission.CAMERA");
    }

    /**
     * True only on API level 27 exactly, with the trimmed manufacturer name equal, ignoring case,
     * to the one written here.
     */
    public static boolean isMotorolaOnAndroid8() {
        return Build.VERSION.SDK_INT == 27 && getDeviceManufacturer().trim().equalsIgnoreCase("Motorola");
    }

    /**
     * Copies the view's drawing cache; new Rect().top is 0, so the copy starts at the top and
     * covers the whole view. The view needs a laid-out size; the cache is enabled, built and
     * destroyed within the call.
     */
    public static Bitmap captureViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        int statusHeight = new Rect().top;
        int width = view.getWidth();
        int height = view.getHeight();
        bitmap = Bitmap.createBitmap(bitmap, 0, statusHeight, width, height
                - statusHeight);
        view.destroyDrawingCache();
        return bitmap;
    }

    /**
     * The grant comes back to the Activity's onRequestPermissionsResult with requestCode; the
     * camera and audio requests below work the same way.
     */
    public static void requestNotificationPermission(Activity activity,
                                                     int requestCode) {
        ActivityCompat.requestPermissions(activity,
                new String[]{"android.permission.POST_NOTIFICATIONS"}, requestCode);
    }

    public static void requestCameraPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity,
                new String[]{"android.permission.CAMERA"}, requestCode);
    }

    public static void requestRecordAudioPermission(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity,
                new String[]{"android.permission.RECORD_AUDIO"}, requestCode);
    }

    /**
     * Asks for the version-specific set from getMediaPermissions; getPermissionState can then read
     * the grant results that arrive with requestCode.
     */
    public static void requestMediaPermissions(Activity activity, int requestCode) {
        ActivityCompat.requestPermissions(activity, getMediaPermissions(), requestCode);
    }

    /**
     * Follows the device 12/24-hour setting: HH:mm, or hh:mm with an AM/PM marker.
     */
    public static String getTimePattern(Context context) {
        return android.text.format.DateFormat.is24HourFormat(context) ? "HH:mm" : "hh:mm a";
    }

    /**
     * The string resource holds a font file name inside the assets font folder; see
     * loadTypefaceFromAssets.
     */
    public static Typeface getTypefaceByRes(Context context, int fontResId) {
        return loadTypefaceFromAssets(context, context.getResources().getString(fontResId));
    }

    /**
     * Defaults to en when nothing is stored; every locale helper in this class starts from this
     * value.
     */
    public static String getSelectedLanguageCode(SharedPreferences sp) {
        return sp.getString("sp_selected_app_language_locale", "en");
    }

    /**
     * Never returns null: a null MANUFACTURER or any exception leaves the empty string.
     */
    public static String getDeviceManufacturer() {
        String manufacturer = "";
        try {
            String value = Build.MANUFACTURER;
            if (value != null) {
                manufacturer = value;
            }
            System.out.println("Device manufacturer: " + manufacturer);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return manufacturer;
    }

    public static ZoneId getDefaultZone() {
        return ZoneId.systemDefault();
    }

    /**
     * Starts the image-pack download only when the network is up and no earlier DownloadManager
     * job is pending, running or paused. isNetworkConnected is asked to show its toast, so an
     * offline user sees why nothing happens. Any exception is logged and the download is skipped.
     */
    public static void startImagePackDownload(Context context, boolean isUsingAssetModule) {
        try {
            if (isNetworkConnected(context, true) && isDownloadComplete(context)) {
                AnalyticsTracker.getInstance(context)
                        .logEvent("custom_event_misc", "Image download", "CustomPackagesDownload Start");
                new ImagePackDownloader(context).startDownload(new DownloadRequest(0,
                        "https://media-storage-host.example/app_media_bucket/cc_cake_and_bakes_recipe.zip",
                        "https://media-storage-host.example/app_media_bucket/cc_cake_and_bakes_recipe.zip".substring(52),
                        context.getString(R.string.images_package_notification_text),
                        "",
                        0,
                        false
                ), isUsingAssetModule);
                System.out.println("Image pack download start using " + (isUsingAssetModule ? "asset module" : "cloud location"));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Stretches height more than width, 1.3 against 1.2, over 1.2 s per cycle; countSize 0 or less
     * repeats forever. Keep the returned animator, or call stopPulse, to end it.
     */
    public static ObjectAnimator throbbing(View view, int countSize) {
        long duration = 1200L;

        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.2f, 1.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.3f, 1.0f)
        );

        objectAnimator.setDuration(duration);
        objectAnimator.setRepeatCount((countSize > 0) ? countSize : ValueAnimator.INFINITE);
        // stopPulse ends it by starting a scale animator on the same view.
        objectAnimator.setAutoCancel(true);
        objectAnimator.start();
        return objectAnimator;
    }

    /**
     * Ends a throbbing pulse on the view at once and puts the view back to its normal size.
     */
    public static void stopPulse(View view, AnimationCallback callBack) {
        ObjectAnimator reset = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f));
        reset.setDuration(0L);
        addAnimationCallback(reset, callBack);
        reset.start();
    }

    /**
     * Upper-cases only the first character after each run of spaces and leaves the rest as given:
     * hello wORLD gives Hello WORLD. Words are split by Character.isSpaceChar, so tabs and line
     * breaks do not start a new word.
     */
    public static String toTitleCase(String str) {
        if (str == null) {
            return null;
        }

        boolean space = true;
        StringBuilder builder = new StringBuilder("");
        char[] char_array = str.toCharArray();
        for (char ch : char_array) {
            if (Character.isSpaceChar(ch)) {
                space = true;
            } else if (space) {
                ch = Character.toTitleCase(ch);
                space = false;
            }
            builder.append(ch);
        }
        return builder.toString();
    }

    private static void invokeSuccessCallback(SuccessCallback callbackAll, boolean status) {
        if (callbackAll != null) {
            callbackAll.onResult(status);
        }
    }

    /**
     * The exception is dropped; callers only learn false.
     */
    private static void invokeFailureCallback(SuccessCallback callbackAll, Exception e) {
        if (callbackAll != null) {
            callbackAll.onResult(false);
        }
    }

    /**
     * Success branch of loadChannelImage: shows the downloaded media, saves it at thumbnailPath
     * and reports the save result, not the display result, to callbackAll.
     */
    private static void loadVideoFromUri(Context context, String thumbnailPath,
                                         ImageView imageView, boolean isCircularCrop,
                                         SuccessCallback callbackAll, Uri videoUri) {
        loadUriWithThumbnail(
                context,
                videoUri,
                thumbnailPath,
                imageView,
                isCircularCrop,
                status -> invokeCallback(callbackAll, status));
    }

    private static void invokeCallback(SuccessCallback callbackAll, boolean status) {
        if (callbackAll != null) {
            callbackAll.onResult(status);
        }
    }

    /**
     * Parses the yyyyMMdd form from getFileDatePattern and writes month name, day and year in the
     * current resource locale. A value that does not parse is returned unchanged; null returns
     * null.
     */
    public static String formatLongDate(String mediaDate, Context context) {
        if (mediaDate == null) {
            return null;
        }
        try {
            Date date = new SimpleDateFormat("yyyyMMdd").parse(mediaDate);
            return new SimpleDateFormat("MMMM d, yyyy", getCurrentLocale(context)).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return mediaDate;
        }
    }

    /**
     * Accepts 6 to 24 characters drawn only from ASCII letters, digits and ! @ # $: abc12! passes,
     * abc 12 fails on the space and abc1 on length. Null or empty is rejected before the pattern
     * runs.
     */
    public static boolean isValidPassword(CharSequence password) {
        Pattern pattern = Pattern.compile("[a-zA-Z0-9\\!\\@\\#\\$]{6,24}");
        return (!TextUtils.isEmpty(password) && pattern.matcher(password).matches());
    }

    /**
     * Divides by the 1.609 that milesToKm multiplies by, so round trips agree up to floating-point
     * error.
     */
    public static double kmToMiles(double km) {
        if (km == 0) {
            return 0;
        }
        return km / 1.609;
    }

    /**
     * Uses the platform's e-mail address pattern; null and empty are rejected first.
     */
    public static boolean isValidEmail(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * Relies on Uri.equals, which compares the string form, so two Uri objects parsed from the
     * same text match; -1 when absent.
     */
    public static int indexOfUri(ArrayList uris, Uri find_uri) {
        return uris.indexOf(find_uri);
    }

    /**
     * The argument order is height, then width. A 200x100 bitmap with newHeight 50 and newWidth
     * 100 gets factors 0.5 and 0.5, giving 100x50.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // create a matrix for the manipulation
        Matrix matrix = new Matrix();
        matrix.postScale(((float) newWidth) / width, ((float) newHeight) / height);

        // recreate the new Bitmap
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
    }

    /**
     * Writes the bitmap as quality-95 JPEG on a background task, creating the parent folders
     * first, and reports in onPostExecute. An existing file is left untouched and still reported
     * as saved, because createNewFile then returns false and nothing fails. A write error or a
     * null bitmap deletes the partial file and reports false.
     */
    public static void saveBitmapAsJpeg(String save_location, Bitmap bitmap, BitmapCallback callback) {
        new BackgroundTask() {
            // false once writing failed, for example for a missing bitmap
            private boolean saved = true;

            @Override
            protected void doInBackground() {
                File file = null;
                try {
                    file = new File(save_location);
                    // Parent folders must exist before createNewFile, which throws IOException
                    // otherwise.
                    new File(file.getParent()).mkdirs();
                    if (file.createNewFile()) {
                        FileOutputStream outStream = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, outStream);
                        outStream.flush();
                        outStream.close();
                    }
                } catch (IOException | RuntimeException e) {
                    saved = false;
                    if (file != null && file.exists() && !file.isDirectory()) {
                        file.delete();
                    }
                    e.printStackTrace();
                }
            }

            @Override
            protected void onPostExecute() {
                if (callback != null) {
                    callback.onComplete(saved);
                }
            }

            @Override
            protected void onPreExecute() {

            }
        }.execute();
    }

    /**
     * Copies a URI to save_path in 256-byte chunks on the calling thread. Content URIs with the
     * prefix checked here are read through the ContentResolver, and anything else as a URL through
     * the Firebase Performance wrapper. An existing file is kept untouched; an IOException deletes
     * the partial file.
     */
    private static void downloadUriToFile(Context context, Uri download_uri, String save_path) {
        File dest_file = null;
        try {
            dest_file = new File(save_path);
            new File(dest_file.getParent()).mkdirs();

            if (dest_file.createNewFile()) {
                InputStream input;
                if (download_uri.toString().startsWith("content://com.google.android")) {
                    input = context.getContentResolver().openInputStream(Uri.parse(download_uri.toString()));
                } else {
                    input = FirebasePerfUrlConnection.openStream(new URL(download_uri.toString()));
                }

                OutputStream output = new FileOutputStream(dest_file);
                byte data[] = new byte[256];
                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }
                input.close();
                output.close();
            }
        } catch (IOException e) {
            if (dest_file != null && dest_file.exists() && !dest_file.isDirectory()) {
                dest_file.delete();
            }
            e.printStackTrace();
        }
    }

    /**
     * Both ends inclusive: (3, 5) calls nextInt(3) and adds 3, giving 3, 4 or 5. A max below min
     * makes nextInt throw IllegalArgumentException.
     */
    public static int randomInRange(int min, int max) {
        Random r = new Random();
        return r.nextInt(max - min + 1) + min;
    }

    public static Bitmap blurBitmap(Context context, Bitmap imageToBlur, float scaleFactor) {
        // scaleFactor is a downscale factor: 0.4 on a 1000x500 image blurs a 400x200 copy.
        // The real blur radius is fixed at 7.5, inside RenderScript's allowed range of above 0 up
        // to 25.
        int scaledWidth = Math.round(imageToBlur.getWidth() * scaleFactor);
        int scaledHeight = Math.round(imageToBlur.getHeight() * scaleFactor);
        Bitmap inputBitmap = Bitmap.createScaledBitmap(imageToBlur,
                scaledWidth,
                scaledHeight,
                false);
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript rs = RenderScript.create(context);
        ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        Allocation inAlloc = Allocation.createFromBitmap(rs, inputBitmap);
        Allocation outAlloc = Allocation.createFromBitmap(rs, outputBitmap);
        intrinsicBlur.setRadius(7.5f);
        intrinsicBlur.setInput(inAlloc);
        intrinsicBlur.forEach(outAlloc);
        outAlloc.copyTo(outputBitmap);
        return outputBitmap;
    }

    /**
     * Grows the view from nothing to full size while it fades in from 0.2 alpha; it ends at scale
     * 1 and alpha 1.
     */
    public static void zoomIn(View view, int zoomInDuration, AnimationCallback callback) {
        PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, 0.0f, 1.0f);
        PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.0f, 1.0f);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat(View.ALPHA, 0.2f, 1.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, alpha);
        animator.setDuration(zoomInDuration);
        addAnimationCallback(animator, callback);
        animator.start();
    }

    /**
     * Compares against five fixed labels ignoring case; a null label throws NullPointerException.
     */
    public static boolean isInvalidMediaLabel(String mediaLabel) {
        return (mediaLabel.equalsIgnoreCase("Images Invalid") ||
                mediaLabel.equalsIgnoreCase("Videos Invalid") ||
                mediaLabel.equalsIgnoreCase("Caption Invalid") ||
                mediaLabel.equalsIgnoreCase("Blank Image") ||
                mediaLabel.equalsIgnoreCase("Blank Video")
        );
    }

    /**
     * Picasso decodes off the main thread and delivers into the ImageView;
     * CircleCropTransformation receives the circular flag.
     */
    public static void loadResourceImage(int resourceId, ImageView imageView, boolean isCircularCrop) {
        Picasso.get()
                .load(resourceId)
                .transform(new CircleCropTransformation(isCircularCrop))
                .into(imageView);

    }

    public static void loadUriImage(Uri uri, ImageView imageView, boolean isCircularCrop) {
        Picasso.get()
                .load(uri)
                .transform(new CircleCropTransformation(isCircularCrop))
                .into(imageView);

    }

    /**
     * NetworkPolicy.OFFLINE keeps Picasso from fetching anything over the network; the placeholder
     * shows until the file is decoded.
     */
    public static void loadFileImage(File file, ImageView imageView, int placeholderId, boolean isCircularCrop) {
        Picasso.get()
                .load(file)
                .transform(new CircleCropTransformation(isCircularCrop))
                .networkPolicy(NetworkPolicy.OFFLINE)
                .placeholder(placeholderId)
                .into(imageView);

    }

    public static void loadUrlImage(String url, ImageView imageView, int placeholderId, boolean isCircularCrop) {
        Picasso.get()
                .load(url)
                .transform(new CircleCropTransformation(isCircularCrop))
                .placeholder(placeholderId)
                .into(imageView);

    }

    /**
     * Like loadUrlImage, but reports 1 or 2 through createImageLoadCallback once Picasso finishes.
     */
    public static void loadImageWithCallback(String url, ImageView imageView, int placeholderId, boolean isCircularCrop, ImageLoadCallback imageLoadCallback) {
        Picasso.get()
                .load(url)
                .transform(new CircleCropTransformation(isCircularCrop))
                .placeholder(placeholderId)
                .into(imageView, createImageLoadCallback(imageLoadCallback));

    }

    private static Callback createImageLoadCallback(final ImageLoadCallback imageLoadCallback) {
        return new Callback() {
            @Override
            public void onSuccess() {
                if (imageLoadCallback != null) {
                    imageLoadCallback.onResult(1);
                }
            }

            @Override
            public void onError(Exception error) {
                if (imageLoadCallback != null) {
                    imageLoadCallback.onResult(2);
                }
            }
        };
    }

    /**
     * Same lookup as loadImageFromCacheOrUrl, but only the remote branch reports its outcome; a
     * local hit and the skipped cases never call imageLoadCallback.
     */
    public static void loadImageWithFallback(Context context, String baseUrl, String fileName, ImageView imageView, boolean isCircularCrop, ImageLoadCallback imageLoadCallback) {

        if (fileName != null && !fileName.equalsIgnoreCase("")) {
            File file = new File(GlobalApplication.getImageFolderPath(context) + fileName);
            boolean fileExists = file.exists();
            if (fileExists) {
                loadFileImage(file, imageView, isCircularCrop ? R.drawable.default_image_circular : R.drawable.default_image,
                        isCircularCrop);
            } else {
                if (baseUrl != null && !baseUrl.equalsIgnoreCase("")) {
                    String urlImage = baseUrl + fileName;
                    loadImageWithCallback(urlImage, imageView, isCircularCrop ? R.drawable.default_image_circular : R.drawable.default_image,
                            isCircularCrop, imageLoadCallback);
                }
            }
        }
    }

    /**
     * Glide variant; the circular branch also turns off the cross-fade with dontAnimate. The
     * callback gets 1 or 2 from createGlideRequestListener.
     */
    public static void loadImageWithPlaceholder(Context context, String url, ImageView imageView, int placeholderId, boolean isCircularCrop, ImageLoadCallback imageLoadCallback) {

        if (isCircularCrop) {
            Glide.with(context)
                    .load(url)
                    .dontAnimate()
                    .circleCrop()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(placeholderId)
                    .listener(createGlideRequestListener(imageLoadCallback))
                    .into(imageView);
        } else {
            Glide.with(context)
                    .load(url)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(placeholderId)
                    .listener(createGlideRequestListener(imageLoadCallback))
                    .into(imageView);
        }

    }

    /**
     * Runs from local midnight to the present instant, both in the system default zone; if
     * midnight falls in a daylight-saving gap, atZone moves it later by the gap's length.
     */
    public static DateRange getTodayRange() {
        LocalTime midnight = LocalTime.MIDNIGHT;

        // Midnight to now range
        ZonedDateTime midnightToday = ZonedDateTime.from(LocalDateTime.of(LocalDate.now(AppUtils.getDefaultZone()), midnight).atZone(AppUtils.getDefaultZone()));
        ZonedDateTime now = LocalDateTime.now().atZone(AppUtils.getDefaultZone());

        return new DateRange(midnightToday, now);
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context, false);
    }

    /**
     * Passes no custom message, so the toast text falls back to the generic network error.
     */
    public static boolean isNetworkConnected(Context context, boolean isShowToast) {
        return checkNetworkConnection(context, isShowToast, null);
    }

    private static void showNetworkErrorToast(Context context, String customErrorMessage) {
        showErrorMessage(context, customErrorMessage);
    }

    public static boolean isPieOrHigher() {
        return isApiAtLeast(28);
    }

    public static boolean isNougatOrHigher() {
        return isApiAtLeast(24);
    }

    public static void applySelectedLocale(Context context) {
        setAppLocale(context, getSelectedLanguageCode(GlobalApplication.getPreferences(context)));
    }

    /**
     * Updates the configuration of the given context's resources only, so strings read through it
     * afterwards use the new locale. A null or empty code leaves it unchanged; the code is taken
     * as a bare language.
     */
    public static void setAppLocale(Context context, String locale) {
        if (locale != null && !locale.equalsIgnoreCase("")) {
            try {
                final Resources resources = context.getResources();
                final DisplayMetrics dm = resources.getDisplayMetrics();
                final Configuration conf = resources.getConfiguration();
                conf.setLocale(new Locale(locale));
                resources.updateConfiguration(conf, dm);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Bitmap icons are returned as they are; adaptive icons are flattened by drawing background,
     * then foreground, at intrinsic size into a new ARGB bitmap. Any other drawable type, or an
     * unknown package, gives null. AdaptiveIconDrawable exists only from API 26, which
     * getAppIconBitmap checks before calling.
     */
    public static Bitmap drawAppIconBitmap(PackageManager packageManager,
                                           String packageName) {
        try {
            Drawable iconDrawable = packageManager.getApplicationIcon(packageName);
            if (iconDrawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) iconDrawable).getBitmap();
            } else if (iconDrawable instanceof AdaptiveIconDrawable) {
                Drawable[] drawables = new Drawable[2];
                drawables[0] = ((AdaptiveIconDrawable) iconDrawable).getBackground();
                drawables[1] = ((AdaptiveIconDrawable) iconDrawable).getForeground();
                LayerDrawable layerDrawable = new LayerDrawable(drawables);
                int width = layerDrawable.getIntrinsicWidth();
                int height = layerDrawable.getIntrinsicHeight();
                Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(result);
                layerDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                layerDrawable.draw(canvas);
                return result;
            }
        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            nameNotFoundException.printStackTrace();
        }
        return null;
    }

    /**
     * Uses the focused view's window token; with no focus, a new detached View stands in, and its
     * token is null.
     */
    public static void hideKeyboard(Activity activity) {

        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            View view = activity.getCurrentFocus();
            if (view == null) {
                view = new View(activity);
            }
            IBinder windowToken = view.getWindowToken();
            inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    /**
     * True when the selected code is in LanguageRegistry.FALLBACK_LOCALES, ignoring case; the same
     * list makes getContentLocale fall back to English.
     */
    public static boolean isLeftToRightLanguage(SharedPreferences sp) {
        String locale = getSelectedLanguageCode(sp);
        String[] codes = LanguageRegistry.FALLBACK_LOCALES;
        for (String code : codes) {
            if (code.equalsIgnoreCase(locale)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same lookup against LanguageRegistry.RTL_LOCALES.
     */
    public static boolean isRightToLeftLanguage(SharedPreferences sp) {
        String locale = getSelectedLanguageCode(sp);
        String[] codes = LanguageRegistry.RTL_LOCALES;
        for (String code : codes) {
            if (code.equalsIgnoreCase(locale)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Exact, case-sensitive match on the process names visible to this app; a null list gives
     * false.
     */
    public static boolean isProcessRunning(Context context, String processName) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo = activityManager.getRunningAppProcesses();
        if (runningAppProcessInfo != null) {
            for (ActivityManager.RunningAppProcessInfo process : runningAppProcessInfo) {
                if (process.processName.equals(processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * True only when the package has a launch intent that resolves to at least one default
     * activity; any exception gives false.
     */
    public static boolean isAppInstalled(Context context, String packageName, boolean byIntentAction) {
        try {
            PackageManager packageManager = context.getPackageManager();
            Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
            if (launchIntent == null) {
                return false;
            }
            return !packageManager.queryIntentActivities(launchIntent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Upper-cases the first character and leaves the rest as given, so eGG gives EGG; null returns
     * null.
     */
    public static String capitalize(String str) {
        if (str == null) return null;
        return str.substring(0, 1).toUpperCase() + str.substring(1);
    }

    /**
     * API 26+ draws the installed icon through drawAppIconBitmap, which can return null; older
     * versions decode the launcher mipmap.
     */
    public static Bitmap getAppIconBitmap(Context context) {
        Bitmap bitmap;
        if (AppUtils.isOreoOrHigher()) {
            bitmap = drawAppIconBitmap(context.getPackageManager(), context.getPackageName());
        } else {
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
        }
        return bitmap;
    }

    public static void setBackgroundCompat(Context ctx, View v, int drawableId) {
        // isLegacyDevice() always returns false, so AppCompatResources is always used.
        if (AppUtils.isLegacyDevice()) {
            v.setBackground(VectorDrawableCompat.create(ctx.getResources(),
                    drawableId,
                    ctx.getTheme()));
        } else {
            v.setBackground(AppCompatResources.getDrawable(ctx, drawableId));
        }
    }

    /**
     * Dips to 80 percent and back linearly in 800 ms, once; the callback gets 1 at start and 2 at
     * end.
     */
    public static void pulse(View view, AnimationCallback callBack) {
        float scaleFactorSmall = 0.80f;
        ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, scaleFactorSmall, 1.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, scaleFactorSmall, 1.0f));
        long duration = 800;
        scaleDown.setDuration(duration);
        scaleDown.setInterpolator(new LinearInterpolator());
        addAnimationCallback(scaleDown, callBack);
        scaleDown.start();
    }

    /**
     * Same shape as pulse, down to 92 percent over 450 ms.
     */
    public static void pressShrink(View targetView, AnimationCallback callBack) {
        float scaleDown = 0.92f;
        ObjectAnimator shrink = ObjectAnimator.ofPropertyValuesHolder(
                targetView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, scaleDown, 1.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, scaleDown, 1.0f)
        );
        long duration = 450;
        shrink.setDuration(duration);
        shrink.setInterpolator(new LinearInterpolator());
        addAnimationCallback(shrink, callBack);
        shrink.start();
    }

    /**
     * A pause of 0 makes repeats run straight through.
     */
    private static void addAnimationCallback(ObjectAnimator objectAnimator, AnimationCallback callBack) {
        addAnimatorListener(objectAnimator, callBack, 0L);
    }

    /**
     * Ends at 1.5 times the size and stays there, since nothing reverses it; a duration of 0 means
     * 300 ms.
     */
    public static void popInAnimation(View targetView, int duration, AnimationCallback callBack) {
        ObjectAnimator popIn = ObjectAnimator.ofPropertyValuesHolder(
                targetView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, 1.5f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, 1.5f),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.9f, 1.0f)
        );
        popIn.setDuration((duration == 0) ? 300 : duration);
        addAnimationCallback(popIn, callBack);
        popIn.start();
    }

    /**
     * Mode 1 clears the whole task, so the current screens are gone once the splash opens.
     */
    public static void openSplashScreen(Context context) {
        context.startActivity(createSplashIntent(context, 1));
        System.out.println("Splash activity called");
    }

    /**
     * Mode 1 adds NEW_TASK and CLEAR_TASK; mode 2 also adds SINGLE_TOP and CLEAR_TOP; any other
     * mode adds no flags. showDailyNotification uses mode 1 for its tap intent.
     */
    public static Intent createSplashIntent(Context context, int mode) {
        Intent intent = new Intent().setClass(context, SplashActivity.class);
        switch (mode) {
            case 1:
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
            case 2:
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                break;
        }
        return intent;
    }

    /**
     * ObjectAnimator drives WeightAnimTarget's weight property by name, from its current value
     * down to 0 over durationMs.
     */
    public static void animateWeight(final View view, int durationMs, AnimationCallback callback) {
        WeightAnimTarget weightTarget = new WeightAnimTarget(view);
        ObjectAnimator animator = ObjectAnimator.ofFloat(weightTarget, "weight", weightTarget.getWeight(), 0.0F);
        animator.setDuration(durationMs);
        addAnimationCallback(animator, callback);
        animator.start();
    }

    public static void openPremiumScreen(Context context, String inAppPurchaseId) {
        if (isNetworkConnected(context, true)) {
            context.startActivity(createPremiumIntent(context, inAppPurchaseId));
        }
    }

    /**
     * Opens the URL in a custom tab with the app's header and action-bar colours; skipped with a
     * toast when offline. A launch failure, such as no browser, is caught and shown as a toast.
     */
    public static void openCustomTab(Context context, String url) {
        if (isNetworkConnected(context, true)) {
            try {
                CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
                intentBuilder.setToolbarColor(ContextCompat.getColor(context, R.color.headerColor))
                        .setNavigationBarColor(ContextCompat.getColor(context, R.color.action_bar_color)).setShowTitle(true);
                CustomTabsIntent intent = intentBuilder.build();
                intent.launchUrl(context, Uri.parse(url));
            } catch (Exception ex) {
                ex.printStackTrace();
                showToastRes(context, R.string.no_default_web_app_msg);
            }
        }
    }

    /**
     * Opens a billing connection only to read owned in-app purchases. On setup code 0 (OK) it
     * queries and hands the list to callback; other setup codes and disconnects are only logged,
     * and callback is not called then.
     */
    public static void initBillingAndLoadPurchases(Context context,
                                                   PurchaseCallback callback) {
        PurchasesUpdatedListener listener = AppUtils::ignorePurchaseUpdate;
        BillingClient dummyBillingClient =
                BillingClient.newBuilder(context)
                        .setListener(listener)
                        .enablePendingPurchases()
                        .build();
        dummyBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    System.out.println("Inapp: getPurchasedInAppsFromPlay at Home Activity onBillingSetupFinished() response: "
                            + billingResult.getResponseCode());
                    queryPurchasedInApps(context, dummyBillingClient, callback);
                } else {
                    System.out.println("Inapp: getPurchasedInAppsFromPlay at Home Activity  onBillingSetupFinished() error code: " + billingResult.getResponseCode());
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                System.out.println("Inapp: getPurchasedInAppsFromPlay at Home Activity onBillingServiceDisconnected()");
            }
        });
    }

    /**
     * Queries in-app products asynchronously; the result continues in handlePurchaseQueryResult
     * with the same client, which can call back here to query again.
     */
    private static void queryPurchasedInApps(Context context,
                                             BillingClient dummyBillingClient,
                                             PurchaseCallback callback) {
        final SharedPreferences prefEditor = GlobalApplication.getPreferences(context);
        dummyBillingClient.queryPurchasesAsync("inapp",
                (billingResult, list) -> handlePurchaseQueryResult(callback, dummyBillingClient, prefEditor, context, billingResult, list)
        );
    }

    /**
     * On code 0 hands the list to callback and ends the connection. On any other code it queries
     * again while get_purchased_inapp_billing_client is false, and once that flag is true it ends
     * the connection without calling back.
     */
    private static void handlePurchaseQueryResult(PurchaseCallback callback,
                                                  BillingClient dummyBillingClient,
                                                  SharedPreferences finalPrefEditor,
                                                  Context context,
                                                  BillingResult billingResult,
                                                  List listOfPurchased) {
        if (billingResult.getResponseCode() == 0) {
            if (callback != null) {
                callback.onPurchasesLoaded(true, listOfPurchased);
            }
            dummyBillingClient.endConnection();
        } else {
            System.out.println("Inapp listOfPurchased at home Activity is response code not get ");
            boolean alreadyGotPurchaseFromBillingClient = finalPrefEditor.getBoolean("get_purchased_inapp_billing_client", false);
            if (alreadyGotPurchaseFromBillingClient) {
                dummyBillingClient.endConnection();
            } else {
                queryPurchasedInApps(context, dummyBillingClient, callback);
            }
        }
    }

    /**
     * Guest sessions skip billing entirely and callback is not called; signed-in users go through
     * initBillingAndLoadPurchases.
     */
    public static void loadPurchasesIfMainUser(Context context,
                                               PurchaseCallback callback) {
        if (!ChannelFirestoreHelper.isAnonymousUser()) {
            System.out.println("Inapp current user login with main id. inapp data get from billing client.");
            initBillingAndLoadPurchases(context, (success, purchases) -> notifyPurchaseResult(callback, success, purchases));
        } else {
            System.out.println("Inapp current user login with guest id. no inapp data get from billing client.");
        }
    }

    /**
     * Package 101 unlocks the full purchase plus ad removal; 102 unlocks ad removal only. Any other
     * id leaves preferences untouched. The benefit stored, callback.onComplete() runs when given;
     * without a callback, 101 and 102 end in finishAfterPurchase, which finishes context as an
     * Activity and restarts the app.
     */
    public static void applyPurchaseBenefit(Context context, int packageId,
                                            ActionCallback callback) {
        SharedPreferences.Editor spEditor = GlobalApplication.getPreferences(context).edit();
        System.out.println("InApp: setPreferenceAfterBenefit package:" + packageId);

        if (packageId == 101) {
            System.out.println("InApp: setPreferenceAfterBenefit benefit: premium");
            spEditor.putBoolean("purchase_successful", true).apply();
            GlobalApplication.setPremiumPurchased(spEditor, true);
            GlobalApplication.setRemoveAdsPurchased(spEditor, true);
            AnalyticsTracker.getInstance(context).logEvent("Premium full purchase success");
            AnalyticsTracker.getInstance(context).logEvent("user_action", "Premium purchased", "full purchase");
        } else {
            if (packageId != 102) {
                if (callback != null) {
                    callback.onComplete();
                }
                return;
            }
            System.out.println("InApp: setPreferenceAfterBenefit benefit: ads");
            spEditor.putBoolean("purchase_successful", true).apply();
            GlobalApplication.setRemoveAdsPurchased(spEditor, true);
            AnalyticsTracker.getInstance(context).logEvent("Premium ad purchase success");
            AnalyticsTracker.getInstance(context).logEvent("user_action", "Premium purchased", "Ad purchase");
        }
        if (callback != null) {
            callback.onComplete();
            return;
        }
        finishAfterPurchase(context);
    }

    /**
     * Before API 33 posting notifications needs no runtime grant, so true is returned.
     */
    public static boolean hasNotificationPermission(Context context) {
        return !isTiramisuOrHigher()
                || isPermissionGranted(context, "android.permission.POST_NOTIFICATIONS");
    }

    public static void setStyledText(TextView txt_view, String str) {
        new TextStyler(txt_view).apply(str);
    }

    /**
     * A null or all-whitespace message falls back to the generic network error text, shown as a
     * long centred toast.
     */
    public static void showErrorMessage(Context context, String customErrorMessage) {
        String toastMessage;
        Resources res = context.getResources();
        if (customErrorMessage != null && customErrorMessage.trim().length() > 0) {
            toastMessage = customErrorMessage;
        } else {
            toastMessage = res.getString(R.string.net_error_msg);
        }
        showToastLong(context, toastMessage);
    }

    /**
     * Lists step, calorie, distance and move-minute data types, raw and aggregated.
     */
    public static FitnessOptions getFitnessOptions() {
        FitnessOptions.Builder paramsBuilder = FitnessOptions.builder()
                // for steps
                .addDataType(DataType.TYPE_STEP_COUNT_CUMULATIVE)
                .addDataType(DataType.TYPE_STEP_COUNT_DELTA)
                .addDataType(DataType.AGGREGATE_STEP_COUNT_DELTA)
                // for calories
                .addDataType(DataType.TYPE_CALORIES_EXPENDED)
                .addDataType(DataType.AGGREGATE_CALORIES_EXPENDED)
                // for distance and move
                .addDataType(DataType.TYPE_DISTANCE_DELTA)
                .addDataType(DataType.TYPE_DISTANCE_DELTA)
                .addDataType(DataType.TYPE_MOVE_MINUTES)
                .addDataType(DataType.AGGREGATE_MOVE_MINUTES);

        return paramsBuilder.build();
    }

    /**
     * Two decimals below 1, one below 10, and a rounded whole number from 10: 0.456 gives 0.46,
     * 3.14 gives 3.1, 12.6 gives 13. Zero and negative values return null. The English locale
     * keeps the decimal mark a dot.
     */
    public static String formatFloatShort(float value) {
        String formatCount = null;
        if (value > 0) {
            try {
                if (value < 10) {
                    if (value < 1f) {
                        formatCount = String.format(Locale.ENGLISH, "%.2f", value);
                    } else {
                        formatCount = String.format(Locale.ENGLISH, "%.1f", value);
                    }
                } else {
                    formatCount = String.valueOf(Math.round(value));
                }

                formatCount = formatCount.replaceAll(",", ".");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return formatCount;
    }

    /**
     * Starts from 0.3 alpha rather than 0; a duration of 0 means 300 ms.
     */
    public static void fadeIn(View view, int duration, AnimationCallback callBack) {
        PropertyValuesHolder alp = PropertyValuesHolder.ofFloat(View.ALPHA, 0.3f, 1.0f);
        ObjectAnimator objAni = ObjectAnimator.ofPropertyValuesHolder(view, alp);
        objAni.setDuration(duration == 0 ? 300 : duration);
        objAni.setInterpolator(new LinearInterpolator());
        addAnimationCallback(objAni, callBack);
        objAni.start();
    }

    /**
     * Below 2 uses the bad colour, below 4.5 the moderate one, otherwise good: 4.4 is moderate and
     * 4.5 good.
     */
    public static void tintRatingBar(Context context, RatingBar ratingBar, float rating) {
        ColorStateList progressColor;
        if (rating < 2) {
            progressColor = ContextCompat.getColorStateList(context,
                    R.color.ratingbar_color_bad);
        } else if (rating < 4.5) {
            progressColor = ContextCompat.getColorStateList(context,
                    R.color.ratingbar_color_moderate);
        } else {
            progressColor = ContextCompat.getColorStateList(context,
                    R.color.ratingbar_color_good);
        }
        ratingBar.setProgressTintList(progressColor);
    }

    /**
     * Grows to 110 percent and back in 250 ms.
     */
    public static void pulseGrow(View targetView, AnimationCallback callBack) {
        float scaleFactor = 1.1f;
        ObjectAnimator grow = ObjectAnimator.ofPropertyValuesHolder(
                targetView,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0f, scaleFactor, 1.0f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, scaleFactor, 1.0f)
        );
        int POP_DURATION = 250;
        grow.setDuration(POP_DURATION);
        addAnimationCallback(grow, callBack);
        grow.start();
    }

    /**
     * Dims to 0.1 alpha and back within one cycle; a duration of 0 means 300 ms.
     */
    public static void blinkAlpha(View targetView, long duration, AnimationCallback callBack) {
        ObjectAnimator blink = ObjectAnimator.ofPropertyValuesHolder(
                targetView,
                PropertyValuesHolder.ofFloat(View.ALPHA, 1.0f, 0.1f, 1.0f)
        );
        blink.setDuration((duration == 0L) ? 300 : duration);
        blink.setInterpolator(new LinearInterpolator());
        addAnimationCallback(blink, callBack);
        blink.start();
    }

    /**
     * Squashes the height to 10 percent and back, repeating forever in reverse mode. The 4000 ms
     * pause given to addAnimatorListener holds the animation for four seconds at each repeat.
     * Cancel the returned animator to stop it.
     */
    public static ObjectAnimator pulseScale(View targetView, AnimationCallback callBack) {
        float scaleFactor = 0.1f;
        ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(
                targetView,
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0f, scaleFactor, 1.0f)
        );
        long POP_DURATION = 450;
        pulse.setDuration(POP_DURATION);
        pulse.setInterpolator(new LinearInterpolator());
        int REPEAT_COUNT = ObjectAnimator.INFINITE;
        pulse.setRepeatCount(REPEAT_COUNT);
        pulse.setRepeatMode(ValueAnimator.REVERSE);
        addAnimatorListener(pulse, callBack, 4000L);
        pulse.start();
        return pulse;
    }

    /**
     * One full turn; a duration of 0 means 450 ms.
     */
    public static void rotateArrow(View targetView, int duration, AnimationCallback callBack) {
        ObjectAnimator rotate = ObjectAnimator.ofFloat(
                targetView,
                View.ROTATION,
                0.0f,
                360.0f
        );
        rotate.setDuration(duration == 0 ? 450 : duration);
        addAnimationCallback(rotate, callBack);
        rotate.start();
    }

    /**
     * One full turn in 450 ms that slows toward the end; factor 2 makes the slowdown stronger than
     * the default of 1.
     */
    public static void decelerateSpin(View targetView, AnimationCallback callBack) {
        ObjectAnimator spin = ObjectAnimator.ofFloat(
                targetView,
                View.ROTATION,
                0.0f,
                360.0f
        );
        long spinDuration = 450;
        spin.setDuration(spinDuration);
        float LINEAR_ACCELERATION_FACTOR = 2.0f;
        spin.setInterpolator(new DecelerateInterpolator(LINEAR_ACCELERATION_FACTOR));
        addAnimationCallback(spin, callBack);
        spin.start();
    }

    /**
     * Moves the view 10 px down and back every 3 s, repeating forever; no animator is returned, so
     * normal playback never reaches the callback's end state.
     */
    public static void bounceVertically(View targetView, AnimationCallback callBack) {
        float bounceHeight = 10f;
        ObjectAnimator bounce = ObjectAnimator.ofPropertyValuesHolder(
                targetView,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, 0f, bounceHeight, 0f)
        );

        long bounceDuration = 3000;
        int REPEAT_COUNT = ObjectAnimator.INFINITE;
        bounce.setDuration(bounceDuration).setRepeatCount(REPEAT_COUNT);
        addAnimationCallback(bounce, callBack);
        bounce.start();
    }

    /**
     * Fades in from 0.04 to full and back out; repeatCount 0 repeats forever and a duration of 0
     * means 2 s per cycle. A finite run ends nearly invisible at 0.04 alpha.
     */
    public static void pulseAlpha(View view, int duration, int repeatCount) {
        PropertyValuesHolder alp = PropertyValuesHolder.ofFloat(View.ALPHA, 0.04f, 1.0f, 0.04f);
        ObjectAnimator objAni = ObjectAnimator.ofPropertyValuesHolder(view, alp);
        objAni.setRepeatCount(repeatCount == 0 ? ObjectAnimator.INFINITE : repeatCount);
        objAni.setDuration(duration == 0 ? 2000 : duration).setInterpolator(new LinearInterpolator());
        objAni.start();
    }

    /**
     * Reports state 1 at start and 2 at end; a cancel reports nothing itself, but the animator's
     * end callback still follows it. A positive pauseDuration pauses at each repeat and resumes
     * after that many milliseconds, through a Handler on the thread that delivers the repeat.
     */
    private static void addAnimatorListener(ObjectAnimator objectAnimator, AnimationCallback callBack,
                                            final long pauseDuration) {
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (callBack != null) {
                    callBack.onStateChanged(1);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (callBack != null) {
                    callBack.onStateChanged(2);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (pauseDuration > 0) {
                    animation.pause();
                    new Handler().postDelayed(() -> animation.resume(), pauseDuration);
                }
            }
        });
    }

    /**
     * Reads assets/font/<fontName>; a missing asset makes createFromAsset throw a
     * RuntimeException.
     */
    public static Typeface loadTypefaceFromAssets(Context context, String fontName) {
        return Typeface.createFromAsset(context.getAssets(), "font/" + fontName);
    }

    /**
     * Copies the URI into the cache directory under fileName, overwriting an existing file, with
     * the same content-URI and URL split as downloadUriToFile. The path is returned even when
     * copying fails, so a returned path does not prove the copy succeeded.
     */
    public static String copyUriToCache(Uri uri, String fileName, Context context) {
        File cacheDir = getCacheDirectory(context);
        File file = new File(cacheDir, fileName);
        System.out.println("Created cache file:" + file.getAbsolutePath());
        try {
            InputStream input = uri.toString().startsWith("content://com.google.android")
                    ? context.getContentResolver().openInputStream(uri)
                    : FirebasePerfUrlConnection.openStream(new URL(uri.toString()));
            OutputStream output = new FileOutputStream(file);
            byte[] buffer = new byte[256];
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            input.close();
            output.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return file.getAbsolutePath();
        }
    }

    /**
     * Joins the parts as day-month-year, parses with d-MM-yyyy and rewrites as yyyy-MM-dd. A parse
     * failure returns the joined day-month-year text instead.
     */
    public static String toIsoDate(Context context, int day, int month, int year) {
        String date = day + "-" + month + "-" + year;
        DateFormat inputFormat = new SimpleDateFormat("d-MM-yyyy", getCurrentLocale(context));
        DateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", getCurrentLocale(context));
        try {
            Date parsed = inputFormat.parse(date);
            return parsed == null ? "" : outputFormat.format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * Parses hour and minute as 24-hour H:mm and reformats with the device pattern from
     * getTimeFormat: 21 and 05 give 21:05, or 09:05 PM on a 12-hour device with an English locale.
     * Unparsable parts return the joined text unchanged.
     */
    public static String formatTime(Context context, String hour, String minute) {
        String time = hour + ":" + minute;
        DateFormat format = new SimpleDateFormat("H:mm", getCurrentLocale(context));
        try {
            Date date = format.parse(time);
            return getTimeFormat(context).format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
    }

    /**
     * Posts or updates notification notificationId in the daily channel; tapping it opens the
     * splash screen. progress 0 reapplies the saved locale first and shows no bar; progress above
     * 0 shows a bar out of 100 and alerts only the first time, so later updates stay quiet.
     */
    public static void showDailyNotification(Context context, String message, int notificationId, int progress, boolean silent) {
        if (progress == 0) {
            applySelectedLocale(context);
        }
        // Without this grant nothing is posted.
        if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == PackageManager.PERMISSION_GRANTED) {
            // Request code 0 with the same splash intent means these notifications share one
            // PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, createSplashIntent(context, 1), getPendingIntentFlags());
            NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
            if (isOreoOrHigher()) {
                // The channel id, leading space included, must stay identical to the one passed to
                // the builder below. Once created, a channel keeps its sound and importance, so the
                // silent flag only takes effect when the channel is first created.
                NotificationChannel channel = new NotificationChannel(" chefchili_daily_notifications",
                        context.getResources().getString(R.string.app_name) + " Daily Notifications", NotificationManager.IMPORTANCE_DEFAULT);
                if (silent) {
                    channel.setSound(null, null);
                }
                channel.setDescription("Pristine Recipe of the day to make your taste buds tingle!");
                channel.enableLights(true);
                channel.setLightColor(ContextCompat.getColor(context, R.color.headerColor));
                channel.enableVibration(true);
                notificationManager.createNotificationChannel(channel);
            }
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, " chefchili_daily_notifications");
            builder.setContentIntent(pendingIntent).setSmallIcon(getNotificationIcon()).setTicker(context.getString(R.string.app_name)).setAutoCancel(true)
                    .setColor(ContextCompat.getColor(context, R.color.headerColor))
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(message)).setContentText(message);
            if (progress > 0) {
                builder.setProgress(100, progress, false);
                builder.setOnlyAlertOnce(true);
            } else {
                builder.setProgress(0, 0, false);
            }
            try {
                notificationManager.notify(notificationId, builder.build());
                System.out.println("Notif check staticMethod notification sent");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Skips silently when context is null.
     */
    public static void startAnimation(Context context, View view, int animationResId) {
        if (context != null) {
            view.startAnimation(AnimationUtils.loadAnimation(context, animationResId));
        }
    }

    /**
     * Reformats a numeric string with two decimals in the given locale: 3.14159 gives 3.14, or
     * 3,14 where the decimal mark is a comma. Text Float.parseFloat rejects is returned unchanged;
     * null returns null.
     */
    public static String formatTwoDecimals(String value, Locale locale) {
        if (value == null) {
            return null;
        }
        try {
            value = String.format(locale, "%.2f", Float.valueOf(Float.parseFloat(value)));
        } catch (Exception e) {
        }
        return value;
    }

    public static int getNotificationIcon() {
        return R.drawable.logo_notification;
    }

    public static boolean isFeatureDisabled(Context context) {
        return false;
    }

    /**
     * Tilts 5 degrees each way and back to 0 in 650 ms, speeding up through the motion.
     */
    public static void shake(View view, AnimationCallback callBack) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION,
                new float[]{0.0F, 5.0F, 0.0F, -5.0F, 0.0F});
        animator.setDuration(650L).setInterpolator(new AccelerateInterpolator(2.0F));
        addAnimationCallback(animator, callBack);
        animator.start();
    }

    /**
     * 3/4 gives 0.75 and 1.5 gives 1.5; text after a second slash is ignored, so 1/2/3 gives 0.5.
     * Other shapes, such as 1 1/2, throw NumberFormatException, and 1/0 gives Infinity.
     */
    public static double parseFraction(String value) {
        if (value.contains("/")) {
            String[] parts = value.split("/");
            return Double.parseDouble(parts[0]) / Double.parseDouble(parts[1]);
        }
        return Double.parseDouble(value);
    }

    // Shows the settings dialog from the second denial counted under the given key onwards
    public static boolean showSettingsDialogIfDenied(Context context, String key, int messageResId, int imageResId) {
        // The count stays under key and is never reset here, so every later call also shows the
        // dialog. Returns true when the dialog was shown.
        SharedPreferences preferences = GlobalApplication.getPreferences(context);
        int count = preferences.getInt(key, 0) + 1;
        preferences.edit().putInt(key, count).apply();
        if (count >= 2) {
            showPermissionDialog(context, imageResId, messageResId, R.string.open_setting, action -> openAppSettings(context, action));
            return true;
        }
        return false;
    }

    /**
     * Only action 1, the dialog's OK button, opens this app's details page in system settings;
     * NEW_TASK lets a non-Activity context start it.
     */
    private static void openAppSettings(Context context, int action) {
        if (action == 1) {
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        }
    }

    /**
     * Builds yyyy-MM-dd from the fields of the zoned time as given, without converting zones.
     */
    public static String formatDate(ZonedDateTime time) {
        return time.getYear() + "-" + padTwoDigits(time.getMonth().getValue()) + "-" + padTwoDigits(time.getDayOfMonth());
    }

    /**
     * Looks up the DownloadManager job whose id is stored under downLoadId; isDownloadComplete
     * asks the opposite question with the same status rule.
     */
    public static Boolean isDownloadRunning(Context context) {
        Boolean running = Boolean.FALSE;
        try {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService("download");
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(GlobalApplication.getPreferences(context).getLong("downLoadId", 0L));
            Cursor cursor = downloadManager.query(query);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("status");
                // Pending, running and paused count as running. Successful, failed, or no row at
                // all (for example stored id 0) counts as not running, and so does a query that
                // throws.
                if (DownloadManager.STATUS_PAUSED == cursor.getInt(columnIndex) || DownloadManager.STATUS_PENDING == cursor.getInt(columnIndex)
                        || DownloadManager.STATUS_RUNNING == cursor.getInt(columnIndex)) {
                    running = Boolean.TRUE;
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return running;
    }

    /**
     * Matches the trimmed, lower-cased name against the keys used in getActivityList; null,
     * running and any unknown name fall back to the running icon.
     */
    public static int getActivityIcon(String activityName) {
        int iconRes = R.drawable.icn_activity_running;
        if (activityName == null) {
            return R.drawable.icn_activity_running;
        }
        switch (activityName.trim().toLowerCase()) {
            case "p90x exercises":
                iconRes = R.drawable.icn_activity_p90x_training;
                break;
            case "elliptical exercises":
                iconRes = R.drawable.icn_activity_elliptical_exercises;
                break;
            case "meditation":
                iconRes = R.drawable.icn_activity_meditation;
                break;
            case "weight lifting":
                iconRes = R.drawable.icn_activity_weight_lifting;
                break;
            case "crossfit exercises":
                iconRes = R.drawable.icn_activity_crossfit_exercises;
                break;
            case "biking mountain":
                iconRes = R.drawable.icn_biking_mountain;
                break;
            case "pilates exercises":
                iconRes = R.drawable.icn_activity_pilates_exercises;
                break;
            case "calisthenic exercises":
                iconRes = R.drawable.icn_activity_calisthenic_exercises;
                break;
            case "swimming open water":
                iconRes = R.drawable.icn_activity_swimming_open_water;
                break;
            case "high intensity interval training":
                iconRes = R.drawable.icn_activity_high_intensity_interval_training;
                break;
            case "swimming pool":
                iconRes = R.drawable.icn_activity_swimming_pool;
                break;
            case "yoga":
                iconRes = R.drawable.icn_activity_yoga;
                break;
            case "curling exercises":
                iconRes = R.drawable.icn_activity_curling_exercises;
                break;
            case "circuit training":
                iconRes = R.drawable.icn_activity_circuit_training;
                break;
            case "aerobics":
                iconRes = R.drawable.icn_activity_aerobics;
                break;
            case "stair climbing machine":
                iconRes = R.drawable.icn_activity_stair_climbing_machine;
                break;
            case "zumba":
                iconRes = R.drawable.icn_activity_zumba;
                break;
            case "ergometer exercises":
                iconRes = R.drawable.icn_activity_ergometer_exercises;
                break;
            case "jump rope":
                iconRes = R.drawable.icn_activity_jump_rope;
                break;
            case "biking road":
                iconRes = R.drawable.icn_biking_road;
                break;
            case "running treadmill":
                iconRes = R.drawable.icn_activity_running_treadmill;
                break;
            case "walking":
                iconRes = R.drawable.icn_activity_walking;
                break;
            case "gardening":
                iconRes = R.drawable.icn_activity_gardening;
                break;
            case "kettlebell training":
                iconRes = R.drawable.icn_activity_kettlebell_training;
                break;
            case "running jogging":
                iconRes = R.drawable.icn_activity_running_jogging;
                break;
            case "running":
            default:
                break;
        }
        return iconRes;
    }

    /**
     * Flattens a post into extras for the comments screen. In both the URL and the name lists,
     * image entries come before video entries.
     */
    public static Intent createPostCommentsIntent(Context context, ChannelPostsDto dto) {
        ArrayList mediaUrls = new ArrayList<>();
        ArrayList mediaNames = new ArrayList<>();
        if (dto.getImageUrls() != null && dto.getImageUrls().size() > 0) {
            mediaUrls.addAll(dto.getImageUrls());
        }
        if (dto.getVideoUrls() != null && dto.getVideoUrls().size() > 0) {
            mediaUrls.addAll(dto.getVideoUrls());
        }
        if (dto.getImageNames() != null && dto.getImageNames().size() > 0) {
            mediaNames.addAll(dto.getImageNames());
        }
        if (dto.getVideoNames() != null && dto.getVideoNames().size() > 0) {
            mediaNames.addAll(dto.getVideoNames());
        }
        String tags;
        // Hashtag text is built only when isSpecialChannelId accepts this field; known tags are
        // localized through getTagStringRes and others kept, so Vegan and Spicy give #<vegan
        // label>, #Spicy.
        if (isSpecialChannelId(dto.getUserProfileUrl())) {
            StringBuilder builder = new StringBuilder();
            if (dto.getTags() != null && !dto.getTags().isEmpty()) {
                for (int i = 0; i < dto.getTags().size(); i++) {
                    if (i > 0) {
                        builder.append(", ");
                    }
                    builder.append("#");
                    String tag = (String) dto.getTags().get(i);
                    int tagRes = getTagStringRes(tag);
                    builder.append(tagRes != 0 ? context.getString(tagRes) : tag);
                }
            }
            if (!builder.toString().isEmpty()) {
                tags = builder.toString();
            } else {
                tags = "";
            }
        } else {
            tags = "";
        }
        Intent intent = new Intent(context, ActivityPostComments.class);
        Bundle bundle = new Bundle();
        bundle.putString("other_user_channel_name", dto.getChannelName());
        bundle.putString("other_user_name", dto.getUserName());
        bundle.putString("post_time", String.valueOf(dto.getPostTime()));
        bundle.putStringArrayList("post_media_names", mediaNames);
        // Stored as Parcelables, so at run time the list must hold Parcelable objects such as Uri.
        bundle.putParcelableArrayList("post_media_url", mediaUrls);
        bundle.putString("post_caption", dto.getCaption());
        bundle.putString("post_tags", tags);
        bundle.putString("other_user_id", dto.getUserId());
        bundle.putInt("post_like_count", dto.getLikeCount());
        bundle.putBoolean("post_liked_by_me", dto.isLikedByMe());
        bundle.putString("other_user_profile_url", dto.getUserProfileUrl());
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Deduplicates in place by equals, keeping the first occurrence of each value in its original
     * order, and returns the same list object.
     */
    public static ArrayList removeDuplicates(ArrayList list) {
        LinkedHashSet set = new LinkedHashSet<>(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * Same matching as getActivityIcon, plus the steps(google fit) key; null gives an empty string
     * and unknown names give the running label.
     */
    public static String getActivityLabel(Context context, String activityName) {
        if (activityName == null) {
            return "";
        }
        int labelRes = R.string.activity_running;
        switch (activityName.trim().toLowerCase()) {
            case "p90x exercises":
                labelRes = R.string.activity_p90x_exercises;
                break;
            case "elliptical exercises":
                labelRes = R.string.activity_elliptical_exercises;
                break;
            case "meditation":
                labelRes = R.string.activity_meditation;
                break;
            case "weight lifting":
                labelRes = R.string.activity_weight_lifting;
                break;
            case "crossfit exercises":
                labelRes = R.string.activity_crossfit_exercises;
                break;
            case "biking mountain":
                labelRes = R.string.activity_biking_mountain;
                break;
            case "pilates exercises":
                labelRes = R.string.activity_pilates_exercises;
                break;
            case "calisthenic exercises":
                labelRes = R.string.activity_calisthenic_exercises;
                break;
            case "swimming open water":
                labelRes = R.string.activity_swimming_open_water;
                break;
            case "high intensity interval training":
                labelRes = R.string.activity_high_intensity_interval_training;
                break;
            case "swimming pool":
                labelRes = R.string.activity_swimming_pool;
                break;
            case "steps(google fit)":
                labelRes = R.string.activity_steps_google_fit;
                break;
            case "yoga":
                labelRes = R.string.activity_yoga;
                break;
            case "curling exercises":
                labelRes = R.string.activity_curling_exercises;
                break;
            case "circuit training":
                labelRes = R.string.activity_circuit_training;
                break;
            case "aerobics":
                labelRes = R.string.activity_aerobics;
                break;
            case "stair climbing machine":
                labelRes = R.string.activity_stair_climbing_machine;
                break;
            case "zumba":
                labelRes = R.string.activity_zumba;
                break;
            case "ergometer exercises":
                labelRes = R.string.activity_ergometer_exercises;
                break;
            case "jump rope":
                labelRes = R.string.activity_jump_rope;
                break;
            case "biking road":
                labelRes = R.string.activity_biking_road;
                break;
            case "running treadmill":
                labelRes = R.string.activity_running_treadmill;
                break;
            case "walking":
                labelRes = R.string.activity_walking;
                break;
            case "gardening":
                labelRes = R.string.activity_gardening;
                break;
            case "kettlebell training":
                labelRes = R.string.activity_kettlebell_training;
                break;
            case "running jogging":
                labelRes = R.string.activity_running_jogging;
                break;
            case "running":
            default:
                break;
        }
        return context.getString(labelRes);
    }

    /**
     * Same in-place, order-keeping deduplication as removeDuplicates.
     */
    public static ArrayList distinct(boolean unused, ArrayList list) {
        LinkedHashSet set = new LinkedHashSet<>(list);
        list.clear();
        list.addAll(set);
        return list;
    }

    /**
     * Each entry pairs a localized label with the lower-case key that getActivityIcon and
     * getActivityLabel match; entries are in key order.
     */
    public static ArrayList getActivityList(Context context) {
        ArrayList list = new ArrayList<>();
        list.add(new ActivityEntry(context.getString(R.string.activity_aerobics), "aerobics"));
        list.add(new ActivityEntry(context.getString(R.string.activity_biking_mountain), "biking mountain"));
        list.add(new ActivityEntry(context.getString(R.string.activity_biking_road), "biking road"));
        list.add(new ActivityEntry(context.getString(R.string.activity_calisthenic_exercises), "calisthenic exercises"));
        list.add(new ActivityEntry(context.getString(R.string.activity_circuit_training), "circuit training"));
        list.add(new ActivityEntry(context.getString(R.string.activity_crossfit_exercises), "crossfit exercises"));
        list.add(new ActivityEntry(context.getString(R.string.activity_curling_exercises), "curling exercises"));
        list.add(new ActivityEntry(context.getString(R.string.activity_elliptical_exercises), "elliptical exercises"));
        list.add(new ActivityEntry(context.getString(R.string.activity_ergometer_exercises), "ergometer exercises"));
        list.add(new ActivityEntry(context.getString(R.string.activity_gardening), "gardening"));
        list.add(new ActivityEntry(context.getString(R.string.activity_high_intensity_interval_training),
                "high intensity interval training"));
        list.add(new ActivityEntry(context.getString(R.string.activity_jump_rope), "jump rope"));
        list.add(new ActivityEntry(context.getString(R.string.activity_kettlebell_training), "kettlebell training"));
        list.add(new ActivityEntry(context.getString(R.string.activity_meditation), "meditation"));
        list.add(new ActivityEntry(context.getString(R.string.activity_p90x_exercises), "p90x exercises"));
        list.add(new ActivityEntry(context.getString(R.string.activity_pilates_exercises), "pilates exercises"));
        list.add(new ActivityEntry(context.getString(R.string.activity_running), "running"));
        list.add(new ActivityEntry(context.getString(R.string.activity_running_jogging), "running jogging"));
        list.add(new ActivityEntry(context.getString(R.string.activity_running_treadmill), "running treadmill"));
        list.add(new ActivityEntry(context.getString(R.string.activity_stair_climbing_machine), "stair climbing machine"));
        list.add(new ActivityEntry(context.getString(R.string.activity_swimming_open_water), "swimming open water"));
        list.add(new ActivityEntry(context.getString(R.string.activity_swimming_pool), "swimming pool"));
        list.add(new ActivityEntry(context.getString(R.string.activity_walking), "walking"));
        list.add(new ActivityEntry(context.getString(R.string.activity_weight_lifting), "weight lifting"));
        list.add(new ActivityEntry(context.getString(R.string.activity_yoga), "yoga"));
        list.add(new ActivityEntry(context.getString(R.string.activity_zumba), "zumba"));
        return list;
    }

    /**
     * Reads FilterSelection objects saved by saveJsonList, keeps only their ids and rebuilds full
     * selections from the database, so names and types come from current filter data. A missing
     * key gives an empty list.
     */
    public static ArrayList getSavedFilterSelections(SharedPreferences preferences, String key, Context context, String category, boolean all) {
        ArrayList list = loadJsonList(preferences, key);
        if (list != null) {
            ArrayList ids = new ArrayList<>();
            for (FilterSelection selection : (ArrayList<FilterSelection>) list) {
                if (selection != null) {
                    ids.add(Integer.valueOf(selection.getId()));
                }
            }
            return buildFilterSelections(context, category, all, ids);
        }
        return new ArrayList<>();
    }

    /**
     * Sets five allergy and diet values to -1 the first time only; the check flag is written in
     * the same apply, so later calls skip.
     */
    public static void resetAllergyValuesOnce(SharedPreferences preferences) {
        if (!preferences.getBoolean("sp_org_allergy_value_check", false)) {
            System.out.println("SP_ORG_ALLERGY_VALUE_CHECK false, resetting..");
            preferences.edit().putInt("sp_org_food_type_dairy", -1).putInt("sp_org_food_type_cheese", -1)
                    .putInt("sp_org_food_type_nuts", -1).putInt("sp_org_food_type_seafood", -1)
                    .putInt("sp_org_type_of_diet_seafood", -1).putBoolean("sp_org_allergy_value_check", true).apply();
        } else {
            System.out.println("SP_ORG_ALLERGY_VALUE_CHECK true, skipped..");
        }
    }

    public static void spin(View view, int duration, int repeatCount) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, new float[]{0.0F, 360.0F});
        // 0 maps to ValueAnimator.INFINITE.
        animator.setRepeatCount(repeatCount == 0 ? ValueAnimator.INFINITE : repeatCount);
        animator.setDuration(duration == 0 ? 450L : duration).setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * MD5 hex, 32 characters, of the secure ANDROID_ID setting.
     */
    public static String getHashedAndroidId(Context context) {
        return md5(Settings.Secure.getString(context.getContentResolver(), "android_id"));
    }

    /**
     * False when the selected key has no registry entry.
     */
    public static boolean isEnglishLanguage(SharedPreferences preferences) {
        LanguageItem language = getSelectedLanguage(preferences);
        return language != null && language.getName().equalsIgnoreCase("english");
    }

    /**
     * Animates to an absolute angle, so calling twice with the same flag leaves the view where it
     * is.
     */
    public static void rotateExpandArrow(View view, boolean expanded) {
        view.animate().setDuration(200L).rotation(expanded ? 180.0F : 0.0F);
    }

    public static Locale getSelectedLocale(SharedPreferences preferences) {
        return new Locale(getSelectedLanguageCode(preferences));
    }

    /**
     * With englishFallback, codes in FALLBACK_LOCALES map to English; every other case uses the
     * stored code as a bare language.
     */
    public static Locale getContentLocale(SharedPreferences preferences, boolean englishFallback) {
        String code = getSelectedLanguageCode(preferences);
        if (englishFallback) {
            for (String fallback : LanguageRegistry.FALLBACK_LOCALES) {
                if (fallback.equalsIgnoreCase(code)) {
                    return Locale.ENGLISH;
                }
            }
            return new Locale(code);
        }
        return new Locale(code);
    }

    /**
     * Date part fixed as yyyy-MM-dd in English; the time part follows the device 12/24-hour
     * setting.
     */
    public static SimpleDateFormat getDateTimeFormat(Context context) {
        return new SimpleDateFormat("yyyy-MM-dd " + getTimePattern(context), Locale.ENGLISH);
    }

    /**
     * Width in pixels of the default display as getMetrics reports it; the width-ratio helpers
     * divide this value.
     */
    public static int getScreenWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels;
    }

    public static int getThemeMode(Context context) {
        int mode = GlobalApplication.getPreferences(context).getInt("sp_theme_mode", 0);
        if (mode == 0) {
            // A stored 0 follows the system and resolves to 1 for night-no or 2 for night-yes. An
            // undefined night mode leaves 0.
            int nightMode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            if (nightMode != Configuration.UI_MODE_NIGHT_NO) {
                if (nightMode == Configuration.UI_MODE_NIGHT_YES) {
                    mode = 2;
                }
            } else {
                mode = 1;
            }
        }
        return mode;
    }

    /**
     * At most one decimal, trailing zero dropped: 2.0 gives 2 and 2.46 gives 2.5; the decimal mark
     * follows the default locale.
     */
    public static String formatOneDecimal(float value) {
        return new DecimalFormat("#.#").format(value);
    }

    /**
     * Up to 100 is shown as is. From 101 to 1000 it rounds down to the hundred and adds a plus:
     * 250 gives 200+ and 1000 gives 1000+. Above 1000 it abbreviates by powers of 1000, so 1500
     * gives 1.5k+, and above 8000 the decimal is dropped, so 9400 gives 9k+.
     */
    public static String formatCountPlus(int count) {
        if (count <= 100) {
            return "" + count;
        }
        if (count <= 1000) {
            try {
                if (count % 100 == 0) {
                    return count + "+";
                }
                return (count % 100 != 0 ? 100 * (count / 100) : 100) + "+";
            } catch (Exception e) {
                e.printStackTrace();
                return "" + count;
            }
        }
        double value = count;
        try {
            // exponent is 1 for thousands and 2 for millions; charAt(exponent - 1) then picks k or
            // M.
            int exponent = (int) (Math.log(value) / Math.log(1000.0));
            Locale locale = Locale.ENGLISH;
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
            String pattern = count > 8000 ? "0" : "0.#";
            return String.format(locale, "%s%c", new DecimalFormat(pattern, symbols).format(value / Math.pow(1000.0, exponent)),
                    Character.valueOf("kMBTPE".charAt(exponent - 1))) + "+";
        } catch (Exception e) {
            e.printStackTrace();
            return "" + count;
        }
    }

    /**
     * Asks the file's metadata for a video track; files without one, unreadable paths and any
     * error give false.
     */
    public static boolean hasVideo(Context context, String path) {
        try {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(context, Uri.fromFile(new File(path)));
            String hasVideo = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_VIDEO);
            retriever.release();
            return "yes".equalsIgnoreCase(hasVideo);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Falls back to the label of the english registry entry when the selected language is unknown,
     * since getLabel on null throws into the catch.
     */
    public static String getLanguageLabel(SharedPreferences preferences) {
        try {
            return getSelectedLanguage(preferences).getLabel();
        } catch (Exception e) {
            return getLanguageByKey("english").getLabel();
        }
    }

    /**
     * Renders the drawable at its intrinsic size into a new ARGB bitmap; a drawable without an
     * intrinsic size, such as a plain colour, reports -1 and createBitmap throws.
     */
    public static Bitmap drawableToBitmap(Context context, int drawableResId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Serialises the whole list with Gson under key; loadJsonList reads it back as FilterSelection
     * objects.
     */
    public static void saveJsonList(SharedPreferences preferences, String key, ArrayList list) {
        preferences.edit().putString(key, new Gson().toJson(list)).apply();
    }

    /**
     * Narrows the width to 97 and the height to 95 percent and back in 350 ms.
     */
    public static void squeeze(View view, AnimationCallback callBack) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 1.0F, 0.97F, 1.0F),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0F, 0.95F, 1.0F));
        animator.setDuration(350L).setInterpolator(new LinearInterpolator());
        addAnimationCallback(animator, callBack);
        animator.start();
    }

    /**
     * External app cache when shared storage is mounted, internal cache otherwise, created if
     * missing. If the external cache path cannot be resolved, the exception is logged and null is
     * returned.
     */
    public static File getCacheDirectory(Context context) {
        File file = null;
        try {
            if (Environment.getExternalStorageState().equals("mounted")) {
                file = new File(context.getExternalCacheDir().getAbsolutePath());
            } else {
                file = context.getCacheDir();
            }
            if (file != null && !file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Uses the device 12/24-hour pattern with the current resource locale.
     */
    public static SimpleDateFormat getTimeFormat(Context context) {
        return new SimpleDateFormat(getTimePattern(context), getCurrentLocale(context));
    }

    /**
     * Flattens the height to 0 while alpha drops from 0.7 to 0.2; the view keeps its layout space.
     */
    public static void collapseFade(View view, int duration, AnimationCallback callBack) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 1.0F, 0.0F),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0.7F, 0.2F));
        animator.setDuration(duration);
        addAnimationCallback(animator, callBack);
        animator.start();
    }

    /**
     * Fetches the download URL for the channel media path and shows it through Picasso; unlike
     * loadChannelImage, nothing is cached locally and failures are only logged.
     */
    public static void loadChannelMediaImage(String mediaName, ImageView imageView, boolean isCircularCrop) {
        String cloudPath = "user_contribution/channel_media/" + mediaName;
        try {
            GlobalApplication.getInstance().getStorageReference().child(cloudPath).getDownloadUrl()
                    .addOnSuccessListener(uri -> loadDownloadedImage(imageView, isCircularCrop, uri))
                    .addOnFailureListener(e -> logImageDownloadFailure(e));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void loadDownloadedImage(ImageView imageView, boolean isCircularCrop, Uri uri) {
        loadUriImage(uri, imageView, isCircularCrop);
    }

    private static void logImageDownloadFailure(Exception e) {
        System.out.println("Channels : Image file download fail : " + e.toString());
        e.printStackTrace();
    }

    /**
     * Glide target that shows the bitmap when a view is given, then saves it as JPEG at savePath
     * and reports the save result to callback. onLoadCleared does nothing, so the ImageView keeps
     * the last bitmap after Glide clears the request.
     */
    public static CustomTarget createBitmapTarget(String savePath, ImageView imageView, BitmapCallback callback) {
        return new CustomTarget() {
            @Override
            public void onResourceReady(Object resource, Transition transition) {
                applyBitmap((Bitmap) resource, transition);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            public void applyBitmap(Bitmap bitmap, Transition transition) {
                if (imageView != null) {
                    imageView.setImageBitmap(bitmap);
                }
                AppUtils.saveBitmapAsJpeg(savePath, bitmap, callback);
            }
        };
    }

    private static void updateCounterText(TextView view, ValueAnimator animator) {
        view.setText(animator.getAnimatedValue().toString());
    }

    /**
     * Same structure as showPermissionDialog on the e-mail login layout: OK reports 1, cancel
     * reports 2, both dismiss, and callback must be non-null.
     */
    public static Dialog showLoginDialog(Context context, int imageResId, int messageResId, int buttonTextResId, DialogCallback callback) {
        Dialog dialog = new Dialog(new ContextThemeWrapper(context, R.style.dialogThemeWithParentWidth));
        dialog.setContentView(R.layout.dialog_email_login_asked);
        ImageView background = dialog.findViewById(R.id.icn_bg);
        if (imageResId > 0) {
            background.setImageResource(imageResId);
        } else {
            background.setVisibility(View.GONE);
        }
        ((TextView) dialog.findViewById(R.id.txt_login_msg)).setText(messageResId);
        TextView loginButton = dialog.findViewById(R.id.txt_btn_login);
        loginButton.setText(buttonTextResId);
        loginButton.setOnClickListener(v -> onLoginOkClicked(callback, dialog, v));
        TextView cancelButton = dialog.findViewById(R.id.txt_btn_cancel);
        cancelButton.setText(R.string.cancel_button_alert_text);
        cancelButton.setOnClickListener(v -> onLoginCancelClicked(callback, dialog, v));
        dialog.show();
        return dialog;
    }

    private static void onLoginOkClicked(DialogCallback callback, Dialog dialog, View view) {
        callback.onAction(1);
        dialog.dismiss();
    }

    private static void onLoginCancelClicked(DialogCallback callback, Dialog dialog, View view) {
        callback.onAction(2);
        dialog.dismiss();
    }

    /**
     * 24-hour devices get kk, which counts hours from 1 to 24, so midnight shows as 24:00; 12-hour
     * devices get hh with an English AM/PM marker.
     */
    public static SimpleDateFormat getFullDateTimeFormat(Context context) {
        return new SimpleDateFormat(android.text.format.DateFormat.is24HourFormat(context) ? "yyyy-MM-dd kk:mm"
                : "yyyy-MM-dd hh:mm aaa", Locale.ENGLISH);
    }

    /**
     * Picks the largest unit that fits and truncates: 90 s gives 1 minute and 7200 s gives 2
     * hours. Weeks run up to about 30 days (604800 × 4.28571 s), months count 30 days up to 360
     * days, and years count 360 days. A missing unit string gives an empty result.
     */
    public static String formatElapsedTime(Context context, long seconds) {
        long minute = 60;
        String text;
        try {
            if (seconds < minute) {
                text = (int) seconds + " " + context.getResources().getString(R.string.second_short);
            } else if (seconds < 3600) {
                text = (int) (seconds / minute) + " " + context.getResources().getString(R.string.minute_short);
            } else if (seconds < 86400) {
                text = (int) (seconds / minute / minute) + " " + context.getResources().getString(R.string.hour_short);
            } else if (seconds < 604800) {
                text = (int) (seconds / minute / minute / 24) + " " + context.getResources().getString(R.string.day_short);
            } else if (seconds <= 604800 * 4.28571) {
                text = (int) (seconds / minute / minute / 24 / 7) + " " + context.getResources().getString(R.string.week_short);
            } else if (seconds < 31104000) {
                int months = (int) (seconds / minute / minute / 24 / 30);
                text = (months < 1 ? 1 : months) + " " + context.getResources().getString(R.string.month_short);
            } else {
                text = (int) (seconds / minute / minute / 24 / 30 / 12) + " " + context.getResources().getString(R.string.year_short);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            text = "";
        }
        return text;
    }

    /**
     * Starts from the signed-in name, falls back to a generic someone text, and lets a non-empty
     * stored channel name override both when channel_status is true.
     */
    public static String getDisplayName(Context context, SharedPreferences preferences) {
        String name = ChannelFirestoreHelper.getUserDisplayName(context);
        if (name == null || name.isEmpty()) {
            name = context.getResources().getString(R.string.text_someone);
        }
        if (preferences.getBoolean("channel_status", false)) {
            String channelName = preferences.getString("my_channel_name", "");
            if (channelName != null && !channelName.isEmpty()) {
                name = channelName;
            }
        }
        return name;
    }

    public static Toast showToastMessage(Context context, String message, int duration) {
        return showStyledToast(context, message, Gravity.CENTER, duration, 0);
    }

    /**
     * Style 1 is black text on light grey, 2 white on dark grey, anything else the toast colours.
     * When getView returns null, as text toasts can from API 30, colours and gravity are skipped
     * and the default toast shows.
     */
    public static Toast showStyledToast(Context context, String message, int gravity, int duration, int style) {
        Toast toast = Toast.makeText(context, message, duration);
        View view = toast.getView();
        if (view != null) {
            int textColor;
            int backgroundColor;
            if (style != 1) {
                if (style != 2) {
                    textColor = R.color.toast_text_color;
                    backgroundColor = R.color.toast_bg;
                } else {
                    textColor = R.color.white;
                    backgroundColor = R.color.darkGrey;
                }
            } else {
                textColor = R.color.black;
                backgroundColor = R.color.light_gray;
            }
            try {
                view.getBackground()
                        .setColorFilter(ContextCompat.getColor(context, backgroundColor), PorterDuff.Mode.SRC_IN);
                ((TextView) view.findViewById(android.R.id.message))
                        .setTextColor(ContextCompat.getColor(context, textColor));
                toast.setGravity(gravity, 0, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        toast.show();
        return toast;
    }

    public static void showToastRes(Context context, int messageResId) {
        showToastResource(context, messageResId, Toast.LENGTH_LONG);
    }

    public static void showToastResource(Context context, int messageResId, int duration) {
        showToastMessage(context, context.getResources().getString(messageResId), duration);
    }

    public static void showToastLong(Context context, String message) {
        showToastMessage(context, message, Toast.LENGTH_LONG);
    }

    /**
     * API 24+ has a locale list whose first entry is the primary locale; older versions have the
     * single locale field.
     */
    public static Locale getCurrentLocale(Context context) {
        return isNougatOrHigher() ? context.getResources().getConfiguration().getLocales().get(0)
                : context.getResources().getConfiguration().locale;
    }

    /**
     * Truncates after scaling: 16 dp at density 2.625 gives 42 px.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * True unless the stored job is pending, running or paused, so a missing job, a failed job or
     * a query error all count as complete.
     */
    public static Boolean isDownloadComplete(Context context) {
        Boolean complete = Boolean.TRUE;
        try {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService("download");
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(GlobalApplication.getPreferences(context).getLong("downLoadId", 0L));
            Cursor cursor = downloadManager.query(query);
            if (cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("status");
                if (DownloadManager.STATUS_PAUSED == cursor.getInt(columnIndex) || DownloadManager.STATUS_PENDING == cursor.getInt(columnIndex)
                        || DownloadManager.STATUS_RUNNING == cursor.getInt(columnIndex)) {
                    complete = Boolean.FALSE;
                }
            }
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return complete;
    }

    /**
     * English grouping and decimal marks with at most two decimals, truncating toward zero: 1.239
     * gives 1.23 and 1234.5 gives 1,234.5.
     */
    public static DecimalFormat getTwoDecimalFormat() {
        DecimalFormat numberInstance = (DecimalFormat) NumberFormat.getNumberInstance(Locale.ENGLISH);
        numberInstance.setMaximumFractionDigits(2);
        numberInstance.setRoundingMode(RoundingMode.DOWN);
        return numberInstance;
    }

    /**
     * Maps the selected language name, ignoring case, to its video channel address; any name not
     * listed gets the English one.
     */
    public static String getYoutubeChannelUrl(SharedPreferences preferences) {
        String language = getSelectedLanguage(preferences).getName();
        String url = "https://video.example/@recipes_english?sub_confirmation=1";
        if (!"english".equalsIgnoreCase(language)) {
            if ("afrikaans".equalsIgnoreCase(language)) {
                url = "https://video.example/@recipes_afrikaans?sub_confirmation=1";
            } else if ("arabic".equalsIgnoreCase(language)) {
                url = "https://video.example/@recipes_arabic?sub_confirmation=1";
            } else if ("french".equalsIgnoreCase(language)) {
                url = "https://video.example/@recipes_french?sub_confirmation=1";
            } else if ("german".equalsIgnoreCase(language)) {
                url = "https://video.example/@recipes_german?sub_confirmation=1";
            } else if ("italian".equalsIgnoreCase(language)) {
                url = "https://video.example/@recipes_italian?sub_confirmation=1";
            } else if ("japanese".equalsIgnoreCase(language)) {
                url = "https://video.example/@recipes_japanese?sub_confirmation=1";
            } else if ("korean".equalsIgnoreCase(language)) {
                url = "https://video.example/@recipes_korean?sub_confirmation=1";
            } else if ("malay".equalsIgnoreCase(language)) {
                url = "https://video.example/@recipes_malay?sub_confirmation=1";
            } else if ("portuguese".equalsIgnoreCase(language)) {
                url = "https://video.example/@recipes_portuguese?sub_confirmation=1";
            } else if ("spanish".equalsIgnoreCase(language)) {
                url = "https://video.example/@recipes_spanish?sub_confirmation=1";
            } else if ("swahili".equalsIgnoreCase(language)) {
                url = "https://video.example/@recipes_swahili?sub_confirmation=1";
            }
        }
        return url;
    }

    /**
     * Cancels the job if still running and removes it; DownloadManager also deletes its downloaded
     * file, partial or complete.
     */
    public static void removeDownload(Context context, long downloadId) {
        ((DownloadManager) context.getSystemService("download")).remove(downloadId);
    }

    /**
     * Id 0 is skipped.
     */
    public static void cancelNotification(Context context, int notificationId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService("notification");
        if (notificationManager != null && notificationId != 0) {
            notificationManager.cancel(notificationId);
        }
    }

    /**
     * Computes the hashed ANDROID_ID once and caches it under device_unique_id, so later calls
     * return the stored value. On an error the value read so far, or null, is returned.
     */
    public static String getDeviceUniqueId(Context context) {
        String deviceId = null;
        try {
            SharedPreferences preferences = GlobalApplication.getPreferences(context);
            deviceId = preferences.getString("device_unique_id", null);
            if (deviceId == null || deviceId.isEmpty()) {
                deviceId = getHashedAndroidId(context);
                preferences.edit().putString("device_unique_id", deviceId).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.out.println("Device id:" + deviceId);
        return deviceId;
    }

    /**
     * Also rejects the literal word null in any case and with surrounding spaces, as produced when
     * a null reference is joined into text.
     */
    public static boolean isNotBlankOrNull(String value) {
        return value != null && !value.trim().equalsIgnoreCase("") && !value.trim().equalsIgnoreCase("null");
    }

    /**
     * Splits whole seconds into hours, minutes and seconds and drops zero parts; seconds are shown
     * only below one hour. 3725 gives hours 1 and minutes 2 with no seconds; 65 gives minutes 1
     * and seconds 5.
     */
    public static String formatDuration(Context context, float totalSeconds) {
        int seconds = (int) totalSeconds;
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int remainingSeconds = seconds % 60;
        String hourText = hours > 0 ? hours + " " + context.getString(R.string.hour_short) : "";
        String minuteText = " " + (minutes > 0 ? minutes + " " + context.getString(R.string.minute_short) : "") + " ";
        return (hourText + minuteText + (seconds < 3600 && remainingSeconds > 0 ? remainingSeconds + " " + context.getString(R.string.second_short) : "")).trim();
    }

    /**
     * Splits on any character in delimiters, upper-cases each word's first letter and lower-cases
     * the rest with US rules, then joins with single spaces: hello-WORLD with - gives Hello World.
     * Null returns null; an error gives an empty string.
     */
    public static String capitalizeWords(String text, String delimiters) {
        if (text != null) {
            StringTokenizer tokenizer = new StringTokenizer(text, delimiters);
            try {
                StringBuilder builder = new StringBuilder("");
                while (tokenizer.hasMoreElements()) {
                    String word = tokenizer.nextElement().toString();
                    String first = String.valueOf(word.charAt(0));
                    Locale locale = Locale.US;
                    builder.append(first.toUpperCase(locale) + word.substring(1, word.length()).toLowerCase(locale) + " ");
                }
                text = builder.toString().trim();
            } catch (Exception e) {
                e.printStackTrace();
                text = "";
            }
        }
        return text;
    }

    /**
     * Reads an id array field from a Firestore document; a missing field or a non-list value
     * leaves ids null and the result empty. Firestore whole numbers arrive as Long, which
     * buildFilterSelections accepts as Number.
     */
    public static ArrayList getFilterSelectionsFromSnapshot(Context context, com.google.firebase.firestore.DocumentSnapshot snapshot, String field, String category, boolean all) {
        ArrayList ids = null;
        try {
            if (snapshot.get(field) != null) {
                ids = (ArrayList) snapshot.get(field);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buildFilterSelections(context, category, all, ids);
    }

    /**
     * Looks each id up among the filter items, of all categories or only category, and copies id,
     * name and type into a new FilterSelection. Output follows the order of ids; ids with no item
     * are skipped, and an element that is not a Number is logged and skipped.
     */
    public static ArrayList buildFilterSelections(Context context, String category, boolean all, ArrayList ids) {
        ArrayList selections = new ArrayList<>();
        if (ids != null && ids.size() > 0) {
            ArrayList items = all ? AppDatabase.getInstance(context).getAllFilterItems()
                    : AppDatabase.getInstance(context).getFilterItems(category);
            for (int i = 0; i < ids.size(); i++) {
                for (FilterItem item : (ArrayList<FilterItem>) items) {
                    try {
                        if (((Number) ids.get(i)).intValue() != item.getId()) {
                            continue;
                        }
                        FilterSelection selection = new FilterSelection();
                        selection.setId(item.getId());
                        selection.setName(item.getName());
                        selection.setType(item.getType());
                        selections.add(selection);
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    // Stops at the first matching item, so each id yields at most one selection.
                    break;
                }
            }
        }
        return selections;
    }

    /**
     * Requires an active network that is both connected and available. When it is not and
     * showToast is set, the toast is posted to the main looper, so this can be called from a
     * background thread. A null context gives false with no toast.
     */
    public static boolean checkNetworkConnection(Context context, boolean showToast, String errorMessage) {
        boolean connected = false;
        if (context != null) {
            try {
                NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                        .getActiveNetworkInfo();
                if (activeNetworkInfo != null && activeNetworkInfo.isConnected() && activeNetworkInfo.isAvailable()) {
                    connected = true;
                } else if (showToast) {
                    new Handler(Looper.getMainLooper()).post(() -> showNetworkErrorToast(context, errorMessage));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return connected;
    }

    /**
     * Integer division: 1080 px in 7 parts gives 154.
     */
    public static int getScreenWidthDivided(Activity activity, int parts) {
        return getScreenWidth(activity) / parts;
    }

    /**
     * Rounds away from zero, keeping two decimals below 1 and one otherwise: 0.123 gives 0.13 and
     * 2.01 gives 2.1. The decimal mark follows locale; an error gives the raw float text.
     */
    public static String formatRoundedUp(float value, Locale locale) {
        try {
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
            String pattern = value < 1.0F ? "0.##" : "0.#";
            DecimalFormat format = new DecimalFormat(pattern, symbols);
            format.setRoundingMode(RoundingMode.UP);
            return format.format(value);
        } catch (Exception e) {
            return "" + value;
        }
    }

    public static int getWidthRatio115(Activity activity, int size) {
        return (int) (getScreenWidthDivided(activity, size) * 1.15);
    }

    public static int getWidthRatio160(Activity activity, int size) {
        return (int) (getScreenWidthDivided(activity, size) * 1.6);
    }

    public static boolean isLegacyDevice() {
        return false;
    }

    /**
     * Tries a Double, then a Float, then parses the text: 2.5d, 2.5f and the string 2.5 all give
     * 2.5, and an Integer 3 reaches the parse step and gives 3.0. Unparsable values give 0, and
     * each failed attempt prints a stack trace.
     */
    public static float toFloat(Object value) {
        float result = 0.0F;
        if (value == null) {
            return 0.0F;
        }
        try {
            result = (float) ((Double) value).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                result = (Float) value;
            } catch (Exception e2) {
                e2.printStackTrace();
                try {
                    result = Float.parseFloat(value.toString());
                } catch (Exception e3) {
                    e3.printStackTrace();
                }
            }
        }
        return result;
    }

    public static float inchesToCm(float inches) {
        if (inches == 0.0F) {
            return 0.0F;
        }
        return (float) (inches * 2.54);
    }

    /**
     * Shows the video URI at once through Glide, then on a background task downloads the video to
     * localPath, extracts a frame, saves it as the local thumbnail and uploads it. onPostExecute
     * reports false only when the download left no file; otherwise the result comes from
     * onVideoThumbnailSaved after the JPEG task finishes. Context must be a live Activity.
     */
    public static void downloadVideoThumbnail(Context context, Uri videoUri, String localPath, String thumbnailPath,
                                              ImageView imageView, boolean isCircularCrop, String mediaName, BitmapCallback callback) {
        try {
            if (context != null && !((Activity) context).isDestroyed()) {
                if (isCircularCrop) {
                    Glide.with(context)
                            .asBitmap()
                            .load(videoUri)
                            .circleCrop()
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .skipMemoryCache(false)
                            .into(imageView);
                } else {
                    Glide.with(context)
                            .asBitmap()
                            .load(videoUri)
                            .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                            .skipMemoryCache(false)
                            .into(imageView);
                }
                new BackgroundTask() {
                    @Override
                    protected void doInBackground() {
                        System.out.println("PagerAdapter saving thumbnail video started: " + localPath);
                        AppUtils.downloadUriToFile(context, videoUri, localPath);
                        File file = new File(localPath);
                        System.out.println("PagerAdapter saving thumbnail video completed: haveFile-" + file.exists() + " " + localPath);
                        if (file.exists()) {
                            // Saved at the local thumbnail path that loadChannelImage looks up.
                            String savePath = thumbnailPath;
                            Bitmap bitmap = AppUtils.getVideoThumbnailFromPath(context, file.getPath());
                            System.out.println("Saving thumbnail of video:" + savePath);
                            AppUtils.saveBitmapAsJpeg(savePath, bitmap,
                                    saved -> onVideoThumbnailSaved(savePath, mediaName, callback, imageView, isCircularCrop, saved));
                        }
                    }

                    @Override
                    protected void onPostExecute() {
                        // Runs after doInBackground, so a missing file here means the download
                        // itself failed.
                        if (!new File(localPath).exists()) {
                            if (callback != null) {
                                callback.onComplete(false);
                            }
                        }
                    }

                    @Override
                    protected void onPreExecute() {
                    }
                }.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks the file itself rather than the saved flag: if it exists, starts its upload to
     * storagePath, reports true and shows it from disk; otherwise reports false. The upload is not
     * waited for.
     */
    private static void onVideoThumbnailSaved(String savePath, String storagePath, BitmapCallback callback,
                                              ImageView imageView, boolean isCircularCrop, boolean saved) {
        File file = new File(savePath);
        if (file.exists()) {
            System.out.println("Saving thumbnail of video, file exists:" + savePath + " storagePath:" + storagePath);
            ChannelFirestoreHelper.uploadStorageFile(storagePath, file, null);
            if (callback != null) {
                callback.onComplete(true);
            }
            loadFileImage(file, imageView, R.drawable.default_image, isCircularCrop);
        } else if (callback != null) {
            callback.onComplete(false);
        }
    }

    /**
     * Splits on the #@# separator joinList writes; String.split drops trailing empty parts, so
     * a#@# gives [a], while an empty string gives one empty element.
     */
    public static ArrayList splitList(String joined) {
        if (joined == null) {
            return null;
        }
        String[] parts = joined.split("#@#");
        return new ArrayList<>(Arrays.asList(parts));
    }

    /**
     * Elements must be Strings; an element containing #@# comes back from splitList as several
     * elements.
     */
    public static String joinList(ArrayList list) {
        if (list == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder("");
        for (int i = 0; i < list.size(); i++) {
            if (i > 0) {
                builder.append("#@#");
            }
            builder.append((String) list.get(i));
        }
        return builder.toString();
    }

    public static void loadStorageImageWithCallback(Context context, String fileName, ImageView imageView, boolean isCircularCrop, ImageLoadCallback callback) {
        loadImageWithFallback(context, "https://media-storage-host.example/app_media_bucket/", fileName, imageView, isCircularCrop, callback);
    }

    /**
     * Can return null for a key missing from the registry.
     */
    public static LanguageItem getSelectedLanguage(SharedPreferences preferences) {
        return getLanguageByKey(GlobalApplication.getSelectedLanguage(preferences));
    }

    public static float poundsToKg(float pounds) {
        if (pounds == 0.0F) {
            return 0.0F;
        }
        return (float) (pounds * 0.453592);
    }

    /**
     * Parses a stored JSON array of objects and takes, from each object, the integer under the
     * first key its iterator returns: [{"id":7,"name":"Nuts"},{"id":0}] gives [7]. Ids of 0 or
     * less and unreadable entries are skipped, and an empty or unparsable value gives an empty
     * list.
     */
    public static ArrayList loadSavedIds(SharedPreferences preferences, String key) {
        String json = preferences.getString(key, "");
        ArrayList ids = new ArrayList<>();
        if (json != null) {
            try {
                if (json.trim().length() > 0) {
                    // Double quotes become single quotes, which org.json also accepts, and the
                    // array is wrapped as the tag member of an object so getJSONArray can read it.
                    String wrapped = "{'tag':" + json.replaceAll("\"", "'") + "}";
                    JSONArray jsonArray = new JSONObject(wrapped).getJSONArray("tag");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        try {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            Iterator<String> iterator = jsonObject.keys();
                            int id = 0;
                            int position = 0;
                            while (iterator.hasNext()) {
                                String name = iterator.next();
                                try {
                                    if (position == 0) {
                                        id = jsonObject.getInt(name);
                                    } else if (position == 1) {
                                        jsonObject.getString(name);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                position++;
                            }
                            if (id > 0) {
                                ids.add(Integer.valueOf(id));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ids;
    }

    /**
     * Hex-encodes each digest byte as two lower-case digits: OR-ing 0x100 forces three hex digits
     * and substring(1, 3) drops the leading 1, so byte 0x0a becomes 10a, then 0a. The input is
     * encoded with the platform default charset.
     */
    public static String md5(String value) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(value.getBytes());
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                buffer.append(Integer.toHexString(digest[i] & 0xff | 0x100).substring(1, 3));
            }
            return buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Below 1000 shows the number; otherwise divides by the largest power of 1000 not above it and
     * adds k, M, B, T, P or E with at most one decimal: 1500 gives 1.5k and 2,500,000 gives 2.5M.
     * No plus sign, unlike formatCountPlus.
     */
    public static String formatCount(int count) {
        try {
            if (count < 1000) {
                return "" + count;
            }
            double value = count;
            int exponent = (int) (Math.log(value) / Math.log(1000.0));
            Locale locale = Locale.ENGLISH;
            DecimalFormatSymbols symbols = new DecimalFormatSymbols(locale);
            return String.format(locale, "%s%c", new DecimalFormat("0.#", symbols).format(value / Math.pow(1000.0, exponent)),
                    Character.valueOf("kMBTPE".charAt(exponent - 1)));
        } catch (Exception e) {
            e.printStackTrace();
            return "" + count;
        }
    }

    /**
     * For values in the format loadSavedIds reads; getSavedFilterSelections reads the Gson format
     * instead.
     */
    public static ArrayList getSavedFilters(SharedPreferences preferences, String key, Context context, String category, boolean all) {
        return buildFilterSelections(context, category, all, loadSavedIds(preferences, key));
    }

    /**
     * Counts from from to to, easing in and out, and writes each integer step to the view.
     */
    public static void animateCounter(TextView view, int from, int to, int duration) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(duration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(updated -> updateCounterText(view, updated));
        animator.start();
    }

    /**
     * Builds selections that carry only ids, without the database lookup getSavedFilters does.
     */
    public static ArrayList getSavedSelections(SharedPreferences preferences, String key) {
        ArrayList ids = loadSavedIds(preferences, key);
        ArrayList selections = new ArrayList<>();
        for (Integer id : (ArrayList<Integer>) ids) {
            FilterSelection selection = new FilterSelection();
            selection.setId(id);
            selections.add(selection);
        }
        return selections;
    }

    /**
     * Queues the URL with the app name as title and saves into the root of the app-specific
     * external files directory under fileName; returns the DownloadManager id, which
     * removeDownload accepts.
     */
    public static long enqueueDownload(Context context, String url, CharSequence description, String fileName) {
        DownloadManager downloadManager = (DownloadManager) context.getSystemService("download");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setDescription(description);
        request.setTitle(context.getString(R.string.app_name));
        request.setDestinationInExternalFilesDir(context, null, fileName);
        return downloadManager.enqueue(request);
    }

    /**
     * Immutable pair; a null second value becomes the text 0, while first may stay null.
     */
    public static class StringPair {
        public final String first;
        public final String second;

        public StringPair(String first, String second) {
            this.first = first;
            this.second = second == null ? "0" : second;
        }
    }

    /**
     * Orders records by their media timestamp, newest first.
     */
    public static class MediaTimestampComparator implements Comparator<Object> {
        private final boolean comparePhotos;

        public MediaTimestampComparator(boolean comparePhotos) {
            this.comparePhotos = comparePhotos;
        }

        /**
         * Reads mediaTimestamp from a serialized media record; a value that is not a long counts
         * as 0, so such records sort last.
         */
        private Long parseTimestamp(String mediaInfoSerialized) {
            try {
                return Long.parseLong(MediaEntry.parseRecord(mediaInfoSerialized)
                        .get("mediaTimestamp").toString());
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                return 0L;
            }
        }

        /**
         * Both branches sort descending, largest timestamp first. The flag only chooses whether
         * photo or video record timestamps are compared. A timestamp that is not a valid long
         * counts as 0.
         */
        public int compareTimestamps(PairRecord first, PairRecord second) {
            if (comparePhotos) {
                return parseTimestamp(second.getPhotoRecord()).compareTo(parseTimestamp(first.getPhotoRecord()));
            } else {
                return parseTimestamp(second.getVideoRecord()).compareTo(parseTimestamp(first.getVideoRecord()));
            }
        }

        @Override
        public int compare(Object first, Object second) {
            return compareTimestamps((PairRecord) first, (PairRecord) second);
        }
    }

    /**
     * Sorts channels highest value first, where the value is twice the post count when one is set
     * and the raw timestamp otherwise: post count 5 gives 10, while an empty post count with
     * timestamp 1000 gives 1000 and sorts ahead. Unparsable text gives 0.
     */
    public static class ChannelDtoComparator implements Comparator<Object> {

        private Long parseSortValue(ChannelDto dto) {
            try {
                if (dto.getPostCount() != null && !dto.getPostCount()
                        .isEmpty()) {
                    return Long.parseLong(dto.getPostCount()) * 2L;
                } else {
                    return Long.parseLong(dto.getTimestamp());
                }
            } catch (NumberFormatException ex) {
                return 0L;
            }
        }

        public int compareDtos(ChannelDto first, ChannelDto second) {
            return parseSortValue(second).compareTo(parseSortValue(first));
        }

        @Override
        public int compare(Object first, Object second) {
            return compareDtos((ChannelDto) first, (ChannelDto) second);
        }
    }
}
