/*
 * Mutable holder tying a user id string to a recipe id, with its own integer id, a long timestamp
 * and an integer status, all set by the constructor or the setters.
 */
package model;

/** A local like/relation of a user to a recipe review (user DB review_relations). */
public class LikeRecord {
    private int id;
    private String userId;
    /**
     * recipeId is an int while userId is a string; both are stored as given, with no lookup.
     */
    private int recipeId;
    private long timeStamp;
    /**
     * An unchecked int, left 0 by the empty constructor.
     */
    private int status;

    public LikeRecord() {
    }

    public LikeRecord(int id, String userId, int recipeId, long timeStamp, int status) {
        this.id = id;
        this.userId = userId;
        this.recipeId = recipeId;
        this.timeStamp = timeStamp;
        this.status = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
