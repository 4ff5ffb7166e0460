/*
 * Shows the user's existing review, if any, and on submit saves an edited or new review.
 * ReviewViewModel's LiveData delivers the stored review, and the activity adopts that same
 * PairRecord object. submit() then checks the input, fills every field of that object and passes
 * it to ChannelFirestoreHelper.publishReviewUpdate. It then writes the object to the local DAO on
 * a worker thread, and only after that write returns does it show the toast, set the result and
 * finish.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.util.concurrent.Executors;

import app.databinding.ActivityRecipeReviewsBinding;
import app.viewmodel.ReviewViewModel;
import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.utils.AppUtils;
import cc.seltavik.com.chefchili.utils.ChannelFirestoreHelper;
import model.PairRecord;

/**
 * The user's review of the recipe in the extras "term_id", "term_name" and "imageName": a rating
 * and a text, filled from the user's stored review. Submitting stores it in the recipe's list on
 * the server, the user's own copy there and the local reviews table, and closes with RESULT_OK.
 */
public class RecipeReviewsActivity extends CentralizedActivity {
    private ActivityRecipeReviewsBinding binding;
    /**
     * Starts empty so that submit() still has a record when no stored review arrives; an observed
     * stored review replaces it, so submitting updates that record.
     */
    private PairRecord review = new PairRecord();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_recipe_reviews);
        setupToolbarTitle(getIntent().getStringExtra("term_name"));
        // term_id falls back to 0 when the extra is absent. Each non-null emission overwrites both
        // the rating bar and the text field.
        new ViewModelProvider(this).get(ReviewViewModel.class).loadLocalReview(getIntent().getIntExtra("term_id", 0),
                ChannelFirestoreHelper.getCurrentUserId()).observe(this, own -> {
            if (own != null) {
                review = own;
                binding.ratingBar.setRating(own.getUserRate());
                binding.commentInput.setText(own.getUserReview());
            }
        });
        binding.submitLabel.setOnClickListener(v -> submit());
    }

    private void submit() {
        // a signed-out user gets the sign-in prompt of My reviews
        if (!isFirebaseLoggedIn()) {
            showLoginPromptOrStart(true, getString(R.string.sign_in_msg_review), null, false, true, false, null);
            return;
        }
        String text = binding.commentInput.getText().toString().trim();
        // A rating of 0 means no star was chosen. The text is trimmed first, so a comment of only
        // spaces counts as missing.
        if (binding.ratingBar.getRating() == 0 || text.isEmpty()) {
            AppUtils.showToastRes(this, R.string.review_missing_msg);
            return;
        }
        String userId = ChannelFirestoreHelper.getCurrentUserId();
        review.setTermId(getIntent().getIntExtra("term_id", 0));
        review.setTermName(getIntent().getStringExtra("term_name"));
        review.setImageName(getIntent().getStringExtra("imageName"));
        review.setUserId(userId);
        // A stored review keeps its own baseUserId; only a record without one takes the current
        // user's id.
        review.setBaseUserId(review.getBaseUserId() == null ? userId : review.getBaseUserId());
        review.setUserName(ChannelFirestoreHelper.getUserDisplayName(this));
        review.setUserImageUrl(ChannelFirestoreHelper.getCurrentUserPhotoUrl());
        review.setUserRate(binding.ratingBar.getRating());
        review.setUserReview(text);
        review.setTimestamp(System.currentTimeMillis());
        review.setEntityType("recipe");
        review.setAppId("310");
        review.setAppName(getString(R.string.app_name));
        review.setIsAnonymous(ChannelFirestoreHelper.isAnonymousUser() ? 1 : 0);
        ChannelFirestoreHelper.publishReviewUpdate(review, true);
        // The DAO insert runs off the main thread. The toast and finish() wait until the local
        // insert has returned.
        Executors.newSingleThreadExecutor().execute(() -> {
            GlobalApplication.getDao().insertPair(review);
            // Toasts, setResult and finish must run back on the main thread.
            runOnUiThread(() -> {
                AppUtils.showToastRes(this, R.string.review_saved_msg);
                setResult(RESULT_OK);
                finish();
            });
        });
    }
}
