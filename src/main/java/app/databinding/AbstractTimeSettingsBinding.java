package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a time settings layout with hour, minute and second pickers. Its 34 view references are
 * fixed when constructed.
 */
public abstract class AbstractTimeSettingsBinding extends ViewDataBinding {

    public final Button submitButton;
    public final NumberPicker hourPicker;
    public final CardView cardView;
    public final ImageView startIcon;
    public final ImageView endIcon;
    public final LinearLayout startLayout;
    public final LinearLayout endLayout;
    public final LinearLayout dayLayout;
    public final LinearLayout weekLayout;
    public final RadioGroup radioGroup;
    public final TextView labelText;
    public final RelativeLayout pickerLayout;
    public final ProgressBar progressBar;
    public final RelativeLayout listLayout;
    public final RadioButton firstRadio;
    public final RadioButton secondRadio;
    public final RelativeLayout rowLayout1;
    public final RelativeLayout rowLayout2;
    public final RelativeLayout rowLayout3;
    public final RelativeLayout rowLayout4;
    public final RelativeLayout rowLayout5;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView valueText;
    public final TextView unitText;
    public final RelativeLayout rowLayout6;
    public final TextView hintText;
    public final TextView noteText;
    public final TextView captionText;
    public final TextView footerText;
    public final TextView labelTextTwo;
    public final NumberPicker minutePicker;
    public final NumberPicker secondPicker;
    public final TextView summaryText;

    /**
     * There are 34 positional view arguments. Many share a type, such as eight RelativeLayouts,
     * eleven TextViews and three NumberPickers. A caller that swaps two of the same type still
     * compiles, so the order of the assignments below is the only map from argument to field.
     */
    protected AbstractTimeSettingsBinding(Object object, View view, int i, Button button, NumberPicker numberPicker, CardView cardView2, ImageView imageView, ImageView imageView2, LinearLayout linearLayout, LinearLayout linearLayout2, LinearLayout linearLayout3, LinearLayout linearLayout4, RadioGroup radioGroup2, TextView textView, RelativeLayout relativeLayout, ProgressBar progressBar2, RelativeLayout relativeLayout2, RadioButton radioButton, RadioButton radioButton2, RelativeLayout relativeLayout3, RelativeLayout relativeLayout4, RelativeLayout relativeLayout5, RelativeLayout relativeLayout6, RelativeLayout relativeLayout7, TextView textView2, TextView textView3, TextView textView4, TextView textView5, RelativeLayout relativeLayout8, TextView textView6, TextView textView7, TextView textView8, TextView textView9, TextView textView10, NumberPicker numberPicker2, NumberPicker numberPicker3, TextView textView11) {
        super(object, view, i);
        this.submitButton = button;
        this.hourPicker = numberPicker;
        this.cardView = cardView2;
        this.startIcon = imageView;
        this.endIcon = imageView2;
        this.startLayout = linearLayout;
        this.endLayout = linearLayout2;
        this.dayLayout = linearLayout3;
        this.weekLayout = linearLayout4;
        this.radioGroup = radioGroup2;
        this.labelText = textView;
        this.pickerLayout = relativeLayout;
        this.progressBar = progressBar2;
        this.listLayout = relativeLayout2;
        this.firstRadio = radioButton;
        this.secondRadio = radioButton2;
        this.rowLayout1 = relativeLayout3;
        this.rowLayout2 = relativeLayout4;
        this.rowLayout3 = relativeLayout5;
        this.rowLayout4 = relativeLayout6;
        this.rowLayout5 = relativeLayout7;
        this.titleText = textView2;
        this.subtitleText = textView3;
        this.valueText = textView4;
        this.unitText = textView5;
        this.rowLayout6 = relativeLayout8;
        this.hintText = textView6;
        this.noteText = textView7;
        this.captionText = textView8;
        this.footerText = textView9;
        this.labelTextTwo = textView10;
        // The first NumberPicker parameter goes to hourPicker. The last two, near the end of the
        // list, go to minutePicker and secondPicker.
        this.minutePicker = numberPicker2;
        this.secondPicker = numberPicker3;
        this.summaryText = textView11;
    }
}
