/*
 * Mutable holder for one nutrient value of a recipe: its name, value, unit and reference intake,
 * all kept as strings.
 */
package model;

/** A nutrient value of a recipe (content DB recipe_nutrients). */
public class NutrientEntry {
    private String name;
    /**
     * value and dri are text, so any ratio between them must be computed after parsing; either may
     * be null after the empty constructor.
     */
    private String value;
    private String unit;
    private String dri;

    public NutrientEntry() {
    }

    public NutrientEntry(String name, String value, String unit, String dri) {
        this.name = name;
        this.value = value;
        this.unit = unit;
        this.dri = dri;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getDri() {
        return dri;
    }

    public void setDri(String dri) {
        this.dri = dri;
    }
}
