/*
 * Keeps thirty-four final view references for a layout built from three number pickers, a radio
 * group with two radio buttons, eight relative layouts, many labels, a progress bar and a submit
 * button. A concrete subclass looks the views up and passes them through the one constructor. The
 * class itself sets no listener, value or visibility on any of them.
 */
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

public abstract class AbstractTimeSettingsBinding extends ViewDataBinding {

    /**
     * submitButton is a Button, which is also a TextView, so a Button would fit any of the eleven
     * TextView parameters as well.
     */
    public final Button submitButton;
    /**
     * hourPicker is view argument 2, far from minutePicker and secondPicker at 32 and 33. Each of
     * the three NumberPicker places has to be checked on its own.
     */
    public final NumberPicker hourPicker;
    public final CardView cardView;
    public final ImageView startIcon;
    public final ImageView endIcon;
    public final LinearLayout startLayout;
    public final LinearLayout endLayout;
    public final LinearLayout dayLayout;
    public final LinearLayout weekLayout;
    /**
     * The group and its two RadioButtons are separate fields that this class does not link. A
     * RadioButton also fits a Button or TextView parameter.
     */
    public final RadioGroup radioGroup;
    public final TextView labelText;
    public final RelativeLayout pickerLayout;
    public final ProgressBar progressBar;
    public final RelativeLayout listLayout;
    public final RadioButton firstRadio;
    public final RadioButton secondRadio;
    /**
     * rowLayout1 to rowLayout5 are arguments 17 to 21, while rowLayout6 comes after four TextViews
     * at argument 26. The sixth row is therefore not part of the numbered run.
     */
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
    /**
     * labelTextTwo is argument 31 and labelText is argument 11, so the two similarly named labels
     * sit twenty places apart.
     */
    public final TextView labelTextTwo;
    public final NumberPicker minutePicker;
    public final NumberPicker secondPicker;
    public final TextView summaryText;

    /**
     * There are 34 positional view arguments. Many share a type, such as eight RelativeLayouts,
     * eleven TextViews and three NumberPickers. A caller that swaps two of the same type still
     * compiles, so each argument must stand in the place of the field it fills.
     */
    protected AbstractTimeSettingsBinding(Object bindingComponent, View root, int localFieldCount, Button submitButton, NumberPicker hourPicker, CardView cardView, ImageView startIcon, ImageView endIcon, LinearLayout startLayout, LinearLayout endLayout, LinearLayout dayLayout, LinearLayout weekLayout, RadioGroup radioGroup, TextView labelText, RelativeLayout pickerLayout, ProgressBar progressBar, RelativeLayout listLayout, RadioButton firstRadio, RadioButton secondRadio, RelativeLayout rowLayout1, RelativeLayout rowLayout2, RelativeLayout rowLayout3, RelativeLayout rowLayout4, RelativeLayout rowLayout5, TextView titleText, TextView subtitleText, TextView valueText, TextView unitText, RelativeLayout rowLayout6, TextView hintText, TextView noteText, TextView captionText, TextView footerText, TextView labelTextTwo, NumberPicker minutePicker, NumberPicker secondPicker, TextView summaryText) {
        super(bindingComponent, root, localFieldCount);
        // Each field takes the parameter of the same name, so a view lands in the wrong field only
        // if the caller passed it in the wrong place.
        this.submitButton = submitButton;
        this.hourPicker = hourPicker;
        this.cardView = cardView;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
        this.startLayout = startLayout;
        this.endLayout = endLayout;
        this.dayLayout = dayLayout;
        this.weekLayout = weekLayout;
        this.radioGroup = radioGroup;
        this.labelText = labelText;
        this.pickerLayout = pickerLayout;
        this.progressBar = progressBar;
        this.listLayout = listLayout;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.rowLayout1 = rowLayout1;
        this.rowLayout2 = rowLayout2;
        this.rowLayout3 = rowLayout3;
        this.rowLayout4 = rowLayout4;
        this.rowLayout5 = rowLayout5;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.valueText = valueText;
        this.unitText = unitText;
        this.rowLayout6 = rowLayout6;
        this.hintText = hintText;
        this.noteText = noteText;
        this.captionText = captionText;
        this.footerText = footerText;
        this.labelTextTwo = labelTextTwo;
        this.minutePicker = minutePicker;
        this.secondPicker = secondPicker;
        this.summaryText = summaryText;
    }
}
