/*
 * Holds the Room database that the ANRStats row-id callables compile and run their statements
 * against. It also builds adapter objects from that same database when the DAO is constructed.
 */
package com.zoho.apptics.core.exceptions;

import androidx.room.RoomDatabase;

import com.zoho.apptics.core.AppticsDB;
import com.zoho.apptics.core.device.DeviceDao_Impl$3;
import com.zoho.apptics.core.jwt.JwtDao_Impl$2;
import com.zoho.apptics.pns.PNStatsDao_Impl$1;

public final class ANRDao_Impl {
    /**
     * ANRRowIdsCallable and ANRRowIdsTimestampCallable read this handle to compile their
     * statements and open transactions.
     */
    public final RoomDatabase __db;
    public final PNStatsDao_Impl$1 __insertionAdapterOfANRStats;
    public final JwtDao_Impl$2 __updateAdapterOfANRStats;

    public ANRDao_Impl(AppticsDB appticsDB) {
        this.__db = appticsDB;
        this.__insertionAdapterOfANRStats = new PNStatsDao_Impl$1(appticsDB, 8);
        this.__updateAdapterOfANRStats = new JwtDao_Impl$2(appticsDB, 5);
        new DeviceDao_Impl$3(appticsDB, 20);
        new DeviceDao_Impl$3(appticsDB, 21);
        new DeviceDao_Impl$3(appticsDB, 22);
    }
}
