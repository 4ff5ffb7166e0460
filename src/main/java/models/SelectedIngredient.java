/*
 * An ingredient picked for search, holding its name together with an image name and an integer
 * image index.
 */
package models;

/** An ingredient picked for search, with its image. */
public class SelectedIngredient {
    private String name;
    private String imageName;
    /**
     * No range is enforced here; the index is stored and returned as given.
     */
    private int imageIndex;

    public SelectedIngredient() {
    }

    public SelectedIngredient(String name, String imageName, int imageIndex) {
        this.name = name;
        this.imageName = imageName;
        this.imageIndex = imageIndex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public int getImageIndex() {
        return imageIndex;
    }

    public void setImageIndex(int imageIndex) {
        this.imageIndex = imageIndex;
    }
}
