/*
 * Holds public final references to the 22 views of a layout, so callers reach them through fields
 * instead of looking them up by id. A subclass passes the binding component, the root view, the
 * observed-field count and every view to the single constructor. That constructor hands the first
 * three to ViewDataBinding and then stores each view once. ViewDataBinding's rebind methods are
 * not implemented here, so a concrete subclass must supply them.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract, so it is only created through a subclass, whose constructor decides which inflated
 * view fills each field.
 */
public abstract class FeedbackBindingBase extends ViewDataBinding {
  // views
  public final LinearLayout footerLayout;
  public final TextView titleText;
  public final ImageView thumbImage;
  public final TextView subtitleText;
  public final TextView dateText;
  public final ImageView avatarImage;
  public final ImageView shareIcon;
  public final LinearLayout ratingContainer;
  public final RatingBar ratingBar;
  public final EditText commentInput;
  public final TextView submitLabel;
  public final ImageView photoImage;
  public final RecyclerView reviewList;
  public final ProgressBar loadingBar;
  public final TextView emptyText;
  public final RelativeLayout contentLayout;
  public final TextView likeCount;
  public final TextView replyCount;
  public final TextView timeText;
  public final CardView cardContainer;
  public final LinearLayout actionsLayout;
  public final RatingBar summaryRating;

  /**
   * Parameters are positional and eight of them are TextViews, so swapping two of those still
   * compiles and only shows up as the wrong text in the wrong view.
   */
  protected FeedbackBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout footerLayout, TextView titleText, ImageView thumbImage, TextView subtitleText,
      TextView dateText, ImageView avatarImage, ImageView shareIcon, LinearLayout ratingContainer,
      RatingBar ratingBar, EditText commentInput, TextView submitLabel, ImageView photoImage,
      RecyclerView reviewList, ProgressBar loadingBar, TextView emptyText,
      RelativeLayout contentLayout, TextView likeCount, TextView replyCount, TextView timeText,
      CardView cardContainer, LinearLayout actionsLayout, RatingBar summaryRating) {
    // The base constructor must run first. The fields are final, so each is set exactly once
    // below, and a null argument is stored as given.
    super(_bindingComponent, _root, _localFieldCount);
    this.footerLayout = footerLayout;
    this.titleText = titleText;
    this.thumbImage = thumbImage;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.avatarImage = avatarImage;
    this.shareIcon = shareIcon;
    this.ratingContainer = ratingContainer;
    this.ratingBar = ratingBar;
    this.commentInput = commentInput;
    this.submitLabel = submitLabel;
    this.photoImage = photoImage;
    this.reviewList = reviewList;
    this.loadingBar = loadingBar;
    this.emptyText = emptyText;
    this.contentLayout = contentLayout;
    this.likeCount = likeCount;
    this.replyCount = replyCount;
    this.timeText = timeText;
    this.cardContainer = cardContainer;
    this.actionsLayout = actionsLayout;
    this.summaryRating = summaryRating;
  }
}
