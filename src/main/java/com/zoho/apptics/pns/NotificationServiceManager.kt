/*
 * Keeps the device's push registration status in shared preferences and sends queued push
 * statistics to the channel endpoint. The status is stored as one JSON string under a single key.
 * getNfStatus parses that string back into an NFStatus, and onStateChange rewrites it with the
 * dirty flag set. sendStats builds an authenticated, gzipped request from the stats JSON and the
 * device info. It then records the outcome against the stats rows by their ids.
 */
package com.zoho.apptics.pns

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.zoho.apptics.core.AppticsDB
import com.zoho.apptics.core.AppticsDBWrapperImpl
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.device.AppticsDeviceManagerImpl
import com.zoho.apptics.core.device.AppticsDeviceTrackingStateImpl
import com.zoho.apptics.core.gzippedString
import com.zoho.apptics.core.getProjectId
import com.zoho.apptics.core.getZsoId
import com.zoho.apptics.core.isConnected
import com.zoho.apptics.core.network.AppticsAuthProtocolImpl
import com.zoho.apptics.core.network.AppticsRequest
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.safeDbCall
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import org.json.JSONObject

internal class NotificationServiceManager(
    val context: Context,
    val preferences: SharedPreferences,
    val appticsDBWrapper: AppticsDBWrapperImpl,
    val appticsDeviceManager: AppticsDeviceManagerImpl,
    val appticsDeviceTrackingState: AppticsDeviceTrackingStateImpl,
    val appticsAuthProtocol: AppticsAuthProtocolImpl,
) {

    val workerDispatcher: CoroutineDispatcher = Dispatchers.IO

    enum class NFType {
        WITH_ID, ANON
    }


    /**
     * After each failed send, statsDbUpdate prunes the failed rows against this value.
     */
    val maxStatsSyncFailureThreshold = 3
    val maxStatsSyncCallsPerSync = 3

    val notifRegMutex = Mutex()
    val syncMutex = Mutex()

    init {
        // Hands this manager to the tracking state object as its listener as soon as the manager
        // is built.
        appticsDeviceTrackingState.listener = this
    }

    fun getNfStatus(): NFStatus? {
        // A missing key gives null without any parsing. Any parse failure, such as a missing field
        // or a type name not in NFType, is caught and also gives null, so callers cannot tell a
        // corrupt value from an absent one.
        return preferences.getString(NF_STAT_KEY, null)?.let {
            try {
                val tempJson = JSONObject(it)
                NFStatus(
                    tempJson.getString("nfId"),
                    NFType.valueOf(tempJson.getString("type")),
                    tempJson.getBoolean("isDirty")
                )
            } catch (e: Exception) {
                null
            }
        }
    }

    private suspend fun sendStats(
        ids: ArrayList<Any>,
        maxRetries: Int,
        isAnon: Boolean,
        statsJson: JSONObject
    ): AppticsResponse {

        // When offline, the method returns a failure at once, before the database step, so the
        // rows do not count a failed attempt while there is no connection.
        val response: AppticsResponse = if (context.isConnected()) {
            try {
                val defaultRetryInterval = -1
                appticsAuthProtocol.makeNetworkRequestWithAuth(
                    maxRetries,
                    defaultRetryInterval
                ) { appticsNetwork, token, appticsDeviceInfo, _ ->

                    val metaJson = appticsDeviceInfo.asMetaJson()
                    // The meta object is written into the caller's statsJson itself, and a
                    // repeated call simply replaces the same key.
                    statsJson.put("meta", metaJson)

                    // The body is gzipped here to match the Content-Encoding header set below.
                    val gzipString = gzippedString(context, statsJson.toString())

                    val request = AppticsRequest.Builder("/sdk/v1/${getZsoId()}/${getProjectId()}/channel/add").setHeader(
                        hashMapOf("Authorization" to "Bearer $token", "mapid" to appticsDeviceInfo.appticsMapId).apply {
                            put("apid", appticsDeviceInfo.appticsApid)
                            put("Content-Encoding", "application/gzip")
                        }
                    ).setQueryParams(
                        hashMapOf<String, String>().apply {
                            // Anonymous devices are identified by their anonymous id instead of the device id
                            if (!isAnon) put(
                                "deviceid",
                                appticsDeviceInfo.deviceId
                            )
                            if (isAnon) put(
                                "anondeviceid",
                                appticsDeviceInfo.anonymousId
                            )
                            put("appversionid", appticsDeviceInfo.appticsAppVersionId)
                            put("frameworkid", appticsDeviceInfo.appticsFrameworkId)
                        }
                    ).setBody(gzipString)
                        .build()


                    appticsNetwork.callWith(request)
                } as AppticsResponse
            } catch (e: Throwable) {
                if (AppticsModule.showLogState) {
                    Log.e("Apptics Debug", "Error while syncing push stats", e)
                }
                AppticsResponse.apiFailureResponse()
            }

        } else {
            return AppticsResponse.apiFailureResponse()
        }
        appticsDBWrapper.safeDbCall {
            statsDbUpdate(
                response,
                ids
            )
        }
        return response
    }

    class NFStatus(
        val nfId: String,
        val type: NFType,
        val isDirty: Boolean
    ) {
        /**
         * Writes the same three keys that getNfStatus reads, so a stored status round-trips; type
         * is stored by its enum name.
         */
        override fun toString(): String {
            return mutableMapOf(
                "type" to type.name,
                "isDirty" to isDirty,
                "nfId" to nfId
            ).run {
                JSONObject(this)
            }.toString()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is NFStatus) return false

            if (nfId != other.nfId) return false
            if (type != other.type) return false
            if (isDirty != other.isDirty) return false

            return true
        }

        /**
         * Mixes the same three fields that equals compares, so equal statuses hash alike; isDirty
         * adds 1 or 0 last.
         */
        override fun hashCode(): Int {
            var result = nfId.hashCode()
            result = 31 * result + type.hashCode()
            result = 31 * result + if (isDirty) 1 else 0
            return result
        }

    }

    /** After a send: sent stats are dropped; failed ones count a failure, and those failing too often are dropped. */
    private suspend fun AppticsDB.statsDbUpdate(response: AppticsResponse, ids: ArrayList<Any>) {
        // Each id must be a Number; for example, a Long 7 becomes row id 7 for the DAO calls.
        val rowIds = ids.map { (it as Number).toInt() }
        if (response.isSuccess) {
            pnStatsDao.deleteStats(rowIds)
        } else {
            pnStatsDao.increaseSyncFailedCounter(rowIds)
            // Pruning runs after the increment, so the new count is the one compared with
            // maxStatsSyncFailureThreshold, which is 3.
            pnStatsDao.deleteStatsWithSyncFailedThreshold(maxStatsSyncFailureThreshold)
        }
    }

    /** The tracking state changed: the stored push registration is sent again. */
    fun onStateChange() {
        // With no stored status, or one that fails to parse, nothing is written.
        val status = getNfStatus() ?: return
        // Only isDirty changes, since nfId and type are copied from the stored value. The write is
        // applied asynchronously.
        preferences.edit().putString(NF_STAT_KEY, NFStatus(status.nfId, status.type, true).toString()).apply()
    }

    companion object {
        private const val NF_STAT_KEY = "nf_status"
    }

}
