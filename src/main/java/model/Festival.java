/*
 * Mutable holder for one festival's id, title, subtitle and image url, built either empty or all
 * at once and read through getters; no field is checked.
 */
package model;

/** A festival shown on the home screen (content DB festivals). */
public class Festival {
    private int id;
    private String title;
    private String subtitle;
    /**
     * Stored as text only, and nothing here loads or verifies it; the empty constructor leaves it
     * and the other strings null.
     */
    private String imageUrl;

    public Festival() {
    }

    public Festival(int id, String title, String subtitle, String imageUrl) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
