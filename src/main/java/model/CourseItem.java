/*
 * Holds one selectable filter entry as plain fields with getters and setters and no checks. type
 * is a free string that this class does not match against any set of values. The no-argument
 * constructor leaves id at 0, every string null and both flags false.
 */
package model;

/** A filter category entry (course, cuisine, diet...) with its images and selection state. */
public class CourseItem {
    private int id;
    private String name;
    /**
     * image and imageUrl are two independent strings, and setting one leaves the other as it was.
     */
    private String image;
    private String imageUrl;
    private String type;
    /**
     * selected and disabled are independent, so an entry can be both selected and disabled unless
     * its callers prevent it.
     */
    private boolean selected;
    private boolean disabled;

    public CourseItem() {
    }

    public CourseItem(int id, String name, String image, String imageUrl, String type, boolean selected, boolean disabled) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.imageUrl = imageUrl;
        this.type = type;
        this.selected = selected;
        this.disabled = disabled;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isDisabled() {
        return disabled;
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
