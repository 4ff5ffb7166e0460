/*
 * Mutable holder for one ingredient's integer id, name and image string; both constructors only
 * assign the fields, and nothing is checked.
 */
package model;

/** An ingredient row of the content database. */
public class IngredientItem {
    private int id;
    private String name;
    /**
     * The empty constructor leaves id 0 and leaves name and image null until the setters run.
     */
    private String image;

    public IngredientItem() {
    }

    public IngredientItem(int id, String name, String image) {
        this.id = id;
        this.name = name;
        this.image = image;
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
}
