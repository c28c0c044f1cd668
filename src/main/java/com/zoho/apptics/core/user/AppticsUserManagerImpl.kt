/*
 * Tracks which stored user row is current and registers that user with the server through a
 * bearer-token call. setUser and init choose the current row and store its id in currentUserRowId,
 * then syncUserWithRetry runs syncUser under userMutex. syncUser reads the row and decides whether
 * anything changed since the last sync. If so, it builds a payload with filtered user properties,
 * posts it, and writes the returned ids, the tracking flag and a fresh lastSyncedTime back to the
 * row. Device details and tokens come from the device and JWT managers passed in.
 */
package com.zoho.apptics.core.user

import android.content.Context
import android.util.Log
import com.zoho.apptics.core.AppticsDBWrapperImpl
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.appticsDataProcessor
import com.zoho.apptics.core.device.AppticsDeviceManagerImpl
import com.zoho.apptics.core.getJwtEncodedPayloadString
import com.zoho.apptics.core.getProjectId
import com.zoho.apptics.core.getZsoId
import com.zoho.apptics.core.isConnected
import com.zoho.apptics.core.jwt.AppticsJwtManagerImpl
import com.zoho.apptics.core.moduleupdates.AppticsModuleUpdatesImpl
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsNetworkImpl
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.safeDbCall
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

internal class AppticsUserManagerImpl(
    val context: Context,
    val appticsNetwork: AppticsNetworkImpl,
    val appticsDB: AppticsDBWrapperImpl,
    val appticsJwtManager: AppticsJwtManagerImpl,
    val appticsDeviceManager: AppticsDeviceManagerImpl
) {

    /**
     * Asked to fetch and dispatch module updates after a sync, but only when syncUserWithRetry is
     * called with conditionalSync true.
     */
    var listener: AppticsModuleUpdatesImpl? = null
    /**
     * Receives the new row id from setUser before that user's sync starts.
     */
    var onUserChangeListener: ((Int) -> Unit)? = null

    /**
     * Held for a whole sync, including the retry, so two syncs never interleave their reads and
     * writes of a user row.
     */
    val userMutex = Mutex()
    /**
     * Holds -1 while no user is current; getCurrentUserInfo turns that into null.
     */
    val currentUserRowId = AtomicInteger(-1)

    /**
     * Reads the row from the database on every call rather than caching it, so it reflects the
     * latest sync.
     */
    suspend fun getCurrentUser(): AppticsUserInfo? {
        return withContext(Dispatchers.IO) {
            appticsDB.safeDbCall { userDao.getUserWithRowId(currentUserRowId.get()) }
        }
    }

    suspend fun getOrgTrackingStatus(): Boolean {
        // When no current user is found, tracking counts as on.
        return getCurrentUser()?.isCustomerTracked ?: true
    }

    private suspend fun syncUser(userRowId: Int, forceJwtRefresh: Boolean): AppticsResponse =
        withContext(Dispatchers.IO) {
            // 1. Fetch user from DB
            val user = appticsDB.safeDbCall { userDao.getUserWithRowId(userRowId) }
                ?: return@withContext AppticsResponse.apiFailureResponse()

            // 2. Parse properties
            val userPropertiesJson = try {
                // A null property string leaves the JSON null, so both timestamps below read as 0.
                user.userProperties?.let { JSONObject(it) }
            } catch (e: Exception) {
                // Malformed JSON is logged only when showLogState is on and is then treated as
                // having no properties.
                if (AppticsModule.showLogState) Log.e("Apptics Debug", "AppticsUser: Error parsing user properties JSON", e)
                null
            }

            // optLong gives 0 for a missing key; with updatedTime 1700 and lastSyncedTime 1500 the
            // user needs a sync and its properties are sent.
            val lastSyncedTime = userPropertiesJson?.optLong("lastSyncedTime") ?: 0L
            val updatedTime = userPropertiesJson?.optLong("updatedTime") ?: 0L

            // Check if sync is needed
            val needsSync = user.appticsUserId.isEmpty()
                    || (updatedTime > lastSyncedTime)
                    || (user.orgId.isNotBlank() && user.appticsOrgId.isBlank())
                    || user.fromOldSDK

            // Nothing has changed since the last sync, so success is reported without a network
            // call.
            if (!needsSync) {
                return@withContext AppticsResponse.dummySuccessResponse()
            }

            // 3. Check connectivity
            if (!context.isConnected) {
                return@withContext AppticsResponse.apiFailureResponse()
            }

            // 4. Get device
            val device = appticsDeviceManager.getCurrentDeviceInfo()
            // A missing device or empty device id is reported as success, and nothing is sent.
            if (device == null || device.deviceId.length <= 0) {
                return@withContext AppticsResponse.dummySuccessResponse()
            }

            // 5. Get bearer token
            val bearerToken = appticsJwtManager.getBearerToken(
                device.deviceId,
                forceJwtRefresh
            ) ?: return@withContext AppticsResponse.apiFailureResponse()

            // 6. Build JSON payload
            val jsonObject = JSONObject()
            jsonObject.put("status", 1)

            // The row's own app version id wins; the processor's current one is used only when the
            // row has none.
            if (user.appVersionId.isNotBlank()) {
                jsonObject.put("appversionid", user.appVersionId)
            } else {
                jsonObject.put("appversionid", appticsDataProcessor.appticsAppVersionId)
            }

            if (user.orgId.isNotBlank()) {
                jsonObject.put("customergroupid", user.orgId)
            }

            jsonObject.put("mam", user.userId)

            // Filter user properties
            if (updatedTime > lastSyncedTime && userPropertiesJson != null) {
                val jsonData = userPropertiesJson.optJSONObject("data") ?: JSONObject()
                val jsonDataType = userPropertiesJson.optJSONObject("datatype") ?: JSONObject()

                val excessKeyArray = JSONArray()
                val invalidKeyArray = JSONArray()
                // Counts every key, rejected or not, so with 50 keys the 46th to 50th land in the
                // excess list even if valid.
                var keyCount = 0
                var filteredObject = JSONObject().apply {
                    put("data", JSONObject())
                    put("datatype", JSONObject())
                }

                // The when branches are checked in order and the first match decides, so an
                // over-count key is never also checked for validity.
                jsonData.keys().forEach { key ->
                    keyCount++
                    when {
                        keyCount > 45 -> excessKeyArray.put(key)
                        key.length > 50 -> invalidKeyArray.put(key)
                        // Only String values are length-checked; numbers and booleans pass this
                        // branch.
                        jsonData[key] is String && jsonData.getString(key).length > 255 -> invalidKeyArray.put(key)
                        // date_of_birth is kept only when stored as a Long.
                        key == "date_of_birth" && jsonData[key] !is Long -> invalidKeyArray.put(key)
                        else -> {
                            if (key == "email_address") {
                                val email = jsonData.getString(key)
                                if (!email.matches("^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$".toRegex())) {
                                    invalidKeyArray.put(key)
                                    // Acts as a continue: the bad address is skipped and the loop
                                    // goes on with the next key.
                                    return@forEach
                                }
                            }
                            filteredObject.getJSONObject("data").put(key, jsonData[key])
                            // Each kept key takes its data type from the same key in the datatype
                            // object.
                            filteredObject.getJSONObject("datatype").put(key, jsonDataType[key])
                        }
                    }
                }

                // Codes 103 and 102 list the invalid and the excess keys; the message array is
                // added only when at least one list is non-empty.
                if (invalidKeyArray.length() > 0 || excessKeyArray.length() > 0) {
                    filteredObject.put("message", JSONArray())
                    if (invalidKeyArray.length() > 0) {
                        filteredObject.getJSONArray("message").put(
                            JSONObject().apply {
                                put("code", 103)
                                put("keys", invalidKeyArray)
                            }
                        )
                    }
                    if (excessKeyArray.length() > 0) {
                        filteredObject.getJSONArray("message").put(
                            JSONObject().apply {
                                put("code", 102)
                                put("keys", excessKeyArray)
                            }
                        )
                    }
                }

                // When the serialized result is longer than 18000 characters, all filtered data is
                // dropped and only a code 104 message is sent.
                if (filteredObject.toString().length > 18000) {
                    filteredObject = JSONObject().apply {
                        put("message", JSONArray().apply {
                            put(JSONObject().apply { put("code", 104) })
                        })
                    }
                }
                jsonObject.put("userproperties", filteredObject)
            }

            // 7. Make API call
            val result = kotlin.runCatching {
                val payload = jsonObject.toString()
                val encodedPayload = context.getJwtEncodedPayloadString(payload)
                appticsNetwork.callWith(
                    AppticsHttpService.registerUserWithOrgId(
                        authToken = "Bearer $bearerToken",
                        appticsOrgId = device.appticsMapId,
                        appticsAppId = device.appticsApid,
                        deviceId = device.deviceId,
                        payload = encodedPayload,
                        zsoid = getZsoId(),
                        zaid = getProjectId(),
                        frameworkId = device.appticsFrameworkId,
                        appversionid = device.appticsAppVersionId
                    )
                )
            }.getOrNull() ?: return@withContext AppticsResponse.apiFailureResponse()

            // 8. Handle response
            if (!result.isSuccess) return@withContext result

            // The row is read again after the network call, so the update starts from what is
            // stored now.
            val userWithId = appticsDB.safeDbCall { userDao.getUserWithRowId(userRowId) }
                ?: return@withContext AppticsResponse.apiFailureResponse()

            val jsonObj = result.dataJson
            userWithId.appticsUserId = jsonObj.getString("userid")
            userWithId.fromOldSDK = false

            // A token in the response replaces the bearer token used for this call.
            val token = if (jsonObj.has("token")) jsonObj.getString("token") else bearerToken

            if (jsonObj.has("customergroupid")) {
                userWithId.appticsOrgId = jsonObj.getString("customergroupid")
            }
            // Tracking stays as stored unless the server sends a value.
            if (jsonObj.has("customergrouptracking")) {
                userWithId.isCustomerTracked = jsonObj.getBoolean("customergrouptracking")
            }

            val userProperties = try {
                userWithId.userProperties?.let { JSONObject(it) }
            } catch (e: Exception) { null }

            // Stamping lastSyncedTime with the current time makes updatedTime not newer than it,
            // so the next sync skips unless properties change; properties that can't be parsed are
            // stored as null.
            userWithId.userProperties = userProperties?.apply {
                remove("lastSyncedTime")
                put("lastSyncedTime", System.currentTimeMillis())
            }?.toString()

            // Update JWT with new user info
            withContext(Dispatchers.IO) {
                // The JWT manager learns the server user id before the row is saved.
                appticsJwtManager.updateJwtUserInfo(
                    appticsUserId = userWithId.appticsUserId,
                    bearerToken = token,
                    deviceId = device.deviceId
                )
            }

            // The row is written last, after every field from the response is set.
            appticsDB.safeDbCall { userDao.update(userWithId) }
            result
        }

    suspend fun syncUserWithRetry(tableRowId: Int, conditionalSync: Boolean): AppticsResponse =
        withContext(Dispatchers.IO) {
            userMutex.withLock {
                // The first attempt reuses the cached token.
                var result = syncUser(tableRowId, false)

                // Status 6: retry once with a forced JWT refresh
                if (result.statusCode == 6) {
                    result = syncUser(tableRowId, true)
                }

                // Only setUser asks for this; init passes false.
                if (conditionalSync) {
                    listener?.fetchAndDispatchUpdates(true)
                }
                result
            }
        }

    /** The row of the current user; null when no user is set. */
    class CurrentUserInfo(val currentUserId: Int)

    /**
     * Maps the -1 sentinel to null; any other row id is wrapped.
     */
    fun getCurrentUserInfo(): CurrentUserInfo? = currentUserRowId.get().takeIf { it != -1 }?.let { CurrentUserInfo(it) }

    /** Takes up the user stored as current, if any, and registers it when it is not yet. */
    suspend fun init() {
        // With no row marked current, init returns and the row id stays -1.
        val user = appticsDB.safeDbCall { userDao.currentUser() } ?: return
        // The row id is set before the sync, so getCurrentUser already points at this row while it
        // runs.
        currentUserRowId.set(user.rowId)
        syncUserWithRetry(user.rowId, false)
    }

    /** Makes [userId] the current user (one row per user) and registers it with the server. */
    suspend fun setUser(userId: String) {
        val appVersionId = appticsDataProcessor.appticsAppVersionId
        // Every row is first marked not current, then the row for userId (looked up with an empty
        // second argument) is marked current, or a new current row is inserted and the insert's
        // returned id is used.
        val rowId = appticsDB.safeDbCall {
            userDao.updateIsCurrentToFalse()
            val stored = userDao.getUserWithId(userId, "")
            if (stored == null) {
                userDao.insert(AppticsUserInfo(userId, appVersionId, true)).toInt()
            } else {
                stored.isCurrent = true
                userDao.update(stored)
                stored.rowId
            }
        } ?: return
        // A null from the database block returns above, leaving the previous row id in place.
        currentUserRowId.set(rowId)
        onUserChangeListener?.invoke(rowId)
        // Passes conditionalSync true, so module updates are fetched once registration ends.
        syncUserWithRetry(rowId, true)
    }

    companion object
}
