/*
 * Mutable bag for one review or media row. It holds the term id and name; the reviewer's identity
 * (user id, base user id, name and image url); the review text and a float rating; three
 * timestamps; an app id and name; an anonymity flag; a like id; up and down vote counts and a vote
 * status; and an image name, an entity type and serialized photo and video records. It has only
 * the implicit no-argument constructor, so every field starts at 0, 0f or null and is filled
 * through the setters.
 */
package model;

/** A user's review of a recipe, or a user's photo/video of a recipe, with its votes (user DB reviews). */
public class PairRecord {
    private int termId;
    private String termName;
    private String userId;
    /**
     * baseUserId sits beside userId, and baseTimeStamp sits beside timestamp; each pair is stored
     * separately, so updating one value never updates its partner.
     */
    private String baseUserId;
    private String userName;
    private String userImageUrl;
    private String userReview;
    /**
     * Stored as given, with no range check.
     */
    private float userRate;
    private long timestamp;
    private long baseTimeStamp;
    /**
     * A third, separate timestamp; nothing here relates it to timestamp or baseTimeStamp.
     */
    private long mediaTimestamp;
    private String appId;
    private String appName;
    /**
     * An int rather than a boolean, so any value can be stored; the class does not restrict it to
     * 0 or 1.
     */
    private int isAnonymous;
    private int likeId;
    private int voteUp;
    private int voteDown;
    /**
     * voteUp and voteDown are counts kept apart from voteStatus; changing a count does not alter
     * the status, and changing the status does not alter the counts.
     */
    private int voteStatus;
    /**
     * A separate field from photoRecord; setting one leaves the other unchanged.
     */
    private String imageName;
    private String entityType;
    /**
     * Kept as plain strings; this class neither splits nor parses them.
     */
    private String photoRecord;
    private String videoRecord;

    public int getTermId() {
        return termId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public String getTermName() {
        return termName;
    }

    public void setTermName(String termName) {
        this.termName = termName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBaseUserId() {
        return baseUserId;
    }

    public void setBaseUserId(String baseUserId) {
        this.baseUserId = baseUserId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserImageUrl() {
        return userImageUrl;
    }

    public void setUserImageUrl(String userImageUrl) {
        this.userImageUrl = userImageUrl;
    }

    public String getUserReview() {
        return userReview;
    }

    public void setUserReview(String userReview) {
        this.userReview = userReview;
    }

    public float getUserRate() {
        return userRate;
    }

    public void setUserRate(float userRate) {
        this.userRate = userRate;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getBaseTimeStamp() {
        return baseTimeStamp;
    }

    public void setBaseTimeStamp(long baseTimeStamp) {
        this.baseTimeStamp = baseTimeStamp;
    }

    public long getMediaTimestamp() {
        return mediaTimestamp;
    }

    public void setMediaTimestamp(long mediaTimestamp) {
        this.mediaTimestamp = mediaTimestamp;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public int getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(int isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public int getLikeId() {
        return likeId;
    }

    public void setLikeId(int likeId) {
        this.likeId = likeId;
    }

    public int getVoteUp() {
        return voteUp;
    }

    public void setVoteUp(int voteUp) {
        this.voteUp = voteUp;
    }

    public int getVoteDown() {
        return voteDown;
    }

    public void setVoteDown(int voteDown) {
        this.voteDown = voteDown;
    }

    public int getVoteStatus() {
        return voteStatus;
    }

    public void setVoteStatus(int voteStatus) {
        this.voteStatus = voteStatus;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getEntityType() {
        return entityType;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String getPhotoRecord() {
        return photoRecord;
    }

    public void setPhotoRecord(String photoRecord) {
        this.photoRecord = photoRecord;
    }

    public String getVideoRecord() {
        return videoRecord;
    }

    public void setVideoRecord(String videoRecord) {
        this.videoRecord = videoRecord;
    }
}
