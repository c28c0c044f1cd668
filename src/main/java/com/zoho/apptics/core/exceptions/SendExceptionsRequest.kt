/*
 * Sends a batch of exception stats through the auth protocol and returns its response. withTimeOut
 * picks one of two request methods. Both paths build their callback from the same exception type,
 * processed rows and JSON array; only the timeout path adds CrashManager.TIMEOUT_DURATION as
 * requestTimeOut.
 */
package com.zoho.apptics.core.exceptions

import android.util.Log
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.network.AppticsResponse
import java.util.ArrayList
import org.json.JSONArray

internal suspend fun ExceptionManagerImpl.sendExceptionsRequest(
    withTimeOut: Boolean,
    deviceRowId: Int,
    userRowId: Int,
    exceptionType: Int,
    processedRows: ArrayList<out Any>,
    crashStatsArray: JSONArray
): AppticsResponse {
    // Whichever auth call runs, its AppticsResponse is returned unchanged.
    return if (withTimeOut) {
        if (AppticsModule.showLogState) Log.d(
            "Apptics Debug",
            "AppticsCrashTracker - Called \"makeRequestWithAuthUsingPreFetchedValues\" method.",
            null
        )
        appticsAuthProtocol.makeRequestWithAuthUsingPreFetchedValues(
            deviceRowId,
            userRowId,
            exceptionSendCallback(
                exceptionType,
                processedRows,
                crashStatsArray,
                requestTimeOut = CrashManager.TIMEOUT_DURATION
            )
        )
    } else {
        if (AppticsModule.showLogState) Log.d(
            "Apptics Debug",
            "AppticsCrashTracker - Called \"makeNetworkRequestWithAuth\" method.",
            null
        )
        // This callback omits requestTimeOut, so it uses exceptionSendCallback's default for that
        // parameter.
        appticsAuthProtocol.makeNetworkRequestWithAuth(
            deviceRowId,
            userRowId,
            exceptionSendCallback(exceptionType, processedRows, crashStatsArray)
        )
    }

}
