/*
 * Holds public final references to a slideshow layout's views, among them a KenBurnsView for the
 * animated image, so callers reach each view through a field. The single constructor forwards the
 * component, root and observed-field count to ViewDataBinding, then stores the 17 views in
 * parameter order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.flaviofaria.kenburnsview.KenBurnsView;

/**
 * Abstract, so only a subclass constructor decides which inflated view fills each field.
 */
public abstract class SlideshowBinding extends ViewDataBinding {
  // views
  public final RelativeLayout rootLayout;
  public final ImageView backgroundImage;
  public final ImageView overlayImage;
  public final KenBurnsView slideshowImage;
  public final LinearLayout captionLayout;
  public final ImageView arrowImage;
  public final RelativeLayout slideContainer;
  public final TextView slideTitle;
  public final RelativeLayout bottomBar;
  public final TextView slideSubtitle;
  public final TextView pageCounter;
  public final TextView durationText;
  public final TextView sourceText;
  public final TextView creditText;
  public final TextView shareText;
  public final LinearLayout controlsLayout;
  public final TextView hintText;

  /**
   * Eight parameters are TextViews, some of them adjacent, so swapping two of them still compiles
   * and only shows up as the wrong text in the wrong place.
   */
  protected SlideshowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, ImageView backgroundImage, ImageView overlayImage,
      KenBurnsView slideshowImage, LinearLayout captionLayout, ImageView arrowImage,
      RelativeLayout slideContainer, TextView slideTitle, RelativeLayout bottomBar,
      TextView slideSubtitle, TextView pageCounter, TextView durationText, TextView sourceText,
      TextView creditText, TextView shareText, LinearLayout controlsLayout, TextView hintText) {
    // Unlike the concrete bindings, which read the root from slot 0, this class sets its public
    // rootLayout field from an argument.
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.backgroundImage = backgroundImage;
    this.overlayImage = overlayImage;
    this.slideshowImage = slideshowImage;
    this.captionLayout = captionLayout;
    this.arrowImage = arrowImage;
    this.slideContainer = slideContainer;
    this.slideTitle = slideTitle;
    this.bottomBar = bottomBar;
    this.slideSubtitle = slideSubtitle;
    this.pageCounter = pageCounter;
    this.durationText = durationText;
    this.sourceText = sourceText;
    this.creditText = creditText;
    this.shareText = shareText;
    this.controlsLayout = controlsLayout;
    this.hintText = hintText;
  }
}
