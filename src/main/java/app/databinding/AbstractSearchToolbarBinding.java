/*
 * Keeps six final view references for a layout with a toolbar, a search input, a submit button and
 * two labels, filled in by a concrete subclass.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class AbstractSearchToolbarBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;
    public final Button submitButton;
    public final EditText searchInput;
    public final TextView titleText;
    public final Toolbar toolbar;
    public final TextView captionText;

    /**
     * titleText and captionText share the TextView type, and an EditText or a Button also fits a
     * TextView parameter. These places can therefore be mixed up without a compile error.
     */
    protected AbstractSearchToolbarBinding(Object bindingComponent, View root, int localFieldCount, LinearLayout rootLayout, Button submitButton, EditText searchInput, TextView titleText, Toolbar toolbar, TextView captionText) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.submitButton = submitButton;
        this.searchInput = searchInput;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.captionText = captionText;
    }
}
