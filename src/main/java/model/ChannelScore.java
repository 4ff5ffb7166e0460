/*
 * Pairs a channel id string with a float score; the no-argument constructor leaves the id null and
 * the score 0.0.
 */
package model;

/** A channel with the score it is sorted by. */
public class ChannelScore {
    private String channelId;
    /**
     * A float keeps about seven significant digits, so scores differing only beyond that compare
     * as equal.
     */
    private float score;

    public ChannelScore() {
    }

    public ChannelScore(String channelId, float score) {
        this.channelId = channelId;
        this.score = score;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}
