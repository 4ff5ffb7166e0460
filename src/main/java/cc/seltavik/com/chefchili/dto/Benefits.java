package cc.seltavik.com.chefchili.dto;

/** A health benefit of an ingredient (content DB ingredient_benefits). */
public class Benefits {
    private int ingredientId;
    private String description;

    public Benefits() {
    }

    public Benefits(int ingredientId, String description) {
        this.ingredientId = ingredientId;
        this.description = description;
    }

    public int getIngredientId() {
        return ingredientId;
    }

    public void setIngredientId(int ingredientId) {
        this.ingredientId = ingredientId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
