/*
 * Backs a ViewPager in which each page is inflated on demand and holds a RecyclerView fed by a
 * TipsAdapter for one SearchResultGroup. instantiateItem adds each page to the container and
 * destroyItem removes it. The page view itself is the key object, which isViewFromObject matches
 * by identity.
 */
package app.ui.adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import model.SearchResultGroup;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter showing one list page of tips per group.
 */
public class TipsPagerAdapter extends PagerAdapter {
    /**
     * Each element must be a SearchResultGroup, because every page and title casts it.
     */
    public List tips;
    private Context context;

    public TipsPagerAdapter(ArrayList tips) {
        this.tips = tips;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return tips.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {

        try {
            return ((SearchResultGroup) tips.get(position)).getTitle();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page;
        LayoutInflater inflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Taken from the container each time a page is created, then used for the layout manager.
        context = container.getContext();

        page = inflater.inflate(R.layout.fragment_tips_layout, null);
        container.addView(page);

        RecyclerView recyclerView = page.findViewById(R.id.list_gplaycard_cab);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(new TipsAdapter((SearchResultGroup) tips.get(position)));

        // The empty-state text view is visible only when the group has no items.
        page.findViewById(R.id.textview).setVisibility(((SearchResultGroup) tips.get(position)).getItems().isEmpty() ? View.VISIBLE : View.GONE);

        return page;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        // Returning null means the pager saves no state of its own.
        return null;
    }
}
