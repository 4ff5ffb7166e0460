/*
 * Asks the user for a channel name in a bottom sheet and, once the name passes validation, closes
 * the sheet and opens the UserChannel activity with the trimmed name as an extra. A text watcher
 * keeps a length counter and the button's look in step with the input. The button's click runs
 * validateChannelName, and the keyboard's done action is routed to that same click.
 */
package channelui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import cc.seltavik.com.chefchili.userChannel.activity.UserChannel;

import com.seltavik.cc.cakesNConfectioneries.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.regex.Pattern;

public class StartChannelDialog extends BottomSheetDialogFragment {

    /**
     * Checks run in order on the trimmed length: empty, shorter than 6, longer than 45, then any
     * of the listed punctuation characters; only a name that passes all four starts the channel.
     * Length errors go on the message view, while the empty and special-character errors go on the
     * input itself. For example, "  abc  " trims to 3 and gets the short-length error.
     */
    private void validateChannelName(EditText editText, TextView textView, View v) {

        int nameLength = editText.getText().toString().trim().length();

        if (nameLength > 0) {
            if (nameLength < 6) {
                textView.setError(getResources().getString(R.string.enter_channel_name_length_error_msg));
            } else if (nameLength > 45) {
                textView.setError(getResources().getString(R.string.enter_channel_name_length_exceed_error_msg));
            } else if (Pattern.compile("[$&+,:;=\\\\?@#|/'<>.^*()%!-]").matcher(editText.getText().toString()).find()) {
                editText.setError(getResources().getString(R.string.special_character_error_msg));
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("channel_name", editText.getText().toString().trim());
                Intent channelIntent = new Intent(getContext(), UserChannel.class);
                channelIntent.putExtras(bundle);
                dismiss();
                startActivity(channelIntent);
            }
        } else {
            editText.setError(getResources().getString(R.string.enter_channel_name_null_error_msg));
            textView.setText(getResources().getString(R.string.channel_name_rules_msg));
        }
    }

    /**
     * The done action presses the submit button. Returning false keeps the default handling of the
     * action.
     */
    private static boolean onNameEditorAction(Button submitButton, TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            submitButton.performClick();
        }
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The dialog already exists when onCreateView runs for a dialog fragment; resize mode lets
        // the sheet move above the soft keyboard.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        View rootView = inflater.inflate(R.layout.bottom_sheet_dialog_start_channel, container, false);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle);


        Button startChannel = rootView.findViewById(R.id.btn_start_channel);
        startChannel.setClickable(false);

        EditText editText = rootView.findViewById(R.id.et_enter_channel_name);
        editText.setHint(getString(R.string.text_channel_name) + "*");

        TextView counterText = rootView.findViewById(R.id.tv_counter);
        TextView messageText = rootView.findViewById(R.id.channel_name_mgs);

        // The counter starts at zero because the field is empty; 45 is the same upper limit that
        // validateChannelName checks.
        counterText.setText("0" + "/45");


        startChannel.setOnClickListener(v -> validateChannelName(editText, messageText, v));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                counterText.setText(charSequence.length() + "/45");
                // The watcher counts raw characters, spaces included, whereas validation counts
                // the trimmed name; "abc   " enables the button at 6 but still gets the
                // short-length error.
                startChannel.setClickable(charSequence.length() >= 6);
                startChannel.setBackground(ContextCompat.getDrawable(getContext(), charSequence.length() >= 6 ? R.drawable.start_channel_rounded_colored : R.drawable.start_channel_rounded_grey));
                startChannel.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                // Padding is set again after each background swap, since a new background drawable
                // can replace the view's padding with its own.
                startChannel.setPadding(60, 0, 60, 0);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });

        // Routing the done action to a click means the keyboard and the button share one
        // validation path.
        editText.setOnEditorActionListener((textView, actionId, keyEvent) -> onNameEditorAction(startChannel, textView, actionId, keyEvent));
        return rootView;
    }
}
