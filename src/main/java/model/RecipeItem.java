/*
 * Plain data holder that pairs a recipe's display fields (name, two image fields, calories, video,
 * rating text) with per-user state: view and edubank counters, favourite, own rating, cooked and
 * last-viewed values. Values go in through the all-fields constructor, or the no-argument
 * constructor plus setters, and come back unchanged through the matching getters; no field is
 * checked, derived or kept in step with another. Implementing Serializable lets an instance travel
 * through Java serialization as one object.
 */
package model;

import java.io.Serializable;

/** A recipe as lists show it, with the user's state on it (user DB user_recipes). */
public class RecipeItem implements Serializable {
    private int id;
    private String name;
    private String image;
    private String imageUrl;
    private float calories;
    private String video;
    /**
     * Kept as text, as in the DAO test's "4.7", and separate from userRating, which is the user's
     * own integer score.
     */
    private String rating;
    private int viewCount;
    private int edubankCount;
    /**
     * The tapped flag and edubankCount are stored independently, so nothing here keeps them
     * consistent with each other.
     */
    private boolean edubankTapped;
    private boolean favourite;
    private int userRating;
    private boolean cooked;
    /**
     * A plain long with no unit or range enforced by this class; the DAO test stores 500L.
     */
    private long lastViewed;

    /**
     * Leaves every field at its Java default: null strings, zero numbers and false flags.
     */
    public RecipeItem() {
    }

    /**
     * Fourteen positional arguments, several sharing a type, so swapping two ints or booleans
     * still compiles. Traced example from the DAO test: new RecipeItem(6, "Cookies", null, null,
     * 210, null, "4.7", 3, 0, true, true, 5, false, 500L) gives viewCount 3, edubankCount 0,
     * edubankTapped true, favourite true, userRating 5, cooked false and lastViewed 500.
     */
    public RecipeItem(int id, String name, String image, String imageUrl, float calories, String video, String rating, int viewCount, int edubankCount, boolean edubankTapped, boolean favourite, int userRating, boolean cooked, long lastViewed) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.imageUrl = imageUrl;
        this.calories = calories;
        this.video = video;
        this.rating = rating;
        this.viewCount = viewCount;
        this.edubankCount = edubankCount;
        this.edubankTapped = edubankTapped;
        this.favourite = favourite;
        this.userRating = userRating;
        this.cooked = cooked;
        this.lastViewed = lastViewed;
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

    public float getCalories() {
        return calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getEdubankCount() {
        return edubankCount;
    }

    public void setEdubankCount(int edubankCount) {
        this.edubankCount = edubankCount;
    }

    public boolean isEdubankTapped() {
        return edubankTapped;
    }

    public void setEdubankTapped(boolean edubankTapped) {
        this.edubankTapped = edubankTapped;
    }

    public boolean isFavourite() {
        return favourite;
    }

    public void setFavourite(boolean favourite) {
        this.favourite = favourite;
    }

    public int getUserRating() {
        return userRating;
    }

    public void setUserRating(int userRating) {
        this.userRating = userRating;
    }

    public boolean isCooked() {
        return cooked;
    }

    public void setCooked(boolean cooked) {
        this.cooked = cooked;
    }

    public long getLastViewed() {
        return lastViewed;
    }

    public void setLastViewed(long lastViewed) {
        this.lastViewed = lastViewed;
    }
}
