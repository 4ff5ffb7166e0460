package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * The app's know-how pages, paged by KnowHowPagerAdapter, whose previous and next arrows call
 * showPage and whose last page finishes this screen. It shows its layout and its title; its own
 * issue fills the screen.
 */
public class KnowHowAppActivity extends AppCompatActivity {
    int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.know_how_fragment);
        setTitle(R.string.know_how_title);
    }

    public void showPage(int position) {
        currentPage = position;
    }
}
