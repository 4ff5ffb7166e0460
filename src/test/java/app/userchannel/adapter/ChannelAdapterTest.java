/*
 * Checks that the channel list adapter fills a row from a ChannelDto with the channel name, the
 * owner line, the post and follower counts and the follow label, and that turning the follow
 * button off hides it on rows bound afterwards. The test creates view holders directly on a
 * RecyclerView parent instead of running a layout pass. It binds position 0, switches the flag,
 * then binds position 1, so each flag state is checked on its own row.
 */
package app.userchannel.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.seltavik.com.chefchili.userChannel.dto.ChannelDto;

import com.seltavik.cc.cakesNConfectioneries.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChannelAdapterTest {

    @Test
    public void channelRowShowsCountsAndTheFollowStateAndHidesTheButtonOnRequest() {
        // setup() takes the activity through its start-up lifecycle, so it can serve as the themed
        // context for inflating rows.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ChannelDto followed = new ChannelDto();
        followed.setChannelName("Salad Mania");
        followed.setUserName("Ann");
        followed.setPostCount(12);
        followed.setFollowersCount(1500);
        followed.setFollowed(true);
        // Only the name is set here, so the follow state stays at its default, which the row shows
        // as "Follow".
        ChannelDto other = new ChannelDto();
        other.setChannelName("Fit Bytes");
        ArrayList channels = new ArrayList();
        channels.add(followed);
        channels.add(other);
        // The click listener does nothing because the test never clicks a row.
        ChannelAdapter adapter = new ChannelAdapter(activity, channels, (view, position) -> { });
        RecyclerView parent = new RecyclerView(activity);
        parent.setLayoutManager(new LinearLayoutManager(activity));

        RecyclerView.ViewHolder first = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        assertEquals("Salad Mania", text(first, R.id.channel_name));
        assertEquals("by Ann", text(first, R.id.owner_name));
        // 12 posts and 1500 followers are expected as "12 posts  |  1.5k followers"; trim() makes
        // the check ignore leading and trailing whitespace.
        assertEquals("12 posts  |  1.5k followers", text(first, R.id.channel_stats).trim());
        assertEquals("Following", text(first, R.id.follow_text));

        // The flag changes before the second bind, so only the row bound after it is expected to
        // hide the button.
        adapter.setShowFollowButton(false);
        RecyclerView.ViewHolder second = adapter.onCreateViewHolder(parent, 1);
        adapter.onBindViewHolder(second, 1);
        assertEquals("Follow", text(second, R.id.follow_text));
        // GONE, not INVISIBLE, is expected, so the hidden button takes no space in the row.
        assertEquals(View.GONE, second.itemView.findViewById(R.id.follow_button).getVisibility());
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(RecyclerView.ViewHolder holder, int id) {
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }
}
