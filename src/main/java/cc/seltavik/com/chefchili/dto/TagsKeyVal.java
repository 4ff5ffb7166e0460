/*
 * Pairs a tag key with its values, plus a display name worked out once from the key when the
 * object is built.
 */
package cc.seltavik.com.chefchili.dto;

import java.util.ArrayList;

/** A tag group of a recipe: the table it comes from and its values. */
public class TagsKeyVal {
    private String key;
    private String displayName;
    private ArrayList<String> values;

    public TagsKeyVal(ArrayList<String> values, String key) {
        this.values = values;
        this.key = key;
        // Replaces every underscore with a space, so the key "main_course" gives "main course". A
        // null key throws here, and a later setKey does not update displayName.
        this.displayName = key.replace('_', ' ');
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public ArrayList<String> getValues() {
        return values;
    }

    public void setValues(ArrayList<String> values) {
        this.values = values;
    }
}
