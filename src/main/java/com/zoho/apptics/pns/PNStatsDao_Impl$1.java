/*
 * Turns entity objects into INSERT statements for several Room SQLite tables, with one adapter
 * class serving every table. The int $r8$classId is set once in a constructor and picks both the
 * SQL text from createQuery and the bind branch that fills its placeholders, so the two switches
 * must stay in step case for case. Room's EntityInsertionAdapter compiles the createQuery text and
 * then calls bind for each entity passed to an insert. Nullable strings go through bindNull and
 * booleans become 1 or 0. A rowId of 0 reaches the table as NULL through nullif(?, 0).
 */
package com.zoho.apptics.pns;

import com.zoho.apptics.core.jwt.JwtDao_Impl;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import composebridge.OperationKt$$ExternalSyntheticLambda0;

import com.zoho.accounts.zohoaccounts.TokenRefreshInfo;
import com.zoho.accounts.zohoaccounts.UserTable;
import com.zoho.accounts.zohoaccounts.database.TokenTable;
import com.zoho.accounts.zohoaccounts.database.TrustedAccountsDomainsTable;
import com.zoho.apptics.core.Converters;
import com.zoho.apptics.core.device.AppticsDeviceInfo;
import com.zoho.apptics.core.engage.EngagementStats;
import com.zoho.apptics.core.exceptions.ANRStats;
import com.zoho.apptics.core.exceptions.CrashStats;
import com.zoho.apptics.core.exceptions.NonFatalStats;
import com.zoho.apptics.core.feedback.AttachmentEntity;
import com.zoho.apptics.core.feedback.FeedbackEntity;
import com.zoho.apptics.core.jwt.AppticsJwtInfo;
import com.zoho.apptics.core.user.AppticsUserInfo;

public final class PNStatsDao_Impl$1 extends EntityInsertionAdapter {
    // Selects which entity table this adapter inserts into.
    public final int $r8$classId;

    // Adapter for AppticsJwtInfo rows.
    public PNStatsDao_Impl$1(JwtDao_Impl repo, RoomDatabase roomDatabase) {
        super(roomDatabase);
        // Hard-coding 13 ties this constructor to the AppticsJwtInfo query and bind branch,
        // whatever arguments are passed.
        this.$r8$classId = 13;
    }

    /**
     * Only classId decides the table here, the same as with the two-argument constructor below.
     */
    public PNStatsDao_Impl$1(RoomDatabase roomDatabase, int classId, boolean unused) {
        super(roomDatabase);
        this.$r8$classId = classId;
    }

    /**
     * classId should be one of the handled cases. Any unmatched value selects the AppticsUserInfo
     * default in both bind and createQuery.
     */
    public PNStatsDao_Impl$1(RoomDatabase roomDatabase, int classId) {
        super(roomDatabase);
        this.$r8$classId = classId;
    }

    /**
     * Room calls this once per entity after compiling the statement from createQuery. Indices are
     * 1-based and each must match a column position in that query; for PNStats, index 3 is the
     * isAnon column. The entity must have the type this classId expects, or the cast in the chosen
     * case throws ClassCastException.
     */
    @Override
    public final void bind(SupportSQLiteStatement frameworkSQLiteStatement, Object entity) {
        // createQuery switches on the same selector, so a branch here and the matching query there
        // describe one table together.
        switch (this.$r8$classId) {
            case 0:
                PNStats pnStats = (PNStats) entity;
                // rowId goes first because the PNStats query lists it first. nullif(?, 0) in that
                // query turns a rowId of 0 into NULL, while a rowId of 42 is inserted as 42.
                frameworkSQLiteStatement.bindLong(1, pnStats.rowId);
                frameworkSQLiteStatement.bindLong(2, pnStats.deviceRowId);
                // SQLite has no boolean type, so true is stored as 1 and false as 0.
                frameworkSQLiteStatement.bindLong(3, pnStats.isAnon ? 1L : 0L);
                frameworkSQLiteStatement.bindLong(4, pnStats.status);
                frameworkSQLiteStatement.bindLong(5, pnStats.timeStamp);
                frameworkSQLiteStatement.bindLong(6, pnStats.notificationId);
                // syncFailedCounter is the column that the threshold delete in PNStatsDao_Impl$2
                // and the increment in PNStatsDao_Impl$8 read and change.
                frameworkSQLiteStatement.bindLong(7, pnStats.syncFailedCounter);
                return;
            case 1:
                throw OperationKt$$ExternalSyntheticLambda0.m(entity);
            case 2:
                TokenTable tokenTable = (TokenTable) entity;
                String tokenZuid = tokenTable.ZUID;
                // The framework string binder rejects null, so each nullable String is checked
                // first and written with bindNull when it is null. The same pattern repeats
                // through the branches below.
                if (tokenZuid == null) {
                    frameworkSQLiteStatement.bindNull(1);
                } else {
                    frameworkSQLiteStatement.bindString(1, tokenZuid);
                }
                String token = tokenTable.token;
                if (token == null) {
                    frameworkSQLiteStatement.bindNull(2);
                } else {
                    frameworkSQLiteStatement.bindString(2, token);
                }
                String scopes = tokenTable.scopes;
                if (scopes == null) {
                    frameworkSQLiteStatement.bindNull(3);
                } else {
                    frameworkSQLiteStatement.bindString(3, scopes);
                }
                // expiry is a primitive number, so it is bound directly without a null check.
                frameworkSQLiteStatement.bindLong(4, tokenTable.expiry);
                String type = tokenTable.type;
                if (type == null) {
                    frameworkSQLiteStatement.bindNull(5);
                } else {
                    frameworkSQLiteStatement.bindString(5, type);
                }
                String apiDomain = tokenTable.apiDomain;
                if (apiDomain == null) {
                    frameworkSQLiteStatement.bindNull(6);
                } else {
                    frameworkSQLiteStatement.bindString(6, apiDomain);
                }
                String state = tokenTable.state;
                if (state == null) {
                    frameworkSQLiteStatement.bindNull(7);
                    // Returning from inside both arms ends this case, as the other cases do with a
                    // trailing return.
                    return;
                } else {
                    frameworkSQLiteStatement.bindString(7, state);
                    return;
                }
            case 3:
                TokenRefreshInfo tokenRefreshInfo = (TokenRefreshInfo) entity;
                String refreshZuid = tokenRefreshInfo.getZuid();
                if (refreshZuid == null) {
                    frameworkSQLiteStatement.bindNull(1);
                } else {
                    frameworkSQLiteStatement.bindString(1, refreshZuid);
                }
                // Column 2 (tokenRefreshReason) gets a fixed string, not a value read from the
                // entity, so every row written through this case carries the same reason.
                frameworkSQLiteStatement.bindString(2, "close_account");
                frameworkSQLiteStatement.bindLong(3, tokenRefreshInfo.getLastTokenRefreshTime());
                return;
            case 4:
                TrustedAccountsDomainsTable trustedAccountsDomainsTable = (TrustedAccountsDomainsTable) entity;
                String dcHost = trustedAccountsDomainsTable.getDcHost();
                if (dcHost == null) {
                    frameworkSQLiteStatement.bindNull(1);
                } else {
                    frameworkSQLiteStatement.bindString(1, dcHost);
                }
                String trustedHosts = trustedAccountsDomainsTable.getTrustedHosts();
                if (trustedHosts == null) {
                    frameworkSQLiteStatement.bindNull(2);
                } else {
                    frameworkSQLiteStatement.bindString(2, trustedHosts);
                }
                // lastFetchedAt is numeric and is bound as a long at position 3, which matches
                // LAST_FETCHED_AT in the query.
                frameworkSQLiteStatement.bindLong(3, trustedAccountsDomainsTable.getLastFetchedAt());
                return;
            case 5:
                // There are twenty-one parameters, in the same order as the APPUSER column list. A
                // value bound at the wrong index lands in the wrong column, and SQLite's loose
                // typing usually accepts it without an error.
                UserTable userTable = (UserTable) entity;
                String userZuid = userTable.ZUID;
                if (userZuid == null) {
                    frameworkSQLiteStatement.bindNull(1);
                } else {
                    frameworkSQLiteStatement.bindString(1, userZuid);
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
                // isOneAuth is bound as a number into the ONEAUTHLOGGEDIN column. The field name
                // and column name differ here.
                frameworkSQLiteStatement.bindLong(4, userTable.isOneAuth);
                String location = userTable.location;
                if (location == null) {
                    frameworkSQLiteStatement.bindNull(5);
                } else {
                    frameworkSQLiteStatement.bindString(5, location);
                }
                frameworkSQLiteStatement.bindLong(6, userTable.enhancedVersion);
                // profilePicUpdatedTime fills the INFO_UPDATED_TIME column, another place where
                // the field and column names differ.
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
                // These two booleans become 1 or 0 at positions 13 and 14.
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
                    return;
                } else {
                    frameworkSQLiteStatement.bindString(21, locationMeta);
                    return;
                }
            case 6:
                // This is the longest branch, with 32 parameters. rowId comes last because the
                // AppticsDeviceInfo query lists it last and wraps it in nullif.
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
                // isDirty, isAnonDirty and isValid are stored as 1 or 0 at positions 21 to 23.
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
                // A rowId of 0 becomes NULL through nullif(?, 0) at position 32 of the query.
                frameworkSQLiteStatement.bindLong(32, appticsDeviceInfo.rowId);
                return;
            case 7:
                // rowId is third in both the EngagementStats column list and this bind order.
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
                // retryCount, firstAttemptTimestamp and lastAttemptTimestamp are the last three
                // parameters in each of the EngagementStats, ANRStats, CrashStats and
                // NonFatalStats branches.
                frameworkSQLiteStatement.bindLong(7, engagementStats.retryCount);
                frameworkSQLiteStatement.bindLong(8, engagementStats.firstAttemptTimestamp);
                frameworkSQLiteStatement.bindLong(9, engagementStats.lastAttemptTimestamp);
                return;
            case 8:
                ANRStats anrStats = (ANRStats) entity;
                frameworkSQLiteStatement.bindLong(1, anrStats.deviceRowId);
                frameworkSQLiteStatement.bindLong(2, anrStats.userRowId);
                frameworkSQLiteStatement.bindLong(3, anrStats.timeStamp);
                // rowId is fourth here, not third as in the engagement branch, because ANRStats
                // lists timeStamp before it.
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
                return;
            case 9:
                CrashStats crashStats = (CrashStats) entity;
                frameworkSQLiteStatement.bindLong(1, crashStats.deviceRowId);
                frameworkSQLiteStatement.bindLong(2, crashStats.userRowId);
                // rowId is third and crashJson fourth. This insert has no timeStamp column for
                // CrashStats.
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
                return;
            case 10:
                NonFatalStats nonFatalStats = (NonFatalStats) entity;
                frameworkSQLiteStatement.bindLong(1, nonFatalStats.deviceRowId);
                frameworkSQLiteStatement.bindLong(2, nonFatalStats.userRowId);
                // sessionId comes before rowId, so rowId lands at position 4, where the
                // NonFatalStats query applies nullif.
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
                return;
            case 11:
                AttachmentEntity attachmentEntity = (AttachmentEntity) entity;
                // feedbackRowId is bound before rowId. The delete-by-feedbackRowId statement in
                // PNStatsDao_Impl$2 targets this same column.
                frameworkSQLiteStatement.bindLong(1, attachmentEntity.feedbackRowId);
                frameworkSQLiteStatement.bindLong(2, attachmentEntity.rowId);
                String fileUri = attachmentEntity.fileUri;
                if (fileUri == null) {
                    frameworkSQLiteStatement.bindNull(3);
                } else {
                    frameworkSQLiteStatement.bindString(3, fileUri);
                }
                // The three file-kind flags are stored as 1 or 0 at positions 4 to 6.
                frameworkSQLiteStatement.bindLong(4, attachmentEntity.isLogFile ? 1L : 0L);
                frameworkSQLiteStatement.bindLong(5, attachmentEntity.isDiagnosticsFile ? 1L : 0L);
                frameworkSQLiteStatement.bindLong(6, attachmentEntity.isImageFile ? 1L : 0L);
                frameworkSQLiteStatement.bindLong(7, attachmentEntity.syncFailedCounter);
                return;
            case 12:
                FeedbackEntity feedbackEntity = (FeedbackEntity) entity;
                // rowId is third and feedbackId fourth as a plain number. feedInfoJson and
                // guestMam follow as nullable text.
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
                return;
            case 13:
                // This insert has no rowId column, so no value passes through nullif and each
                // value is stored as given.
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
                frameworkSQLiteStatement.bindLong(3, appticsJwtInfo.fetchedTimeInMillis);
                // isAnonymous becomes 1 or 0 at position 4.
                frameworkSQLiteStatement.bindLong(4, appticsJwtInfo.isAnonymous ? 1L : 0L);
                frameworkSQLiteStatement.bindLong(5, appticsJwtInfo.anonymousIdTime);
                String mappedIdForRefresh = appticsJwtInfo.mappedIdForRefresh;
                if (mappedIdForRefresh == null) {
                    frameworkSQLiteStatement.bindNull(6);
                } else {
                    frameworkSQLiteStatement.bindString(6, mappedIdForRefresh);
                }
                // Converters.fromListToString flattens the list into one string, which is bound at
                // position 7 as the mappedUserIds column.
                frameworkSQLiteStatement.bindString(7, Converters.fromListToString(appticsJwtInfo.mappedUserIds));
                return;
            default:
                // This branch runs for any selector outside 0 to 13, such as 14 or a negative
                // value. It writes AppticsUserInfo with rowId at position 4 under nullif.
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
                // isCurrent is stored as 1 or 0. The PNStatsDao_Impl$2 update that sets isCurrent
                // = 0 on all rows works on this same column.
                frameworkSQLiteStatement.bindLong(3, appticsUserInfo.isCurrent ? 1L : 0L);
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
                // fromOldSDK and isCustomerTracked are stored as 1 or 0 at positions 8 and 9.
                frameworkSQLiteStatement.bindLong(8, appticsUserInfo.fromOldSDK ? 1L : 0L);
                frameworkSQLiteStatement.bindLong(9, appticsUserInfo.isCustomerTracked ? 1L : 0L);
                String userProperties = appticsUserInfo.userProperties;
                if (userProperties == null) {
                    frameworkSQLiteStatement.bindNull(10);
                    return;
                } else {
                    frameworkSQLiteStatement.bindString(10, userProperties);
                    return;
                }
        }
    }

    /**
     * Returns the SQL that Room compiles for this adapter's insert. Each case's count of ? equals
     * the number of parameters its bind branch fills, for example 7 for PNStats and 32 for
     * AppticsDeviceInfo.
     */
    @Override
    public final String createQuery() {
        switch (this.$r8$classId) {
            case 0:
                // INSERT OR ABORT fails the statement on a constraint conflict, such as a
                // duplicate key, and leaves the existing row as it was.
                return "INSERT OR ABORT INTO `PNStats` (`rowId`,`deviceRowId`,`isAnon`,`status`,`timeStamp`,`notificationId`,`syncFailedCounter`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
            case 1:
                // INSERT OR REPLACE deletes any row that conflicts on a unique or primary key and
                // then inserts the new one. Writing the same key twice keeps only the latest
                // values.
                return "INSERT OR REPLACE INTO `MICSCache` (`ZUID`,`PAYLOAD_DATA`,`EXPIRY`) VALUES (?,?,?)";
            case 2:
                // The seven placeholders match the seven TokenTable values bound in case 2, in the
                // same order.
                return "INSERT OR REPLACE INTO `IAMOAuthTokens` (`ZUID`,`token`,`scopes`,`expiry`,`type`,`apiDomain`,`state`) VALUES (?,?,?,?,?,?,?)";
            case 3:
                // There are three placeholders, and bind always fills the second with the fixed
                // reason string.
                return "INSERT OR REPLACE INTO `TokenRefreshInfo` (`ZUID`,`tokenRefreshReason`,`lastTokenRefreshTime`) VALUES (?,?,?)";
            case 4:
                // Replaces on conflict, so a newer write with a conflicting key overwrites the
                // earlier row.
                return "INSERT OR REPLACE INTO `TrustedAccountsDomains` (`DC_HOST`,`TRUSTED_HOSTS`,`LAST_FETCHED_AT`) VALUES (?,?,?)";
            case 5:
                // Twenty-one columns. Some field and column names differ, such as isOneAuth and
                // ONEAUTHLOGGEDIN, so change this list and the bind branch together.
                return "INSERT OR REPLACE INTO `APPUSER` (`ZUID`,`EMAIL`,`DISPLAYNAME`,`ONEAUTHLOGGEDIN`,`LOCATION`,`ENHANCED_VERSION`,`INFO_UPDATED_TIME`,`CURR_SCOPES`,`BASE_URL`,`SIGNED_IN`,`STATUS`,`APP_LOCK_STATUS`,`MFA_WITH_BIOMETRIC_CONFIGURED`,`MFA_SETUP_COMPLETED`,`LOCALE`,`GENDER`,`FIRST_NAME`,`LAST_NAME`,`TIME_ZONE`,`PROFILE_UPDATED_TIME`,`LOCATION_META`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            case 6:
                // rowId is the last column and the only one wrapped in nullif.
                return "INSERT OR ABORT INTO `AppticsDeviceInfo` (`uuid`,`model`,`deviceType`,`appVersionName`,`appVersionCode`,`serviceProvider`,`timeZone`,`ram`,`rom`,`osVersion`,`screenWidth`,`screenHeight`,`appticsAppVersionId`,`appticsAppReleaseVersionId`,`appticsPlatformId`,`appticsFrameworkId`,`appticsAaid`,`appticsApid`,`appticsMapId`,`appticsRsaKey`,`isDirty`,`isAnonDirty`,`isValid`,`deviceTypeId`,`timeZoneId`,`modelId`,`deviceId`,`anonymousId`,`osVersionId`,`flagTime`,`os`,`rowId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            case 7:
                // Nine placeholders, with nullif on the third, which is rowId.
                return "INSERT OR ABORT INTO `EngagementStats` (`deviceRowId`,`userRowId`,`rowId`,`sessionStartTime`,`statsJson`,`syncFailedCounter`,`retryCount`,`firstAttemptTimestamp`,`lastAttemptTimestamp`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?)";
            case 8:
                // Ten placeholders, with nullif on the fourth, because timeStamp precedes rowId.
                return "INSERT OR ABORT INTO `ANRStats` (`deviceRowId`,`userRowId`,`timeStamp`,`rowId`,`anrJson`,`syncFailedCounter`,`sessionStartTime`,`retryCount`,`firstAttemptTimestamp`,`lastAttemptTimestamp`) VALUES (?,?,?,nullif(?, 0),?,?,?,?,?,?)";
            case 9:
                // Nine placeholders, with nullif on the third, which is rowId.
                return "INSERT OR ABORT INTO `CrashStats` (`deviceRowId`,`userRowId`,`rowId`,`crashJson`,`syncFailedCounter`,`sessionStartTime`,`retryCount`,`firstAttemptTimestamp`,`lastAttemptTimestamp`) VALUES (?,?,nullif(?, 0),?,?,?,?,?,?)";
            case 10:
                // Ten placeholders, with nullif on the fourth, because sessionId precedes rowId.
                return "INSERT OR ABORT INTO `NonFatalStats` (`deviceRowId`,`userRowId`,`sessionId`,`rowId`,`nonFatalJson`,`syncFailedCounter`,`sessionStartTime`,`retryCount`,`firstAttemptTimestamp`,`lastAttemptTimestamp`) VALUES (?,?,?,nullif(?, 0),?,?,?,?,?,?)";
            case 11:
                // Seven placeholders, with nullif on the second, which is rowId.
                return "INSERT OR ABORT INTO `AttachmentEntity` (`feedbackRowId`,`rowId`,`fileUri`,`isLogFile`,`isDiagnosticsFile`,`isImageFile`,`syncFailedCounter`) VALUES (?,nullif(?, 0),?,?,?,?,?)";
            case 12:
                // Seven placeholders, with nullif on the third, which is rowId.
                return "INSERT OR ABORT INTO `FeedbackEntity` (`deviceRowId`,`userRowId`,`rowId`,`feedbackId`,`feedInfoJson`,`guestMam`,`syncFailedCounter`) VALUES (?,?,nullif(?, 0),?,?,?,?)";
            case 13:
                // No placeholder uses nullif here, and OR ABORT rejects a conflicting row instead
                // of replacing it.
                return "INSERT OR ABORT INTO `AppticsJwtInfo` (`mappedDeviceId`,`authToken`,`fetchedTimeInMillis`,`isAnonymous`,`anonymousIdTime`,`mappedIdForRefresh`,`mappedUserIds`) VALUES (?,?,?,?,?,?,?)";
            default:
                // This default query pairs with the default bind branch. It replaces on conflict
                // and turns a zero rowId into NULL at the fourth position.
                return "INSERT OR REPLACE INTO `AppticsUserInfo` (`userId`,`appVersionId`,`isCurrent`,`rowId`,`appticsUserId`,`orgId`,`appticsOrgId`,`fromOldSDK`,`isCustomerTracked`,`userProperties`) VALUES (?,?,?,nullif(?, 0),?,?,?,?,?,?)";
        }
    }
}
