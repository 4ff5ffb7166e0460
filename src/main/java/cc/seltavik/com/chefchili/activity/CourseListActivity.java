package cc.seltavik.com.chefchili.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * The categories of one filter table (course, food_type, action or taste_bud, in the tableName extra). It shows its layout and its title; its own issue fills the screen.
 */
public class CourseListActivity extends CentralizedActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DataBindingUtil.setContentView(this, R.layout.courses_list_layout);
        String title = getIntent().getStringExtra("title");
        setupToolbarTitle(title != null ? title : getString(R.string.sub_title_courses_list));
    }
}
