/*
 * Supplies the SQL text for Room shared statements, with one class serving many statements chosen
 * by the integer given at construction. Room calls createQuery to get the SQL, and the caller
 * binds each ? placeholder in order before running it. The statements reset the device info rows,
 * delete or update rows in the token, cache, refresh, user and attachment tables, and prune the
 * stats tables by failure count, session age or retry count.
 */
package com.zoho.apptics.core.device;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeviceDao_Impl$3 extends SharedSQLiteStatement {
    // Selects which of the shared statements this instance provides.
    public final int classId;

    /**
     * The selector is fixed for the life of the instance, so one instance always yields the same
     * SQL, and Room reuses that compiled statement.
     */
    public DeviceDao_Impl$3(RoomDatabase roomDatabase, int i) {
        super(roomDatabase);
        this.classId = i;
    }

    @Override
    public final String createQuery() {
        // Any selector outside 0 to 28 falls through to the attachment cleanup query in the
        // default branch.
        switch (this.classId) {
            case 0:
                // There is no WHERE clause, so every device info row is reset: the flags go to 0,
                // the numeric ids to -1 and both id strings to empty.
                return "UPDATE APPTICSDEVICEINFO SET isAnonDirty = 0, isDirty = 0, isValid = 0, deviceTypeId = -1, timeZoneId = -1, modelId = -1, osVersionId = -1, deviceId = '', anonymousId = '', flagTime = 0";
            case 1:
                return "DELETE FROM MICSCACHE WHERE ZUID = ?";
            case 2:
                // Placeholders bind in order: token, scopes, expiry and apiDomain, then the ZUID
                // and type that pick the row. Selector 6 adds state as the fifth value, which
                // moves the key values to positions 6 and 7.
                return "UPDATE IAMOAuthTokens SET token = ?, scopes = ?, expiry = ?,apiDomain = ? WHERE ZUID = ? AND type = ?";
            case 3:
                return "DELETE FROM IAMOAuthTokens WHERE ZUID = ?";
            case 4:
                return "DELETE FROM IAMOAuthTokens WHERE ZUID = ? AND type = ?";
            case 5:
                return "UPDATE IAMOAuthTokens SET zuid = ? WHERE ZUID = ?";
            case 6:
                return "UPDATE IAMOAuthTokens SET token = ?, scopes = ?, expiry = ?,apiDomain = ?,state=? WHERE ZUID = ? AND type = ?";
            case 7:
                return "DELETE FROM TokenRefreshInfo WHERE ZUID = ? AND tokenRefreshReason = ?";
            case 8:
                return "DELETE FROM TokenRefreshInfo WHERE ZUID = ?";
            case 9:
                return "UPDATE TokenRefreshInfo SET lastTokenRefreshTime=? Where ZUID =? AND tokenRefreshReason=?";
            case 10:
                return "DELETE FROM APPUSER WHERE ZUID = ?";
            case 11:
                return "DELETE FROM APPUSER WHERE ONEAUTHLOGGEDIN = 1 ";
            case 12:
                return "UPDATE APPUSER SET PROFILE_UPDATED_TIME = ? where zuid=?";
            case 13:
                // The increment happens inside SQL, so the caller needs no read-then-write; a
                // counter at 2 becomes 3.
                return "UPDATE EngagementStats SET syncFailedCounter = syncFailedCounter + 1 WHERE rowId = ?";
            case 14:
                return "DELETE FROM EngagementStats WHERE rowId = ?";
            case 15:
                // A bound of 3 removes rows with counts of 3 and above. The NonFatalStats form at
                // 26 uses >, so there a row at exactly the bound is kept.
                return "DELETE FROM EngagementStats WHERE syncFailedCounter >= ?";
            case 16:
                // Removes rows whose session started before the bound time. A start time of 0 is
                // excluded, so such rows survive every age sweep.
                return "DELETE FROM EngagementStats WHERE sessionStartTime < ? AND sessionStartTime != 0";
            case 17:
                return "DELETE FROM EngagementStats WHERE retryCount >= 5";
            case 18:
                // Decrements without going below zero, so 3 becomes 2 and 0 stays 0. The first
                // parameter is the attempt timestamp and the second is the row id.
                return "UPDATE EngagementStats SET retryCount = CASE WHEN retryCount > 0 THEN retryCount - 1 ELSE 0 END, lastAttemptTimestamp = ? WHERE rowId = ?";
            case 19:
                return "UPDATE EngagementStats SET lastAttemptTimestamp = ? WHERE rowId = ?";
            case 20:
                return "DELETE FROM ANRStats WHERE syncFailedCounter >=?";
            case 21:
                return "DELETE FROM ANRStats WHERE sessionStartTime < ? AND sessionStartTime != 0";
            case 22:
                return "DELETE FROM ANRStats WHERE retryCount >= 5";
            case 23:
                return "DELETE FROM CrashStats WHERE syncFailedCounter >= ?";
            case 24:
                return "DELETE FROM CrashStats WHERE sessionStartTime < ? AND sessionStartTime != 0";
            case 25:
                return "DELETE FROM CrashStats WHERE retryCount >= 5";
            case 26:
                return "DELETE FROM NonFatalStats WHERE syncFailedCounter > ?";
            case 27:
                return "DELETE FROM NonFatalStats WHERE sessionStartTime < ? AND sessionStartTime != 0";
            case 28:
                return "DELETE FROM NonFatalStats WHERE retryCount >= 5";
            default:
                return "DELETE FROM AttachmentEntity WHERE feedbackRowId = ? AND syncFailedCounter >= 3";
        }
    }
}
