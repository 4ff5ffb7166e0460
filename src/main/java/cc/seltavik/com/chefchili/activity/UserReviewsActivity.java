/*
 * Loads the current user's reviews with a raw SQL query on a BackgroundTask into a list the task
 * captures. showReviews then binds that list to a ListView through an inline ArrayAdapter that
 * inflates user_review_item rows. Each row shows the recipe name, rating and text. Its image
 * starts as the default drawable until AppUtils loads the recipe image from the cache or the image
 * base URL.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.sqlite.db.SimpleSQLiteQuery;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.util.ArrayList;
import java.util.List;

import app.feeds.BackgroundTask;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;
import model.PairRecord;

/**
 * The signed-in user's reviews, as ReviewSyncTask stores them in the local reviews table at
 * sign-in: each recipe's name and image, the rating and the text, newest first. A record with
 * neither rating nor text (only photos or videos of the recipe) is no review.
 */
public class UserReviewsActivity extends CentralizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_user_reviews);
        setupToolbarTitle(getString(R.string.nav_user_reviews_text));
        loadReviews();
    }

    private void loadReviews() {
        String userId = ChannelFirestoreHelper.getCurrentUserId();
        // Raw list filled by doInBackground and handed to showReviews in onPostExecute.
        List reviews = new ArrayList();
        new BackgroundTask() {
            @Override
            protected void onPreExecute() {
            }

            @Override
            protected void doInBackground() {
                // userId is bound as a parameter. IFNULL turns a null text into '' so TRIM can
                // test it. A rate of 0 with text "  " is left out; a rate of 0 with "Nice" is
                // kept.
                reviews.addAll(GlobalApplication.getDao().queryItems(new SimpleSQLiteQuery(
                        "SELECT * FROM reviews WHERE user_id = ? AND (user_rate > 0 OR TRIM(IFNULL(user_review, '')) <> '') ORDER BY time_stamp DESC", new Object[]{userId})));
            }

            @Override
            protected void onPostExecute() {
                showReviews(reviews);
            }
        }.execute();
    }

    private void showReviews(List reviews) {
        // The task can finish after the activity is destroyed, and then nothing is bound.
        if (isDestroyed()) {
            return;
        }
        findViewById(R.id.no_reviews_text).setVisibility(reviews.isEmpty() ? View.VISIBLE : View.GONE);
        ((ListView) findViewById(R.id.user_reviews_list)).setAdapter(new ArrayAdapter<PairRecord>(this, 0, reviews) {
            @Override
            public View getView(int position, View row, ViewGroup parent) {
                // Recycled rows are reused; only a new row is inflated.
                if (row == null) {
                    row = LayoutInflater.from(getContext()).inflate(R.layout.user_review_item, parent, false);
                }
                PairRecord review = getItem(position);
                ((TextView) row.findViewById(R.id.review_recipe_name)).setText(review.getTermName());
                ((RatingBar) row.findViewById(R.id.review_rating)).setRating(review.getUserRate());
                ((TextView) row.findViewById(R.id.review_text)).setText(review.getUserReview());
                ImageView image = row.findViewById(R.id.review_recipe_image);
                // Resetting first keeps a recycled row from showing the previous recipe's image
                // while the new one loads.
                image.setImageResource(R.drawable.default_image);
                AppUtils.loadImageFromCacheOrUrl(getContext(), GlobalApplication.getImageBaseUrl(getContext()), review.getImageName(), image, false);
                return row;
            }
        });
    }
}
