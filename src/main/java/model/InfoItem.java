/*
 * Mutable triple of strings, a title, a value and a unit, assigned by the constructor or setters.
 */
package model;

/** A title with a value and unit. */
public class InfoItem {
    private String title;
    /**
     * value is kept as text rather than a number, so callers show it as it is or parse it when
     * they need a number.
     */
    private String value;
    private String unit;

    public InfoItem() {
    }

    public InfoItem(String title, String value, String unit) {
        this.title = title;
        this.value = value;
        this.unit = unit;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
}
