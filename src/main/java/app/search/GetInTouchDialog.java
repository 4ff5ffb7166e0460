/*
 * Builds a two-button alert when the fragment creates its dialog. The positive button opens a mail
 * composer to the support address, with the app name as subject. The negative button only closes
 * the dialog. Listener declares no methods.
 */
package app.search;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.seltavik.cc.cakesNConfectioneries.R;

/**
 * The drawer's "get in touch" dialog: it offers to write to the support address.
 */
public class GetInTouchDialog extends DialogFragment {

    /**
     * Implemented by the screens that open this dialog.
     */
    public interface Listener {
    }

    /**
     * Takes no arguments, so no argument Bundle is set.
     */
    public static GetInTouchDialog newInstance() {
        return new GetInTouchDialog();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.nav_get_in_touch_text)
                .setMessage(R.string.get_in_touch_msg)
                .setPositiveButton(R.string.get_in_touch_email, (dialog, which) -> writeToSupport())
                .setNegativeButton(R.string.close, null)
                .create();
    }

    private void writeToSupport() {
        // ACTION_SENDTO with a mailto URI matches only apps that handle mail addresses.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:support@vendor.example"));
        intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
        // If no installed app handles the intent, nothing is started and the tap only closes the
        // dialog.
        if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
            startActivity(Intent.createChooser(intent, getString(R.string.get_in_touch_email)));
        }
    }
}
