/*
 * Supplies the pages of a ViewPager walkthrough, each with a title, description, zoomable picture,
 * and previous and next arrows. instantiateItem builds and attaches a page view and returns that
 * view as the page key, which isViewFromObject and destroyItem depend on. The arrows call back
 * into the hosting KnowHowAppActivity to change pages, and the next arrow on the last page
 * finishes that activity.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import model.KnowHowPage;

import cc.seltavik.com.chefchili.activity.KnowHowAppActivity;
import cc.seltavik.com.chefchili.utils.widget.TouchImageView;

import com.seltavik.cc.cakesNConfectioneries.R;

import java.util.ArrayList;

public class KnowHowPagerAdapter extends PagerAdapter {

    private final ArrayList pages;
    private final Context context;

    public KnowHowPagerAdapter(ArrayList pages, Context context) {
        this.pages = pages;
        this.context = context;
    }

    /**
     * Does nothing on the first page, or when the context is not a KnowHowAppActivity.
     */
    private void goToPrevious(int position, View v) {
        if(position>0)
            if(context instanceof KnowHowAppActivity)
                ((KnowHowAppActivity)context).showPage(position-1);
    }

    /**
     * With three pages, positions 0 and 1 move forward and position 2 finishes the activity; any
     * other context is ignored.
     */
    private void goToNext(int position, View v) {
        if(context instanceof KnowHowAppActivity)
            if(position<pages.size()-1)
                ((KnowHowAppActivity)context).showPage(position+1);
            else if (position==pages.size()-1)
                ((KnowHowAppActivity)context).finish();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The identity check works because instantiateItem returns the page view itself as the
        // key.
        return view == object;
    }

    @Override
    public View instantiateItem(ViewGroup container, int position) {
        View itemView = ((LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.know_how_page_layout, null);
        TextView title = itemView.findViewById(R.id.title);
        TextView description = itemView.findViewById(R.id.description);
        TouchImageView picture = itemView.findViewById(R.id.image);

        ImageView previous = itemView.findViewById(R.id.prev);
        ImageView next = itemView.findViewById(R.id.next);

        // Only the first page hides the previous arrow, and INVISIBLE keeps its space. The next
        // arrow stays visible on every page because on the last one it finishes the activity.
        if (position == 0) {
            previous.setVisibility(View.INVISIBLE);
        }

        previous.setOnClickListener(v -> goToPrevious(position, v));

        next.setOnClickListener(v -> goToNext(position, v));

        title.setText( ((KnowHowPage)(this.pages.get(position))).getTitle());
        // An empty title is hidden, but its space remains.
        if(((KnowHowPage)(this.pages.get(position))).getTitle().equalsIgnoreCase(""))
            title.setVisibility(View.INVISIBLE);
        description.setText( ((KnowHowPage)(this.pages.get(position))).getDescription());
        // The page supplies an already decoded bitmap.
        picture.setImageBitmap(((KnowHowPage)(this.pages.get(position))).getImage());
        // The view must be attached here, because destroyItem later removes the same object.
        container.addView(itemView, 0);

        return itemView;
    }
}
