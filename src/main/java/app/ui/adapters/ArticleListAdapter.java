/*
 * Binds a list of articles into RecyclerView cards. The constructor loads the card fonts and the
 * screen width once, and each bind applies the fonts, fills the title, description and caption,
 * and shows or collapses the article image. Taps on a card's action button reach the listener with
 * the tapped view and the row position. Every row uses one layout: the id passed in as viewType is
 * returned by getItemViewType and inflated by onCreateViewHolder, so that layout must produce an
 * ArticleItemBinding.
 */
package app.ui.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ArticleItemBinding;

import app.model.ArticleItem;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.cakesNConfectioneries.R;

import listener.ItemClickListener;

import java.util.ArrayList;

public class ArticleListAdapter extends RecyclerView.Adapter {

	private final int viewType;
	private final Context context;
	private final ArrayList<ArticleItem> articles;
	private final ItemClickListener listener;
	private final int screenWidth;
	private final Typeface headingFont;
	private final Typeface bodyFont;
	private final Typeface captionFont;
	private final Typeface buttonFont;

	public ArticleListAdapter(int viewType, Context context, ArrayList<ArticleItem> articles, ItemClickListener listener) {
		this.viewType = viewType;
		this.context = context;
		this.articles = articles;
		this.listener = listener;
		this.headingFont = AppUtils.getTypefaceByRes(context, R.string.font_playfair_display_semibold);
		this.bodyFont = AppUtils.getTypefaceByRes(context, R.string.font_montserrat_regular);
		this.captionFont = AppUtils.getTypefaceByRes(context, R.string.font_montserrat_regular);
		this.buttonFont = AppUtils.getTypefaceByRes(context, R.string.font_montserrat_regular);
		// The context must be an Activity or this cast throws; the width is read only here, so
		// every image height comes from the screen width at construction.
		this.screenWidth = AppUtils.getScreenWidth((Activity) context);
	}

	private void onActionClicked(int position, View view) {
		listener.onItemClick(view, position);
	}

	public void bindArticle(ArticleViewHolder holder, int position) {
		ArticleItem article = articles.get(position);
		holder.binding.titleText.setTypeface(headingFont);
		holder.binding.descriptionText.setTypeface(bodyFont);
		holder.binding.secondaryText.setTypeface(bodyFont);
		holder.binding.captionText.setTypeface(captionFont);
		holder.binding.actionButton.setTypeface(buttonFont);

		holder.binding.titleText.setText(article.getTitle());
		holder.binding.descriptionText.setText(article.getDescription());
		holder.binding.captionText.setText(article.getCaption());

		if (article.getImage() != null) {
			holder.binding.articleImage.setVisibility(View.VISIBLE);
			// The image height is half the screen width, e.g. a 1080 px screen gives a 540 px tall
			// image.
			holder.binding.articleImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (screenWidth * 0.5)));
			AppUtils.loadImageFromCacheOrUrl(context,
					"https://storage.googleapis.com/sample_bucket/article/",
					article.getImage(), holder.binding.articleImage, false);
		} else {
			// Holders are recycled, so this branch has to undo the size and VISIBLE state that the
			// image branch may have left on a reused card.
			holder.binding.articleImage.setLayoutParams(new RelativeLayout.LayoutParams(0, 0));
			holder.binding.articleImage.setVisibility(View.GONE);
		}

		// The position is captured at bind time and only changes when the row is bound again.
		holder.binding.actionButton.setOnClickListener(v -> onActionClicked(position, v));
	}

	// ==================== RecyclerView Adapter Override ====================

	@Override
	public ArticleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The viewType here is the value from getItemViewType, used as a layout resource id; the
		// cast fails unless that layout generates ArticleItemBinding.
		ArticleItemBinding binding = (ArticleItemBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), viewType, parent, false);
		return new ArticleViewHolder(binding);
	}

	@Override
	public int getItemCount() {
		// A null list gives zero rows instead of throwing.
		return articles == null ? 0 : articles.size();
	}

	@Override
	public int getItemViewType(int position) {
		return viewType;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindArticle((ArticleViewHolder) holder, position);
	}

	// ==================== ViewHolder ====================

	static class ArticleViewHolder extends RecyclerView.ViewHolder {
		final ArticleItemBinding binding;

		ArticleViewHolder(ArticleItemBinding binding) {
			super(binding.getRoot());
			this.binding = binding;
		}
	}
}
