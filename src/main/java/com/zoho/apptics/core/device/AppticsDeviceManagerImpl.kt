/*
 * Keeps one local database row describing this install's device and keeps the server's copy of it
 * in step. getCurrentDeviceInfo reloads or creates that row under a mutex and caches its row id.
 * syncDevice then reads the row and registers it when its device or anonymous id is still empty,
 * or re-sends it when its dirty flags are set. It stores the returned tokens through the JWT
 * manager and writes the row back. registerOrUpdateDevice and registerOrUpdateAnonymousDevice
 * build the encoded request bodies, and the first copies server-assigned ids into the passed row
 * object, so callers must persist it afterwards.
 */
package com.zoho.apptics.core.device

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import com.zoho.apptics.core.AppticsDBWrapperImpl
import com.zoho.apptics.core.getAppVersionName
import com.zoho.apptics.core.getDeviceModel
import com.zoho.apptics.core.getDeviceType
import com.zoho.apptics.core.getJwtEncodedPayloadString
import com.zoho.apptics.core.getProjectId
import com.zoho.apptics.core.getServiceProvider
import com.zoho.apptics.core.getTotalRAM
import com.zoho.apptics.core.getTotalROM
import com.zoho.apptics.core.getZsoId
import com.zoho.apptics.core.isConnected
import com.zoho.apptics.core.jwt.AppticsJwtManagerImpl
import com.zoho.apptics.core.migration.AppticsMigrationImpl
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsNetworkImpl
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.rsaEncrypt
import com.zoho.apptics.core.safeDbCall
import com.zoho.apptics.core.appticsDataProcessor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.util.TimeZone
import java.util.UUID

/**
 * Collaborators are injected. preferences holds the per-install random id, and trackingState
 * supplies the tracking status sent with each device registration, which is reset after a
 * successful one.
 */
internal class AppticsDeviceManagerImpl(
    private val context: Context,
    private val appticsNetwork: AppticsNetworkImpl,
    private val appticsDb: AppticsDBWrapperImpl,
    private val appticsJwtManager: AppticsJwtManagerImpl,
    private val trackingState: AppticsDeviceTrackingStateImpl,
    private val migration: AppticsMigrationImpl,
    private val preferences: SharedPreferences,
) {

    /**
     * Dispatcher used by getCurrentDeviceInfo for its database work; the network helpers below
     * switch to Dispatchers.IO directly.
     */
    internal val dispatcher: CoroutineDispatcher = Dispatchers.IO
    /**
     * Row id of this install's device row, or -1 until getCurrentDeviceInfo has inserted or found
     * one. It is also the default row that syncDevice reads, taken at call time.
     */
    internal var currentDeviceRowId: Int = -1

    /**
     * Serializes whole syncs, so a second sync reads the row only after the first has written back
     * its new ids and cleared flags.
     */
    private val deviceSyncMutex = Mutex()
    /**
     * Serializes row lookup and creation so concurrent first calls do not insert two device rows.
     */
    private val deviceInitMutex = Mutex()

    /**
     * Will return [AppticsDeviceInfo]
     * Will return null if there is an DB exception, validate before using
     * */
    suspend fun getCurrentDeviceInfo(): AppticsDeviceInfo? = withContext(dispatcher) {
        deviceInitMutex.withLock {
            // A cached id whose row can no longer be read falls through to inserting a fresh row.
            if (currentDeviceRowId != -1) {
                //Row id is already fetched from DB
                val currentDeviceInfo = safeDbCall(appticsDb) { db ->
                    db.getDeviceDao().getDeviceWithRowId(currentDeviceRowId)
                }
                // This early return leaves the locked block; withLock unlocks in a finally, so the
                // mutex is not left held.
                if (currentDeviceInfo != null) return@withContext currentDeviceInfo
            }

            //Register device in DB with the current state
            val deviceInfo = prepareDeviceInfoWithCurrentState(context)
            // If the insert yields null, null is returned and currentDeviceRowId keeps its
            // previous value, so the next call tries again.
            val newDeviceRowId = safeDbCall(appticsDb) { db ->
                db.getDeviceDao().insertDevice(deviceInfo)
            } ?: return@withContext null
            // The insert gives a Long row id, narrowed to Int for the DAO lookup.
            currentDeviceRowId = newDeviceRowId.toInt()
            // Re-read so the caller gets the row as stored, including its generated rowId.
            safeDbCall(appticsDb) { db ->
                db.getDeviceDao().getDeviceWithRowId(currentDeviceRowId)
            }
        }
    }

    private fun prepareDeviceInfoWithCurrentState(context: Context): AppticsDeviceInfo {
        // Random id is generated once and kept in preferences
        var randomId = preferences.getString("randomId", null)
        // The id is created once per install and reused by every later row. apply writes it
        // asynchronously, but later reads through the same preferences already see it.
        if (randomId == null) {
            randomId = UUID.randomUUID().toString()
            preferences.edit().putString("randomId", randomId).apply()
        }
        val appVersionCode = context.packageManager
            .getPackageInfo(context.packageName, 0).versionCode.toString()
        val displayMetrics = context.resources.displayMetrics
        // Arguments are positional, so their order must match the AppticsDeviceInfo constructor.
        return AppticsDeviceInfo(
            randomId,
            getDeviceModel(),
            context.getDeviceType().value,
            context.getAppVersionName(),
            appVersionCode,
            context.getServiceProvider(),
            TimeZone.getDefault().id,
            context.getTotalRAM(),
            getTotalROM(),
            Build.VERSION.SDK_INT.toString(),
            displayMetrics.widthPixels.toString(),
            displayMetrics.heightPixels.toString(),
            appticsDataProcessor.appticsAppVersionId,
            appticsDataProcessor.appticsAppReleaseVersionId,
            appticsDataProcessor.appticsPlatformId,
            appticsDataProcessor.appticsFrameworkId,
            appticsDataProcessor.appticsAaid,
            appticsDataProcessor.appticsApid,
            appticsDataProcessor.appticsMapId,
            appticsDataProcessor.appticsRsaKey
        )
    }

    /**
     * Will return [AppticsResponse]
     */
    suspend fun syncDevice(
        forceJwtRefresh: Boolean = false,
        deviceRowId: Int = currentDeviceRowId
    ): AppticsResponse {
        // There are three stages, each able to return early: registration when either server id is
        // missing, an update when isDirty is set, then an anonymous update when isAnonDirty is
        // set. When isAnonDirty is clear the result is a dummy success, which also replaces the
        // response of a successful isDirty update.
        return deviceSyncMutex.withLock {
        val deviceInfo = safeDbCall(appticsDb) { db ->
            db.getDeviceDao().getDeviceWithRowId(deviceRowId)
        }
        // A missing row, including the -1 default before any row exists, counts as an API failure.
        if (deviceInfo == null) return AppticsResponse.apiFailureResponse()
        // Example: deviceId "" means a first registration. A deviceId that is set with anonymousId
        // "" is sent again with isMigration true and the existing id as uid.
        if (deviceInfo.deviceId.isEmpty() || deviceInfo.anonymousId.isEmpty()) {
            //Not yet registered, so it could have deviceID or anonymousID one of those are not valid
            if (!context.isConnected()) return AppticsResponse.apiFailureResponse()

            // Kept before the call because registerOrUpdateDevice overwrites deviceInfo.deviceId
            // with the server's value on success.
            val currentDeviceId = deviceInfo.deviceId
            val bearerToken = appticsJwtManager.getBearerToken(
                currentDeviceId,
                forceJwtRefresh
            ) ?: return AppticsResponse.apiFailureResponse()
            // Taken before the request so stored tokens are dated from when they were requested.
            val startTime = System.currentTimeMillis()
            val deviceSyncResponse =
                if (deviceInfo.deviceId.isEmpty()) registerOrUpdateDevice(deviceInfo, bearerToken)
                else registerOrUpdateDevice(deviceInfo, bearerToken, isMigration = true)

            if (!deviceSyncResponse.isSuccess) return deviceSyncResponse

            val responseJson = deviceSyncResponse.dataJson
            val deviceAuthToken = responseJson.optString("token")
            val deviceAnonAuthToken = responseJson.optString("anon_token")
            val bearerTokenExpiresAt = responseJson.optLong("time")
            val newDeviceId = responseJson.optString("deviceid")

            // After the successful call, deviceInfo.deviceId holds the id from the response, so
            // the token is filed under that id.
            if (deviceAuthToken.isNotEmpty()) {
                appticsJwtManager.addOrUpdateToken(
                    deviceId = deviceInfo.deviceId,
                    deviceToken = deviceAuthToken,
                    requestedAt = startTime
                )
            } else if (newDeviceId.isNotEmpty() && currentDeviceId.isNotEmpty()) {
                //We got the new UID (deviceID), reuse the token stored for the old UID
                val jwsInfo = appticsJwtManager.getJWTforDeviceId(currentDeviceId)
                // With no stored JWT for the old id, nothing is copied and the new id has no token
                // yet.
                if (jwsInfo != null) {
                    appticsJwtManager.addOrUpdateToken(
                        deviceInfo.deviceId,
                        jwsInfo.authToken,
                        startTime
                    )
                }
            }

            // A missing "time" reads as 0, so the anonymous token is kept only with a real expiry.
            // It is filed under the anonymous id, with the device id as apid.
            if (deviceAnonAuthToken.isNotEmpty() && bearerTokenExpiresAt != 0L) {
                appticsJwtManager.addOrUpdateToken(
                    deviceId = deviceInfo.anonymousId,
                    deviceToken = deviceAnonAuthToken,
                    apid = deviceInfo.deviceId,
                    requestedAt = startTime,
                    expiresAt = bearerTokenExpiresAt
                )
            }
            // Registration covers both dirty states, so both flags are cleared and the row is
            // persisted. The write's result is not checked before the registration response is
            // returned.
            deviceInfo.isDirty = false
            deviceInfo.isAnonDirty = false
            safeDbCall(appticsDb) { db -> db.getDeviceDao().updateDevice(deviceInfo) }
            return deviceSyncResponse
        }
        // Update path for an already registered row: isUpdate sends the existing id as uid and
        // leaves anonymousId untouched.
        if (deviceInfo.isDirty) {
            val bearerToken = appticsJwtManager.getBearerToken(
                deviceInfo.deviceId,
                forceJwtRefresh
            ) ?: return AppticsResponse.apiFailureResponse()
            val deviceUpdateResponse = registerOrUpdateDevice(deviceInfo, bearerToken, isUpdate = true)
            // On failure isDirty stays set and the anonymous stage is skipped until a later sync.
            if (!deviceUpdateResponse.isSuccess) return deviceUpdateResponse
            deviceInfo.isDirty = false
            safeDbCall(appticsDb) { db -> db.getDeviceDao().updateDevice(deviceInfo) }
        }
        if (!deviceInfo.isAnonDirty) return AppticsResponse.dummySuccessResponse()
        // The anonymous stage authenticates with a token keyed by anonymousId, not deviceId.
        val bearerToken = appticsJwtManager.getBearerToken(
            deviceInfo.anonymousId,
            forceJwtRefresh
        ) ?: return AppticsResponse.apiFailureResponse()

        val anonymousDeviceSyncResponse = registerOrUpdateAnonymousDevice(
            deviceInfo = deviceInfo,
            bearerToken = bearerToken
        )
        // isAnonDirty stays set on failure, so the next sync retries.
        if (anonymousDeviceSyncResponse.isSuccess) {
            deviceInfo.isAnonDirty = false
            safeDbCall(appticsDb) { db -> db.getDeviceDao().updateDevice(deviceInfo) }
        }
        return anonymousDeviceSyncResponse
        }
    }

    /**
     * Will return [AppticsResponse]
     */
    suspend fun registerOrUpdateDevice(
        deviceInfo: AppticsDeviceInfo,
        jwtToken: String,
        isUpdate: Boolean = false,
        isMigration: Boolean = false
    ): AppticsResponse {
        return withContext(Dispatchers.IO) {
            // Any Throwable while building the body, encrypting the uuid or calling the network
            // becomes null, and then an API failure.
            val responseJson: AppticsResponse = try {
                val deviceJson = deviceInfo.deviceRegistrationBodyJson.toString()
                val appticsProcessedBody = context.getJwtEncodedPayloadString(deviceJson)
                val authHeader = "Bearer $jwtToken"
                val deviceUUID = context.rsaEncrypt(deviceInfo.uuid)
                // Flag cases: a first registration sends jwsUpdate true and no uid, an update
                // sends false with deviceId, and a migration sends true with deviceId.
                val jwsUpdate = isMigration || !isUpdate
                val uid = if (!isUpdate && !isMigration) null else deviceInfo.deviceId
                val deviceTrackingStatus =
                    trackingState.currentTrackingState.toString()
                val isotzid = getZsoId()
                val ind = getProjectId()
                val fwid = appticsDataProcessor.appticsFrameworkId
                val verid = appticsDataProcessor.appticsAppVersionId
                appticsNetwork.callWith(
                    AppticsHttpService.registerOrUpdateDevice(
                        authHeader,
                        deviceInfo.appticsMapId,
                        deviceInfo.appticsApid,
                        deviceUUID,
                        jwsUpdate,
                        deviceTrackingStatus,
                        uid,
                        appticsProcessedBody,
                        isotzid,
                        ind,
                        fwid,
                        verid
                    )
                )
            } catch (e: Throwable) {
                null
            } ?: return@withContext AppticsResponse.apiFailureResponse()
            if (responseJson.isSuccess) {
                // Only a successful call clears the tracking dirty property, since that is when
                // the current status reached the server.
                trackingState.resetTrackingDirtyProperty()
                val dataJson = responseJson.dataJson
                deviceInfo.apply {
                    // Numeric ids missing from the response become -1, and the row is marked
                    // valid. These changes stay in memory until the caller updates the row.
                    this.deviceId = dataJson.optString("deviceid") ?: ""
                    this.osVersionId = dataJson.optLong("osversionid", -1L)
                    this.timeZoneId = dataJson.optLong("timezoneid", -1L)
                    this.modelId = dataJson.optLong("modelid", -1L)
                    this.deviceTypeId = dataJson.optLong("devicetypeid", -1L)
                    this.isValid = true
                    // On update the response's anonymousid is ignored, so the registered anonymous
                    // id survives.
                    if (!isUpdate) this.anonymousId = dataJson.optString("anonymousid") ?: ""
                }
            }
            responseJson
        }
    }

    /**
     * Sends the osVersionId and deviceId that an earlier registerOrUpdateDevice call stored on the
     * row. It does not change deviceInfo; the caller clears isAnonDirty on success.
     */
    private suspend fun registerOrUpdateAnonymousDevice(
        deviceInfo: AppticsDeviceInfo,
        bearerToken: String
    ): AppticsResponse {
        return withContext(Dispatchers.IO) {
            val deviceJson = deviceInfo.anonymousDeviceRegistrationBodyJson.toString()
            val appticsProcessedBody = context.getJwtEncodedPayloadString(deviceJson)
            val authHeader = "Bearer $bearerToken"

            return@withContext appticsNetwork.callWith(
                AppticsHttpService.registerOrUpdateAnonymousDevice(
                    authHeader,
                    deviceInfo.appticsMapId,
                    deviceInfo.appticsApid,
                    deviceInfo.anonymousId,
                    context.rsaEncrypt(deviceInfo.uuid),
                    deviceInfo.osVersionId,
                    deviceInfo.deviceId,
                    appticsProcessedBody,
                    getZsoId(),
                    getProjectId()
                )
            )
        }
    }


    /** Stores this install's device row and registers it with the server. */
    suspend fun init() {
        // A failed lookup or insert ends init without a sync, and the sync's response is not
        // inspected.
        val deviceInfo = getCurrentDeviceInfo() ?: return
        syncDevice(false, deviceInfo.rowId)
    }

    /**
     * Reads any device row directly, without the init lock or the cached row id.
     */
    suspend fun getDeviceInfoWithRowId(rowId: Int): AppticsDeviceInfo? =
        safeDbCall(appticsDb) { db -> db.getDeviceDao().getDeviceWithRowId(rowId) }

    /** The row id of this install's device row, stored first when there is none. */
    suspend fun insertAndGetDevice(trackingState: Int): Int? = getCurrentDeviceInfo()?.rowId

    /**
     * Delegates to the tracking-state component, independent of the device sync lock.
     */
    suspend fun syncDeviceTrackingState() = trackingState.syncDeviceTrackingState()
}
