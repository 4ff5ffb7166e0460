/*
 * Plain mutable holder pairing a preference name with an integer state; the no-argument
 * constructor leaves name null and state 0 until the setters fill them.
 */
package model;

/** A diet preference and its state (user DB diet_prefs). */
public class DietPrefRecord {
    private String name;
    private int state;

    public DietPrefRecord() {
    }

    public DietPrefRecord(String name, int state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
