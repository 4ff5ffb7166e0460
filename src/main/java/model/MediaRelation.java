/*
 * Mutable holder keyed by a user id, a term id and a media timestamp, carrying two separate
 * integer states, one for reporting and one for voting, set through the constructor or the
 * setters.
 */
package model;

/** A user's report and vote state on a recipe photo or video (user DB media_relations). */
public class MediaRelation {
    private String userId;
    private int termId;
    /**
     * Nothing here checks that the combination of userId, termId and mediaTimestamp is unique.
     */
    private long mediaTimestamp;
    private int reportStatus;
    /**
     * reportStatus and voteStatus change independently; setting one never touches the other.
     */
    private int voteStatus;

    /**
     * Leaves every number at 0 and userId null.
     */
    public MediaRelation() {
    }

    public MediaRelation(String userId, int termId, long mediaTimestamp, int reportStatus, int voteStatus) {
        this.userId = userId;
        this.termId = termId;
        this.mediaTimestamp = mediaTimestamp;
        this.reportStatus = reportStatus;
        this.voteStatus = voteStatus;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getTermId() {
        return termId;
    }

    public void setTermId(int termId) {
        this.termId = termId;
    }

    public long getMediaTimestamp() {
        return mediaTimestamp;
    }

    public void setMediaTimestamp(long mediaTimestamp) {
        this.mediaTimestamp = mediaTimestamp;
    }

    public int getReportStatus() {
        return reportStatus;
    }

    public void setReportStatus(int reportStatus) {
        this.reportStatus = reportStatus;
    }

    public int getVoteStatus() {
        return voteStatus;
    }

    public void setVoteStatus(int voteStatus) {
        this.voteStatus = voteStatus;
    }
}
