/*
 * Mutable holder for one post's state for one user: the user id and post id strings plus a like
 * state and a report state, both unchecked ints.
 */
package model;

/** The local like and report state of a channel post (user DB post_statuses). */
public class PostStatus {
    private String userId;
    private String postId;
    /**
     * likeStatus and reportStatus are independent; setting one leaves the other as it was.
     */
    private int likeStatus;
    private int reportStatus;

    /**
     * Leaves both ids null and both states 0.
     */
    public PostStatus() {
    }

    public PostStatus(String userId, String postId, int likeStatus, int reportStatus) {
        this.userId = userId;
        this.postId = postId;
        this.likeStatus = likeStatus;
        this.reportStatus = reportStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public int getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }
}
