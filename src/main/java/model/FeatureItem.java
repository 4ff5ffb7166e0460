/*
 * Holds a featured collection's icon url, title and feature name as plain mutable strings with no
 * validation; the empty constructor leaves all three null until set.
 */
package model;

/** A featured recipe collection: its icon, title and the feature name the recipe list filters by. */
public class FeatureItem {
    private String iconUrl;
    private String title;
    /**
     * featureName is kept apart from title, so the displayed title can change without altering the
     * value used for filtering.
     */
    private String featureName;

    public FeatureItem() {
    }

    public FeatureItem(String iconUrl, String title, String featureName) {
        this.iconUrl = iconUrl;
        this.title = title;
        this.featureName = featureName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFeatureName() {
        return featureName;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }
}
