/*
 * Runs one of two writes on the owner's database inside a transaction, chosen by the selector. It
 * either inserts the held device info and returns the new row id, or passes the info to a handle
 * adapter and returns Unit. The begin, mark-successful and end sequence commits the work only if
 * the insert or handle call returns without throwing.
 */
package com.zoho.apptics.core.device;

import androidx.room.RoomDatabase;

import com.zoho.apptics.core.jwt.JwtDao_Impl$2;
import com.zoho.apptics.pns.PNStatsDao_Impl$1;

import java.util.concurrent.Callable;

import kotlin.Unit;


public final class DeviceDao_Impl$4 implements Callable<Object> {
    // 0 inserts the device info and returns its row id; anything else runs the handle adapter.
    public final int classId;
    public final DeviceDao_Impl owner;
    public final AppticsDeviceInfo info;

    public DeviceDao_Impl$4(DeviceDao_Impl defaultSocket, AppticsDeviceInfo appticsDeviceInfo, int i) {
        this.classId = i;
        this.owner=defaultSocket;
        this.info=appticsDeviceInfo;
    }

    @Override
    public final Object call() {
        int i = this.classId;
        AppticsDeviceInfo result = this.info;
        DeviceDao_Impl dao = this.owner;
        switch (i) {
            case 0:
                // The owner's fields are loosely typed and cast here, so a wrong type fails with
                // ClassCastException before the transaction opens.
                RoomDatabase roomDatabase = (RoomDatabase) dao.socket;
                roomDatabase.beginTransaction();
                try {
                    PNStatsDao_Impl$1 pNStatsDao = (PNStatsDao_Impl$1) dao.closeBits;
                    // The long row id is boxed to Long through the Object return type.
                    long insertAndReturnId = pNStatsDao.insertAndReturnId(result);
                    roomDatabase.setTransactionSuccessful();
                    return insertAndReturnId;
                } finally {
                    // This runs even when an exception is thrown; if setTransactionSuccessful was
                    // not reached, endTransaction rolls the insert back.
                    roomDatabase.endTransaction();
                }
            default:
                RoomDatabase roomDatabase2 = (RoomDatabase) dao.socket;
                roomDatabase2.beginTransaction();
                try {
                    JwtDao_Impl$2 jwtDao = (JwtDao_Impl$2) dao.source;
                    jwtDao.handle(result);
                    roomDatabase2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    // The cleanup matches the insert branch, so a throwing handle call leaves no
                    // partial write.
                    roomDatabase2.endTransaction();
                }
        }
    }
}
