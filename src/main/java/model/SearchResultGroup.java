/*
 * Pairs a title with an untyped ArrayList of items, so one group can hold any kind of entry and
 * readers must cast what they take out.
 */
package model;

import java.util.ArrayList;

/** A titled group of search results or tips. */
public class SearchResultGroup {
    private String title;
    private ArrayList items;

    /**
     * Starts with an empty list, so getItems is non-null for an object built this way; the other
     * constructor and setItems store the given list reference as it is, including null, so later
     * changes to that list show through the group.
     */
    public SearchResultGroup() {
        this.items = new ArrayList();
    }

    public SearchResultGroup(ArrayList items, String title) {
        this.items = items;
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList getItems() {
        return items;
    }

    public void setItems(ArrayList items) {
        this.items = items;
    }
}
