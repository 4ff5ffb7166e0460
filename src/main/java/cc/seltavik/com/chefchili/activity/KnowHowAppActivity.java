/*
 * Builds the search, turbo and ingredients pages in that fixed order and hands them to a
 * ViewPager; showPage moves the pager and records the page in currentPage.
 */
package cc.seltavik.com.chefchili.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import app.ui.adapters.KnowHowPagerAdapter;

import model.KnowHowPage;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.util.ArrayList;

/**
 * The app's know-how pages, opened from the settings row "rl_app_info_in_know_how" and paged by
 * KnowHowPagerAdapter, whose previous and next arrows call showPage and whose last page finishes
 * this screen.
 */
public class KnowHowAppActivity extends AppCompatActivity {
    /**
     * The last page set through showPage; swipes do not update it, and it starts at 0.
     */
    int currentPage;
    private ViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.know_how_fragment);
        setTitle(R.string.know_how_title);
        ArrayList<KnowHowPage> pages = new ArrayList<>();
        pages.add(page(R.string.know_how_search_title, R.string.know_how_search_text, R.drawable.know_how_search));
        pages.add(page(R.string.know_how_turbo_title, R.string.know_how_turbo_text, R.drawable.know_how_turbo));
        pages.add(page(R.string.know_how_ingredients_title, R.string.know_how_ingredients_text, R.drawable.know_how_ingredients));
        pager = findViewById(R.id.know_how_pager);
        pager.setAdapter(new KnowHowPagerAdapter(pages, this));
    }

    private KnowHowPage page(int title, int description, int image) {
        // Each image is decoded into a bitmap here, once, when its page is built.
        return new KnowHowPage(getString(title), getString(description), BitmapFactory.decodeResource(getResources(), image));
    }

    /**
     * The pager is set in onCreate, so this works only after onCreate has run.
     */
    public void showPage(int position) {
        currentPage = position;
        pager.setCurrentItem(position);
    }
}
