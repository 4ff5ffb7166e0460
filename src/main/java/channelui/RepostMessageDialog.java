/*
 * Shows a bottom sheet that explains why a channel or a post was not verified. onCreateView reads
 * a list of labels and a channel flag from the arguments, picks the heading from the flag, and
 * builds a numbered list in which getRepostMessage turns each kept label into a readable message.
 */
package channelui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cc.seltavik.com.chefchili.utils.AppUtils;

import com.seltavik.cc.cakesNConfectioneries.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.util.ArrayList;

public class RepostMessageDialog extends BottomSheetDialogFragment {

    /**
     * Maps a label, compared without regard to case, to its string resource; an unknown label
     * yields an empty string, so its entry shows only the number and the dot.
     */
    private String getRepostMessage(String label) {
        String message = "";

        if (label.equalsIgnoreCase("Images Invalid")) {
            message = getResources().getString(R.string.invalid_image_final_msg);
        } else if (label.equalsIgnoreCase("Videos Invalid")) {
            message = getResources().getString(R.string.invalid_video_final_msg);
        } else if (label.equalsIgnoreCase("Caption Invalid")) {
            message = getResources().getString(R.string.invalid_caption_final_msg);
        } else if (label.equalsIgnoreCase("Invalid Channel Name")) {
            message = getResources().getString(R.string.invalid_channel_name_final_msg);
        } else if (label.equalsIgnoreCase("Invalid Channel Description")) {
            message = getResources().getString(R.string.invalid_channel_description_final_msg);
        } else if (label.equalsIgnoreCase("Invalid Profile")) {
            message = getResources().getString(R.string.invalid_profile_final_msg);
        } else if (label.equalsIgnoreCase("Invalid Cover")) {
            message = getResources().getString(R.string.invalid_cover_final_msg);
        } else if (label.equalsIgnoreCase("Blank Profile")) {
            message = getResources().getString(R.string.blank_channel_profile);
        } else if (label.equalsIgnoreCase("Blank Cover")) {
            message = getResources().getString(R.string.blank_channel_cover);
        } else if (label.equalsIgnoreCase("Blank Image")) {
            message = getResources().getString(R.string.blank_image_msg);
        } else if (label.equalsIgnoreCase("Blank Video")) {
            message = getResources().getString(R.string.blank_video_msg);
        }
        return message;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.bottom_sheet_dialog_repost_message_list, container, false);
        TextView messageList = rootView.findViewById(R.id.tv_message_list);
        TextView heading = rootView.findViewById(R.id.tv_heading);

        // The fragment must carry arguments, but the list inside them may be absent, in which case
        // the body text stays empty.
        ArrayList<String> channelRepostMessageList = getArguments().getStringArrayList("channel_repost_message_list");

        boolean isForChannel = getArguments().getBoolean("is_for_channel", false);

        heading.setText(getResources().getString(isForChannel ? R.string.channel_not_verified_due_to : R.string.post_not_verified_due_to));

        int counter = 0;
        StringBuilder message = new StringBuilder();
        if (channelRepostMessageList != null) {
            for (String label : channelRepostMessageList) {
                // For a channel every label is listed; for a post only labels accepted by
                // AppUtils.isInvalidMediaLabel are listed, so skipped labels do not use up a
                // number.
                if (isForChannel || AppUtils.isInvalidMediaLabel(label)) {
                    counter++;
                    // The newline goes before every entry except the first, so there is no
                    // trailing line break; two kept labels give "1. A", a newline, then "2. B".
                    if (counter > 1) {
                        message.append("\n");
                    }
                    message.append(counter).append(". ").append(getRepostMessage(label));
                }
            }
        }
        messageList.setText(message);
        return rootView;
    }
}
