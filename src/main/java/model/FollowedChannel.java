package model;

/** A user channel the user follows (user DB followed_channels). */
public class FollowedChannel {
    private String channelId;

    public FollowedChannel() {
    }

    public FollowedChannel(String channelId) {
        this.channelId = channelId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
