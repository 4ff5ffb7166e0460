/*
 * Collects a recipe name and text, and on submit stores them as a new contributed recipe and
 * closes the form with RESULT_OK. If either field is empty after trimming, submit stops and shows
 * a message instead.
 */
package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;
import android.widget.EditText;

import androidx.databinding.DataBindingUtil;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.util.concurrent.Executors;

import cc.seltavik.com.chefchili.application.GlobalApplication;
import cc.seltavik.com.chefchili.dto.ContributedRecipe;
import cc.seltavik.com.chefchili.utils.AppUtils;

/**
 * The form for contributing a recipe: its name (prefilled from the extra "recipe_name" that the
 * search screen passes) and its text. Submitting stores it in the local contributed recipes and
 * closes the form with RESULT_OK.
 */
public class ContributeActivity extends CentralizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.contribute_recipe);
        setupToolbarTitle(getString(R.string.nav_contribute_text));
        String recipeName = getIntent().getStringExtra("recipe_name");
        if (recipeName != null) {
            ((EditText) findViewById(R.id.contribute_recipe_name)).setText(recipeName);
        }
        findViewById(R.id.contribute_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        // Both fields are trimmed, so input made only of spaces counts as empty.
        String name = ((EditText) findViewById(R.id.contribute_recipe_name)).getText().toString().trim();
        String content = ((EditText) findViewById(R.id.contribute_recipe_text)).getText().toString().trim();
        if (name.isEmpty() || content.isEmpty()) {
            AppUtils.showToastRes(this, R.string.contribute_missing_msg);
            return;
        }
        // The current time in milliseconds is stored with the recipe.
        ContributedRecipe recipe = new ContributedRecipe(0, name, content, System.currentTimeMillis());
        // The insert runs on its own background thread; the toast and finish follow at once,
        // without waiting for it to complete.
        Executors.newSingleThreadExecutor().execute(() -> GlobalApplication.getDao().insertContributedRecipe(recipe));
        AppUtils.showToastRes(this, R.string.contribute_success_msg);
        setResult(RESULT_OK);
        finish();
    }
}
