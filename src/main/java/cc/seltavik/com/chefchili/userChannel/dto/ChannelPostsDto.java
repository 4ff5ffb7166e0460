/*
 * Carries one channel post between the Firestore loader, the adapters and other screens.
 * loadChannelPosts fills it, saveChannelPost writes it back, and writeToParcel with the Parcel
 * constructor move all twenty-one fields across intents in one fixed order. Many getters and
 * setters are further names for the same field. The like flag and counts change in place: the
 * feeds set liked from the local post statuses, and applyCommentsResult takes the comments
 * screen's answer.
 */
package cc.seltavik.com.chefchili.userChannel.dto;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * One channel post. The post id is its creation time in epoch milliseconds. The row title is the
 * channel name, the caption is also called post text, and the avatar is the owner's profile
 * image. Image and video names are the stored media file names; the url lists hold their download
 * Uris.
 */
public class ChannelPostsDto implements Parcelable {
    private String userId;
    private String postId;
    private String userName;
    private String channelName;
    private String channelDescription;
    private String profileUrl;
    private String coverUrl;
    private String description;
    /**
     * Raw lists copied from the document's arrays; images and videos hold stored file names as
     * text.
     */
    private ArrayList languages;
    private ArrayList hashtags;
    private ArrayList images;
    private ArrayList videos;
    /**
     * Filled by loadChannelPosts with Uri objects; saveChannelPost turns them back into text.
     */
    private ArrayList imageUrls;
    private ArrayList videoUrls;
    private ArrayList resubmitMessages;
    private int likeCount;
    private int commentCount;
    /**
     * Set by the screens from the local post statuses, not by loadChannelPosts.
     */
    private boolean liked;
    private int reportStatus;
    /**
     * loadChannelPosts fills it from the document's post_status field; reportStatus is not filled
     * there.
     */
    private int verificationStatus;
    private boolean deletable;

    public ChannelPostsDto() {
    }

    protected ChannelPostsDto(Parcel in) {
        // Passed to readArrayList so list elements of app or framework Parcelable types, such as
        // Uri, can be rebuilt.
        ClassLoader loader = getClass().getClassLoader();
        userId = in.readString();
        postId = in.readString();
        userName = in.readString();
        channelName = in.readString();
        channelDescription = in.readString();
        profileUrl = in.readString();
        coverUrl = in.readString();
        description = in.readString();
        // A list written as null comes back as null, and an empty list comes back empty.
        languages = in.readArrayList(loader);
        hashtags = in.readArrayList(loader);
        images = in.readArrayList(loader);
        videos = in.readArrayList(loader);
        imageUrls = in.readArrayList(loader);
        videoUrls = in.readArrayList(loader);
        resubmitMessages = in.readArrayList(loader);
        likeCount = in.readInt();
        commentCount = in.readInt();
        liked = in.readByte() != 0;
        reportStatus = in.readInt();
        verificationStatus = in.readInt();
        deletable = in.readByte() != 0;
    }

    public static final Creator<ChannelPostsDto> CREATOR = new Creator<ChannelPostsDto>() {
        @Override
        public ChannelPostsDto createFromParcel(Parcel in) {
            return new ChannelPostsDto(in);
        }

        @Override
        public ChannelPostsDto[] newArray(int size) {
            return new ChannelPostsDto[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor reads; the two must change together.
        dest.writeString(userId);
        dest.writeString(postId);
        dest.writeString(userName);
        dest.writeString(channelName);
        dest.writeString(channelDescription);
        dest.writeString(profileUrl);
        dest.writeString(coverUrl);
        dest.writeString(description);
        // writeList writes each element by its runtime type, so the lists may hold only values
        // Parcel can write, such as String and Uri.
        dest.writeList(languages);
        dest.writeList(hashtags);
        dest.writeList(images);
        dest.writeList(videos);
        dest.writeList(imageUrls);
        dest.writeList(videoUrls);
        dest.writeList(resubmitMessages);
        dest.writeInt(likeCount);
        dest.writeInt(commentCount);
        dest.writeByte((byte) (liked ? 1 : 0));
        dest.writeInt(reportStatus);
        dest.writeInt(verificationStatus);
        dest.writeByte((byte) (deletable ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }

    public String getPostId() { return postId; }
    public void setPostId(String postId) { this.postId = postId; }
    /**
     * Returns the post id, which is the post's creation time.
     */
    public String getPostTime() { return postId; }

    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }

    public String getChannelName() { return channelName; }
    public void setChannelName(String channelName) { this.channelName = channelName; }
    /**
     * Never null: a missing channel name gives empty text.
     */
    public String getTitle() { return channelName != null ? channelName : ""; }

    public String getChannelDescription() { return channelDescription; }
    public void setChannelDescription(String channelDescription) { this.channelDescription = channelDescription; }

    public String getProfileUrl() { return profileUrl; }
    public void setProfileUrl(String profileUrl) { this.profileUrl = profileUrl; }
    public String getAvatarUrl() { return profileUrl; }
    public String getUserProfileUrl() { return profileUrl; }

    public String getCoverUrl() { return coverUrl; }
    public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }

    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getPostText() { return description; }
    public void setPostText(String postText) { this.description = postText; }
    public String getCaption() { return description; }

    public ArrayList getLanguages() { return languages; }
    public void setLanguages(ArrayList languages) { this.languages = languages; }

    public ArrayList getHashtags() { return hashtags; }
    public void setHashtags(ArrayList hashtags) { this.hashtags = hashtags; }
    public ArrayList getTags() { return hashtags; }

    public ArrayList getImages() { return images; }
    public void setImages(ArrayList images) { this.images = images; }
    /**
     * getMediaPaths and getImageNames return the same list as getImages.
     */
    public ArrayList getMediaPaths() { return images; }
    public ArrayList getImageNames() { return images; }

    public ArrayList getVideos() { return videos; }
    public void setVideos(ArrayList videos) { this.videos = videos; }
    /**
     * getMediaThumbnails and getVideoNames return the same list as getVideos.
     */
    public ArrayList getMediaThumbnails() { return videos; }
    public ArrayList getVideoNames() { return videos; }

    public ArrayList getImageUrls() { return imageUrls; }
    public void setImageUrls(ArrayList imageUrls) { this.imageUrls = imageUrls; }

    public ArrayList getVideoUrls() { return videoUrls; }
    public void setVideoUrls(ArrayList videoUrls) { this.videoUrls = videoUrls; }

    public ArrayList getResubmitMessages() { return resubmitMessages; }
    public void setResubmitMessages(ArrayList resubmitMessages) { this.resubmitMessages = resubmitMessages; }

    public int getLikeCount() { return likeCount; }
    public void setLikeCount(int likeCount) { this.likeCount = likeCount; }

    public int getCommentCount() { return commentCount; }
    public void setCommentCount(int commentCount) { this.commentCount = commentCount; }

    public boolean isLiked() { return liked; }
    public void setLiked(boolean liked) { this.liked = liked; }
    /**
     * Same flag as isLiked.
     */
    public boolean isLikedByMe() { return liked; }

    public int getReportStatus() { return reportStatus; }
    public void setReportStatus(int reportStatus) { this.reportStatus = reportStatus; }

    public int getVerificationStatus() { return verificationStatus; }
    public void setVerificationStatus(int verificationStatus) { this.verificationStatus = verificationStatus; }

    public boolean isDeletable() { return deletable; }
    public void setDeletable(boolean deletable) { this.deletable = deletable; }

    /** Takes the like and comment counts that the comments screen returns (its bk_post_* extras). */
    public void applyCommentsResult(Intent data) {
        // Each part is taken only when its updated flag is set, and a missing count extra keeps
        // the current value. Example: like flag true, bk_post_like_status true and count 8 make
        // the post liked with 8; with no comment flag the comment count stays.
        if (data.getBooleanExtra("bk_post_like_status_updated", false)) {
            setLiked(data.getBooleanExtra("bk_post_like_status", false));
            setLikeCount(data.getIntExtra("bk_post_like_count", getLikeCount()));
        }
        if (data.getBooleanExtra("bk_post_comment_count_updated", false)) {
            setCommentCount(data.getIntExtra("bk_post_comment_count", getCommentCount()));
        }
    }
}
