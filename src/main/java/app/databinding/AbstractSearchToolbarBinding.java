package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

/**
 * Base for a toolbar layout with a search input and a submit button. The references are set once.
 */
public abstract class AbstractSearchToolbarBinding extends ViewDataBinding {

    public final LinearLayout rootLayout;
    public final Button submitButton;
    public final EditText searchInput;
    public final TextView titleText;
    public final Toolbar toolbar;
    public final TextView captionText;

    /**
     * Arguments are positional, and the two TextViews are told apart only by their position.
     */
    protected AbstractSearchToolbarBinding(Object object, View view, int i, LinearLayout linearLayout, Button button, EditText editText, TextView textView, Toolbar toolbar2, TextView textView2) {
        super(object, view, i);
        this.rootLayout = linearLayout;
        this.submitButton = button;
        this.searchInput = editText;
        this.titleText = textView;
        this.toolbar = toolbar2;
        this.captionText = textView2;
    }
}
