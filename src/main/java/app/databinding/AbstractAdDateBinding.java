/*
 * Keeps final references to seven views, among them an AdView, two Buttons and two TextViews. A
 * concrete subclass finds them in an inflated layout and passes them to the single constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

public abstract class AbstractAdDateBinding extends ViewDataBinding {

    public final AdView adView;
    public final LinearLayout buttonLayout;
    public final Button cancelButton;
    public final TextView startDateText;
    public final TextView endDateText;
    public final Button okButton;
    public final RelativeLayout contentLayout;

    /**
     * Arguments are matched by position. The two Buttons share a type, the two date texts share a
     * type, and a Button also fits a TextView parameter, so swapping any of these still compiles.
     */
    protected AbstractAdDateBinding(Object bindingComponent, View root, int localFieldCount, AdView adView, LinearLayout buttonLayout, Button cancelButton, TextView startDateText, TextView endDateText, Button okButton, RelativeLayout contentLayout) {
        super(bindingComponent, root, localFieldCount);
        this.adView = adView;
        this.buttonLayout = buttonLayout;
        this.cancelButton = cancelButton;
        this.startDateText = startDateText;
        this.endDateText = endDateText;
        this.okButton = okButton;
        this.contentLayout = contentLayout;
    }
}
