/*
 * Mutable holder for one page's title, description and an Android Bitmap image; the class keeps
 * the reference to the Bitmap it is given and does not copy or recycle it.
 */
package model;

import android.graphics.Bitmap;

/** A page of the know-how pager. */
public class KnowHowPage {
    private String title;
    private String description;
    /**
     * Null when the page is built with the empty constructor.
     */
    private Bitmap image;

    public KnowHowPage() {
    }

    public KnowHowPage(String title, String description, Bitmap image) {
        this.title = title;
        this.description = description;
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Bitmap getImage() {
        return image;
    }

    public void setImage(Bitmap image) {
        this.image = image;
    }
}
