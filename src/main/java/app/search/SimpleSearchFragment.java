/*
 * Runs a two-mode search screen over the local app database, finding recipes by name or
 * ingredients by name, and opens whatever the user taps. Each text change goes to search, which
 * cancels the running SearchTask and starts a new one; that task's onPostExecute replaces results,
 * and showResults builds a fresh adapter over that same list, which taps later index into. Tapping
 * a recipe opens the detail screen with every result id, while tapping an ingredient runs
 * IngredientSearchTask, which limits repeat lookups for non-premium users behind a dialog. Voice
 * input shares one SpeechRecognizer and one dialog, built shortly after the view is created;
 * recognised text is written into the search view, so it follows the typed-search path, and
 * mHandler carries the timed retries and dismissals. Teardown sets voiceErrorCount to 3 so no
 * retry can fire, stops the recognizer and cancels the ingredient lookup.
 */
package app.search;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import app.ui.adapters.SimpleSearchAdapter;

import database.AppDatabase;

import databinding.SimpleSearchBinding;

import model.SearchResult;

import cc.seltavik.com.chefchili.activity.ContributeActivity;
import cc.seltavik.com.chefchili.activity.HomeActivity;
import cc.seltavik.com.chefchili.activity.RecipeDetailActivity;
import cc.seltavik.com.chefchili.activity.RecipeListActivity;
import cc.seltavik.com.chefchili.activity.SearchActivity;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.RecipeFrom;
import cc.seltavik.com.chefchili.dto.TagsKeyVal;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;
import cc.seltavik.com.chefchili.utils.RewardedAdsManager;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SimpleSearchFragment extends Fragment {
    /**
     * Inflated in onCreateView; every view access goes through it, so methods that touch it assume
     * the view still exists.
     */
    private SimpleSearchBinding binding;

    /**
     * Holds the list shown in the list view; SearchTask.onPostExecute replaces it, search clears
     * it for short queries, and item taps read it by position.
     */
    private List results = new ArrayList();

    /**
     * Created lazily in onReadyForSpeech and shared by the auto-dismiss timer, the retries and the
     * dismissals after a result or the cross, so one removeCallbacksAndMessages(null) call clears
     * all of them at once.
     */
    private Handler mHandler;

    /**
     * Counts retriable recognizer errors since restartVoiceSearch set it to 0; at 3 onError stops
     * retrying, which is why cancel and teardown set it straight to 3.
     */
    private int voiceErrorCount;

    /**
     * Kept so that the next search can cancel this one before starting its own.
     */
    private SearchTask searchTask;

    private IngredientSearchTask ingredientSearchTask;

    /**
     * Picks which database query SearchTask runs, what a tap opens, and whether Contribute
     * receives the query; the default matches the radio buttons set in onViewCreated.
     */
    private boolean isRecipeSearchMode = true;

    private SharedPreferences prefs;

    /**
     * One editor taken in onViewCreated and reused for the enableVoiceCommand writes after
     * permission results.
     */
    private SharedPreferences.Editor prefsEditor;

    /**
     * Cached on the first getLanguage call, so a language change stored afterwards is not seen by
     * this fragment instance.
     */
    private String language;

    private SpeechRecognizer speechRecognizer;

    /**
     * Builds the dialog and the recognizer but does not show the dialog; it appears only when the
     * recognizer reports onReadyForSpeech, so it is visible only while listening. Every way it
     * closes passes through onVoiceDialogDismissed, which stops the recognizer.
     */
    private void showSpeakNowDialog() {
        final Dialog speakNowDialog = new Dialog(new ContextThemeWrapper(getContext(), R.style.dialogThemeWithParentWidth));
        speakNowDialog.setContentView(R.layout.speak_now_layout);

        TextView message = speakNowDialog.findViewById(R.id.message);
        message.setText("");

        ImageView cross = speakNowDialog.findViewById(R.id.cross);
        cross.setOnClickListener(view -> onVoiceCancel(speakNowDialog, view));

        // With both flags off, back presses and outside taps do nothing, so the dialog closes only
        // through the cross, the 8000 ms timer, the error limit or a result.
        speakNowDialog.setCanceledOnTouchOutside(false);
        speakNowDialog.setCancelable(false);

        speakNowDialog.setOnDismissListener(dialog -> onVoiceDialogDismissed(dialog));

        ImageView speakBg = speakNowDialog.findViewById(R.id.speak_bg);

        AppUtils.pulseScaleRepeat(speakBg, 0, 1200);

        // Created once per call; onViewCreated makes that call, and onDestroyView destroys the
        // recognizer.
        this.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(getContext());
        this.speechRecognizer.setRecognitionListener(new RecognitionListener() {
            public void onRmsChanged(float rmsdB) {
            }

            public void onReadyForSpeech(Bundle bundle) {
                System.out.println("speechR : onReadyForSpeech");
                // The guard keeps a late callback from showing a dialog on an activity that is
                // finishing or gone.
                if (SimpleSearchFragment.this.getActivity() != null && !SimpleSearchFragment.this.getActivity().isFinishing() && speakNowDialog != null) {
                    message.setText("");

                    speakNowDialog.show();

                    // Clearing first leaves one dismissal timer pending; if a retry reaches
                    // onReadyForSpeech again, the window restarts, e.g. ready at 0 s and again at
                    // 5 s closes the dialog at 13 s, not 8 s.
                    if (SimpleSearchFragment.this.mHandler != null) {
                        SimpleSearchFragment.this.mHandler.removeCallbacksAndMessages(null);
                    } else {
                        SimpleSearchFragment.this.mHandler = new Handler();
                    }
                    SimpleSearchFragment.this.mHandler.postDelayed(() -> dismissDialogIfActive(speakNowDialog), 8000);
                }
            }

            public void onBufferReceived(byte[] buffer) {
            }

            private void dismissDialogIfActive(Dialog dialog) {
                if (SimpleSearchFragment.this.getActivity() != null && !SimpleSearchFragment.this.getActivity().isFinishing() && dialog != null) {
                    dialog.dismiss();
                }
            }

            public void onBeginningOfSpeech() {
            }

            public void onEndOfSpeech() {
                System.out.println("speechR : onEndOfSpeech");
            }

            // Sorts each error into a retry with a delay (network, audio, server, speech timeout,
            // no match) or no retry (client, busy, permissions, any other code). After a no-retry
            // error this method only logs, so an open dialog is left to the pending 8000 ms timer
            // or the cross.
            public void onError(int error) {
                String errorMessage;
                boolean continueVoiceSearch = true;
                long timeout = 0;
                switch (error) {
                    case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                        errorMessage = "ERROR_NETWORK_TIMEOUT";
                        break;
                    case SpeechRecognizer.ERROR_NETWORK:
                        errorMessage = "ERROR_NETWORK";
                        if (SimpleSearchFragment.this.getActivity() != null) {
                            // A network error also shows AppUtils' generic error message, but only
                            // while the fragment has an activity.
                            AppUtils.showErrorMessage(SimpleSearchFragment.this.getContext(), null);
                        }
                        timeout = 3000;
                        break;
                    case SpeechRecognizer.ERROR_AUDIO:
                        errorMessage = "ERROR_AUDIO";
                        break;
                    case SpeechRecognizer.ERROR_SERVER:
                        errorMessage = "ERROR_SERVER";
                        break;
                    case SpeechRecognizer.ERROR_CLIENT:
                        errorMessage = "ERROR_CLIENT";
                        continueVoiceSearch = false;
                        break;
                    case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                        errorMessage = "ERROR_SPEECH_TIMEOUT";
                        timeout = 4000;
                        break;
                    case SpeechRecognizer.ERROR_NO_MATCH:
                        errorMessage = "ERROR_NO_MATCH";
                        timeout = 1000;
                        break;
                    case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                        errorMessage = "ERROR_RECOGNIZER_BUSY";
                        continueVoiceSearch = false;
                        break;
                    case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                        errorMessage = "ERROR_INSUFFICIENT_PERMISSIONS";
                        continueVoiceSearch = false;
                        break;
                    default:
                        errorMessage = "ERROR_OTHER:" + error;
                        continueVoiceSearch = false;
                        break;
                }
                System.out.println("speechR : onError " + errorMessage);
                if (continueVoiceSearch) {
                    // Example: the first retriable error makes the count 1 and retries, the second
                    // makes it 2 and retries, and the third makes it 3 and closes the dialog, so
                    // one voice session gets at most two automatic restarts.
                    SimpleSearchFragment.this.voiceErrorCount++;
                    if (SimpleSearchFragment.this.voiceErrorCount < 3) {
                        // The delay depends on the error: 3000 ms after a network error, 4000 ms
                        // after a speech timeout, 1000 ms after no match, and 0 for the rest. It
                        // runs on mHandler once the dialog has shown, so the cross cancels it.
                        (SimpleSearchFragment.this.mHandler != null ? SimpleSearchFragment.this.mHandler : new Handler()).postDelayed(() -> restartListening(), timeout);
                    } else if (SimpleSearchFragment.this.getActivity() != null && !SimpleSearchFragment.this.getActivity().isFinishing()) {
                        if (speakNowDialog != null) {
                            // Dismissing fires the dismiss listener, which stops the recognizer.
                            speakNowDialog.dismiss();
                        }
                    }
                }
            }

            // Goes through postStartListening, so the restart runs on the UI thread and is skipped
            // once the activity is finishing.
            private void restartListening() {
                SimpleSearchFragment.this.postStartListening();
            }

            // Only the first candidate is read, matching EXTRA_MAX_RESULTS of 1. Putting it into
            // the search view with submit false still fires onQueryTextChange, so voice text is
            // searched the same way as typed text; the try keeps a view or analytics failure from
            // stopping the dismissal below.
            public void onResults(Bundle results) {
                if (results != null) {
                    ArrayList<String> recognisedText = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
                    if (recognisedText != null && recognisedText.size() > 0) {
                        String recognisedResult = recognisedText.get(0);
                        System.out.println("speechR : onResults recognised text: [" + recognisedResult.trim() + "]");
                        try {
                            message.setText(recognisedResult);
                            SimpleSearchFragment.this.binding.searchView.setQuery(recognisedResult, false);
                            AnalyticsTracker.getInstance(SimpleSearchFragment.this.getContext()).logEvent("user_action", "voice search used", "from search");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Clearing the queue drops the 8000 ms timer and any pending retry, so the
                        // dialog closes 200 ms after the result with the recognised text shown in
                        // its message view.
                        if (SimpleSearchFragment.this.mHandler != null) {
                            SimpleSearchFragment.this.mHandler.removeCallbacksAndMessages(null);
                            SimpleSearchFragment.this.mHandler.postDelayed(() -> dismissDialogAfterResult(speakNowDialog), 200L);
                        }
                    }
                }
            }

            private void dismissDialogAfterResult(Dialog dialog) {
                if (SimpleSearchFragment.this.getActivity() != null && !SimpleSearchFragment.this.getActivity().isFinishing() && dialog != null) {
                    dialog.dismiss();
                }
            }

            public void onPartialResults(Bundle partialResults) {
                System.out.println("speechR : onPartialResults");
                // Starts listening again through the same path that retries use.
                SimpleSearchFragment.this.postStartListening();
            }

            public void onEvent(int eventType, Bundle params) {
                System.out.println("speechR : onEvent");
            }
        });

    }

    private void dismissVoiceDialog(Dialog dialog) {
        if (getActivity() != null && !getActivity().isFinishing() && dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * mHandler exists whenever the cross can be tapped, because the dialog is only shown from
     * onReadyForSpeech, which creates it. Clearing its queue cancels the timers and retries before
     * the 10 ms dismissal.
     */
    private void onVoiceCancel(Dialog dialog, View view) {
        // prevents any further automatic retries from onError
        voiceErrorCount = 3;
        Handler handler = this.mHandler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            this.mHandler.postDelayed(() -> dismissVoiceDialog(dialog), 10L);
        }
    }

    /**
     * Every dismissal path ends here, so the recognizer is stopped however the dialog closed.
     */
    private void onVoiceDialogDismissed(DialogInterface dialog) {
        postStopListening();
    }

    /**
     * Runs via post so the voice button has been measured; before layout getWidth returns 0.
     * Example: a 48 px wide button gives 53 px margins on both sides of the close button.
     */
    private void adjustCloseButtonMargin(ImageView closeButton) {
        int size = this.binding.voiceSearchButton.getWidth() + 5;
        if (closeButton != null) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) closeButton.getLayoutParams();
            params.setMargins(size, 0, size, 0);
        }
    }

    /**
     * Called back by AppUtils.fadeIn: state 1 disables the row during the fade and state 2
     * re-enables it and opens the result, so a row can't be opened twice mid-animation; other
     * states are ignored.
     */
    private void setItemEnabled(View view, int position, int state) {
        if (state == 1) {
            view.setEnabled(false);
        } else if (state == 2) {
            view.setEnabled(true);
            openSearchResult(this.results, position);
        }
    }

    private void onSearchItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes results, the same list the current adapter was built from.
        AppUtils.fadeIn(view, 0, state -> setItemEnabled(view, position, state));
    }

    /**
     * The extra carries the current query only in recipe mode. Request code 713 goes back only to
     * onActivityResult, which just calls super, so the contribution's result is not used here.
     */
    private void openContribute(View view) {
        if (ChannelFirestoreHelper.getCurrentUserId() == null || AppUtils.checkUserBlocked(getContext(), null)) {
            Intent intent = new Intent(getActivity(), ContributeActivity.class);

            if(isRecipeSearchMode) {
                Bundle bundle = new Bundle();
                bundle.putString("recipe_name", binding.searchView.getQuery().toString());
                intent.putExtras(bundle);
            }

            startActivityForResult(intent, 713);
        }
    }

    /**
     * Re-runs the current query in the new mode; a query shorter than 2 characters just resets the
     * screen to the hint.
     */
    private void onSearchModeChanged(RadioGroup group, int checkedId) {
        if (checkedId == this.binding.recipeRadioButton.getId()) {
            this.isRecipeSearchMode = true;
            search(this.binding.searchView.getQuery().toString());
        } else if (checkedId == this.binding.ingredientRadioButton.getId()) {
            this.isRecipeSearchMode = false;
            search(this.binding.searchView.getQuery().toString());
        }
    }

    /**
     * When there is no network nothing happens, not even analytics. Without the audio permission
     * the host, cast to SearchActivity, records source 101 and the request uses code 2022, which
     * onRequestPermissionsResult handles.
     */
    private void onVoiceButtonClick(View view) {
        if (AppUtils.isNetworkConnected(getContext(), true)) {
            if (AppUtils.hasRecordAudioPermission(getContext())) {
                restartVoiceSearch();
            } else {
                ((SearchActivity) getActivity()).setPermissionRequestSource(101);
                AppUtils.requestRecordAudioPermission(getActivity(), 2022);
            }
            AnalyticsTracker.getInstance(getContext()).logEvent("user_action", "voice search clicked", "from search");
        }
    }

    /**
     * Hides the list and shows progress, fetches at most limit recipes for the ingredient's name,
     * and then either opens the recipe list or shows the upgrade dialog. The fetched recipes are
     * only checked for emptiness; the list screen gets a filter and runs its own query.
     */
    public class IngredientSearchTask extends AsyncTask {
        int limit = 2;

        ArrayList matchedRecipes;

        SearchResult ingredient;

        public IngredientSearchTask(SearchResult ingredient) {
            this.ingredient = ingredient;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            binding.progressLayout.setVisibility(View.VISIBLE);
            binding.resultsList.setVisibility(View.GONE);
        }

        @Override
        protected Object doInBackground(Object[] objects) {
            this.matchedRecipes = AppDatabase.getInstance(getContext()).getRecipesByBaseIngredient(ingredient.getName(), limit);
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // If the fragment has been detached by the time this runs, it returns before touching
            // the views or preferences.
            if (getContext() == null) {
                return;
            }
            binding.progressLayout.setVisibility(View.GONE);

            if (this.matchedRecipes == null || this.matchedRecipes.size() == 0) {
                AppUtils.showToastRes(getActivity(), R.string.no_recipes_found);
            } else {
                // Example for a non-premium user: count 0 opens the list and stores 1; count 1
                // shows the dialog and stores nothing; watching the video stores 0, so the next
                // lookup opens the list again. Premium users always pass, and their count still
                // goes up.
                int useCount = prefs.getInt("ingredient_search_daily_use_value", 0);

                // non-premium users get every other search free; otherwise ask to upgrade or watch a video
                if (!GlobalApplication.isPremiumUser(prefs)
                        && useCount % 2 != 0) {
                    // Readies HomeActivity's ads manager before offering the video, which
                    // watchVideoForAccess then reads from HomeActivity.cachedAdsManager.
                    HomeActivity.initAdsManager(getContext());
                    new AlertDialog.Builder(getContext())
                            .setTitle(R.string.limit_over_title)
                            .setMessage(R.string.turbo_search_limit_over)
                            .setPositiveButton(R.string.go_premium_alert_txt,
                                    (dialog, which) -> {
                                        openPremiumStore(dialog, which);
                                    }
                            ).setNegativeButton(R.string.watch_video,
                                    (dialog, which) -> {
                                        watchVideoForAccess(dialog, which);
                                    }
                            )
                            .show();
                } else {
                    prefs.edit().putInt("ingredient_search_daily_use_value", ++useCount).apply();
                    openRecipeList();
                }


            }

            // record the searched base ingredient as a tag
            try {
                // Runs after every lookup that completes, whether recipes were found or the dialog
                // blocked them, and sends the ingredient's id, not its name, under
                // base_ingredient; a failure is logged so the list below is still shown again.
                ArrayList<TagsKeyVal> tags = new ArrayList<>();
                ArrayList<String> values = new ArrayList<>();
                values.add(String.valueOf(ingredient.getId()));
                tags.add(new TagsKeyVal(values, "base_ingredient"));
                ChannelFirestoreHelper.incrementTagCounts(tags);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Undoes the hiding done in onPreExecute.
            binding.resultsList.setVisibility(View.VISIBLE);
        }

        private void openPremiumStore(DialogInterface dialog, int which) {
            AppUtils.openPremiumScreen(getContext(), "com.ma.chefchili.premium");
        }

        /**
         * Resets the count to 0 so the lookup after this one is free as well, then opens the list
         * 100 ms later from a new Handler.
         */
        private void resetUsageThenOpen() {
            prefs.edit().putInt("ingredient_search_daily_use_value", 0).apply();
            new Handler().postDelayed(() -> openRecipeList(), 100);
        }

        /**
         * If there is no network or no cached ads manager, nothing happens and the dialog, already
         * closed by its button, stays closed; otherwise resetUsageThenOpen is handed to the ads
         * manager as its callback.
         */
        private void watchVideoForAccess(DialogInterface dialog, int which) {
            if (AppUtils.isNetworkConnected(getContext(), true)) {
                RewardedAdsManager rewardedAdsManager
                        = HomeActivity.cachedAdsManager;
                if (rewardedAdsManager != null) {
                    rewardedAdsManager.show(getActivity(), () -> {
                        resetUsageThenOpen();
                    });
                }
            }
        }

        /**
         * The list screen is told to filter base_ing by this ingredient's name and titled with the
         * look-up string; matchedRecipes is not passed along.
         */
        private void openRecipeList() {
            Bundle bundle = new Bundle();

            HashMap<String, ArrayList<String>> baseIngredientMap = new HashMap<>();
            ArrayList<String> ingredientNameList = new ArrayList<>();
            ingredientNameList.add(ingredient.getName());
            baseIngredientMap.put("base_ing", ingredientNameList);

            RecipeFrom recipeFromCourse = new RecipeFrom.RecipeFromBuilder("bkFromCourseList")
                    .setFilterMap(baseIngredientMap)
                    .build();
            bundle.putParcelable("recipe_from_parcelable", recipeFromCourse);
            bundle.putString("title", getString(R.string.search_look_up_by_text));
            Intent listIntent = new Intent(getActivity(), RecipeListActivity.class);
            listIntent.putExtras(bundle);
            startActivity(listIntent);
        }
    }

    /**
     * Runs one query off the UI thread and keeps its result in found until onPostExecute, where a
     * cancelled task never gets, because AsyncTask calls onCancelled instead; so an older search
     * cannot overwrite a newer one.
     */
    private class SearchTask extends AsyncTask {
        private final Context context;

        private final String query;

        /**
         * Set only when the exact recipe search returned nothing and the similar search returned
         * rows; showResults uses it to show the similar-results text.
         */
        private boolean isFallback;

        // Filled here and handed to the screen only in onPostExecute, so the list that the shown
        // rows and taps read is not changed while the search runs.
        private List found = new ArrayList();

        public SearchTask(Context context, String query) {
            this.context = context;
            this.query = query;
            this.isFallback = false;
        }

        protected void onPreExecute() {
            super.onPreExecute();
            binding.progressLayout.setVisibility(View.VISIBLE);
        }

        /**
         * Reached through the raw Object[] override further down. Example: a query with no exact
         * match but similar matches ends with found holding the similar recipes and isFallback
         * true.
         */
        protected String doInBackground(Void... params) {
            try {
                if (isRecipeSearchMode) {
                    // The field is replaced, not filled, and may end up null. A thrown exception
                    // leaves it as the empty list, and showResults then shows the not-found
                    // layout.
                    found = AppDatabase
                            .getInstance(SimpleSearchFragment.this.getActivity())
                            .searchRecipes(query);

                    if (found == null
                            || found.isEmpty()) {
                        found = AppDatabase
                                .getInstance(SimpleSearchFragment.this.getActivity())
                                .searchSimilarRecipes(query);

                        if(found != null &&
                                !found.isEmpty()) {
                            isFallback = true;
                        }
                    }
                } else {
                    // Ingredient mode uses the context given at construction, while recipe mode
                    // asks the fragment for its activity.
                    found = AppDatabase.getInstance(this.context).searchIngredients(query);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // With no activity the results are dropped and the screen keeps its previous list.
                if (SimpleSearchFragment.this.getActivity() != null) {
                    SimpleSearchFragment.this.binding.progressLayout.setVisibility(View.GONE);
                    SimpleSearchFragment.this.results = found;
                    SimpleSearchFragment.this.showResults(SimpleSearchFragment.this.results, isFallback);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * The raw AsyncTask calls these Object versions; they forward to the typed overloads, and
         * the cast holds because search passes a Void array.
         */
        @Override
        protected Object doInBackground(Object[] objects) {
            return doInBackground((Void[]) objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            onPostExecute((String) o);
        }
    }

    /**
     * Recipe mode sends the ids of every result in display order plus the tapped index, e.g.
     * tapping the third of five gives selectedRecipePos 2 and recipe_count 5. Ingredient mode
     * starts an IngredientSearchTask for the tapped row. A result with an empty name only shows a
     * toast.
     */
    private void openSearchResult(List<SearchResult> results, int itemPosition) {
        binding.searchView.clearFocus();
        Bundle bundle = new Bundle();
        ArrayList<Integer> recipeIdList = new ArrayList<>();
        AppUtils.hideKeyboard(getActivity());
        String analyticsLabel = "";

        if (( results.get(itemPosition)).getName().length() < 1) {
            AppUtils.showToastRes(getContext(), R.string.enter_text_msg);
        } else {

            if ((isRecipeSearchMode)) {
                analyticsLabel = "Recipe Search clicked";
                for (SearchResult searchRecipe : results) {
                    recipeIdList.add(searchRecipe.getId());
                }

                if(recipeIdList.isEmpty()) {
                    AppUtils.showToastRes(getActivity(), R.string.no_recipes_found);
                } else {
                    Intent intent = new Intent(getContext(), RecipeDetailActivity.class);
                    bundle.putInt("selectedRecipePos", itemPosition);
                    bundle.putInt("recipe_count", recipeIdList.size());
                    bundle.putIntegerArrayList("recipe_id_list", recipeIdList);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            } else {
                analyticsLabel = "Ingredient Search clicked";
                // Only one ingredient lookup runs at a time; an earlier one is cancelled first.
                cancelIngredientSearch();
                ingredientSearchTask = new IngredientSearchTask(results.get(itemPosition));
                ingredientSearchTask.execute();
            }


            // Logged when the action starts, so in ingredient mode it comes before the lookup
            // finishes.
            AnalyticsTracker.getInstance(getContext())
                    .logEvent(analyticsLabel);
        }
    }

    /**
     * A cancelled task skips onPostExecute, so this restores the list and hides the progress that
     * onPreExecute changed. It also acts on a task that already finished, since the field stays
     * set until cancelled here.
     */
    public void cancelIngredientSearch() {
        if (ingredientSearchTask != null
                && !ingredientSearchTask.isCancelled()) {
            ingredientSearchTask.cancel(true);
            System.out.println("callRecipeListForIngredient cancelled");
            ingredientSearchTask = null;
            binding.resultsList.setVisibility(View.VISIBLE);
            binding.progressLayout.setVisibility(View.GONE);
        }
    }

    private void search(String query) {
        // Anything shorter than 2 characters, including null and empty, resets to the hint and
        // clears results without starting a task; e.g. "a" shows the hint and "ab" searches.
        if (query == null || query.equalsIgnoreCase("") || query.length() < 2) {
            binding.similarResultsText.setVisibility(View.GONE);
            binding.searchHintLayout.setVisibility(View.VISIBLE);
            binding.noResultsLayout.setVisibility(View.GONE);
            binding.resultsList.setVisibility(View.GONE);
            results.clear();
            return;
        }

        binding.searchHintLayout.setVisibility(View.GONE);

        // kill current search
        if (searchTask != null && !searchTask.isCancelled()) {
            searchTask.cancel(true);
        }

        searchTask = new SearchTask(getActivity(), query);
        // Starts the new search with an empty Void array, which the Object[] bridge casts back.
        searchTask.execute(new Void[0]);
    }

    /**
     * Reads the code from prefs once and serves the cached value afterwards.
     */
    private String getLanguage() {
        if (this.language == null) {
            this.language = AppUtils.getSelectedLanguageCode(this.prefs);
        }
        return this.language;
    }

    /**
     * Asks for free-form speech, one result, and the selected language in all three language
     * extras. If recognition is unavailable, the toast is shown only once voice was enabled by a
     * granted permission; any failure while building or starting is logged and nothing else
     * happens.
     */
    private void startListening() {
        if (SpeechRecognizer.isRecognitionAvailable(getContext())) {
            System.out.println("speechR : startListeningVoice");
            try {
                Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, getLanguage());
                intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, getLanguage());
                intent.putExtra(RecognizerIntent.EXTRA_ONLY_RETURN_LANGUAGE_PREFERENCE, getLanguage());
                intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 1);

                intent.putExtra(RecognizerIntent.EXTRA_CALLING_PACKAGE, getActivity().getPackageName());
                try {
                    this.speechRecognizer.startListening(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        } else if (prefs.getBoolean("enableVoiceCommand", false)) {
            AppUtils.showToastRes(getContext(), R.string.speech_recognotion_not_available_msg);
        }
    }

    /**
     * Hops to the UI thread, where SpeechRecognizer calls belong, and skips the call once the
     * activity is finishing.
     */
    public void postStopListening() {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(() -> SimpleSearchFragment.this.stopListening());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postStartListening() {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(() -> SimpleSearchFragment.this.startListening());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * stopListening ends capture but still lets the recognizer deliver results for speech heard so
     * far, so onResults may arrive after the dialog has closed.
     */
    private void stopListening() {
        if (this.speechRecognizer != null) {
            System.out.println("speechR : stopListeningVoice");
            try {
                this.speechRecognizer.stopListening();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without attaching to the container; all setup happens in onViewCreated once the
        // view exists.
        binding = DataBindingUtil.inflate(inflater,
                R.layout.simple_search,
                container,
                false);

        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the count to 3 blocks any retry that is still queued on its way to
        // startListening.
        voiceErrorCount = 3;
        postStopListening();
        cancelIngredientSearch();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The same teardown as onDestroy, because the binding goes away with the view. The
        // recognizer is released too; the next view creates its own.
        voiceErrorCount = 3;
        postStopListening();
        cancelIngredientSearch();
        if (speechRecognizer != null) {
            speechRecognizer.destroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 2022, the one used by onVoiceButtonClick, is handled. An empty grantResults
        // array, as from an interrupted request, counts as a denial.
        if (requestCode == 2022) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED
            ) {
                // Stores the flag that startListening checks before showing its not-available
                // toast, then starts voice search at once.
                this.prefsEditor.putBoolean("enableVoiceCommand", true).apply();

                restartVoiceSearch();
            } else {
                this.prefsEditor.putBoolean("enableVoiceCommand", false).apply();
                if (AppUtils.isROrHigher()) {
                    // Only on Android R or higher does a denial show the settings dialog, with a
                    // deny counter kept under the given key.
                    AppUtils.showSettingsDialogIfDenied(getContext(), "record_audio_permission_deny_count", R.string.permission_record_audio_msg, R.drawable.voice_recorder);
                }
            }
        }
    }

    private void setupListeners() {
        // Runs on each layout: with the keyboard up it tells SearchActivity and hides the hint but
        // keeps its space; with the keyboard down and the keep-focus preference off it tells the
        // activity and shows the hint only for an empty query. With that preference on it does
        // nothing.
        binding.searchView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener detaches itself while it changes visibility and is added back on
                // the next posted message.
                binding.searchView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (AppUtils.isKeyboardVisible(binding.searchView.getRootView())) {
                    ((SearchActivity) getActivity()).setKeyboardVisible(true);
                    binding.searchHintLayout.setVisibility(View.INVISIBLE);
                } else if (!GlobalApplication.shouldKeepSearchFocus(GlobalApplication.getPreferences(getContext()))) {
                    ((SearchActivity) getActivity()).setKeyboardVisible(false);
                    if (binding.searchView.getQuery().toString().equalsIgnoreCase("")) {
                        binding.searchHintLayout.setVisibility(View.VISIBLE);
                    }
                }
                binding.searchView.post(() -> reattachListener());
            }

            private void reattachListener() {
                binding.searchView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
        });

        // clear focus from the search field once the list is scrolled by touch
        binding.resultsList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only a drag by the finger clears focus; a fling or an idle state does not.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    binding.searchView.clearFocus();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        binding.resultsList.setOnItemClickListener((parent, view, position, id)
                -> onSearchItemClick(parent, view, position, id));

        binding.contributeButton.setOnClickListener(view -> openContribute(view));

        binding.searchTypeGroup.setOnCheckedChangeListener((group, checkedId) -> onSearchModeChanged(group, checkedId));

        binding.searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // The hint is hidden first; search shows it again if the new text is shorter than
                // 2 characters.
                binding.searchHintLayout.setVisibility(View.GONE);
                search(newText);
                return false;
            }
        });

        binding.voiceSearchButton.setOnClickListener(view -> onVoiceButtonClick(view));

    }

    /**
     * Builds a new adapter on every call; a null or empty list shows the no-results layout, and
     * the similar-results text appears only for a fallback list.
     */
    private void showResults(List results, boolean isFallback) {
        binding.progressLayout.setVisibility(View.GONE);
        SimpleSearchAdapter adapter = new SimpleSearchAdapter(getActivity(), results);
        binding.resultsList.setAdapter(adapter);
        if (results == null || results.size() <= 0) {
            // showing "not found" layout
            binding.resultsList.setVisibility(View.GONE);
            binding.noResultsLayout.setVisibility(View.VISIBLE);
            binding.searchHintLayout.setVisibility(View.GONE);
            binding.similarResultsText.setVisibility(View.GONE);
        } else {
            binding.resultsList.setVisibility(View.VISIBLE);
            binding.searchHintLayout.setVisibility(View.GONE);
            binding.noResultsLayout.setVisibility(View.GONE);
            binding.similarResultsText.setVisibility(isFallback?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Clearing the query fires onQueryTextChange with "", which resets the screen to the hint and
     * clears results before listening starts; the dialog appears later, on onReadyForSpeech.
     */
    private void restartVoiceSearch() {
        try {
            this.voiceErrorCount = 0;

            binding.searchView.setQuery("", false);
            AppUtils.hideKeyboard(getActivity());
            postStartListening();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // prefs must be set first, since getLanguage, the voice flag and the ingredient counter
        // all read it.
        prefs = GlobalApplication.getPreferences(getContext());
        prefsEditor = prefs.edit();

        binding.searchView.setIconifiedByDefault(false);
        binding.searchView.setQueryHint(getString(R.string.enter_search_term_hint));
        // Looks up the framework close button by name; if it is not found, the margin step skips
        // it through its null check.
        int id = binding.searchView.getContext().getResources().getIdentifier("android:id/search_close_btn", null, null);
        ImageView closeButton = binding.searchView.findViewById(id);
        binding.voiceSearchButton.post(() -> adjustCloseButtonMargin(closeButton));
        binding.searchHintLayout.setVisibility(View.VISIBLE);
        binding.noResultsLayout.setVisibility(View.GONE);
        binding.progressLayout.setVisibility(View.GONE);

        // Set before setupListeners attaches the radio listener, so this does not start a search.
        binding.recipeRadioButton.setChecked(isRecipeSearchMode);
        binding.ingredientRadioButton.setChecked(!isRecipeSearchMode);

        // The dialog and recognizer are built 10 ms after view creation rather than inside this
        // method.
        new Handler().postDelayed(() -> showSpeakNowDialog(), 10L);

        // Listeners go on last so the initial view state above triggers none of them.
        setupListeners();
    }

}
