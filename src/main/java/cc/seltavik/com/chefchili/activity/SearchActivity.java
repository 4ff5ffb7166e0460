package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.search.ArticlesFragment;
import app.search.SimpleSearchFragment;
import app.ui.adapters.ContentPagerAdapter;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * Recipe and ingredient search. It shows its layout and its title; its own issue fills the screen.
 */
public class SearchActivity extends CentralizedActivity {
    private SimpleSearchFragment recipesFragment;
    private int permissionRequestSource;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.search_layout);
        setupToolbarTitle(getString(R.string.nav_search_text));
        // page 0 searches recipes and ingredients, page 1 lists articles
        recipesFragment = new SimpleSearchFragment();
        ViewPager2 pager = new ViewPager2(this);
        pager.setAdapter(new ContentPagerAdapter(this, recipesFragment, new ArticlesFragment()));
        ((ViewGroup) binding.getRoot()).addView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Called by SimpleSearchFragment when the search field gains or loses the keyboard.
     */
    public void setKeyboardVisible(boolean visible) {
    }

    /**
     * Called by SimpleSearchFragment before it asks for a permission, with the request's source.
     */
    public void setPermissionRequestSource(int source) {
        permissionRequestSource = source;
    }

    /** The recipe page asks for the microphone through this activity (source 101), so it gets the answer. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionRequestSource == 101) {
            recipesFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
