/*
 * Carries one shopping-list row as plain fields with getters and setters and no checks. The ids
 * are ints, the quantity is free text with its unit kept apart, and category and subCategory are
 * plain strings. The no-argument constructor leaves every int at 0 and every string null.
 */
package model;

/** An ingredient on the user's shopping list (user DB shopping_list). */
public class CategoryRecord {
    /**
     * userId, ingredientId and id are three separate int fields, and nothing here ties them
     * together.
     */
    private int userId;
    private String recipeName;
    private int ingredientId;
    private String title;
    /**
     * quantityText is a String, so an amount such as "1 1/2" is kept as typed and must be parsed
     * before any arithmetic.
     */
    private String quantityText;
    /**
     * checked is an int, not a boolean, and this class gives its values no meaning.
     */
    private int checked;
    private String unit;
    private int id;
    private String category;
    private String subCategory;

    public CategoryRecord() {
    }

    /**
     * The ints sit at argument positions 1, 3, 6 and 8, so passing id where ingredientId belongs
     * still compiles, and the record silently carries swapped ids.
     */
    public CategoryRecord(int userId, String recipeName, int ingredientId, String title, String quantityText, int checked, String unit, int id, String category, String subCategory) {
        this.userId = userId;
        this.recipeName = recipeName;
        this.ingredientId = ingredientId;
        this.title = title;
        this.quantityText = quantityText;
        this.checked = checked;
        this.unit = unit;
        this.id = id;
        this.category = category;
        this.subCategory = subCategory;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public int getIngredientId() {
        return ingredientId;
    }

    public void setIngredientId(int ingredientId) {
        this.ingredientId = ingredientId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQuantityText() {
        return quantityText;
    }

    public void setQuantityText(String quantityText) {
        this.quantityText = quantityText;
    }

    public int getChecked() {
        return checked;
    }

    public void setChecked(int checked) {
        this.checked = checked;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
}
