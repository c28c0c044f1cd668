/*
 * Backs the feedback screen by copying account lists, the selected position and attachments from
 * the action object and flushing Apptics data when created. saveState stores the screen's message,
 * switches, accounts and image attachments as JSON in the feedback preferences. sendFeedback picks
 * user, Apptics user and guest ids from the spinner selection, gathers logs and diagnostics,
 * builds the report JSON and hands everything to submitFeedback on an IO coroutine. The Apptics
 * user id is only sent if currentUser was read earlier, because that getter fills the cached user
 * and org pair that sendFeedback checks.
 */
package com.zoho.apptics.feedback.ui

import android.util.Log
import androidx.annotation.RestrictTo
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.SwitchCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.feedback.AppticsFeedback
import com.zoho.apptics.feedback.AppticsFeedbackModuleImpl
import com.zoho.apptics.feedback.AppticsLogs
import com.zoho.apptics.feedback.flushAppticsData
import com.zoho.apptics.feedback.data.IZAFeedbackAttachment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
open class AppticsFeedbackViewModel(action: IZAFeedbackActionImpl) : ViewModel() {

    /**
     * Only setScreenRecordInProgress changes this, and only to true, so once set it stays true for
     * this view model.
     */
    private var screenRecordInProgress = false

    val accountsList = action.accountsList
    val guestMamsList = action.guestMamsList
    var currentSelectedAccountPosition = action.currentSelectedAccountPosition
    val attachments = action.attachments

    /**
     * Filled only by the currentUser getter; sendFeedback uses its second element as the Apptics
     * user id.
     */
    private var appticsCurrentUserAndOrgIdPair : Pair<String?, String?>? = null

    var shouldClearQuartzSession = true

    init {
        // Launched in viewModelScope on the main dispatcher, so the flush is cancelled if the view
        // model is cleared first.
        viewModelScope.launch(Dispatchers.Main) {
            flushAppticsData()
        }
    }

    companion object{
        @JvmStatic
        fun endSession() {
        }

        // Turns a byte count given as digits into a readable size, up to 10 MB.
        @JvmStatic
        fun getMeaningfulSize(input: String): String{
            // Size units come from dropping trailing digits, which truncates rather than rounds:
            // "2048" has length 4 and gives "2 KB", and "1999999" has length 7 and gives "1 MB".
            // An empty string gives " B". The input is not checked for digits.
            return when(input.length){
                in 0..3 -> "$input B"
                in 4..6 -> "${input.substring(0,input.length-3)} KB"
                7 -> "${input.substring(0,input.length-6)} MB"
                8 -> {
                    // The only accepted eight-digit input is exactly "10000000". Any other
                    // eight-digit value throws, and so does anything of nine or more characters.
                    if(input == "10000000"){
                        "10 MB"
                    }
                    else{
                        throw Exception()
                    }
                }
                else -> throw Exception()
            }
        }
    }

    // The screen calls these two through its view model; they are the companion's.
    @JvmName("endSessionOfScreen") fun endSession() = Companion.endSession()
    @JvmName("getMeaningfulSizeOf") fun getMeaningfulSize(input: String) = Companion.getMeaningfulSize(input)

    val currentUser: String? get() {
        // runBlocking holds the calling thread until the suspend lookup returns, so reading this
        // property on the main thread blocks the UI for that time.
        val pair = runBlocking {
            AppticsFeedback.getCurrentUserAndOrgId()
        }
        return pair?.let {
            // A null result leaves any previously cached pair in place. A non-null result replaces
            // it.
            appticsCurrentUserAndOrgIdPair = pair
            pair.first
        }
    }

    val isScreenRecordInProgress: Boolean get() = screenRecordInProgress

    fun setScreenRecordInProgress(){
        screenRecordInProgress = true
    }

    fun saveState(feedbackMessage: String,isShareLogsEnabled: Boolean, isShareExceptionLogsEnabled: Boolean){
        val editor = AppticsFeedback.feedbackModule.feedbackPreference.edit()
        val stateObject = JSONObject()
        stateObject.put("feedbackMessage",feedbackMessage)
        stateObject.put("isLogsEnabled",isShareLogsEnabled)
        stateObject.put("isDiagnosticsEnabled",isShareExceptionLogsEnabled)
        val accountsArray = JSONArray()
        // Stores the account and guest lists so the saved state can be restored together with the
        // selected index.
        accountsList.forEach {
            accountsArray.put(it)
        }
        val guestAccountsArray = JSONArray()
        guestMamsList.forEach {
            guestAccountsArray.put(it)
        }
        val attachmentsArray = JSONArray()
        attachments.forEach {
            // Only image attachments are saved. Each one is stored as a JSON string inside the
            // array, not as a nested object, so whoever reads it must parse twice.
            if(it is IZAFeedbackAttachment.ImageAttachment){
                val entryObject = JSONObject()
                entryObject.put("uri",it.uri.toString())
                entryObject.put("originalUri",it.originalUri.toString())
                entryObject.put("imageSize",it.imageSize)
                entryObject.put("imageName",it.imageName)
                val entry = entryObject.toString()
                attachmentsArray.put(entry)
            }
        }
        stateObject.put("attachments", attachmentsArray)
        stateObject.put("accounts",accountsArray)
        stateObject.put("guestAccounts",guestAccountsArray)
        stateObject.put("selectedIndex",currentSelectedAccountPosition)
        editor.putString("feed_state",stateObject.toString())
        // apply writes to memory at once and persists asynchronously, so a later read in this
        // process already sees the new state.
        editor.apply()
    }

    @Throws(JSONException::class)
    fun sendFeedback(deviceMeta: DeviceMeta, feedbackMessage: String, accountsSpinner: AppCompatSpinner, shareLogsSwitch: SwitchCompat, includeDiagnosticsSwitch: SwitchCompat, quartzFeedbackId : String?,feedbackListener: Any?){
        // This throws if the spinner position is outside accountsList, so the spinner must be
        // backed by the same list.
        val feedbackUserId = accountsList[accountsSpinner.selectedItemPosition]
        val attachmentCount = attachments.size
        val attachmentList = arrayListOf<String>()
        if(attachmentCount>0){
            attachments.forEach {
                if(it is IZAFeedbackAttachment.ImageAttachment){
                    attachmentList.add(it.uri.toString())
                }
            }
        }
        //anonymous case
        val userId = if(AppticsFeedback.isAnonymousOptionNeeded && accountsSpinner.selectedItemPosition == 0 || guestMamsList.contains(feedbackUserId)){
            null
        } else {
            feedbackUserId
        }

        // Stays null unless currentUser was read earlier and its user matches the chosen account.
        val appticsUserId = appticsCurrentUserAndOrgIdPair?.let {
            if(feedbackUserId == it.first){
                appticsCurrentUserAndOrgIdPair?.second
            }
            else{
                null
            }
        }

        //zgid case
        val zgidOrGuestId = if(guestMamsList.contains(feedbackUserId)){
            feedbackUserId
        } else {
            null
        }


        val orientation = deviceMeta.orientation
        val screenName = deviceMeta.screenName
        val feedbackEntryType = deviceMeta.type
        val source = deviceMeta.source
        // A checked switch adds nothing when there is nothing collected, which keeps empty log
        // files out of the count.
        val includeLogsEnabled = shareLogsSwitch.isChecked && !(AppticsLogs.logsList.isEmpty())
        val includeDiagnosticsEnabled = includeDiagnosticsSwitch.isChecked && !(AppticsLogs.diagnosticInfoMap.isEmpty())

        val diagnosticsBuilder : StringBuilder? = when {
            includeDiagnosticsEnabled -> {
                if(AppticsModule.showLogState) {
                    Log.d("Apptics Debug", "AppticsFeedback - Include Diagnostics was enabled.")
                }
                StringBuilder().apply {
                    AppticsLogs.diagnosticsList.forEach {
                        append(it.log)
                        // Header entries are followed by a dashed marker before their newline,
                        // which sets them apart in the diagnostics text.
                        if(it.isHeader){
                            append("------")
                        }
                        append("\n")
                    }
                }
            }
            else -> null
        }

        val exceptionsBuilder : StringBuilder? = when {
            includeLogsEnabled -> {
                if(AppticsModule.showLogState) {
                    Log.d("Apptics Debug", "AppticsFeedback - Include Logs was enabled.")
                }
                StringBuilder().apply {
                    AppticsLogs.logsList.forEach {
                        append(it.log).append("\n")
                    }
                }
            }
            else -> null
        }

        // The count ranges from 0 to 2. For example, logs on with diagnostics off gives 1 + 0 = 1.
        val logFileCount = when {
            exceptionsBuilder != null -> 1
            else -> 0
        } + when {
            diagnosticsBuilder != null -> 1
            else -> 0
        }

        val happenedAt = System.currentTimeMillis().toDouble()

        val feedbackModule: AppticsFeedbackModuleImpl = AppticsFeedback.feedbackModule
        val feedbackObject = JSONObject()
        feedbackObject.put("report",feedbackMessage)
        feedbackObject.put("networkstatus",feedbackModule.deviceMetaInfo.networkStatus)
        feedbackObject.put("networkbandwidth",0)
        feedbackObject.put("orientation",orientation)
        feedbackObject.put("battery",feedbackModule.deviceMetaInfo.batteryLevel)
        feedbackObject.put("edge",feedbackModule.deviceMetaInfo.edgeStatus)
        feedbackObject.put("ram",feedbackModule.deviceMetaInfo.totalRam)
        feedbackObject.put("screenname",screenName)
        feedbackObject.put("sessionstarttime",feedbackModule.deviceMetaInfo.sessionStartTime)
        // This counts only image attachments, so it can be smaller than attachments.size.
        feedbackObject.put("attachmentcount",attachmentList.size)
        feedbackObject.put("logfilecount",logFileCount)
        feedbackObject.put("tag","")
        feedbackObject.put("type",feedbackEntryType)
        feedbackObject.put("source",source)
        feedbackObject.put("happendat", happenedAt.toLong())
        if(quartzFeedbackId != null){
            feedbackObject.put("quartzid",quartzFeedbackId)
        }


        // This is a fresh scope, not viewModelScope, so submission keeps running after the screen
        // is closed, and sendFeedback returns before it finishes.
        CoroutineScope(Dispatchers.IO).launch {
            submitFeedback(
                feedbackObject,
                userId,
                appticsUserId,
                zgidOrGuestId,
                exceptionsBuilder,
                diagnosticsBuilder,
                attachmentList,
                feedbackListener
            )
        }
    }
}
