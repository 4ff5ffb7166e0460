/*
 * Mutable holder for one reported user: the user's id string, an integer status and a long report
 * time, filled by the constructor or setters without checks.
 */
package model;

/** A user the current user reported (user DB reported_users). */
public class ItemRecord {
    private String userId;
    /**
     * An unchecked int; the empty constructor leaves it and reportTime at 0.
     */
    private int status;
    private long reportTime;

    public ItemRecord() {
    }

    public ItemRecord(String userId, int status, long reportTime) {
        this.userId = userId;
        this.status = status;
        this.reportTime = reportTime;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void setReportTime(long reportTime) {
        this.reportTime = reportTime;
    }
}
