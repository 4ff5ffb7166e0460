/*
 * Mutable value object describing one download, filled by the constructor or the setters and read
 * back through getters. Nothing here validates the url or the file name, and nothing ties status
 * to completed.
 */
package model;

/** A file download to queue: its url, target file name and notification texts. */
public class DownloadRequest {
    private int id;
    private String url;
    private String fileName;
    private String title;
    private String description;
    /**
     * Nothing links status to completed, so changing one through its setter leaves the other as it
     * was.
     */
    private int status;
    private boolean completed;

    /**
     * Leaves id 0, status 0, completed false and every string null, so readers must allow for
     * nulls until the setters run.
     */
    public DownloadRequest() {
    }

    public DownloadRequest(int id, String url, String fileName, String title, String description, int status, boolean completed) {
        this.id = id;
        this.url = url;
        this.fileName = fileName;
        this.title = title;
        this.description = description;
        this.status = status;
        this.completed = completed;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }
}
