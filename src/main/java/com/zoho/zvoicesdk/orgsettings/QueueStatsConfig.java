package com.zoho.zvoicesdk.orgsettings;

/** Queue Statistics integer values. */
public final class QueueStatsConfig {
    public final int talkTime;
    public final int waitTime;
    public final int holdTime;
    public final int shortAbandonedTime;
    public final int peakHourThreshold;
    public final boolean supervisorOnDemand;

    /**
     * Values are stored as given, with no range check, so negative or zero values are allowed
     * here.
     */
    public QueueStatsConfig(int talkTime, int waitTime, int holdTime,
                            int shortAbandonedTime, int peakHourThreshold,
                            boolean supervisorOnDemand) {
        this.talkTime = talkTime;
        this.waitTime = waitTime;
        this.holdTime = holdTime;
        this.shortAbandonedTime = shortAbandonedTime;
        this.peakHourThreshold = peakHourThreshold;
        this.supervisorOnDemand = supervisorOnDemand;
    }

    /**
     * Two configs are equal only when all five integers and the supervisor flag match.
     */
    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof QueueStatsConfig)) return false;
        QueueStatsConfig that = (QueueStatsConfig) o;
        return talkTime == that.talkTime
                && waitTime == that.waitTime
                && holdTime == that.holdTime
                && shortAbandonedTime == that.shortAbandonedTime
                && peakHourThreshold == that.peakHourThreshold
                && supervisorOnDemand == that.supervisorOnDemand;
    }

    /**
     * Uses the usual 31-multiplier chain over the fields, in the order equals compares them, so
     * equal configs hash alike; int overflow just wraps.
     */
    @Override public int hashCode() {
        int r = Integer.hashCode(talkTime);
        r = 31 * r + waitTime;
        r = 31 * r + holdTime;
        r = 31 * r + shortAbandonedTime;
        r = 31 * r + peakHourThreshold;
        return 31 * r + Boolean.hashCode(supervisorOnDemand);
    }

    @Override public String toString() {
        return "QueueStatsConfig(talkTime=" + talkTime
                + ", waitTime=" + waitTime
                + ", holdTime=" + holdTime
                + ", shortAbandonedTime=" + shortAbandonedTime
                + ", peakHourThreshold=" + peakHourThreshold
                + ", supervisorOnDemand=" + supervisorOnDemand + ")";
    }
}
