/*
 * Builds one crash report JSON from the throwable, the shared AppticsModule state, the current
 * screen and device figures, and hands it to the core exception manager.
 */
package com.zoho.apptics.crash

import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.exceptions.AppticsCrashCallback
import com.zoho.apptics.core.getServiceProvider
import com.zoho.apptics.core.getTotalRAM
import com.zoho.apptics.core.getTotalROM
import org.json.JSONObject

/**
 * Records an uncaught exception as a crash report (the layout the ANR report uses), to be sent on a
 * later start.
 */
internal class AppticsCrashListener : AppticsCrashCallback {

    override suspend fun onAppCrash(throwable: Throwable) {
        val context = AppticsCoreGraph.appContext
        val now = System.currentTimeMillis()
        val crashReport = JSONObject().apply {
            // toString gives the exception class and its message; the full stack trace, causes
            // included, goes in message below.
            put("issuename", throwable.toString())
            // The same timestamp fills happenedat and listofhappenedtime, with a count of 1 for
            // this single occurrence.
            put("happenedat", now)
            put("customproperties", JSONObject())
            // A missing screen name is sent as an empty string.
            put("screenname", AppticsCrashGraph.activityLifeCycle.currentScreen ?: "")
            put("sessionstarttime", AppticsModule.sessionStartTime)
            put("ram", getTotalRAM(context))
            put("rom", getTotalROM())
            put("edge", AppticsModule.edgeStatus)
            put("batterystatus", AppticsModule.batteryLevelIn)
            put("orientation", AppticsModule.orientation - 1)
            put("serviceprovider", getServiceProvider(context))
            put("networkstatus", AppticsModule.networkStatus)
            put("message", throwable.stackTraceToString())
            put("happenedcount", 1)
            put("errortype", "native")
            put("listofhappenedtime", now)
        }
        AppticsCoreGraph.appticsExceptionManager.recordCrash(crashReport, true)
    }
}
