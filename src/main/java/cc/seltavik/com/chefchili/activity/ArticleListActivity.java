package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.search.ArticlesFragment;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * The list of articles, opened from the drawer and the home screen: the articles page of the search
 * screen, with the article_recipe_cardview cards.
 */
public class ArticleListActivity extends CentralizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.activity_article_list);
        setupToolbarTitle(getString(R.string.nav_article_text));
        if (savedInstanceState == null) {
            ArticlesFragment articles = new ArticlesFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("card_layout", R.layout.article_recipe_cardview);
            articles.setArguments(arguments);
            getSupportFragmentManager().beginTransaction().add(R.id.article_list_container, articles).commit();
        }
    }
}
