/*
 * Pairs a category name with its ingredient list; with the no-argument constructor both stay null
 * until set.
 */
package model;

import java.util.ArrayList;

/** An ingredient category with its ingredients. */
public class CategoryItem {
    private String name;
    /**
     * The list is stored and returned by reference, so changes made through it are seen by every
     * holder.
     */
    private ArrayList ingredients;

    public CategoryItem() {
    }

    public CategoryItem(String name, ArrayList ingredients) {
        this.name = name;
        this.ingredients = ingredients;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList getIngredients() {
        return ingredients;
    }

    public void setIngredients(ArrayList ingredients) {
        this.ingredients = ingredients;
    }
}
