/*
 * Record of one push notification status row: row id, device row id, anonymity flag, status code,
 * timestamp and notification id, all fixed at construction.
 */
package com.zoho.apptics.pns;

public final class PNStats {
    public final int rowId;
    public final int deviceRowId;
    public final boolean isAnon;
    public final int status;
    public final long timeStamp;
    public final long notificationId;
    /**
     * The only mutable field; the constructor does not set it, so it starts at 0.
     */
    public int syncFailedCounter;
    public PNStats(int rowId, int deviceRowId, boolean isAnon, int status, long timeStamp, long notificationId) {

        super();
        this.rowId=rowId;
        this.deviceRowId=deviceRowId;
        this.isAnon=isAnon;
        this.status=status;
        this.timeStamp=timeStamp;
        this.notificationId=notificationId;
    }


}
