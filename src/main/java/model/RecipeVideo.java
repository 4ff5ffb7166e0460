/*
 * Links one recipe id to a video id string, with no validation of either value.
 */
package model;

/** A preparation video of a recipe (content DB recipe_videos). */
public class RecipeVideo {
    private int recipeId;
    private String videoId;

    /**
     * Leaves videoId null and recipeId 0 until the setters run.
     */
    public RecipeVideo() {
    }

    public RecipeVideo(int recipeId, String videoId) {
        this.recipeId = recipeId;
        this.videoId = videoId;
    }

    public int getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
