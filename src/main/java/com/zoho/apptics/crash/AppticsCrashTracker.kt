/*
 * Registers a crash callback with the core uncaught-exception handler and, on Android R and later,
 * checks whether the app's most recent process exit was an ANR. When it was, the system trace
 * stream is read, the main thread's section is kept, and that text is wrapped with device state
 * into a JSON report. The report goes to the ANR manager together with the exit timestamp.
 * Everything runs once inside onInit, and each missing piece (no exit record, a non-ANR reason, no
 * trace stream) ends the flow early with at most a debug log.
 */
package com.zoho.apptics.crash

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import android.content.Context
import android.os.Build
import android.util.Log
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.getServiceProvider
import com.zoho.apptics.core.getTotalRAM
import com.zoho.apptics.core.getTotalROM
import com.zoho.apptics.core.ordinal
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.exceptions.ANRManagerImpl
import com.zoho.apptics.core.exceptions.ExceptionManagerImpl
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets
import org.json.JSONObject

internal object AppticsCrashTracker : AppticsModule() {
    override fun getModuleName(): Modules {
        return Modules.CRASH_TRACKER
    }

    override fun getModuleActivityLifeCycle(): AppticsActivityLifeCycle? {
        return AppticsCrashGraph.activityLifeCycle
    }

    override fun getModuleAppLifeCycle(): Nothing? {
        return null
    }

    private val automaticCrashTrackingStatus: Boolean = true
    override fun onInit() {
        if (automaticCrashTrackingStatus) {
            AppticsCoreGraph.appticsUncaughtExceptionHandler.addCrashCallbacks(AppticsCrashGraph.crashTracker)
        }
        // getHistoricalProcessExitReasons exists only from API 30, hence the SDK check;
        // anrTrackingStatus is a fixed true, so only the SDK level decides.
        if (anrTrackingStatus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (showLogState) Log.d("Apptics Debug", "AppticsCrashTracker - ANR has been initialized.")
            val aEM = AppticsCoreGraph.getAppContext().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // A pid of 0 matches every process of the package, and a maximum of 1 returns only the
            // latest exit record.
            val exitApps = aEM.getHistoricalProcessExitReasons(AppticsCoreGraph.getAppContext().packageName, 0, 1)
            // An empty list means no earlier exit is recorded, so there is nothing to report.
            val mApplicationExitInfo = exitApps.firstOrNull() ?: return
            if (mApplicationExitInfo.reason != ApplicationExitInfo.REASON_ANR) {
                if (showLogState) Log.d("Apptics Debug", "AppticsCrash Tracker - No ANR found in ExitInfo.")
                return
            }
            val timeStamp = mApplicationExitInfo.timestamp
            val issueName = mApplicationExitInfo.description
            var inputStream: InputStream? = null
            try {
                /**
                 * If tracing is not enabled, trace InputStream will be returned as Null.
                 * In that scenario, return errorMessage as null.
                 */
                inputStream = mApplicationExitInfo.traceInputStream
            } catch (ioE: IOException) {
                if (showLogState) Log.e(
                    "Apptics Debug",
                    "AppticsCrash Tracker - An error occurred while retrieving the ANR stack trace.", ioE
                )
            }
            // Collects the main thread's trace; it is only kept once the end marker has been reached.
            val errorMessage: String? = inputStream?.run {
                val reader = BufferedReader(InputStreamReader(this, StandardCharsets.UTF_8))
                var isMainThread = false
                var traceEnd = false
                var line: String?
                val traces = StringBuilder()
                var mainThreadTrace = ""
                // Lines before the one containing the "main" thread header are skipped. From that
                // header on, isMainThread stays true, so every later line is appended until a line
                // containing "----- end" is reached; that line is not kept. If the stream ends
                // without the marker, mainThreadTrace stays "", so a report is still built, with
                // an empty message.
                while (reader.readLine().also { line = it } != null) {
                    if (line!!.contains("\"main\" ")) isMainThread = true
                    if (line!!.contains("----- end")) traceEnd = true
                    if (traceEnd) {
                        mainThreadTrace = traces.toString()
                        break
                    }
                    if (isMainThread) traces.append("$line\n")
                }
                reader.close()
                return@run mainThreadTrace
            }
            // errorMessage is null only when no trace stream was obtained (tracing off or an
            // IOException), and then no report is made.
            val anrCrashReport: JSONObject? = errorMessage?.run {
                return@run JSONObject().apply {
                    put("issuename", issueName)
                    put("happenedat", timeStamp)
                    val customProperty = JSONObject()
                    synchronized(lock) {
                    }

                    put("customproperties", customProperty)
                    // The screen name falls back to "" when no activity is current.
                    put("screenname", currentActivity?.javaClass?.canonicalName ?: "")
                    put("sessionstarttime", 0L)
                    put("ram", getTotalRAM(AppticsCoreGraph.getAppContext()))
                    put("rom", getTotalROM())
                    put("edge", edgeStatus)
                    put("batterystatus", batteryLevelIn)
                    // Orientation is stored as its ordinal number, not its name.
                    put("orientation", orientation.ordinal)
                    put("serviceprovider", getServiceProvider(AppticsCoreGraph.getAppContext()))
                    put("networkstatus", networkStatus)
                    put("message", this@run)
                    // The exit is reported as a single occurrence, so the list of times holds the
                    // same timestamp as happenedat.
                    put("happenedcount", 1)
                    put("errortype", "native")
                    put("listofhappenedtime", timeStamp)
                }
            }
            if (anrCrashReport == null) {
                if (showLogState) Log.d(
                    "Apptics Debug", "AppticsCrash Tracker - ANR is not available from ApplicationExitInfo."
                )
            } else {
                if (showLogState) Log.d("Apptics Debug", "AppticsCrash Tracker - ANR JSON: $anrCrashReport")
                (anrManager as ANRManagerImpl).recordANR(mApplicationExitInfo.timestamp, anrCrashReport)
                if (showLogState) Log.d("Apptics Debug", "AppticsCrashTracker - ANR captured.")
            }
        }
    }

    private val exceptionController by lazy { exceptionManager as ExceptionManagerImpl }

    override fun getModuleFragmentLifeCycle(): Nothing? {
        return null
    }

    private val anrTrackingStatus: Boolean = true

    private val lock = Object()
}
