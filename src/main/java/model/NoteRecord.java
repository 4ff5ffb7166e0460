/*
 * Mutable holder for one note: its own id, the id of the recipe it belongs to, the note text and a
 * long timestamp, assigned by the constructor or the setters.
 */
package model;

/** A user note on a recipe (user DB notes). */
public class NoteRecord {
    private int id;
    /**
     * A plain int; nothing here checks that such a recipe exists.
     */
    private int recipeId;
    private String note;
    private long timeStamp;

    /**
     * Leaves note null.
     */
    public NoteRecord() {
    }

    public NoteRecord(int id, int recipeId, String note, long timeStamp) {
        this.id = id;
        this.recipeId = recipeId;
        this.note = note;
        this.timeStamp = timeStamp;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(int recipeId) {
        this.recipeId = recipeId;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
