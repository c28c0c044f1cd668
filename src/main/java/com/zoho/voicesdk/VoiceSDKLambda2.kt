package com.zoho.voicesdk

import android.content.Intent

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.core.content.FileProvider
import androidx.navigation.NavOptionsBuilder

import com.zoho.voicesdk.ui.logs.LogsListViewLambda131
import com.zoho.zdialer.views.CallViewOnDispose1
import com.zoho.zvoicesdk.ZohoVoiceSDK

import java.io.File
import java.io.FileOutputStream

import kotlinx.datetime.format.DateTimeFormatBuilder
import kotlinx.datetime.format.FormatStringsInDatetimeFormats
import kotlinx.datetime.format.byUnicodePattern

import org.json.JSONObject

// Several small lambdas merged into one class; classId selects which one runs.
class VoiceSDKLambda2(private val classId: Int): Function1<Any?, Any?> {

    /**
     * The opt-in is required because byUnicodePattern, used in branch 7, is gated behind the
     * FormatStringsInDatetimeFormats opt-in annotation of kotlinx-datetime.
     */
    @OptIn(FormatStringsInDatetimeFormats::class)
    override fun invoke(value: Any?): Any? {
        // Only branch 0 assigns this; it holds the log file path while it is being written.
        var file: java.io.File? = null
        // Each branch casts value to the type it expects, so a mismatched argument throws
        // ClassCastException. Branches 2 to 5, 11, 12, 15, 18, 21, 22, 26 and 27 do nothing and
        // return Unit.
        when (classId) {
            0 -> {
                val logString = value as String
                val voiceSDK = VoiceSDK

                // Requires a configured SDK instance with a context; otherwise the non-null
                // assertion throws before any file is written.
                val context = ZohoVoiceSDK.instance?.configurations?.context!!
                var zdialerLogFile: java.io.File? = null
                try {
                    // The file name includes the profile's zuid, so each share for the same user
                    // overwrites the previous log file in the cache directory.
                    val fileName = "zdialer_${ZohoVoiceSDK.instance?.voiceProfileOrNull?.zuid}.log"

                    val cacheDir = context.cacheDir
                    file = File(cacheDir, fileName)

                    // The nested use blocks close the writer and the stream even if writing
                    // throws. The writer encodes as UTF-8 by default.
                    FileOutputStream(file).use { fos ->
                        fos.writer().use { writer ->
                            writer.write(logString)
                        }
                    }
                    // Set only after a successful write, so any failure above leaves it null and
                    // sends control to the text fallback below.
                    zdialerLogFile = file
                } catch (e: Exception) {
                    println("Error creating log file: ${e.stackTraceToString()}")
                }

                if (zdialerLogFile != null) {
                    try {
                        // The authority must match a FileProvider declared as packageName plus
                        // ".provider". If the cache directory is not among its configured paths,
                        // this throws and the catch falls back to text sharing.
                        val fileUri = FileProvider.getUriForFile(
                            context,
                            "${context.packageName}.provider",
                            zdialerLogFile
                        )

                        val mailIntent = Intent(Intent.ACTION_SEND).apply {
                            type = "message/rfc822"
                            putExtra(Intent.EXTRA_EMAIL, arrayOf("diagnostics@support.example"))
                            putExtra(Intent.EXTRA_SUBJECT, "ZDialer Android Diagnose Log")
                            putExtra(Intent.EXTRA_TEXT, "Please find the diagnostic logs attached.")
                            putExtra(Intent.EXTRA_STREAM, fileUri)
                            // Lets the mail app chosen by the user read the content URI without
                            // holding storage permission.
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }

                        val chooser = Intent.createChooser(mailIntent, "Share Diagnose Logs").apply {
                            // Needed because the context may not be an Activity, and starting an
                            // activity from a non-Activity context without NEW_TASK throws.
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(chooser)
                    } catch (e: Exception) {
                        println("Error sharing log file: ${e.stackTraceToString()}")
                        // Fallback to text-based sharing if file sharing fails
                        val logToShare = if (logString.length > 100000) {
                            logString.take(100000) + "\n\n... (Log truncated due to size limitations)"
                        } else {
                            logString
                        }
                        voiceSDK.shareLogsAsText(context, logToShare)
                    }
                } else {
                    // Fallback to text-based sharing if file creation fails
                    val logToShare = if (logString.length > 100000) {
                        logString.take(100000) + "\n\n... (Log truncated due to size limitations)"
                    } else {
                        logString
                    }
                    voiceSDK.shareLogsAsText(context, logToShare)
                }
                return Unit
            }
            1 -> {
                val voiceSDK = VoiceSDK
                // With no calls in the list, nothing is relaunched.
                if (voiceSDK.callList().isNotEmpty()) {
                    val callerInfo = voiceSDK.currentCall()
                    if (callerInfo == null) {
                        VoiceSDK.log.d("onResume relaunch skipped, no current call")
                        return Unit
                    }

                    // Outgoing calls always pass this check; an incoming call passes only while
                    // the SDK still reports it as active, so an incoming call that ended while the
                    // app was paused does not reopen the call screen.
                    if (!callerInfo.isOutgoing && !voiceSDK.isIncomingCallActive(callerInfo.callId)) {
                        VoiceSDK.log.d("onResume relaunch skipped, incoming call ${callerInfo.callId} already ended")
                        return Unit
                    }

                    val context = voiceSDK.configurations.context!!
                    // When isMinScreen is true the call screen is not reopened.
                    if (!VoiceSDK.isMinScreen)
                        voiceSDK.showCallScreen(
                            caller = callerInfo,
                            context = context
                        )
                }
                return Unit
            }
            2 -> {
                return Unit
            }
            3 -> {
                return Unit
            }
            4 -> {
                return Unit
            }
            5 -> {
                return Unit
            }
            6 -> {
                val it = value as Throwable
                println("API parse Error " + it)
                return Unit
            }
            7 -> {
                val builder = value as DateTimeFormatBuilder.WithDateTime
                // Pattern gives two-digit day, month, four-digit year, then 24-hour time with
                // seconds.
                builder.byUnicodePattern("dd/MM/yyyy HH:mm:ss")
                return Unit
            }
            8 -> {
                // Branches 8, 13, 14, 16 and 20 wrap a LogsListViewLambda131 with a different
                // selector and the incoming value. Each integer key must stay distinct and stable
                // so Compose can match the lambda across recompositions.
                val lambda = composableLambdaInstance(-987289238, true, LogsListViewLambda131(1, value))
                return lambda
            }
            9 -> {
                val it = value as JSONObject
                // Builds a key from id and createdTime: id "42" and createdTime "900" give
                // "msg_42_900".
                return "msg_${it.optString("id")}_${it.optString("createdTime")}"
            }
            10 -> {
                val it = value as JSONObject
                return it.optString("id")
            }
            11 -> {
                return Unit
            }
            12 -> {
                return Unit
            }
            13 -> {
                val lambda = composableLambdaInstance(2128172302, true, LogsListViewLambda131(0, value))
                return lambda
            }
            14 -> {
                val lambda = composableLambdaInstance(898710473, true, LogsListViewLambda131(2, value))
                return lambda
            }
            15 -> {
                return Unit
            }
            16 -> {
                val lambda = composableLambdaInstance(-555701913, true, LogsListViewLambda131(3, value))
                return lambda
            }
            17 -> {
                val it = value as JSONObject
                // Uses logid, and submittedTime read as a long defaulting to 0, so logid "ab"
                // without a time gives "msg_ab_0".
                return "msg_${it.optString("logid")}_${it.optLong("submittedTime", 0L)}"
            }
            18 -> {
                return Unit
            }
            19 -> {
                val offset = value as Offset
                return Unit
            }
            20 -> {
                val lambda = composableLambdaInstance(-2011490968, true, LogsListViewLambda131(4, value))
                return lambda
            }
            21 -> {
                return Unit
            }
            22 -> {
                return Unit
            }
            23 -> {
                val it = value as Throwable
                println("FirebaseService -> ZohoVoiceSDK not initialized")
                return Unit
            }
            24 -> {
                val value = value as NavOptionsBuilder
                // Inclusive removes the loading destination itself from the back stack, so
                // pressing back does not return to it. saveState false discards its state.
                value.popUpTo(route = "loading") {
                    inclusive = true
                    saveState = false
                }
                return Unit
            }
            25 -> {
                val value = value as DisposableEffectScope
                // The returned object serves as this effect's dispose result.
                val onDispose = CallViewOnDispose1()
                return onDispose
            }
            26 -> {
                return Unit
            }
            27 -> {
                return Unit
            }
            28 -> {
                val value = value as SemanticsPropertyReceiver
                // Marks the node as a heading for accessibility services; the property carries no
                // data, hence Unit.
                value.set(
                    key = SemanticsProperties.Heading,
                    value = Unit
                )
                return Unit
            }
            else -> {
                // Any classId outside 0 to 28 lands here and returns a 500 ms fade-in enter
                // transition.
                val value = value as AnimatedContentTransitionScope<*>
                val enterTransition = fadeIn(
                    animationSpec = tween(
                        durationMillis = 500
                    )
                )
                return enterTransition
            }
        }
    }

}
