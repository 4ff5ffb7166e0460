package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.AdView;

/**
 * Base for a layout with an ad view and start and end date fields. All references are set once in
 * the constructor.
 */
public abstract class AbstractAdDateBinding extends ViewDataBinding {

    public final AdView adView;
    public final LinearLayout buttonLayout;
    public final Button cancelButton;
    public final TextView startDateText;
    public final TextView endDateText;
    public final Button okButton;
    public final RelativeLayout contentLayout;

    /**
     * Field order follows parameter order. The two Buttons and two TextViews can swap silently if
     * a caller reorders them.
     */
    protected AbstractAdDateBinding(Object object, View view, int i, AdView adView2, LinearLayout linearLayout, Button button, TextView textView, TextView textView2, Button button2, RelativeLayout relativeLayout) {
        super(object, view, i);
        this.adView = adView2;
        this.buttonLayout = linearLayout;
        this.cancelButton = button;
        this.startDateText = textView;
        this.endDateText = textView2;
        this.okButton = button2;
        this.contentLayout = relativeLayout;
    }
}
