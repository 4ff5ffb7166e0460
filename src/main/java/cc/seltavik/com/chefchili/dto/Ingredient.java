/*
 * A mutable holder for one ingredient row of a recipe, with a getter and a setter for each field
 * and no logic of its own. It is either built empty and filled through setters, or built at once
 * with the twelve-argument constructor. Nothing here checks or converts values, so null strings
 * and a zero quantity pass through unchanged.
 */
package cc.seltavik.com.chefchili.dto;

/** An ingredient of a recipe as the recipe screen shows it. */
public class Ingredient {
    private int id;
    private String name;
    private String title;
    /**
     * Stored beside quantityText, but the class derives neither value from the other, so a caller
     * that changes one must update the other itself.
     */
    private float quantity;
    private String quantityText;
    private String unit;
    private String category;
    private String subCategory;
    private String imageName;
    private String mediaUrls;
    private String richness;
    /**
     * False after the empty constructor, until set.
     */
    private boolean inShoppingList;

    public Ingredient() {
    }

    /**
     * Arguments are positional and many are Strings, so swapping two of them, such as name and
     * title or category and subCategory, still compiles but stores the wrong values. Callers must
     * keep this exact order.
     */
    public Ingredient(int id, String name, String title, float quantity, String quantityText, String unit, String category, String subCategory, String imageName, String mediaUrls, String richness, boolean inShoppingList) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.quantity = quantity;
        this.quantityText = quantityText;
        this.unit = unit;
        this.category = category;
        this.subCategory = subCategory;
        this.imageName = imageName;
        this.mediaUrls = mediaUrls;
        this.richness = richness;
        this.inShoppingList = inShoppingList;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public float getQuantity() {
        return quantity;
    }

    public void setQuantity(float quantity) {
        this.quantity = quantity;
    }

    public String getQuantityText() {
        return quantityText;
    }

    public void setQuantityText(String quantityText) {
        this.quantityText = quantityText;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getMediaUrls() {
        return mediaUrls;
    }

    public void setMediaUrls(String mediaUrls) {
        this.mediaUrls = mediaUrls;
    }

    public String getRichness() {
        return richness;
    }

    public void setRichness(String richness) {
        this.richness = richness;
    }

    public boolean isInShoppingList() {
        return inShoppingList;
    }

    public void setInShoppingList(boolean inShoppingList) {
        this.inShoppingList = inShoppingList;
    }
}
