/*
 * Holds one recipe-of-the-day message template as raw values: the recipe id and name, a type, the
 * message text, a segments string and the delimiter that goes with it. Fields are set through the
 * constructor or setters and returned unchanged. The class never splits segments by the delimiter
 * or fills the message, so both stay raw strings for whoever reads them.
 */
package model;

/** A recipe-of-the-day message template (content DB recipe_of_day). */
public class RecipeOfDay {
    private int recipeId;
    private String name;
    private String type;
    private String message;
    private String segments;
    private String delimiter;

    /**
     * With no arguments, all strings start null and recipeId starts at 0.
     */
    public RecipeOfDay() {
    }

    public RecipeOfDay(int recipeId, String name, String type, String message, String segments, String delimiter) {
        this.recipeId = recipeId;
        this.name = name;
        this.type = type;
        this.message = message;
        this.segments = segments;
        this.delimiter = delimiter;
    }

    public int getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSegments() {
        return segments;
    }

    public void setSegments(String segments) {
        this.segments = segments;
    }

    public String getDelimiter() {
        return delimiter;
    }

    public void setDelimiter(String delimiter) {
        this.delimiter = delimiter;
    }
}
