/*
 * Mutable holder for a tile's title, detail text and two integer resource references, one for the
 * icon and one for the colour, set all together or one at a time.
 */
package model;

/** A home screen tile. */
public class HomeTile {
    private String title;
    private String detail;
    /**
     * iconRes and colorRes are kept as plain ints; this class never resolves them, so they mean
     * something only to the code that looks them up.
     */
    private int iconRes;
    private int colorRes;

    public HomeTile() {
    }

    public HomeTile(String title, String detail, int iconRes, int colorRes) {
        this.title = title;
        this.detail = detail;
        this.iconRes = iconRes;
        this.colorRes = colorRes;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public int getColorRes() {
        return colorRes;
    }

    public void setColorRes(int colorRes) {
        this.colorRes = colorRes;
    }
}
