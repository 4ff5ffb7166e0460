/*
 * Holds public final references to a form's views: two buttons, text inputs with their
 * TextInputLayout wrappers, an error text and a progress container. Callers use these fields
 * instead of id lookups. A subclass passes the views in parameter order to the single constructor,
 * which first forwards the component, root and observed-field count to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class SignInFormBinding extends ViewDataBinding {
  // views
  public final Button submitButton;
  public final Button cancelButton;
  public final EditText emailInput;
  public final EditText passwordInput;
  public final TextInputEditText nameInput;
  public final TextView errorText;
  public final TextView forgotText;
  public final TextInputLayout emailLayout;
  public final TextInputLayout passwordLayout;
  public final TextInputLayout nameLayout;
  public final RelativeLayout progressContainer;
  public final ProgressBar progressBar;

  /**
   * emailInput and passwordInput are plain EditText while nameInput is a TextInputEditText, so the
   * three inputs are not interchangeable in the argument list.
   */
  protected SignInFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, Button cancelButton, EditText emailInput, EditText passwordInput,
      TextInputEditText nameInput, TextView errorText, TextView forgotText,
      TextInputLayout emailLayout, TextInputLayout passwordLayout, TextInputLayout nameLayout,
      RelativeLayout progressContainer, ProgressBar progressBar) {
    // Superclass setup runs before any view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.cancelButton = cancelButton;
    this.emailInput = emailInput;
    this.passwordInput = passwordInput;
    this.nameInput = nameInput;
    this.errorText = errorText;
    this.forgotText = forgotText;
    this.emailLayout = emailLayout;
    this.passwordLayout = passwordLayout;
    this.nameLayout = nameLayout;
    this.progressContainer = progressContainer;
    this.progressBar = progressBar;
  }
}
