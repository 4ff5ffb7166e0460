/*
 * Mutable bean tying a recipe id to two view counters, count and secondaryCount. Both counters are
 * long, so totals beyond the int range fit.
 */
package model;

/** View counts of a recipe, as merged from the feed stats. */
public class RecipeStat {
    private int recipeId;
    private long count;
    private long secondaryCount;

    public RecipeStat() {
    }

    public RecipeStat(int recipeId, long count, long secondaryCount) {
        this.recipeId = recipeId;
        this.count = count;
        this.secondaryCount = secondaryCount;
    }

    public int getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public long getSecondaryCount() {
        return secondaryCount;
    }

    public void setSecondaryCount(long secondaryCount) {
        this.secondaryCount = secondaryCount;
    }
}
