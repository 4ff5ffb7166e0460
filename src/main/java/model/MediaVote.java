/*
 * Mutable holder for one vote: a user id, an entity id, a long timestamp and separate up and down
 * counts. It has only the implicit no-argument constructor, so every field starts at 0 or null.
 */
package model;

/** A user's up/down vote on a recipe photo or video. */
public class MediaVote {
    private String userId;
    private int entityId;
    private long timestamp;
    /**
     * upVote and downVote are independent ints, and nothing stops both from being nonzero.
     */
    private int upVote;
    private int downVote;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getEntityId() {
        return entityId;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getUpVote() {
        return upVote;
    }

    public void setUpVote(int upVote) {
        this.upVote = upVote;
    }

    public int getDownVote() {
        return downVote;
    }

    public void setDownVote(int downVote) {
        this.downVote = downVote;
    }
}
