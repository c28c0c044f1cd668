/*
 * Collects the entry points of in-app feedback: opening the feedback screen with context passed as
 * extras, turning the shake prompt back on through shared preferences, and capturing the current
 * window to a PNG file. It also holds shake settings and optional handlers the app can set to show
 * its own log and diagnostic views. The current activity, device state, preferences and context
 * all come from AppticsFeedbackModuleImpl at the moment of each call.
 */
package com.zoho.apptics.feedback

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.ordinal
import com.zoho.apptics.core.di.AppticsCoreGraph
import java.io.File

internal object AppticsFeedback {
    val feedbackModule = AppticsFeedbackModuleImpl    //Module implementation

    var isShakeDialogVisible = false
    const val shakeThreshold: Float = 1.5f
    const val shakeCount = 3

    /**
     * -1 matches the default that SendFeedbackWorker reads when no row id is supplied.
     */
    var feedbackRowId = -1


    //Constants
    val FEEDBACK_ROW_ID = "feedbackRowId"

    val isAnonymousOptionNeeded = true
    val isChooseAccountEnabled = true

    val shakeDetectionCallBack : (() -> Unit?)? = { null }
    val isPresentShakeToFeedback = true

    /**
     * The app's own views of the logs and diagnostics the screen offers to send; while null the
     * screen shows them itself (SystemLogsInfoDialog, DiagnosticInfoDialog).
     */
    var onRequestLogDetails: (() -> Unit)? = null
    var onRequestDiagnosticDetails: (() -> Unit)? = null
    var systemLogsViewHandler: ((Activity, View, (() -> Unit)?) -> Unit)? = null
    var diagnosticInfoViewHandler: ((Activity, View, (() -> Unit)?) -> Unit)? = null

    /** The signed-in user's id and org id, or null when no user is set. */
    suspend fun getCurrentUserAndOrgId(): Pair<String?, String?>? =
        AppticsCoreGraph.appticsUserManager.getCurrentUser()?.let { Pair(it.userId, it.orgId) }

    /**
     * Extras sent: previousScreenName (or "" when there is no current activity), orientation as an
     * ordinal string such as "0", the caller's source, and the fixed type "1".
     */
    fun openFeedback(activity: Activity, source: String) {
        val intent = Intent(activity, com.zoho.apptics.feedback.ui.IZAFeedbackActivity::class.java)
        val feedbackModule = feedbackModule
        val currentActivity = feedbackModule.currentActivityInstance
        // localClassName is the activity's class name relative to the app package.
        val previousScreenName = currentActivity?.localClassName ?: ""
        intent.putExtra(
            "previousScreenName", previousScreenName
        )

        val metaInfo = feedbackModule.deviceMetaInfo

        intent.putExtra("orientation", "${metaInfo.orientation.ordinal}")
        intent.putExtra("source", source)
        intent.putExtra("type", "1")

        activity.startActivity(intent)
        feedbackModule.currentActivityInstance
    }

    internal fun setShakeForFeedbackEnabled() {
        val feedbackModule = feedbackModule
        // Writing false to "dontShowShakePopUp" lets the shake popup show again. apply() updates
        // the in-memory preferences at once, so the read below already sees false even though its
        // default is true.
        feedbackModule.feedbackPreference.edit().putBoolean("dontShowShakePopUp", false)
            .apply()
        val pref=feedbackModule.feedbackPreference
        if(AppticsModule.showLogState){
            Log.d("Apptics Debug", "AppticsFeedback - Updated isShakeForFeedbackEnabled: ${pref.getBoolean("dontShowShakePopUp", true)}")
        }

    }

    /**
     * Returns the written PNG file, or null if any step throws; the error is then only logged.
     */
    internal fun takeScreenshot(activity: Activity) : File? {
        return runCatching {
            val screenWidth: Int
            val screenHeight: Int

            val windowManager = activity.windowManager

            // currentWindowMetrics is available from API 30. Older versions fall back to the
            // Display metrics, which are deprecated there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val windowMetrics = windowManager.currentWindowMetrics
                val bounds = windowMetrics.bounds
                screenWidth = bounds.width()
                screenHeight = bounds.height()
            } else {
                val displayMetrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(displayMetrics)
                screenWidth = displayMetrics.widthPixels
                screenHeight = displayMetrics.heightPixels
            }


            // Create a bitmap with the screen dimensions
            val bitmap = Bitmap.createBitmap(screenWidth, screenHeight, Bitmap.Config.ARGB_8888)

            // Capture the current window as a bitmap
            val canvas = Canvas(bitmap)
            // The decor root view is drawn into a bitmap sized to the window, so anything outside
            // those bounds is clipped.
            activity.window.decorView.rootView.draw(canvas)
            // Save the bitmap to a file
            val file = File(feedbackModule.feedbackContext.cacheDir, "ZohoAppticsReportBug.png")
            file.outputStream().use { fileOutputStream ->
                bitmap.compress(
                    Bitmap.CompressFormat.PNG,
                    100,
                    fileOutputStream
                )
            }
            // The bitmap is recycled only after compress has written it and the stream is closed.
            bitmap.recycle() // Clean up the bitmap resource
            file
        }.onFailure {
            if (AppticsModule.showLogState) {
                Log.e(
                    "Apptics Debug", "AppticsFeedback: \n${it.stackTraceToString()}"
                )
            }
        }.getOrNull()

    }


}
