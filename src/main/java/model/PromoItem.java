/*
 * Mutable holder for one promotion's image url, title and link, the section id and section type it
 * is grouped under, and two independent flags for whether it shows as a feature and as a
 * promotion.
 */
package model;

/** A cross-app promotion: its icon, title and link, the section it belongs to, and whether it shows as a feature and/or a promotion. */
public class PromoItem {
    private String imageUrl;
    private String title;
    private String link;
    /**
     * sectionId and sectionType are unchecked ints; the empty constructor leaves both at 0 and
     * both flags false.
     */
    private int sectionId;
    private int sectionType;
    /**
     * feature and promo are separate booleans, so an item may be both, either or neither; nothing
     * here requires at least one of them to be true.
     */
    private boolean feature;
    private boolean promo;

    public PromoItem() {
    }

    public PromoItem(String imageUrl, String title, String link, int sectionId, int sectionType, boolean feature, boolean promo) {
        this.imageUrl = imageUrl;
        this.title = title;
        this.link = link;
        this.sectionId = sectionId;
        this.sectionType = sectionType;
        this.feature = feature;
        this.promo = promo;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getSectionId() {
        return sectionId;
    }

    public void setSectionId(int sectionId) {
        this.sectionId = sectionId;
    }

    public int getSectionType() {
        return sectionType;
    }

    public void setSectionType(int sectionType) {
        this.sectionType = sectionType;
    }

    public boolean isFeature() {
        return feature;
    }

    public void setFeature(boolean feature) {
        this.feature = feature;
    }

    public boolean isPromo() {
        return promo;
    }

    public void setPromo(boolean promo) {
        this.promo = promo;
    }
}
