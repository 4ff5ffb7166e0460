/*
 * Shows cooking tips grouped into tabs of a view pager, loading them once from the database on a
 * background task and filtering them in memory as the user types in the toolbar search. onCreate
 * checks the session, binds the layout and calls initViews, which ends in setupTabs and an empty
 * search that fills allTips. Each later search cancels the running task, reuses allTips and wraps
 * matched text in bold coloured markup. onStart counts visits for a premium prompt. A back press
 * first collapses an open search, then may show an interstitial, driven by a preference flag that
 * the first back press sets.
 */
package cc.seltavik.com.chefchili.activity;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import database.AppDatabase;

import app.databinding.TipsLayoutBinding;

import app.ui.adapters.TipsPagerAdapter;

import model.SearchResultGroup;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.SessionGuard;
import cc.seltavik.com.chefchili.utils.AnalyticsTracker;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TipsActivity extends CentralizedActivity {

    /**
     * Holds the latest search task, and startSearch cancels it before replacing it, so a slow
     * older search cannot overwrite newer results.
     */
    private SearchTask searchTask;
    /**
     * The previous query text; it is compared ignoring case, so changing only the case of the
     * query starts no new search.
     */
    private StringBuilder lastQuery = new StringBuilder("");
    private SearchView searchView;
    private TipsLayoutBinding binding;
    private SharedPreferences prefs4;
    /**
     * All SearchResultGroup entries, null until the first search loads them on the background
     * thread, then reused by every later filter.
     */
    private ArrayList allTips = null;

    /**
     * The shown flag is ignored, so the activity closes after the interstitial callback whatever
     * its outcome.
     */
    private void callSuperOnBackPressed(boolean shown) {
        super.onBackPressed();
    }

    protected void onResume() {
        super.onResume();
    }

    public void finish() {
        super.finish();
    }

    private void initViews() {
        prefs4 = getPrefs(this);
        setupBannerAd();
        maybeLoadInterstitial();
        binding.progressBar.setVisibility(View.VISIBLE);
        setupToolbarTitle(getString(R.string.sub_title_tips));
        binding.lumenIcon.setVisibility(View.GONE);
        // Premium users get a zero-height button, and invalidateOptionsMenu rebuilds the menu so
        // the search item, which is visible only to premium users, is recomputed.
        if (!GlobalApplication.isPremiumUser(prefs4)) {
            ViewGroup.LayoutParams layoutParams = binding.premiumButton.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            binding.premiumButton.setLayoutParams(layoutParams);
        } else {
            binding.premiumButton.setHeight(0);
            invalidateOptionsMenu();
        }binding.premiumButton.setOnClickListener(view -> onPremiumButtonClicked(view));
        setupTabs();
    }

    private void maybeLoadInterstitial() {
        // The ad is preloaded only once onBackPressed has set this flag on an earlier visit.
        if(prefs4.getBoolean("sp_tips_interstitial_show", false)) {
            loadInterstitialAd();
        }
    }

    /**
     * Returns true when SessionGuard.state is 0, after sending the user to startup and finishing,
     * so onCreate must stop; otherwise it logs the screen view and returns false.
     */
    private boolean handleStartupRedirect() {
        SessionGuard.refresh();
        if (SessionGuard.state == 0) {
            SessionGuard.redirectToStartup(this);
            finish();
            return true;
        }
        AnalyticsTracker.getInstance(this).logScreenView("Tips Page");
        return false;
    }

    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.tips_layout);
    }

    // Offers premium at most once a day, after at least three visits
    private void trackClickAndPromptPremium() {
        // The count grows on every onStart, not only on clicks.
        int i = prefs4.getInt("tips_click_count", 0) + 1;
        prefs4.edit().putInt("tips_click_count", i).apply();
        // The first recorded start stores the start of the window, and no prompt can appear on
        // that call.
        if (prefs4.getLong("tips_initial_time_log", -1L) == -1) {
            prefs4.edit().putLong("tips_initial_time_log", System.currentTimeMillis()).apply();
        } else {
            if (System.currentTimeMillis() - prefs4.getLong("tips_initial_time_log", -1L) > 24 * 60 * 60 * 1000 && i >= 3 && !GlobalApplication.isPremiumUser(prefs4)) {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.tips_premium_msg)
                        .setTitle(R.string.title_for_lifetime_relationship_premium)
                        .setPositiveButton(R.string.go_premium_alert_txt, (dialog, which) -> onPremiumDialogConfirmed(dialog, which))
                        .show();
                // After a prompt the count goes back to 0 and the window restarts, so another
                // prompt needs a further 24 hours and three more starts.
                prefs4.edit().putInt("tips_click_count", 0).putLong("tips_initial_time_log", System.currentTimeMillis()).apply();
            }
        }
    }

    private void onPremiumDialogConfirmed(DialogInterface dialog, int which) {
        AppUtils.openPremiumScreen(this, "com.ma.chefchili.premium");
    }

    private void onPremiumButtonClicked(View view) {
        // State 1 disables the button, state 2 re-enables it and opens the premium screen, and any
        // other state is ignored.
        AppUtils.pulse(view, state -> onPremiumStateChanged(state));
    }

    private void onPremiumStateChanged(int state) {
        if (state == 1) {
            binding.premiumButton.setEnabled(false);
        } else if (state == 2) {
            binding.premiumButton.setEnabled(true);
            AppUtils.openPremiumScreen(binding.premiumButton.getContext(), "com.ma.chefchili.premium");
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The extra must be true to hide the icon.
        if (requestCode == 1995 && resultCode == RESULT_OK && data != null && data.getBooleanExtra("is_to_disable_lumen_icon", false)) {
            binding.lumenIcon.setVisibility(View.GONE);
        }
    }

    public void setupTabs() {
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        // Keeps up to five pages on each side of the current one alive instead of rebuilding them
        // on swipe.
        binding.viewPager.setOffscreenPageLimit(5);
        binding.tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.tab_selected_indicator_color));
        // An empty query returns the full list, so this first search both loads allTips and fills
        // the pager.
        startSearch("");
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(handleStartupRedirect()) {
            return;
        }
        bindLayout();
        initViews();
    }

    protected void onStart() {
        super.onStart();
        // Any exception from the preferences or the dialog is printed and swallowed, so the
        // activity still starts.
        try {
            trackClickAndPromptPremium();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // An open search is cleared and collapsed without leaving; clearing the text fires
        // onQueryTextChange with "", which restores the full list when a query was active.
        if (searchView != null && !searchView.isIconified()) {
            searchView.setQuery("", false);
            searchView.clearFocus();
            searchView.setIconified(true);
        } else if (!GlobalApplication.isAdFree(prefs4)) {
            // With the flag unset, the first back press only sets it and leaves, so the ad is
            // loaded on the next visit and shown on its next back press.
            if (prefs4.getBoolean("sp_tips_interstitial_show", false)) {
                showInterstitial(shown -> callSuperOnBackPressed(shown));
            } else {
                prefs4.edit().putBoolean("sp_tips_interstitial_show", true).apply();
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_tips, menu);
        MenuItem item = menu.findItem(R.id.nav_search);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.nav_search).getActionView();
        item.setVisible(GlobalApplication.isPremiumUser(prefs4));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // A null or unchanged query is ignored; returning false leaves the default
                // SearchView handling in place.
                if (newText != null && !newText.equalsIgnoreCase(lastQuery.toString())) {
                    lastQuery = new StringBuilder(newText);
                    startSearch(newText);
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }
        });

        return true;
    }

    private void startSearch(String search) {
        // Cancelling keeps the old task's result out of onPostExecute, so only the newest search
        // reaches showResults.
        if (searchTask != null && !searchTask.isCancelled()) {
            searchTask.cancel(true);
        }
        searchTask = new SearchTask();
        searchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{search});
    }

    private String highlightMatch(String query, String tip) {
        // The leading space lets \b match at the start of the tip, Pattern.quote keeps regex
        // characters in the query literal, and the match is case-insensitive. Example: query "sal"
        // in "Add salt" gives "Add <b><font color=N>sal</font></b>t", where N is the colour
        // resource as a decimal int.
        Matcher matcher = Pattern.compile("\\b" + Pattern.quote(query), Pattern.CASE_INSENSITIVE).matcher(" " + tip);
        StringBuffer sb = new StringBuffer();

        // quoteReplacement stops a $ or \ in the matched text from being read as a group
        // reference.
        while (matcher.find())
            matcher.appendReplacement(sb, Matcher.quoteReplacement(
                    "<b><font color=" + ContextCompat.getColor(TipsActivity.this,
                            R.color.search_result_highlight_color) + ">" + matcher.group() + "</font></b>"));

        matcher.appendTail(sb);

        // Trimming removes the space added before matching.
        return sb.toString().trim();
    }

    private int tipsLimit() {
        // Premium users pass 0 to getTipsList, other users pass the daily limit from resources.
        return GlobalApplication.isPremiumUser(prefs4) ? 0 : getResources().getInteger(R.integer.tips_daily_list_limit);
    }

    private class SearchTask extends AsyncTask {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            setLoadingVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList doInBackground(Object[] objects) {
            return searchTips((String[]) objects);
        }

        @Override
        protected void onPostExecute(Object result) {
            showResults((ArrayList) result);
        }

        /**
         * Runs on the worker thread. A blank keyword returns allTips itself. Otherwise a tip
         * matches when the lowercased keyword follows a space in " " + tip, that is at the tip's
         * start or after a space: "salt" matches "Add salt" but not "unsalted". Groups with no
         * matching tips are dropped, and the remaining groups keep their titles.
         */
        protected ArrayList searchTips(String... strings) {
            if (allTips == null) {
                allTips = AppDatabase.getInstance(TipsActivity.this).getTipsList(tipsLimit());
            }

            String keyword = strings[0];

            if (keyword == null || keyword.trim().isEmpty()) {
                return allTips;
            }

            ArrayList filteredResults = new ArrayList();

            for (int i = 0; i < allTips.size(); i++) {

                ArrayList filteredTips = new ArrayList<>();

                for (String tip : (List<String>) ((SearchResultGroup) allTips.get(i)).getItems()) {
                    if (tip != null && (" " + tip).toLowerCase().contains(" " + keyword.toLowerCase())) {
                        filteredTips.add(highlightMatch(keyword, tip));
                    }
                }

                if (!filteredTips.isEmpty()) {
                    filteredResults.add(new SearchResultGroup(filteredTips, ((SearchResultGroup) allTips.get(i)).getTitle()));
                }
            }

            return filteredResults;
        }

        /**
         * Runs on the main thread through onPostExecute. It replaces the pager adapter on each
         * call, and when the list is empty it hides the pager and shows the empty view.
         */
        protected void showResults(ArrayList result) {
            super.onPostExecute(result);
            setLoadingVisibility(View.GONE);

            TipsPagerAdapter adapter = new TipsPagerAdapter(result);
            binding.viewPager.setAdapter(adapter);
            binding.progressBar.setVisibility(View.GONE);

            boolean noData = result.isEmpty();
            binding.viewPager.setVisibility(noData ? View.INVISIBLE : View.VISIBLE);
            binding.emptyView.setVisibility(noData ? View.VISIBLE : View.GONE);
        }
    }

    private void setLoadingVisibility(int visibility) {
        binding.progressBar.setVisibility(visibility);
    }
}
