/*
 * Mutable row object for one search history entry: an id, the searched name and a long timestamp,
 * all assigned directly by the constructor or setters.
 */
package model;

/** A search history row of the user DB (history). */
public class HistoryRecord {
    private int id;
    private String name;
    /**
     * Left 0 by the empty constructor, and nothing here orders records by it.
     */
    private long timeStamp;

    public HistoryRecord() {
    }

    public HistoryRecord(int id, String name, long timeStamp) {
        this.id = id;
        this.name = name;
        this.timeStamp = timeStamp;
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

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
