/*
 * Mutable holder for one offered language: four strings (key, name, label and code) and a loggedIn
 * flag, all set by the constructor or the setters.
 */
package model;

/** A language the app offers. */
public class LanguageItem {
    /**
     * key, name, label and code are separate fields, with no check that they agree with each other
     * or are unique across items.
     */
    private String key;
    private String name;
    private String label;
    private String code;
    /**
     * The empty constructor leaves loggedIn false and every string null.
     */
    private boolean loggedIn;

    public LanguageItem() {
    }

    public LanguageItem(String key, String name, String label, String code, boolean loggedIn) {
        this.key = key;
        this.name = name;
        this.label = label;
        this.code = code;
        this.loggedIn = loggedIn;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }
}
