/*
 * One user-added tag as an id and a name, built either in one call or field by field through the
 * no-argument constructor and setters.
 */
package model;

/** A tag a user added (user DB tags). */
public class TagRecord {
    private int id;
    private String name;

    public TagRecord() {
    }

    public TagRecord(int id, String name) {
        this.id = id;
        this.name = name;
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
}
