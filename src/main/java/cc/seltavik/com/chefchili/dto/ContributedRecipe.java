/*
 * A plain mutable holder for a recipe the user contributed: an id, a name, its content text and a
 * timestamp. It is filled either by the full constructor or by the empty constructor followed by
 * the setters.
 */
package cc.seltavik.com.chefchili.dto;

/** A recipe the user contributed (user DB contributed_recipes). */
public class ContributedRecipe {
    private int id;
    private String name;
    private String content;
    private long timeStamp;

    /**
     * Leaves every field at its default, 0 or null, until the setters run.
     */
    public ContributedRecipe() {
    }

    public ContributedRecipe(int id, String name, String content, long timeStamp) {
        this.id = id;
        this.name = name;
        this.content = content;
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
