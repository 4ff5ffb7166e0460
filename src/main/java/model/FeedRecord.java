/*
 * Mutable row object for one feed entry, carrying an integer id, a title, content text and a long
 * timestamp; both constructors only assign the fields.
 */
package model;

/** A feed row of the user DB (feeds). */
public class FeedRecord {
    private int id;
    private String title;
    private String content;
    /**
     * No unit is enforced here; the empty constructor leaves it 0 and leaves the strings null
     * until set.
     */
    private long timeStamp;

    public FeedRecord() {
    }

    public FeedRecord(int id, String title, String content, long timeStamp) {
        this.id = id;
        this.title = title;
        this.content = content;
        this.timeStamp = timeStamp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
