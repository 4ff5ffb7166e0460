/*
 * Keeps one process-wide rewarded video ad loaded and shows it on request, calling a
 * RewardCallback only after the user has earned the reward and closed the ad. loadAd records its
 * outcome in loadState and rewardedAd, and retries a failed load up to three more times when
 * showOnLoad is true. show reads that state: a loaded ad is shown at once, a failed one triggers
 * resetAndLoad, and an idle one waits 2.5 seconds behind a progress dialog before showWhenReady
 * checks again. An AppForegroundObserver retries a failed load when the app comes back to the
 * foreground. No request is made while GlobalApplication.isAdFree reports the user as ad free.
 */
package cc.seltavik.com.chefchili.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import cc.seltavik.com.chefchili.application.GlobalApplication;

import com.seltavik.cc.cakesNConfectioneries.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import callbacks.RewardCallback;

public class RewardedAdsManager {

    // ── state constants ──────────────────────────────────────────
    private static final int STATE_IDLE = 0;
    /**
     * IDLE means no result yet; it is set at the start of every loadAd. LOADED and FAILED are set
     * by the load and show callbacks, and refreshLoadState also sets LOADED.
     */
    private static final int STATE_LOADED = 1;
    private static final int STATE_FAILED = 2;

    // ── singleton ────────────────────────────────────────────────
    private static RewardedAdsManager instance;

    // ── instance state ───────────────────────────────────────────
    private final AppForegroundObserver foregroundObserver;
    /**
     * Counts load failures since the last reset. It is reset only in the constructor and after an
     * ad is dismissed, and those are also the only places where loadAd runs with showOnLoad true.
     */
    private int loadAttempts = 0;
    private SharedPreferences prefs;
    private RewardedAd rewardedAd = null;
    private ProgressDialog loadingDialog = null;
    /**
     * Set by onUserEarnedReward during a showing and read when the ad is dismissed. showAd clears
     * it first so a reward from an earlier ad is not paid again.
     */
    private boolean rewardEarned;
    private int loadState = STATE_IDLE;

    /**
     * Starts the first load before the observer exists. The observer's lambda keeps this context,
     * and retryLoadOnForeground later casts it to Activity.
     */
    private RewardedAdsManager(Context context) {
        prefs = GlobalApplication.getPreferences(context);
        loadAttempts = 0;
        loadAd(context,true);

        foregroundObserver = new AppForegroundObserver(context,
                isVisible -> retryLoadOnForeground(context, isVisible));
    }

    // ============================================================
    //  LOAD AD
    // ============================================================

    private void loadAd(Context context, boolean showOnLoad) {
        // For ad-free users no request is made, and loadState keeps its value, which is IDLE if no
        // load has run.
        if (!GlobalApplication.isAdFree(prefs)) {

            // Reset before each request, so show sees IDLE and waits while this load is in flight,
            // unless an ad object is still held.
            loadState = STATE_IDLE;
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            addKeywords(adRequestBuilder);
            addNeighboringContent(adRequestBuilder);
            addCustomTargeting(adRequestBuilder);
            addContentUrl(adRequestBuilder);
            setNonPersonalized(adRequestBuilder, true);
            // The ad unit id comes from the admob_video_id string resource. The callback runs
            // later, so rewardedAd and loadState change after this method returns.
            RewardedAd.load(context, context.getString(R.string.admob_video_id), adRequestBuilder.build(), new RewardedAdLoadCallback() {
                @Override
                public void onAdLoaded(RewardedAd ad) {
                    loadState = STATE_LOADED;
                    rewardedAd = ad;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    rewardedAd = null;
                    loadAttempts++;
                    // With showOnLoad false, the first failure is final. With true, failures 1 to
                    // 3 reload and the fourth sets STATE_FAILED. A success does not reset
                    // loadAttempts, so the count carries over until an ad is dismissed.
                    if (!showOnLoad || loadAttempts > 3) {
                        loadState = STATE_FAILED;
                        System.out.println("RewardedAdsManager ads failed");
                    } else {
                        System.out.println("RewardedAdsManager ads failed, reload attempt:" + loadAttempts);
                        // Retries at once with the same context and no delay.
                        loadAd(context, showOnLoad);
                    }
                }
            });
        }
    }

    // ============================================================
    //  SHOW AD (after calling show() from UI)
    // ============================================================

    private void showAd(Context context, RewardCallback callback) {
        rewardEarned = false;
        // Kept in a field so the content callbacks can close it when the ad appears or fails to
        // show.
        loadingDialog = new ProgressDialog(context);
        loadingDialog.setMessage(context.getString(R.string.loadingMsgForVideo));
        loadingDialog.show();

        // Attached before show, so the dismissal, failure and appearance of this ad all reach the
        // callbacks below.
        if (rewardedAd != null) {
            rewardedAd.setFullScreenContentCallback(
                    new FullScreenContentCallback() {

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            // A shown ad is not kept: the retry counter restarts and the next ad
                            // is preloaded at once.
                            rewardedAd = null;
                            loadAttempts = 0;
                            loadAd(context, true);
                            System.out.println("RewardedAdsManager ads onAdDismissedFullScreenContent");
                            // The reward goes out only when the ad closes, and only if
                            // onUserEarnedReward ran during this showing.
                            if (rewardEarned && callback != null) {
                                callback.onRewardEarned();
                            }
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            AppUtils.showToastRes(context, R.string.cant_load_add_now_msg);
                            // The code only selects a log message. Every case then clears the ad
                            // and marks it FAILED.
                            switch (adError.getCode()) {
                                case 1:
                                    System.out.println("RewardedAdsManager onAdFailedToShowFullScreenContent" + " ERROR_CODE_AD_REUSED ");
                                    break;
                                case 3:
                                    System.out.println("RewardedAdsManager onAdFailedToShowFullScreenContent" + " ERROR_CODE_APP_NOT_FOREGROUND");
                                    break;
                                case 0:
                                    System.out.println("RewardedAdsManager onAdFailedToShowFullScreenContent" + " ads something happened in internally");
                                    break;
                                case 2:
                                    System.out.println("RewardedAdsManager onAdFailedToShowFullScreenContent" + " ERROR_CODE_NOT_READY");
                                    break;
                                default:
                                    System.out.println("RewardedAdsManager onAdFailedToShowFullScreenContent : " + adError);
                                    break;
                            }
                            // With FAILED set, the next show call, or a return to the foreground,
                            // runs resetAndLoad.
                            rewardedAd = null;
                            loadState = STATE_FAILED;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            System.out.println("RewardedAdsManager ads onAdShowedFullScreenContent");
                        }
                    }
            );
        }

        // Showing needs an Activity, so the context must be one. If no ad is held, the dialog is
        // closed, the user sees a toast, and a single-attempt load starts.
        if (rewardedAd != null) {
            rewardedAd.show(
                    (Activity) context,
                    RewardedAdsManager.this::onUserEarnedReward
            );
        } else {
            rewardEarned = false;
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            AppUtils.showToastRes(context, R.string.cant_load_add_now_msg);
            rewardedAd = null;
            loadAd(context, false);
        }
    }

    private void addKeywords(AdRequest.Builder adRequestBuilder) {
    }

    private void addContentUrl(AdRequest.Builder adRequestBuilder) {
    }

    private void addNeighboringContent(AdRequest.Builder adRequestBuilder) {
    }

    private void addCustomTargeting(AdRequest.Builder adRequestBuilder) {
    }

    private void setNonPersonalized(AdRequest.Builder adRequestBuilder, boolean nonPersonalized) {
    }

    // ============================================================
    //  SINGLETON
    // ============================================================

    public static synchronized RewardedAdsManager getInstance(Context context) {
        // The first caller's context is kept for the life of the singleton; contexts from later
        // callers are ignored.
        if (instance == null) {
            instance = new RewardedAdsManager(context);
        }
        return instance;
    }

    // ============================================================
    //  STATE + LOAD
    // ============================================================

    private int refreshLoadState() {
        // A held ad overrides the stored state, so an ad that loads after FAILED was recorded
        // still counts as LOADED.
        if (rewardedAd != null) loadState = STATE_LOADED;
        return loadState;
    }

    // ============================================================
    //  SHOW WHEN READY
    // ============================================================

    private void showWhenReady(Activity activity, ProgressDialog dialog, RewardCallback callback) {
        // Runs 2.5 s after show found IDLE. It first closes show's waiting dialog unless the
        // activity is finishing, then repeats show's decision. The difference is that a load still
        // IDLE only gets a toast, not another wait.
        if (!activity.isFinishing() && dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        switch (refreshLoadState()) {
            case STATE_LOADED:
                if (!activity.isFinishing()) showAd(activity, callback);
                break;
            case STATE_FAILED:
                System.out.println("RewardedAdsManager not loaded");
                if (!activity.isFinishing())
                    AppUtils.showToastRes(activity, R.string.cant_load_add_now_msg);
                resetAndLoad(activity);
                break;
            case STATE_IDLE:
            default:
                if (!activity.isFinishing())
                    AppUtils.showToastRes(activity, R.string.cant_load_add_now_msg);
                break;
        }
    }

    /**
     * Called when the app returns to foreground.
     * Retries the load if the last load failed.
     */
    private void reloadIfFailed(Context context) {
        // IDLE and LOADED are left alone, so a load in flight or an ad that is ready is kept.
        if (refreshLoadState() == STATE_FAILED) {
            resetAndLoad(context);
        }
    }

    /**
     * Called by AppForegroundObserver when foreground state changes.
     * Only proceeds when app comes back to foreground.
     */

    private void retryLoadOnForeground(
            Context context,
            boolean isForeground
    ) {

        if (!isForeground) return;

        if (context == null) return;

        // The cast requires the singleton's first context to be an Activity, because runOnUiThread
        // is reached only through it.
        Activity activity = (Activity) context;

        // Runs the check on the UI thread, where show and the dialogs also read and write
        // loadState.
        activity.runOnUiThread(
                () -> reloadIfFailed(context)
        );
    }

    private void onUserEarnedReward(RewardItem item) {
        // Only records the reward. RewardCallback is called later, from
        // onAdDismissedFullScreenContent.
        rewardEarned = true;
        System.out.println("RewardedAdsManager ads onUserEarnedReward");
    }

    // ============================================================
    //  PUBLIC API
    // ============================================================

    /**
     * Drops the current ad and loads a new one.
     */
    public void resetAndLoad(Context context) {
        try {
            if (rewardedAd != null) {
                rewardedAd = null;
            }
            // Uses showOnLoad false, so a single failure marks FAILED with no retries.
            // loadAttempts is left unchanged.
            loadAd(context, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the rewarded ad if loaded, or waits 2.5s for a pending load.
     */
    public void show(Activity context, RewardCallback callback) {
        // Decides once from the current state. The IDLE branch waits a single fixed delay and does
        // not poll, so a load that finishes after 2.5 s does not show an ad for this call.
        switch (refreshLoadState()) {

            case STATE_LOADED:
                if (!context.isFinishing()) showAd(context, callback);
                break;

            case STATE_FAILED:
                System.out.println("RewardedAdsManager not loaded");
                if (!context.isFinishing())
                    AppUtils.showToastRes(context, R.string.cant_load_add_now_msg);
                resetAndLoad(context);
                break;

            case STATE_IDLE:
            default:
                ProgressDialog dialog = new ProgressDialog(context);
                dialog.setMessage(context.getString(R.string.loadingMsgForVideo));
                dialog.show();
                // new Handler() binds to the calling thread's looper, so show must be called from
                // a thread that has one, such as the UI thread.
                new Handler().postDelayed(
                        () -> showWhenReady(context, dialog, callback),
                        2500
                );
                break;
        }
    }

    /**
     * Whether no ad is loaded and the last load has not failed.
     */
    public boolean isIdle() {
        return refreshLoadState() == STATE_IDLE;
    }

    /**
     * True whenever an ad object is held, whatever loadState says.
     */
    public boolean isLoaded() {
        return rewardedAd != null;
    }
}
