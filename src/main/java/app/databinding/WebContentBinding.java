/*
 * Holds public final references to a layout's root LinearLayout, two TextViews and a WebView, set
 * once by the single constructor after ViewDataBinding setup.
 */
package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class WebContentBinding extends ViewDataBinding {
  // views
  public final LinearLayout rootLayout;
  public final TextView titleText;
  public final TextView subtitleText;
  public final WebView contentView;

  /**
   * Parameters are positional, and titleText and subtitleText share a type, so swapping them still
   * compiles.
   */
  protected WebContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootLayout, TextView titleText, TextView subtitleText, WebView contentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentView = contentView;
  }
}
