/*
 * Coordinates storing and uploading of ANR records. addANR checks and inserts a row, sendANR wraps
 * the upload in authorized device and user info, and recordANR runs both in the background through
 * RecordANRAction. The action classes receive this instance and reach the database, the managers
 * and the mutex through its public fields. addANR and sendANR switch to the IO dispatcher, while
 * recordANR starts a new IO coroutine and returns at once. SendANRAction calls
 * updateAndGetANRStatsDataForSync before each upload to advance the retry counters.
 */
package com.zoho.apptics.core.exceptions

import android.content.Context
import android.util.Log
import com.zoho.apptics.core.AppticsDBWrapperImpl
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.device.AppticsDeviceManagerImpl
import com.zoho.apptics.core.device.AppticsDeviceTrackingStateImpl
import com.zoho.apptics.core.network.AppticsAuthProtocolImpl
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.safeDbCall
import com.zoho.apptics.core.user.AppticsUserManagerImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicLong

internal class ANRManagerImpl(
    val context: Context,
    val appticsDB: AppticsDBWrapperImpl,
    val appticsDeviceManager: AppticsDeviceManagerImpl,
    val appticsDeviceTrackingState: AppticsDeviceTrackingStateImpl,
    val appticsAuthProtocol: AppticsAuthProtocolImpl,
    val appticsUserManager: AppticsUserManagerImpl,
) {

    /**
     * RecordANRAction holds this lock across insert, send and row update, so records from
     * overlapping recordANR calls are handled one after another.
     */
    val anrMutex = Mutex()
    private val previousSyncANRStatsTimestamp = AtomicLong(0)

    /**
     * Returns null whenever AddANRAction drops the ANR or stores nothing.
     */
    suspend fun addANR(timestamp: Long, anrStatsJSONObject: JSONObject): ANRStats? =
        withContext(Dispatchers.IO) {
            AddANRAction(this@ANRManagerImpl, timestamp, anrStatsJSONObject)()
        }

    suspend fun sendANR(
        deviceRowId: Int,
        userRowId: Int,
        processedRows: ArrayList<Int>,
        anrJSONArray: JSONArray
    ): AppticsResponse = withContext(Dispatchers.IO) {
        // Resolves the auth token, device info and user info for the given rows before sending.
        appticsAuthProtocol.withAuthorizedInfo(deviceRowId, userRowId) { appticsHttpClient, authToken, appticsDeviceInfo, appticsUserInfo ->
            SendANRAction(this@ANRManagerImpl, processedRows, anrJSONArray)(
                appticsHttpClient,
                authToken,
                appticsDeviceInfo,
                appticsUserInfo
            )
        }
    }

    /**
     * Loads the stored rows for the given ids and advances their retry counters before an upload.
     * It returns only the first row, or null when none is found.
     */
    suspend fun updateAndGetANRStatsDataForSync(
        processedRows: ArrayList<Int>
    ): ANRStats? {
        val anrStatsList =
            appticsDB.safeDbCall { getANRStatsByRowIds(processedRows) }

        if (anrStatsList.isNullOrEmpty()) {
            val logMessage = "Non fatal with rowId $processedRows not found."
            if (AppticsModule.showLogState) {
                Log.d("Apptics Debug", logMessage, null)
            }
            return null
        }
        val currentTimestamp = System.currentTimeMillis()

        previousSyncANRStatsTimestamp.set(anrStatsList.first().lastAttemptTimestamp)

        // A row never tried before starts at retry 1 and takes this attempt's time as its first
        // attempt; otherwise only the count rises. For example, 0 becomes 1 with
        // firstAttemptTimestamp set, and 2 becomes 3 with the first attempt time kept.
        anrStatsList.forEach { stats ->
            if (stats.retryCount == 0) {
                stats.retryCount = 1
                stats.firstAttemptTimestamp = currentTimestamp
            } else {
                stats.retryCount++
            }
        }
        // Writes the counters back so a later retry continues from them.
        appticsDB.safeDbCall { updateANRStats(anrStatsList) }
        return anrStatsList.first()
    }

    /** Stores and sends an ANR found at start (RecordANRAction) without holding the caller. */
    fun recordANR(timestamp: Long, anrStatsJSONObject: JSONObject) {
        CoroutineScope(Dispatchers.IO).launch { RecordANRAction(this@ANRManagerImpl, timestamp, anrStatsJSONObject)() }
    }
}
