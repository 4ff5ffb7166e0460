/*
 * Mutable holder for one nutrient's integer id, its name and translated name, its unit and its
 * reference intake, with every field set through the constructor or the setters.
 */
package model;

/** A nutrient with its dietary reference intake (content DB nutrient_dris). */
public class NutrientDri {
    private int id;
    private String name;
    /**
     * Kept beside name so either text can be shown; the two are not linked, and setting one leaves
     * the other as it was.
     */
    private String translatedName;
    private String unit;
    /**
     * A string, not a number, so callers must parse it before doing any arithmetic.
     */
    private String dri;

    public NutrientDri() {
    }

    public NutrientDri(int id, String name, String translatedName, String unit, String dri) {
        this.id = id;
        this.name = name;
        this.translatedName = translatedName;
        this.unit = unit;
        this.dri = dri;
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

    public String getTranslatedName() {
        return translatedName;
    }

    public void setTranslatedName(String translatedName) {
        this.translatedName = translatedName;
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
