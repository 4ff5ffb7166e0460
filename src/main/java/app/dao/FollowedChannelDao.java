package app.dao;

import model.FollowedChannel;

import java.util.List;

/** The user channels the user follows (table followed_channels). */
public interface FollowedChannelDao {

    void add(FollowedChannel channel);

    void remove(String channelId);

    List<FollowedChannel> getAll();
}
