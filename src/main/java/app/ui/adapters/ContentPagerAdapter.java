/*
 * Feeds a two-page ViewPager2 with fragments built by the caller: page 0 holds the recipe search
 * fragment and page 1 the articles fragment.
 */
package app.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.search.ArticlesFragment;
import app.search.SimpleSearchFragment;

public class ContentPagerAdapter extends FragmentStateAdapter {

	private final SimpleSearchFragment recipesFragment;
	private final ArticlesFragment articlesFragment;

	public ContentPagerAdapter(FragmentActivity fragmentActivity, SimpleSearchFragment recipesFragment, ArticlesFragment articlesFragment) {
		super(fragmentActivity);
		this.recipesFragment = recipesFragment;
		this.articlesFragment = articlesFragment;
	}

	@Override
	public Fragment createFragment(int position) {
		// Any position other than 0 gets the articles fragment, and the stored instances are
		// returned, not new ones.
		return position == 0 ? recipesFragment : articlesFragment;
	}

	@Override
	public int getItemCount() {
		return 2;
	}
}
