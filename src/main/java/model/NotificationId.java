package model;

/** A row of notification_ids: the id of a shown notification and the community it came from. */
public class NotificationId {
    private int id;
    private String communityId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCommunityId() {
        return communityId;
    }

    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }
}
