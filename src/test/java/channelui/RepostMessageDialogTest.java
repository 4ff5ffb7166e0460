/*
 * Shows RepostMessageDialog on a bare AppCompatActivity and checks the heading and the numbered
 * reason text it renders.
 */
package channelui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.seltavik.cc.cakesNConfectioneries.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class RepostMessageDialogTest {

    @Test
    public void postReasonsListOnlyMediaLabelsNumbered() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        Bundle args = new Bundle();
        // Of three raw reasons only two appear, each replaced by its own sentence and numbered
        // from 1: Invalid Cover yields no line.
        args.putStringArrayList("channel_repost_message_list",
                new ArrayList<>(Arrays.asList("Images Invalid", "Invalid Cover", "Blank Video")));
        // With this flag false the heading speaks of a post.
        args.putBoolean("is_for_channel", false);
        RepostMessageDialog dialog = new RepostMessageDialog();
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), "RepostListBottomSheet");
        // Idling the main looper runs the pending fragment transaction, so getView is non-null
        // below.
        shadowOf(Looper.getMainLooper()).idle();

        TextView heading = dialog.getView().findViewById(R.id.tv_heading);
        TextView messages = dialog.getView().findViewById(R.id.tv_message_list);
        assertEquals("Your post was not verified because:", heading.getText().toString());
        assertEquals("1. an image is not suitable\n2. the video is missing", messages.getText().toString());
    }
}
