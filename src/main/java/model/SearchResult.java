/*
 * Holds one search hit as a numeric id, a name, a display title and a help text. Values are stored
 * and returned unchanged, and nothing ties the title to the name.
 */
package model;

/** A search hit (recipe, ingredient or tip) with its help text. */
public class SearchResult {
    private int id;
    private String name;
    private String title;
    private String helpText;

    public SearchResult() {
    }

    /**
     * The order is id, name, title, helpText; three of these are strings, so swapping them
     * compiles without error.
     */
    public SearchResult(int id, String name, String title, String helpText) {
        this.id = id;
        this.name = name;
        this.title = title;
        this.helpText = helpText;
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

    public String getHelpText() {
        return helpText;
    }

    public void setHelpText(String helpText) {
        this.helpText = helpText;
    }
}
