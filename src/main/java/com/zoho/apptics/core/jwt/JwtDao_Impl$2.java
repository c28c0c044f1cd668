/*
 * Binds entity fields into prepared SQLite statements for Room's update-or-delete adapter,
 * covering thirteen statement shapes in one class. The integer $r8$classId, fixed at construction,
 * picks both the SQL text returned by createQuery and the branch of bind that fills its
 * placeholders, so the two switches must stay in step case for case. Room's handle compiles the
 * statement from createQuery, calls bind with one entity, then executes it. Ten shapes are UPDATE
 * OR ABORT statements keyed by a primary column and three are DELETE statements with a single key
 * placeholder.
 */
package com.zoho.apptics.core.jwt;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.zoho.accounts.zohoaccounts.UserTable;
import com.zoho.accounts.zohoaccounts.database.TokenTable;
import com.zoho.apptics.core.Converters;
import com.zoho.apptics.core.device.AppticsDeviceInfo;
import com.zoho.apptics.core.engage.EngagementStats;
import com.zoho.apptics.core.exceptions.ANRStats;
import com.zoho.apptics.core.exceptions.CrashStats;
import com.zoho.apptics.core.exceptions.NonFatalStats;
import com.zoho.apptics.core.feedback.AttachmentEntity;
import com.zoho.apptics.core.feedback.FeedbackEntity;
import com.zoho.apptics.core.user.AppticsUserInfo;

/**
 * Each instance serves one table and one statement for its whole life, because $r8$classId is
 * final, so different tables need separate instances with different ids. Passing an entity whose
 * type does not match the instance's id fails with a ClassCastException at the cast that opens its
 * bind branch.
 */
public final class JwtDao_Impl$2 extends EntityDeletionOrUpdateAdapter {
    // Selects which entity type and statement this shared adapter handles.
    public final int $r8$classId;

    /**
     * Fixes the id at 0, so this instance binds and runs the AppticsJwtInfo update keyed by
     * mappedDeviceId.
     */
    public JwtDao_Impl$2(JwtDao_Impl repo, RoomDatabase database) {
        super(database);
        this.$r8$classId = 0;
    }

    /**
     * Accepts any id: 0 to 11 select the matching case, and every other value, such as 12 or -1,
     * falls to the default AppticsUserInfo update in both bind and createQuery. The database goes
     * to Room's base class, which uses it to compile and run the statement.
     */
    public JwtDao_Impl$2(RoomDatabase database, int classId) {
        super(database);
        this.$r8$classId = classId;
    }

    /**
     * Copies one entity's fields into the statement's 1-based placeholders, in the exact order
     * they appear in the SQL from createQuery. Nullable strings go through bindNull or bindString,
     * booleans become 1 or 0 through bindLong, and numeric fields go straight to bindLong. In
     * updates the last index repeats the key column so the WHERE clause finds the row. Each branch
     * returns as soon as its final index is bound.
     */
    @Override
    public final void bind(SupportSQLiteStatement frameworkSQLiteStatement, Object entity) {
        // The case chosen here must be the same one createQuery chose, since a mismatch binds the
        // wrong count or types of values. For example, id 4 binds ten values to the ten
        // placeholders of the EngagementStats update.
        switch (this.$r8$classId) {
            case 0:
                // Indices 1 to 7 fill the seven SET columns and index 8 fills the WHERE key. The
                // key is read from mappedDeviceId, the same field written to column 1, so this
                // statement can change every other column of the row but never moves it to a new
                // mappedDeviceId.
                AppticsJwtInfo appticsJwtInfo = (AppticsJwtInfo) entity;
                String mappedDeviceId = appticsJwtInfo.mappedDeviceId;
                if (mappedDeviceId == null) {
                    frameworkSQLiteStatement.bindNull(1);
                } else {
                    frameworkSQLiteStatement.bindString(1, mappedDeviceId);
                }
                String authToken = appticsJwtInfo.authToken;
                if (authToken == null) {
                    frameworkSQLiteStatement.bindNull(2);
                } else {
                    frameworkSQLiteStatement.bindString(2, authToken);
                }
                // Primitive fields need no null check: fetchedTimeInMillis and anonymousIdTime go
                // in as longs, and isAnonymous as 1 for true and 0 for false.
                frameworkSQLiteStatement.bindLong(3, appticsJwtInfo.fetchedTimeInMillis);
                frameworkSQLiteStatement.bindLong(4, appticsJwtInfo.isAnonymous ? 1L : 0L);
                frameworkSQLiteStatement.bindLong(5, appticsJwtInfo.anonymousIdTime);
                String mappedIdForRefresh = appticsJwtInfo.mappedIdForRefresh;
                if (mappedIdForRefresh == null) {
                    frameworkSQLiteStatement.bindNull(6);
                } else {
                    frameworkSQLiteStatement.bindString(6, mappedIdForRefresh);
                }
                // mappedUserIds is stored as one string made by Converters.fromListToString. It is
                // bound with bindString and has no null branch, so this column relies on the
                // converter handing back a string.
                frameworkSQLiteStatement.bindString(7, Converters.fromListToString(appticsJwtInfo.mappedUserIds));
                String mappedDeviceIdKey = appticsJwtInfo.mappedDeviceId;
                // When mappedDeviceId is null, index 8 gets NULL, and the test mappedDeviceId =
                // NULL is never true in SQLite, so the update changes no rows.
                if (mappedDeviceIdKey == null) {
                    frameworkSQLiteStatement.bindNull(8);
                    return;
                } else {
                    frameworkSQLiteStatement.bindString(8, mappedDeviceIdKey);
                    return;
                }
            case 1:
                // Only the token is bound, and the delete removes the IAMOAuthTokens rows whose
                // token column equals it. A null token binds NULL, which no row equals, so nothing
                // is deleted.
                String token = ((TokenTable) entity).token;
                if (token == null) {
                    frameworkSQLiteStatement.bindNull(1);
                    return;
                } else {
                    frameworkSQLiteStatement.bindString(1, token);
                    return;
                }
            case 2:
                // Binds 21 APPUSER columns at indices 1 to 21, then the ZUID again at 22 for the
                // WHERE clause. The row is therefore found by its current ZUID, and the ZUID
                // column is rewritten with the same value.
                UserTable userTable = (UserTable) entity;
                String zuid = userTable.ZUID;
                if (zuid == null) {
                    frameworkSQLiteStatement.bindNull(1);
                } else {
                    frameworkSQLiteStatement.bindString(1, zuid);
                }
                String email = userTable.email;
                if (email == null) {
                    frameworkSQLiteStatement.bindNull(2);
                } else {
                    frameworkSQLiteStatement.bindString(2, email);
                }
                String displayName = userTable.displayName;
                if (displayName == null) {
                    frameworkSQLiteStatement.bindNull(3);
                } else {
                    frameworkSQLiteStatement.bindString(3, displayName);
                }
                // isOneAuth, enhancedVersion, signedIn and status are numeric fields passed to
                // bindLong as they are. mfaWithBioMetricConfigured and mfaSetupCompleted further
                // down are booleans mapped to 1 or 0.
                frameworkSQLiteStatement.bindLong(4, userTable.isOneAuth);
                String location = userTable.location;
                if (location == null) {
                    frameworkSQLiteStatement.bindNull(5);
                } else {
                    frameworkSQLiteStatement.bindString(5, location);
                }
                frameworkSQLiteStatement.bindLong(6, userTable.enhancedVersion);
                // profilePicUpdatedTime fills the INFO_UPDATED_TIME column, and isOneAuth fills
                // ONEAUTHLOGGEDIN. Field and column names differ in several places here, so only
                // the order in the query decides where each value lands.
                String profilePicUpdatedTime = userTable.profilePicUpdatedTime;
                if (profilePicUpdatedTime == null) {
                    frameworkSQLiteStatement.bindNull(7);
                } else {
                    frameworkSQLiteStatement.bindString(7, profilePicUpdatedTime);
                }
                String currentScopes = userTable.currentScopes;
                if (currentScopes == null) {
                    frameworkSQLiteStatement.bindNull(8);
                } else {
                    frameworkSQLiteStatement.bindString(8, currentScopes);
                }
                String baseUrl = userTable.baseUrl;
                if (baseUrl == null) {
                    frameworkSQLiteStatement.bindNull(9);
                } else {
                    frameworkSQLiteStatement.bindString(9, baseUrl);
                }
                frameworkSQLiteStatement.bindLong(10, userTable.signedIn);
                frameworkSQLiteStatement.bindLong(11, userTable.status);
                String appLockStatus = userTable.appLockStatus;
                if (appLockStatus == null) {
                    frameworkSQLiteStatement.bindNull(12);
                } else {
                    frameworkSQLiteStatement.bindString(12, appLockStatus);
                }
                frameworkSQLiteStatement.bindLong(13, userTable.mfaWithBioMetricConfigured ? 1L : 0L);
                frameworkSQLiteStatement.bindLong(14, userTable.mfaSetupCompleted ? 1L : 0L);
                String locale = userTable.locale;
                if (locale == null) {
                    frameworkSQLiteStatement.bindNull(15);
                } else {
                    frameworkSQLiteStatement.bindString(15, locale);
                }
                String gender = userTable.gender;
                if (gender == null) {
                    frameworkSQLiteStatement.bindNull(16);
                } else {
                    frameworkSQLiteStatement.bindString(16, gender);
                }
                String firstName = userTable.firstName;
                if (firstName == null) {
                    frameworkSQLiteStatement.bindNull(17);
                } else {
                    frameworkSQLiteStatement.bindString(17, firstName);
                }
                String lastName = userTable.lastName;
                if (lastName == null) {
                    frameworkSQLiteStatement.bindNull(18);
                } else {
                    frameworkSQLiteStatement.bindString(18, lastName);
                }
                String userTimeZone = userTable.timeZone;
                if (userTimeZone == null) {
                    frameworkSQLiteStatement.bindNull(19);
                } else {
                    frameworkSQLiteStatement.bindString(19, userTimeZone);
                }
                String profileUpdatedTime = userTable.profileUpdatedTime;
                if (profileUpdatedTime == null) {
                    frameworkSQLiteStatement.bindNull(20);
                } else {
                    frameworkSQLiteStatement.bindString(20, profileUpdatedTime);
                }
                String locationMeta = userTable.locationMeta;
                if (locationMeta == null) {
                    frameworkSQLiteStatement.bindNull(21);
                } else {
                    frameworkSQLiteStatement.bindString(21, locationMeta);
                }
                // Index 22 is the WHERE key. With a null ZUID the comparison with NULL is never
                // true in SQLite, so no APPUSER row is updated.
                String zuidKey = userTable.ZUID;
                if (zuidKey == null) {
                    frameworkSQLiteStatement.bindNull(22);
                    return;
                } else {
                    frameworkSQLiteStatement.bindString(22, zuidKey);
                    return;
                }
            case 3:
                // The device update has 33 placeholders: 32 SET columns, from uuid through rowId,
                // plus the WHERE rowId.
                AppticsDeviceInfo appticsDeviceInfo = (AppticsDeviceInfo) entity;
                String uuid = appticsDeviceInfo.uuid;
                if (uuid == null) {
                    frameworkSQLiteStatement.bindNull(1);
                } else {
                    frameworkSQLiteStatement.bindString(1, uuid);
                }
                String model = appticsDeviceInfo.model;
                if (model == null) {
                    frameworkSQLiteStatement.bindNull(2);
                } else {
                    frameworkSQLiteStatement.bindString(2, model);
                }
                String deviceType = appticsDeviceInfo.deviceType;
                if (deviceType == null) {
                    frameworkSQLiteStatement.bindNull(3);
                } else {
                    frameworkSQLiteStatement.bindString(3, deviceType);
                }
                String appVersionName = appticsDeviceInfo.appVersionName;
                if (appVersionName == null) {
                    frameworkSQLiteStatement.bindNull(4);
                } else {
                    frameworkSQLiteStatement.bindString(4, appVersionName);
                }
                String appVersionCode = appticsDeviceInfo.appVersionCode;
                if (appVersionCode == null) {
                    frameworkSQLiteStatement.bindNull(5);
                } else {
                    frameworkSQLiteStatement.bindString(5, appVersionCode);
                }
                String serviceProvider = appticsDeviceInfo.serviceProvider;
                if (serviceProvider == null) {
                    frameworkSQLiteStatement.bindNull(6);
                } else {
                    frameworkSQLiteStatement.bindString(6, serviceProvider);
                }
                String deviceTimeZone = appticsDeviceInfo.timeZone;
                if (deviceTimeZone == null) {
                    frameworkSQLiteStatement.bindNull(7);
                } else {
                    frameworkSQLiteStatement.bindString(7, deviceTimeZone);
                }
                String ram = appticsDeviceInfo.ram;
                if (ram == null) {
                    frameworkSQLiteStatement.bindNull(8);
                } else {
                    frameworkSQLiteStatement.bindString(8, ram);
                }
                String rom = appticsDeviceInfo.rom;
                if (rom == null) {
                    frameworkSQLiteStatement.bindNull(9);
                } else {
                    frameworkSQLiteStatement.bindString(9, rom);
                }
                String osVersion = appticsDeviceInfo.osVersion;
                if (osVersion == null) {
                    frameworkSQLiteStatement.bindNull(10);
                } else {
                    frameworkSQLiteStatement.bindString(10, osVersion);
                }
                String screenWidth = appticsDeviceInfo.screenWidth;
                if (screenWidth == null) {
                    frameworkSQLiteStatement.bindNull(11);
                } else {
                    frameworkSQLiteStatement.bindString(11, screenWidth);
                }
                String screenHeight = appticsDeviceInfo.screenHeight;
                if (screenHeight == null) {
                    frameworkSQLiteStatement.bindNull(12);
                } else {
                    frameworkSQLiteStatement.bindString(12, screenHeight);
                }
                String appticsAppVersionId = appticsDeviceInfo.appticsAppVersionId;
                if (appticsAppVersionId == null) {
                    frameworkSQLiteStatement.bindNull(13);
                } else {
                    frameworkSQLiteStatement.bindString(13, appticsAppVersionId);
                }
                String appticsAppReleaseVersionId = appticsDeviceInfo.appticsAppReleaseVersionId;
                if (appticsAppReleaseVersionId == null) {
                    frameworkSQLiteStatement.bindNull(14);
                } else {
                    frameworkSQLiteStatement.bindString(14, appticsAppReleaseVersionId);
                }
                String appticsPlatformId = appticsDeviceInfo.appticsPlatformId;
                if (appticsPlatformId == null) {
                    frameworkSQLiteStatement.bindNull(15);
                } else {
                    frameworkSQLiteStatement.bindString(15, appticsPlatformId);
                }
                String appticsFrameworkId = appticsDeviceInfo.appticsFrameworkId;
                if (appticsFrameworkId == null) {
                    frameworkSQLiteStatement.bindNull(16);
                } else {
                    frameworkSQLiteStatement.bindString(16, appticsFrameworkId);
                }
                String appticsAaid = appticsDeviceInfo.appticsAaid;
                if (appticsAaid == null) {
                    frameworkSQLiteStatement.bindNull(17);
                } else {
                    frameworkSQLiteStatement.bindString(17, appticsAaid);
                }
                String appticsApid = appticsDeviceInfo.appticsApid;
                if (appticsApid == null) {
                    frameworkSQLiteStatement.bindNull(18);
                } else {
                    frameworkSQLiteStatement.bindString(18, appticsApid);
                }
                String appticsMapId = appticsDeviceInfo.appticsMapId;
                if (appticsMapId == null) {
                    frameworkSQLiteStatement.bindNull(19);
                } else {
                    frameworkSQLiteStatement.bindString(19, appticsMapId);
                }
                String appticsRsaKey = appticsDeviceInfo.appticsRsaKey;
                if (appticsRsaKey == null) {
                    frameworkSQLiteStatement.bindNull(20);
                } else {
                    frameworkSQLiteStatement.bindString(20, appticsRsaKey);
                }
                // isDirty, isAnonDirty and isValid go in as 1 or 0. deviceTypeId, timeZoneId and
                // modelId, and further down osVersionId and flagTime, go to bindLong with no null
                // branch.
                frameworkSQLiteStatement.bindLong(21, appticsDeviceInfo.isDirty ? 1L : 0L);
                frameworkSQLiteStatement.bindLong(22, appticsDeviceInfo.isAnonDirty ? 1L : 0L);
                frameworkSQLiteStatement.bindLong(23, appticsDeviceInfo.isValid ? 1L : 0L);
                frameworkSQLiteStatement.bindLong(24, appticsDeviceInfo.deviceTypeId);
                frameworkSQLiteStatement.bindLong(25, appticsDeviceInfo.timeZoneId);
                frameworkSQLiteStatement.bindLong(26, appticsDeviceInfo.modelId);
                String deviceId = appticsDeviceInfo.deviceId;
                if (deviceId == null) {
                    frameworkSQLiteStatement.bindNull(27);
                } else {
                    frameworkSQLiteStatement.bindString(27, deviceId);
                }
                String anonymousId = appticsDeviceInfo.anonymousId;
                if (anonymousId == null) {
                    frameworkSQLiteStatement.bindNull(28);
                } else {
                    frameworkSQLiteStatement.bindString(28, anonymousId);
                }
                frameworkSQLiteStatement.bindLong(29, appticsDeviceInfo.osVersionId);
                frameworkSQLiteStatement.bindLong(30, appticsDeviceInfo.flagTime);
                String os = appticsDeviceInfo.os;
                if (os == null) {
                    frameworkSQLiteStatement.bindNull(31);
                } else {
                    frameworkSQLiteStatement.bindString(31, os);
                }
                // rowId is bound twice, at 32 for the SET list and at 33 for the WHERE clause.
                // Because both come from the same field the row keeps its rowId, and the entity
                // must carry the rowId of an existing row for anything to change.
                frameworkSQLiteStatement.bindLong(32, appticsDeviceInfo.rowId);
                frameworkSQLiteStatement.bindLong(33, appticsDeviceInfo.rowId);
                return;
            case 4:
                // EngagementStats binds nine SET values and then rowId at 10. Every value except
                // statsJson goes to bindLong, and statsJson is the only one checked for null.
                EngagementStats engagementStats = (EngagementStats) entity;
                frameworkSQLiteStatement.bindLong(1, engagementStats.deviceRowId);
                frameworkSQLiteStatement.bindLong(2, engagementStats.userRowId);
                frameworkSQLiteStatement.bindLong(3, engagementStats.rowId);
                frameworkSQLiteStatement.bindLong(4, engagementStats.sessionStartTime);
                String statsJson = engagementStats.statsJson;
                if (statsJson == null) {
                    frameworkSQLiteStatement.bindNull(5);
                } else {
                    frameworkSQLiteStatement.bindString(5, statsJson);
                }
                frameworkSQLiteStatement.bindLong(6, engagementStats.syncFailedCounter);
                frameworkSQLiteStatement.bindLong(7, engagementStats.retryCount);
                frameworkSQLiteStatement.bindLong(8, engagementStats.firstAttemptTimestamp);
                frameworkSQLiteStatement.bindLong(9, engagementStats.lastAttemptTimestamp);
                frameworkSQLiteStatement.bindLong(10, engagementStats.rowId);
                return;
            case 5:
                // ANRStats has a timeStamp column at index 3, which puts rowId at 4 and anrJson at
                // 5. Its WHERE rowId lands at 11.
                ANRStats anrStats = (ANRStats) entity;
                frameworkSQLiteStatement.bindLong(1, anrStats.deviceRowId);
                frameworkSQLiteStatement.bindLong(2, anrStats.userRowId);
                frameworkSQLiteStatement.bindLong(3, anrStats.timeStamp);
                frameworkSQLiteStatement.bindLong(4, anrStats.rowId);
                String anrJson = anrStats.anrJson;
                if (anrJson == null) {
                    frameworkSQLiteStatement.bindNull(5);
                } else {
                    frameworkSQLiteStatement.bindString(5, anrJson);
                }
                frameworkSQLiteStatement.bindLong(6, anrStats.syncFailedCounter);
                frameworkSQLiteStatement.bindLong(7, anrStats.sessionStartTime);
                frameworkSQLiteStatement.bindLong(8, anrStats.retryCount);
                frameworkSQLiteStatement.bindLong(9, anrStats.firstAttemptTimestamp);
                frameworkSQLiteStatement.bindLong(10, anrStats.lastAttemptTimestamp);
                frameworkSQLiteStatement.bindLong(11, anrStats.rowId);
                return;
            case 6:
                // CrashStats has no column between userRowId and rowId, so rowId sits at 3,
                // crashJson at 4 and the WHERE rowId at 10. That is one index fewer than the ANR
                // and non-fatal layouts.
                CrashStats crashStats = (CrashStats) entity;
                frameworkSQLiteStatement.bindLong(1, crashStats.deviceRowId);
                frameworkSQLiteStatement.bindLong(2, crashStats.userRowId);
                frameworkSQLiteStatement.bindLong(3, crashStats.rowId);
                String crashJson = crashStats.crashJson;
                if (crashJson == null) {
                    frameworkSQLiteStatement.bindNull(4);
                } else {
                    frameworkSQLiteStatement.bindString(4, crashJson);
                }
                frameworkSQLiteStatement.bindLong(5, crashStats.syncFailedCounter);
                frameworkSQLiteStatement.bindLong(6, crashStats.sessionStartTime);
                frameworkSQLiteStatement.bindLong(7, crashStats.retryCount);
                frameworkSQLiteStatement.bindLong(8, crashStats.firstAttemptTimestamp);
                frameworkSQLiteStatement.bindLong(9, crashStats.lastAttemptTimestamp);
                frameworkSQLiteStatement.bindLong(10, crashStats.rowId);
                return;
            case 7:
                // NonFatalStats has sessionId at index 3 where ANRStats has timeStamp. Otherwise
                // its order matches the ANR case, ending with the WHERE rowId at 11.
                NonFatalStats nonFatalStats = (NonFatalStats) entity;
                frameworkSQLiteStatement.bindLong(1, nonFatalStats.deviceRowId);
                frameworkSQLiteStatement.bindLong(2, nonFatalStats.userRowId);
                frameworkSQLiteStatement.bindLong(3, nonFatalStats.sessionId);
                frameworkSQLiteStatement.bindLong(4, nonFatalStats.rowId);
                String nonFatalJson = nonFatalStats.nonFatalJson;
                if (nonFatalJson == null) {
                    frameworkSQLiteStatement.bindNull(5);
                } else {
                    frameworkSQLiteStatement.bindString(5, nonFatalJson);
                }
                frameworkSQLiteStatement.bindLong(6, nonFatalStats.syncFailedCounter);
                frameworkSQLiteStatement.bindLong(7, nonFatalStats.sessionStartTime);
                frameworkSQLiteStatement.bindLong(8, nonFatalStats.retryCount);
                frameworkSQLiteStatement.bindLong(9, nonFatalStats.firstAttemptTimestamp);
                frameworkSQLiteStatement.bindLong(10, nonFatalStats.lastAttemptTimestamp);
                frameworkSQLiteStatement.bindLong(11, nonFatalStats.rowId);
                return;
            case 8:
                // The delete forms need only the key: ids 8 and 10 bind just rowId at index 1,
                // matching the single placeholder of their DELETE statements.
                frameworkSQLiteStatement.bindLong(1, ((AttachmentEntity) entity).rowId);
                return;
            case 9:
                // Id 9 updates the same AttachmentEntity table that id 8 deletes from. Its three
                // file-kind flags become 1 or 0 at indices 4 to 6, and rowId appears at 2 and
                // again at 8 for the WHERE clause.
                AttachmentEntity attachmentEntity = (AttachmentEntity) entity;
                frameworkSQLiteStatement.bindLong(1, attachmentEntity.feedbackRowId);
                frameworkSQLiteStatement.bindLong(2, attachmentEntity.rowId);
                String fileUri = attachmentEntity.fileUri;
                if (fileUri == null) {
                    frameworkSQLiteStatement.bindNull(3);
                } else {
                    frameworkSQLiteStatement.bindString(3, fileUri);
                }
                frameworkSQLiteStatement.bindLong(4, attachmentEntity.isLogFile ? 1L : 0L);
                frameworkSQLiteStatement.bindLong(5, attachmentEntity.isDiagnosticsFile ? 1L : 0L);
                frameworkSQLiteStatement.bindLong(6, attachmentEntity.isImageFile ? 1L : 0L);
                frameworkSQLiteStatement.bindLong(7, attachmentEntity.syncFailedCounter);
                frameworkSQLiteStatement.bindLong(8, attachmentEntity.rowId);
                return;
            case 10:
                frameworkSQLiteStatement.bindLong(1, ((FeedbackEntity) entity).rowId);
                return;
            case 11:
                // In the FeedbackEntity update, feedbackId goes to bindLong at 4, and feedInfoJson
                // and guestMam are the nullable strings at 5 and 6. rowId repeats at 8 as the key.
                FeedbackEntity feedbackEntity = (FeedbackEntity) entity;
                frameworkSQLiteStatement.bindLong(1, feedbackEntity.deviceRowId);
                frameworkSQLiteStatement.bindLong(2, feedbackEntity.userRowId);
                frameworkSQLiteStatement.bindLong(3, feedbackEntity.rowId);
                frameworkSQLiteStatement.bindLong(4, feedbackEntity.feedbackId);
                String feedInfoJson = feedbackEntity.feedInfoJson;
                if (feedInfoJson == null) {
                    frameworkSQLiteStatement.bindNull(5);
                } else {
                    frameworkSQLiteStatement.bindString(5, feedInfoJson);
                }
                String guestMam = feedbackEntity.guestMam;
                if (guestMam == null) {
                    frameworkSQLiteStatement.bindNull(6);
                } else {
                    frameworkSQLiteStatement.bindString(6, guestMam);
                }
                frameworkSQLiteStatement.bindLong(7, feedbackEntity.syncFailedCounter);
                frameworkSQLiteStatement.bindLong(8, feedbackEntity.rowId);
                return;
            // Any id outside 0 to 11 lands here and is treated as an AppticsUserInfo update. An
            // entity of another type passed to such an instance fails at the cast below.
            default:
                AppticsUserInfo appticsUserInfo = (AppticsUserInfo) entity;
                String userId = appticsUserInfo.userId;
                if (userId == null) {
                    frameworkSQLiteStatement.bindNull(1);
                } else {
                    frameworkSQLiteStatement.bindString(1, userId);
                }
                String appVersionId = appticsUserInfo.appVersionId;
                if (appVersionId == null) {
                    frameworkSQLiteStatement.bindNull(2);
                } else {
                    frameworkSQLiteStatement.bindString(2, appVersionId);
                }
                frameworkSQLiteStatement.bindLong(3, appticsUserInfo.isCurrent ? 1L : 0L);
                // rowId is set at 4 in the SET list and again at 11 for the WHERE clause, which
                // keeps the row's identity fixed. isCurrent, fromOldSDK and isCustomerTracked are
                // booleans bound as 1 or 0.
                frameworkSQLiteStatement.bindLong(4, appticsUserInfo.rowId);
                String appticsUserId = appticsUserInfo.appticsUserId;
                if (appticsUserId == null) {
                    frameworkSQLiteStatement.bindNull(5);
                } else {
                    frameworkSQLiteStatement.bindString(5, appticsUserId);
                }
                String orgId = appticsUserInfo.orgId;
                if (orgId == null) {
                    frameworkSQLiteStatement.bindNull(6);
                } else {
                    frameworkSQLiteStatement.bindString(6, orgId);
                }
                String appticsOrgId = appticsUserInfo.appticsOrgId;
                if (appticsOrgId == null) {
                    frameworkSQLiteStatement.bindNull(7);
                } else {
                    frameworkSQLiteStatement.bindString(7, appticsOrgId);
                }
                frameworkSQLiteStatement.bindLong(8, appticsUserInfo.fromOldSDK ? 1L : 0L);
                frameworkSQLiteStatement.bindLong(9, appticsUserInfo.isCustomerTracked ? 1L : 0L);
                String userProperties = appticsUserInfo.userProperties;
                if (userProperties == null) {
                    frameworkSQLiteStatement.bindNull(10);
                } else {
                    frameworkSQLiteStatement.bindString(10, userProperties);
                }
                frameworkSQLiteStatement.bindLong(11, appticsUserInfo.rowId);
                return;
        }
    }

    /**
     * Returns the SQL for this instance's id, which Room compiles before calling bind. Every '?'
     * here must have a matching index in the same bind case, counted left to right from 1. Adding
     * a column means inserting it at the same position in both places and shifting every later
     * index, including the WHERE key.
     */
    @Override
    public final String createQuery() {
        switch (this.$r8$classId) {
            case 0:
                // UPDATE OR ABORT makes a constraint violation abort just this statement and undo
                // its changes, while earlier work in an enclosing transaction stays. Such a
                // conflict throws rather than replacing or skipping the row.
                return "UPDATE OR ABORT `AppticsJwtInfo` SET `mappedDeviceId` = ?,`authToken` = ?,`fetchedTimeInMillis` = ?,`isAnonymous` = ?,`anonymousIdTime` = ?,`mappedIdForRefresh` = ?,`mappedUserIds` = ? WHERE `mappedDeviceId` = ?";
            case 1:
                // This DELETE has one placeholder and removes every IAMOAuthTokens row whose token
                // equals the bound value. Room's handle returns the number of rows removed.
                return "DELETE FROM `IAMOAuthTokens` WHERE `token` = ?";
            case 2:
                // Twenty-two placeholders: 21 SET columns in the order bind uses, then the ZUID
                // key.
                return "UPDATE OR ABORT `APPUSER` SET `ZUID` = ?,`EMAIL` = ?,`DISPLAYNAME` = ?,`ONEAUTHLOGGEDIN` = ?,`LOCATION` = ?,`ENHANCED_VERSION` = ?,`INFO_UPDATED_TIME` = ?,`CURR_SCOPES` = ?,`BASE_URL` = ?,`SIGNED_IN` = ?,`STATUS` = ?,`APP_LOCK_STATUS` = ?,`MFA_WITH_BIOMETRIC_CONFIGURED` = ?,`MFA_SETUP_COMPLETED` = ?,`LOCALE` = ?,`GENDER` = ?,`FIRST_NAME` = ?,`LAST_NAME` = ?,`TIME_ZONE` = ?,`PROFILE_UPDATED_TIME` = ?,`LOCATION_META` = ? WHERE `ZUID` = ?";
            case 3:
                // The SET list ends with rowId, so the 33rd placeholder is the WHERE rowId, and
                // the AppticsDeviceInfo branch of bind fills all 33.
                return "UPDATE OR ABORT `AppticsDeviceInfo` SET `uuid` = ?,`model` = ?,`deviceType` = ?,`appVersionName` = ?,`appVersionCode` = ?,`serviceProvider` = ?,`timeZone` = ?,`ram` = ?,`rom` = ?,`osVersion` = ?,`screenWidth` = ?,`screenHeight` = ?,`appticsAppVersionId` = ?,`appticsAppReleaseVersionId` = ?,`appticsPlatformId` = ?,`appticsFrameworkId` = ?,`appticsAaid` = ?,`appticsApid` = ?,`appticsMapId` = ?,`appticsRsaKey` = ?,`isDirty` = ?,`isAnonDirty` = ?,`isValid` = ?,`deviceTypeId` = ?,`timeZoneId` = ?,`modelId` = ?,`deviceId` = ?,`anonymousId` = ?,`osVersionId` = ?,`flagTime` = ?,`os` = ?,`rowId` = ? WHERE `rowId` = ?";
            case 4:
                return "UPDATE OR ABORT `EngagementStats` SET `deviceRowId` = ?,`userRowId` = ?,`rowId` = ?,`sessionStartTime` = ?,`statsJson` = ?,`syncFailedCounter` = ?,`retryCount` = ?,`firstAttemptTimestamp` = ?,`lastAttemptTimestamp` = ? WHERE `rowId` = ?";
            case 5:
                return "UPDATE OR ABORT `ANRStats` SET `deviceRowId` = ?,`userRowId` = ?,`timeStamp` = ?,`rowId` = ?,`anrJson` = ?,`syncFailedCounter` = ?,`sessionStartTime` = ?,`retryCount` = ?,`firstAttemptTimestamp` = ?,`lastAttemptTimestamp` = ? WHERE `rowId` = ?";
            case 6:
                return "UPDATE OR ABORT `CrashStats` SET `deviceRowId` = ?,`userRowId` = ?,`rowId` = ?,`crashJson` = ?,`syncFailedCounter` = ?,`sessionStartTime` = ?,`retryCount` = ?,`firstAttemptTimestamp` = ?,`lastAttemptTimestamp` = ? WHERE `rowId` = ?";
            case 7:
                return "UPDATE OR ABORT `NonFatalStats` SET `deviceRowId` = ?,`userRowId` = ?,`sessionId` = ?,`rowId` = ?,`nonFatalJson` = ?,`syncFailedCounter` = ?,`sessionStartTime` = ?,`retryCount` = ?,`firstAttemptTimestamp` = ?,`lastAttemptTimestamp` = ? WHERE `rowId` = ?";
            case 8:
                // Ids 8 and 10 delete by rowId from AttachmentEntity and FeedbackEntity, and their
                // bind branches set only index 1.
                return "DELETE FROM `AttachmentEntity` WHERE `rowId` = ?";
            case 9:
                return "UPDATE OR ABORT `AttachmentEntity` SET `feedbackRowId` = ?,`rowId` = ?,`fileUri` = ?,`isLogFile` = ?,`isDiagnosticsFile` = ?,`isImageFile` = ?,`syncFailedCounter` = ? WHERE `rowId` = ?";
            case 10:
                return "DELETE FROM `FeedbackEntity` WHERE `rowId` = ?";
            case 11:
                return "UPDATE OR ABORT `FeedbackEntity` SET `deviceRowId` = ?,`userRowId` = ?,`rowId` = ?,`feedbackId` = ?,`feedInfoJson` = ?,`guestMam` = ?,`syncFailedCounter` = ? WHERE `rowId` = ?";
            default:
                // Reached for every id not listed above: eleven placeholders, ten SET columns plus
                // the WHERE rowId.
                return "UPDATE OR ABORT `AppticsUserInfo` SET `userId` = ?,`appVersionId` = ?,`isCurrent` = ?,`rowId` = ?,`appticsUserId` = ?,`orgId` = ?,`appticsOrgId` = ?,`fromOldSDK` = ?,`isCustomerTracked` = ?,`userProperties` = ? WHERE `rowId` = ?";
        }
    }
}
