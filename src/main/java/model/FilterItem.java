/*
 * Mutable holder for one filter entry: an integer id, a name, an image string and a type string
 * that groups entries by kind.
 */
package model;

/** A filter entry of the content database (appliance, action, taste...). */
public class FilterItem {
    private int id;
    private String name;
    private String image;
    /**
     * type is free text with no fixed set enforced here, so any string is accepted, including the
     * null left by the empty constructor.
     */
    private String type;

    public FilterItem() {
    }

    public FilterItem(int id, String name, String image, String type) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.type = type;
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
