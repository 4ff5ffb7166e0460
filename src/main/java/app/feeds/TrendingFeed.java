/*
 * Gathers recipe statistics through ChannelFirestoreHelper.fetchFeedStats, keeps only recipes in a
 * given id list, and replaces the stored trending or popular feed with the top 25 by count.
 * Trending issues seven requests of 200 rows, for today and the six UTC days before; popular
 * issues one with no day. Each response merges into the shared items list, and the last one starts
 * a FeedRefresher, which filters, sorts and trims, then deletes old stats before adding the new. A
 * popular result under 25 gets one retry with 2000 rows before the listener hears.
 */
package app.feeds;

import callback.FeedCallback;

import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;

import model.RecipeStat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

public class TrendingFeed extends BackgroundTask {

    /**
     * Elements are cast to int in FeedRefresher, so each must be an Integer; their order decides
     * ties after sorting.
     */
    private final ArrayList recipeIds;
    private final String listKey;
    private final boolean trending;
    private final FeedCallback listener;
    /**
     * Created in onPreExecute; FeedRefresher receives this same list, so clearing it there empties
     * it here too.
     */
    private ArrayList items;
    /**
     * Incremented before each fetch and compared with responsesReceived to tell when all responses
     * are in; both reset to 0 for the popular retry.
     */
    private int requestsSent;
    private int responsesReceived;
    /**
     * Kept on the outer task so the popular retry happens at most once per TrendingFeed.
     */
    private boolean fallbackDone = false;

    public TrendingFeed(ArrayList recipeIds, String listKey, boolean isTrendingList,
                        FeedCallback listener) {
        this.recipeIds = recipeIds;
        this.listKey = listKey;
        trending = isTrendingList;
        this.listener = listener;
        requestsSent = 0;
    }

    @Override
    protected void doInBackground() {
        if (trending) {
            // TRENDING logic
            StringBuilder dateNames = new StringBuilder("");
            for (int i = 0; i >= -6; i--) {
                String day = dateForOffset(i);
                dateNames.append(day).append(" ");
                requestTrending(day, 200);
            }
            System.out.println("Trending list for days: " + dateNames);
        } else {
            // POPULAR logic
            requestTrending("", 200);
        }
    }

    /**
     * Parsing the formatted UTC date back, in UTC, drops the time of day, so adding days starts
     * from a date boundary. Returns an empty string if that parse fails.
     */
    private String dateForOffset(int days) {
        SimpleDateFormat sdf = new SimpleDateFormat(AppUtils.getFileDatePattern(false));
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            Date today = sdf.parse(AppUtils.formatUtcDate(new Date(), false));
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            if (today != null) cal.setTime(today);
            // Calendar.add crosses month and year boundaries, so offset -6 on 3 March gives 25
            // February in a non-leap year.
            cal.add(Calendar.DAY_OF_YEAR, days);
            return AppUtils.formatUtcDate(cal.getTime(), false);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    private void requestTrending(String day, int rowCount) {
        requestsSent++;
        ChannelFirestoreHelper.fetchFeedStats(trending, listKey, day, rowCount,
                this::onTrendingLoaded);
    }

    /**
     * Failed responses still count, so the refresh runs with whatever the successful ones added.
     */
    private void onTrendingLoaded(boolean success, ArrayList rows) {
        if (success) {
            if (rows != null) {
                for (int i = 0; i < rows.size(); i++) {
                    // A row matching an existing id adds its count and secondary count to it: id 7
                    // with 3 one day and 5 another ends as one item with 8. A new row is kept only
                    // with a nonzero id and a positive count.
                    boolean isNew = true;
                    for (int j = 0; j < items.size(); j++) {
                        try {
                            if (((RecipeStat) rows.get(i)).getRecipeId() == ((RecipeStat) items.get(j)).getRecipeId()) {
                                isNew = false;
                                ((RecipeStat) items.get(j)).setCount(((RecipeStat) items.get(j)).getCount() + ((RecipeStat) rows.get(i)).getCount());
                                ((RecipeStat) items.get(j)).setSecondaryCount(((RecipeStat) items.get(j)).getSecondaryCount() + ((RecipeStat) rows.get(i)).getSecondaryCount());
                                break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (isNew && ((RecipeStat) rows.get(i)).getRecipeId() != 0 && ((RecipeStat) rows.get(i)).getCount() > 0) {
                        items.add(rows.get(i));
                    }
                }
            }
        } else {
            System.out.println("Trending data failed: ");
        }
        responsesReceived++;
        if (requestsSent == responsesReceived) {
            new FeedRefresher(trending, items).execute();
        }
    }

    @Override
    protected void onPostExecute() {
    }

    @Override
    protected void onPreExecute() {
        items = new ArrayList<>();
    }

    private class FeedRefresher extends BackgroundTask {

        ArrayList items;
        ArrayList selected;
        private final boolean trending;

        public FeedRefresher(boolean isTrending, ArrayList items) {
            trending = isTrending;
            this.items = items;
            selected = new ArrayList();
        }

        @Override
        protected void doInBackground() {
            // Takes the first stat matching each id in recipeIds order; stats whose id is not
            // listed are dropped.
            for (int r = 0; r < recipeIds.size(); r++) {
                int id = (int) recipeIds.get(r);
                for (int i = 0; i < items.size(); i++) {

                    if (id == ((RecipeStat) items.get(i)).getRecipeId()) {
                        selected.add(items.get(i));
                        break;
                    }

                }
            }
            // Highest count first; Collections.sort is stable, so equal counts keep recipeIds
            // order, then only the first 25 stay.
            Collections.sort(selected, (o1, o2) -> Long.valueOf(((RecipeStat) o2).getCount())
                    .compareTo(((RecipeStat) o1).getCount()));
            ArrayList<RecipeStat> list = new ArrayList<RecipeStat>();
            int limiterCount = 0;
            for (int i = 0; i < selected.size(); i++) {
                if (limiterCount < 25) {
                    list.add((RecipeStat) selected.get(i));
                } else {
                    break;
                }
                limiterCount++;
            }
            selected = list;
        }

        @Override
        protected void onPostExecute() {
            boolean isFinalResult = true;
            // Retry path: counters reset, the shared list is cleared and one 2000-row request goes
            // out, whose completion runs a new refresher; the listener skips this first result.
            if (!trending && selected.size() < 25) {
                if (!fallbackDone) {
                    // too few popular matches: request once more with a larger row count
                    requestsSent = 0;
                    responsesReceived = 0;
                    items.clear();
                    requestTrending("", 2000);
                    fallbackDone = true;
                    isFinalResult = false;
                } else {
                    saveItems(selected);
                }
            } else if (trending) {
                // An empty trending result skips saving, so the stored feed stays as it was.
                if (selected.size() > 0) {
                    saveItems(selected);
                } else {
                    System.out.println("Delete: NO old data of: Trending");
                }
            } else {
                if (selected.size() > 0) {
                    saveItems(selected);
                } else {
                    System.out.println("Delete: NO old data of: Popular");
                }
            }
            // The listener gets the final selection, possibly empty, always with true.
            if (listener != null && isFinalResult) {
                listener.onResult(true, selected);
            }
        }

        @Override
        protected void onPreExecute() {
        }

        /**
         * Adds the new stats only after the delete reports success; a failed delete keeps the old
         * data and drops the new.
         */
        private void saveItems(ArrayList stats) {
            ChannelFirestoreHelper.deleteFeedStats(trending,
                    (deletionSucceeded) -> FeedRefresher.this.onDeleteResult(stats, deletionSucceeded));
        }

        private void onSaveResult(boolean storeSucceeded) {
            if (!storeSucceeded) {
                System.out.println("Add FAIL new data of: " + (trending ? "Trending" : "Popular"));
            }
        }

        private void onDeleteResult(ArrayList stats, boolean deletionSucceeded) {
            if (deletionSucceeded) {
                // now save new data
                if (stats.size() > 0) {
                    ChannelFirestoreHelper.addFeedStats(trending, stats, this::onSaveResult);
                }
            } else {
                System.out.println("Delete FAIL old data of: " + (trending ? "Trending" : "Popular"));
            }
        }
    }
}
