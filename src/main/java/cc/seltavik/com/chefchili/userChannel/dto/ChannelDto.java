/*
 * Carries one channel's fields between lists and screens through Parcel. writeToParcel and the
 * Parcel constructor handle the same eleven fields in the same order, and several getters and
 * setters are extra names for one field, so readers that use different names share the same value.
 */
package cc.seltavik.com.chefchili.userChannel.dto;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One user's channel as the channel lists show it. The channel id is the owner's user id. The post
 * count is kept as text, as the channel sorts read it.
 */
public class ChannelDto implements Parcelable {
    private String userId;
    private String channelName;
    private String description;
    private String userName;
    private String profileUrl;
    private String coverUrl;
    private int followersCount;
    /**
     * Starts as "0", so an object built without setPostCount still returns count text rather than
     * null.
     */
    private String postCount = "0";
    private int likeCount;
    private String timestamp;
    private boolean followed;

    public ChannelDto() {
    }

    /**
     * Reads must follow writeToParcel's order exactly; a field added in one place and not the
     * other shifts every later value.
     */
    protected ChannelDto(Parcel in) {
        userId = in.readString();
        channelName = in.readString();
        description = in.readString();
        userName = in.readString();
        profileUrl = in.readString();
        coverUrl = in.readString();
        followersCount = in.readInt();
        postCount = in.readString();
        likeCount = in.readInt();
        timestamp = in.readString();
        // followed travels as one byte: 1 for true, 0 for false.
        followed = in.readByte() != 0;
    }

    /**
     * Rebuilds the object from a parcel, for example when it is read back from an intent extra.
     */
    public static final Creator<ChannelDto> CREATOR = new Creator<ChannelDto>() {
        @Override
        public ChannelDto createFromParcel(Parcel in) {
            return new ChannelDto(in);
        }

        @Override
        public ChannelDto[] newArray(int size) {
            return new ChannelDto[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(channelName);
        dest.writeString(description);
        dest.writeString(userName);
        dest.writeString(profileUrl);
        dest.writeString(coverUrl);
        dest.writeInt(followersCount);
        dest.writeString(postCount);
        dest.writeInt(likeCount);
        dest.writeString(timestamp);
        dest.writeByte((byte) (followed ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    /**
     * Same value as getUserId: loadChannels fills it from the user_channels document id.
     */
    public String getChannelId() { return userId; }

    public String getChannelName() { return channelName; }
    public void setChannelName(String channelName) { this.channelName = channelName; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    /**
     * getUserName, getOwnerName and getName all return userName.
     */
    public String getOwnerName() { return userName; }
    public String getName() { return userName; }

    public String getProfileUrl() { return profileUrl; }
    public void setProfileUrl(String profileUrl) { this.profileUrl = profileUrl; }
    public String getProfileImage() { return profileUrl; }

    public String getCoverUrl() { return coverUrl; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
    public String getCoverImage() { return coverUrl; }

    public int getFollowersCount() { return followersCount; }
    public void setFollowersCount(int followersCount) { this.followersCount = followersCount; }
    public int getFollowerCount() { return followersCount; }

    public String getPostCount() { return postCount; }
    /**
     * Takes an int and keeps its text, so 12 becomes "12", the form getPostCount returns.
     */
    public void setPostCount(int postCount) { this.postCount = String.valueOf(postCount); }

    public int getLikeCount() { return likeCount; }
    public void setLikeCount(int likeCount) { this.likeCount = likeCount; }

    public String getTimestamp() { return timestamp; }
    public void setTimestamp(String timestamp) { this.timestamp = timestamp; }

    /**
     * isFollowing, setFollowed and setFollowing all use the one followed field.
     */
    public boolean isFollowing() { return followed; }
    public void setFollowed(boolean followed) { this.followed = followed; }
    public void setFollowing(boolean following) { this.followed = following; }
}
