/*
 * Exposes seven views of a dialog layout as public final fields, set once by the constructor from
 * views that a concrete binding subclass passes in. The bindingComponent, root and localFieldCount
 * arguments go to ViewDataBinding unchanged.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

/**
 * Views of the dialog_user_delete_account layout, one field per view with an id, in the order the binding passes them.
 */
public abstract class AbstractAccountPrivacyBinding extends ViewDataBinding {

    public final Button btnCancel;
    public final Button btnDeleteAccount;
    public final Button btnLogout;
    public final ImageView ivUserAppPrivacy;
    public final RelativeLayout rlAccountPrivacy;
    public final RelativeLayout rlUserAppPrivacy;
    public final TextView userAppPrivacy;

    /**
     * Three Buttons and two RelativeLayouts share types, so swapping arguments of the same type
     * still compiles but wires fields to the wrong views; callers must keep this exact order.
     */
    protected AbstractAccountPrivacyBinding(Object bindingComponent, View root, int localFieldCount, Button btnCancel, Button btnDeleteAccount, Button btnLogout, ImageView ivUserAppPrivacy, RelativeLayout rlAccountPrivacy, RelativeLayout rlUserAppPrivacy, TextView userAppPrivacy) {
        super(bindingComponent, root, localFieldCount);
        this.btnCancel = btnCancel;
        this.btnDeleteAccount = btnDeleteAccount;
        this.btnLogout = btnLogout;
        this.ivUserAppPrivacy = ivUserAppPrivacy;
        this.rlAccountPrivacy = rlAccountPrivacy;
        this.rlUserAppPrivacy = rlUserAppPrivacy;
        this.userAppPrivacy = userAppPrivacy;
    }
}
