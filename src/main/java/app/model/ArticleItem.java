/*
 * Plain holder for one article's four text values. Each value is read and written through its own
 * getter and setter without checks, so any of them may be null.
 */
package app.model;

/** An article of the know-how list. */
public class ArticleItem {
    private String title;
    private String caption;
    private String description;
    private String image;

    /**
     * Leaves every field null, for code that fills the item through the setters.
     */
    public ArticleItem() {
    }

    /**
     * Stores the values as given, in title, caption, description, image order. All four are
     * Strings, so swapped arguments would still compile.
     */
    public ArticleItem(String title, String caption, String description, String image) {
        this.title = title;
        this.caption = caption;
        this.description = description;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
