/*
 * Carries one post comment with at most one reply, as plain fields with getters and setters and no
 * checks. The reply has four fields of its own beside the comment's, and whether a reply is
 * present can only be told from their values. Likes are kept as a count and a flag, and nothing
 * here keeps the two in step.
 */
package model;

/** A comment (and its reply) on a channel post. */
public class CommentItem {
    private String userId;
    private String userName;
    private String profileName;
    private String commentText;
    /**
     * Both timestamps are Strings, so any ordering or formatting by time needs the text parsed
     * first.
     */
    private String timestamp;
    private String replyUserName;
    private String replyProfileName;
    private String replyText;
    private String replyTimestamp;
    /**
     * setLiked leaves likeCount unchanged and setLikeCount leaves liked unchanged, so a like from
     * a count of 4 needs setLiked(true) and setLikeCount(5).
     */
    private int likeCount;
    private boolean liked;

    /**
     * Leaves every string null, likeCount at 0 and liked false.
     */
    public CommentItem() {
    }

    /**
     * Nine of the eleven parameters are Strings in a row: userId, userName, profileName,
     * commentText, timestamp, then the four reply values. A swap among them compiles and stores
     * the text in the wrong field.
     */
    public CommentItem(String userId, String userName, String profileName, String commentText, String timestamp, String replyUserName, String replyProfileName, String replyText, String replyTimestamp, int likeCount, boolean liked) {
        this.userId = userId;
        this.userName = userName;
        this.profileName = profileName;
        this.commentText = commentText;
        this.timestamp = timestamp;
        this.replyUserName = replyUserName;
        this.replyProfileName = replyProfileName;
        this.replyText = replyText;
        this.replyTimestamp = replyTimestamp;
        this.likeCount = likeCount;
        this.liked = liked;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProfileName() {
        return profileName;
    }

    public void setProfileName(String profileName) {
        this.profileName = profileName;
    }

    public String getCommentText() {
        return commentText;
    }

    public void setCommentText(String commentText) {
        this.commentText = commentText;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public void setReplyUserName(String replyUserName) {
        this.replyUserName = replyUserName;
    }

    public String getReplyProfileName() {
        return replyProfileName;
    }

    public void setReplyProfileName(String replyProfileName) {
        this.replyProfileName = replyProfileName;
    }

    public String getReplyText() {
        return replyText;
    }

    public void setReplyText(String replyText) {
        this.replyText = replyText;
    }

    public String getReplyTimestamp() {
        return replyTimestamp;
    }

    public void setReplyTimestamp(String replyTimestamp) {
        this.replyTimestamp = replyTimestamp;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }
}
