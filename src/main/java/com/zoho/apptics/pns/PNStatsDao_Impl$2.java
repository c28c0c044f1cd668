/*
 * Supplies the SQL for reusable delete and update statements, chosen by the int fixed at
 * construction. Room's SharedSQLiteStatement compiles the text and hands the statement out through
 * acquire and release.
 */
package com.zoho.apptics.pns;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class PNStatsDao_Impl$2 extends SharedSQLiteStatement {
    // Selects which shared statement this instance provides.
    public final int $r8$classId;

    public PNStatsDao_Impl$2(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.$r8$classId = i;
    }

    @Override
    public final String createQuery() {
        switch (this.$r8$classId) {
            case 0:
                return "DELETE FROM PNStats WHERE syncFailedCounter >= ?";
            case 1:
                return "DELETE FROM AttachmentEntity where feedbackRowId =?";
            case 2:
                return "DELETE FROM FEEDBACKENTITY where rowId = ?";
            case 3:
                return "DELETE FROM AppticsJwtInfo";
            case 4:
                return "UPDATE AppticsUserInfo SET isCurrent = 0";
            case 5:
                // Sets the three id columns to empty strings on every AppticsUserInfo row, because
                // there is no WHERE clause.
                return "UPDATE AppticsUserInfo SET appticsUserId = '', appticsOrgId = '', appVersionId = ''";
            // Any selector above 5 or below 0 yields the timestamp-based PNStats delete, whose one
            // parameter is a cutoff time.
            default:
                return "DELETE FROM PNStats WHERE timeStamp < ?";
        }
    }
}
