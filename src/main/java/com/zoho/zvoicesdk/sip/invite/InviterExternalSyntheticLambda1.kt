/*
 * Packs thirteen unrelated two-argument callbacks into one class. The constructor stores a
 * selector in $r8$classId and up to three captured values, and invoke casts those captures plus
 * its own two arguments to whatever the selected body expects. Some bodies are Compose content
 * functions: they take a GapComposer and a changed-flags Int, then either draw dialogs, app bars,
 * tabs and buttons or skip their group. The others are promise-style executors: they take
 * onSuccess and onFailure callbacks and build SIP INFO, INVITE or BYE work or REST requests. The
 * selector and the types stored in f$0, f$1 and f$2 must agree, because a mismatch only shows up
 * as a ClassCastException inside invoke.
 */
package com.zoho.zvoicesdk.sip.invite

import android.content.Context
import android.util.Log
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.TabKt
import androidx.compose.material3.`TextKt$$ExternalSyntheticLambda3`
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.runtime.snapshots.`SnapshotKt$$ExternalSyntheticLambda1`
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.work.`OperationKt$$ExternalSyntheticLambda0`
import com.zoho.voicesdk.ui.`SearchBoxKt$$ExternalSyntheticLambda8`
import com.zoho.voicesdk.ui.logs.`LogsListViewKt$$ExternalSyntheticLambda71`
import com.zoho.zdialer.views.`MoreViewKt$$ExternalSyntheticLambda9`
import com.zoho.zdialer.views.`ProfileVIewKt$$ExternalSyntheticLambda1`
import com.zoho.zdialer.views.audiofiles.AudioFilesViewKt
import com.zoho.zdialer.views.numbers.NumberUtilsKt
import com.zoho.zdialer.views.phoneconfig.PhoneConfigDetailViewKt
import com.zoho.zdialer.views.phoneconfig.PhoneConfigListViewKt
import com.zoho.zvoicesdk.CallListener
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.`ZohoVoiceSDK$$ExternalSyntheticLambda61`
import com.zoho.zvoicesdk.`ZohoVoiceSDK$$ExternalSyntheticLambda70`
import com.zoho.zvoicesdk.audiofiles.AudioFile
import com.zoho.zvoicesdk.common.LogConfig
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.customLogger
import com.zoho.zvoicesdk.model.CallerInfo
import com.zoho.zvoicesdk.model.DTMFOptions
import com.zoho.zvoicesdk.model.Severity
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import com.zoho.zvoicesdk.network.`Request$$ExternalSyntheticLambda2`
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigCounts
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigDetail
import com.zoho.zvoicesdk.sip.messages.Body
import com.zoho.zvoicesdk.sip.messages.OutgoingMessage
import com.zoho.zvoicesdk.sip.messages.URI
import com.zoho.zvoicesdk.sip.messages.URIParam
import com.zoho.zvoicesdk.sip.sessions.Session
import com.zoho.zvoicesdk.sip.sessions.`Session$$ExternalSyntheticLambda6`
import com.zoho.zvoicesdk.utils.Utils
import io.ktor.http.`Url$$ExternalSyntheticLambda1`
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

// Several two-argument lambdas share this class; $r8$classId selects which body runs.
class `Inviter$$ExternalSyntheticLambda1` : (Any?, Any?) -> Any? {
    /**
     * Chooses the branch of invoke. Values 0 to 11 each have their own branch, and any other value
     * falls through to the outgoing-invite branch.
     */
    @JvmField
    val `$r8$classId`: Int

    /**
     * Third captured value. For selector 10 and the else branch it holds the Inviter, while the
     * Compose branches use it for a list, a callback or a Context.
     */
    @JvmField
    val `f$2`: Any?

    @JvmField
    val `f$0`: Any?

    @JvmField
    val `f$1`: Any?

    constructor(inviter: Inviter, options: DTMFOptions, s: String) {
        // Builds the DTMF variant: selector 10 expects the DTMFOptions in f$0, the tone string in
        // f$1 and the Inviter in f$2, which matches the casts in that branch.
        `$r8$classId` = 10
        `f$2` = inviter
        `f$0` = options
        `f$1` = s
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?, o1: Any?): Any? {
        // Sentinel that composer.rememberedValue returns for a slot never written. Branches 5 and
        // 7 compare against it to decide whether to create and store a click handler.
        val empty = Composer.Companion.Empty
        val unit = Unit
        when (`$r8$classId`) {
            0 -> {
                // ref.element is the transfer target and may be rewritten in place, so whoever
                // holds the same Ref sees the stripped id after this runs.
                val ref = `f$0` as Ref.ObjectRef<String>
                val option = `f$1` as TransferOption
                val inviter = `f$2` as Inviter
                val onSuccess = o as (Any?) -> Unit
                val onFailure = o1 as (Any?) -> Unit
                // Default body, kept for an attended transfer whose target has no underscore; it
                // sends the target as a plain number.
                var body = "{\"action\":\"transfer\",\"number\":\"${ref.element}\",\"mode\":\"attended\"}"
                val isBlindTransfer = option.isBlindTransfer
                val isQueue = option.isQueue
                // A blind transfer to a non-queue target uses the part after the first underscore
                // as an agent id. For example, "ext_42" becomes agent "42" with mode blind,
                // "a_b_c" keeps only "b", and a target without an underscore stays a blind number
                // transfer.
                if (isBlindTransfer && !isQueue) {
                    val index = ref.element.indexOf("_")
                    val element = ref.element
                    if (index != -1) {
                        val agent = element.split("_").getOrNull(1)
                        if (agent != null) {
                            ref.element = agent
                            body = "{\"action\":\"transfer\",\"agent\":\"$agent\",\"mode\":\"blind\"}"
                        } else {
                            body = "{\"action\":\"transfer\",\"number\":\"${ref.element}\",\"mode\":\"blind\"}"
                        }
                    } else {
                        body = "{\"action\":\"transfer\",\"number\":\"$element\",\"mode\":\"blind\"}"
                    }
                } else if (ref.element.indexOf("_") != -1) {
                    val target = ref.element.split("_").getOrNull(1)
                    if (target != null) {
                        ref.element = target
                        if (isQueue) {
                            body = "{\"action\":\"transfer\",\"queue\":\"$target\",\"mode\":\"attended\"}"
                        } else {
                            body = "{\"action\":\"transfer\",\"agent\":\"$target\",\"mode\":\"attended\"}"
                        }
                    }
                }
                if (body.length > 0) {
                    // Sends the JSON as a SIP INFO body with content type application/json.
                    // onSuccess is called as soon as info returns, and onFailure is never called
                    // in this branch.
                    inviter.info(Body(1, "application/json", body), null)
                }
                onSuccess.invoke(unit)
                return unit
            }
            1 -> {
                val context = `f$0` as Context
                val failedFiles = `f$1` as List<*>
                val onDismiss = `f$2` as () -> Unit
                val composer = o as GapComposer
                o1 as Int
                // Only the composer and the captures are forwarded to DeleteFailureDialog. The
                // incoming Int is cast but not used, and a fixed flags value is passed instead.
                AudioFilesViewKt.DeleteFailureDialog(
                    context, failedFiles, onDismiss, composer,
                    Updater.updateChangedFlags(385)
                )
                return unit
            }
            2 -> {
                val onBack = `f$0` as () -> Unit
                val onSelect = `f$1` as (Any?) -> Unit
                val items = `f$2` as SnapshotStateList<*>
                val composer = o as GapComposer
                val changed = o1 as Int
                // Runs the body only when shouldExecute allows it. Otherwise skipToGroupEnd keeps
                // the group's earlier output, the same pattern used in branches 5 and 7.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The navigation icon and actions are wrapped with rememberComposableLambda,
                    // so their identity is kept across recompositions of this app bar.
                    val navigationIcon = Expect_jvmKt.rememberComposableLambda(
                        910048305,
                        `ProfileVIewKt$$ExternalSyntheticLambda1`(8, onBack), composer
                    )
                    val actions = Expect_jvmKt.rememberComposableLambda(
                        1626400666,
                        `MoreViewKt$$ExternalSyntheticLambda9`(onSelect, 11, items), composer
                    )
                    AppBarKt.TopAppBar_GHTll3U(
                        AudioFilesViewKt.`lambda$780183727`, null, navigationIcon, actions, 0.0f, null,
                        null, composer, 3462, 242
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            3 -> {
                val title = `f$0` as String
                val message = `f$1` as String
                val onClick = `f$2` as () -> Unit
                val composer = o as GapComposer
                o1 as Int
                // Forwards the title, message and click callback to CenterMessage. The incoming
                // flags are replaced by a fixed value, as in the neighbouring dialog branches.
                AudioFilesViewKt.CenterMessage(title, message, onClick, composer, Updater.updateChangedFlags(1))
                return unit
            }
            4 -> {
                val title = `f$0` as String
                val agents = `f$1` as List<*>
                val onDismiss = `f$2` as () -> Unit
                val composer = o as GapComposer
                o1 as Int
                // Shows the agent picker with the captured title, agent list and dismiss callback;
                // nothing here reads the list's contents.
                NumberUtilsKt.AgentPickerDialog(title, agents, onDismiss, composer, Updater.updateChangedFlags(433))
                return unit
            }
            5 -> {
                val text = `f$0` as String?
                val context = `f$1` as Context
                val state = `f$2` as MutableState<*>
                val composer = o as GapComposer
                val changed = o1 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // A null text still opens and closes a replace group, with a different key, so
                    // the group structure stays balanced on both paths and no button is drawn.
                    if (text != null) {
                        composer.startReplaceGroup(-2063909447)
                        // The click handler is rebuilt only when the Context instance or the text
                        // changes, or when nothing is remembered yet; otherwise the stored handler
                        // is reused.
                        val invalid = composer.changedInstance(context) or composer.changed(text)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === empty) {
                            onClick = `SearchBoxKt$$ExternalSyntheticLambda8`(context, text, state, 25)
                            composer.updateRememberedValue(onClick)
                        }
                        CardKt.TextButton(
                            onClick as () -> Unit, null, false, null, null, null,
                            NumberUtilsKt.`_lambda$_1682445409`, composer, 805306368, 510
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-2063661509)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            6 -> {
                val context = `f$0` as Context
                val detail = `f$1` as PhoneConfigDetail
                val text = `f$2` as String
                val composer = o as GapComposer
                o1 as Int
                // Draws the detail card for the captured PhoneConfigDetail and text, again with
                // fixed flags rather than the incoming Int.
                PhoneConfigDetailViewKt.BasicDetailsCard(
                    context, detail, text, composer,
                    Updater.updateChangedFlags(1)
                )
                return unit
            }
            7 -> {
                val selectedTab = `f$0` as ParcelableSnapshotMutableIntState
                val counts = `f$1` as MutableState<*>
                val context = `f$2` as Context
                val composer = o as GapComposer
                val changed = o1 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    for (tab in PhoneConfigListViewKt.TABS) {
                        // While counts is null, every tab gets a null count. Otherwise tab 2 reads
                        // inactive, tab 3 reads pending and every other tab reads active.
                        val value = counts.value as PhoneConfigCounts?
                        val count: Int? = if (value != null)
                            (if (tab != 2) (if (tab != 3) value.active else value.pending) else value.inactive)
                        else null
                        // A tab is selected when its id equals the shared int state. Its
                        // remembered onClick is rebuilt whenever the state object or the tab id
                        // changes.
                        val selected = selectedTab.intValue == tab
                        val invalid = composer.changed(selectedTab) or composer.changed(tab)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === empty) {
                            onClick = `LogsListViewKt$$ExternalSyntheticLambda71`(tab, selectedTab, 2)
                            composer.updateRememberedValue(onClick)
                        }
                        TabKt.Tab_wqdebIU(
                            selected, onClick as () -> Unit, null, false,
                            Expect_jvmKt.rememberComposableLambda(
                                1364255811,
                                `TextKt$$ExternalSyntheticLambda3`(count, context, tab, 19), composer
                            ),
                            0L, 0L, composer, 24576
                        )
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            8 -> {
                val selectedAudioFile = `f$0` as AudioFile
                val agentIdList = `f$1` as List<*>
                val mappedAgents = `f$2` as List<*>
                val onSuccess = o as (Any?) -> Unit
                val onFailure = o1 as (Any?) -> Unit
                // Both lists are joined with commas, and each element is mapped by the given
                // transform, before being placed beside fileId in the form parameters.
                val pairs = arrayOf(
                    Pair("fileId", selectedAudioFile.fileId),
                    Pair(
                        "agentIdList",
                        agentIdList.joinToString(
                            ",",
                            transform = `ZohoVoiceSDK$$ExternalSyntheticLambda70`(19) as (Any?) -> CharSequence
                        )
                    ),
                    Pair(
                        "mappedAgents",
                        mappedAgents.joinToString(
                            ",",
                            transform = `ZohoVoiceSDK$$ExternalSyntheticLambda70`(20) as (Any?) -> CharSequence
                        )
                    )
                )
                val userParams = mutableMapOf(*pairs)
                val reqParam = ReqParam(
                    "agent/VMGreeting/bulkAssociation",
                    "application/x-www-form-urlencoded", "/rest/json/zv/", userParams
                )
                // Form-encoded PUT to the bulk association path. The then-handler is built with
                // both callbacks, and catch_ hands request errors to onFailure.
                Request(reqParam).request("PUT")
                    .then(`SnapshotKt$$ExternalSyntheticLambda1`(onSuccess, onFailure, 13))
                    .catch_(`ZohoVoiceSDK$$ExternalSyntheticLambda61`(14, onFailure))
                return unit
            }
            9 -> {
                val docName = `f$0` as String
                val country = `f$1` as String
                val type = `f$2` as String?
                val onSuccess = o as (Any?) -> Unit
                val onFailure = o1 as (Any?) -> Unit
                // docName is trimmed, and type is left out when null or empty. For example, "
                // Passport ", "IN", "" gives {"docName":"Passport","country":"IN"}, which is sent
                // as the single form field data.
                val data = buildJsonObject {
                    put("docName", docName.trim())
                    put("country", country)
                    if (!type.isNullOrEmpty()) {
                        put("type", type)
                    }
                }.toString()
                val params = mutableMapOf(Pair("data", data))
                val reqParam = ReqParam(
                    "api/user/doc", "application/x-www-form-urlencoded", "/rest/json/zv/",
                    params
                )
                // POST to api/user/doc. The then-handler receives both callbacks, and errors
                // raised by the request reach onFailure through catch_.
                Request(reqParam).request("POST")
                    .then(`SnapshotKt$$ExternalSyntheticLambda1`(onFailure, onSuccess, 18))
                    .catch_(`ZohoVoiceSDK$$ExternalSyntheticLambda61`(24, onFailure))
                return unit
            }
            10 -> {
                val inviter = `f$2` as Inviter
                val options = `f$0` as DTMFOptions
                val tones = `f$1` as String
                val onSuccess = o as (Any?) -> Unit
                val onFailure = o1 as (Any?) -> Unit
                // Splits the tone string into a list of characters and starts syncDTMF at index 0.
                // Completion reaches onSuccess through the wrapping lambda, and onFailure is not
                // passed on.
                inviter.syncDTMF(options, tones.toList(), 0, `Request$$ExternalSyntheticLambda2`(21, onSuccess))
                return unit
            }
            11 -> {
                val session = `f$0` as Session
                val inviteId = `f$1` as String
                val reason = `f$2` as TerminateReason
                val onSuccess = o as (Any?) -> Unit
                val onFailure = o1 as (Any?) -> Unit
                // Ends a call by invite id. A live invite gets a BYE, a call known only from a
                // push is marked auto-declined, and an unknown id fails.
                val log = session.log
                log.d(`Url$$ExternalSyntheticLambda1`(inviteId, 6, reason))
                // Null means there is no active invite with this id, so the push invite table is
                // checked next.
                val invite = session.getInvite(inviteId)
                if (invite != null) {
                    val instance = ZohoVoiceSDK.instance!!
                    val listeners = (instance.content as LinkedHashMap<*, *>)["call"] as List<*>?
                    if (listeners != null) {
                        // Listeners are walked here without being notified.
                        for (listener in listeners) {
                            listener as CallListener
                            invite.callerInfo
                        }
                    }
                    // The BYE promise settles the caller's callbacks directly: its result goes to
                    // onSuccess and its error to onFailure.
                    invite.bye(reason).then(onSuccess).catch_(onFailure)
                } else {
                    // A push-only call is declined by setting isAutoDecline on and isAutoAnswer
                    // off on its CallerInfo before the listeners are told.
                    val callerInfo = session.pushInvites[inviteId] as CallerInfo?
                    if (callerInfo != null) {
                        log.d(`Session$$ExternalSyntheticLambda6`(inviteId, 5))
                        callerInfo.isAutoDecline = true
                        callerInfo.isAutoAnswer = false
                        val instance = ZohoVoiceSDK.instance
                        if (instance != null) {
                            val content = instance.content as LinkedHashMap<*, *>?
                            if (content != null) {
                                val listeners = content["call"] as List<*>?
                                if (listeners != null) {
                                    // Iterates over a copy of the listener list, so a listener
                                    // that changes the list during onPushDeclined does not disturb
                                    // the loop.
                                    for (listener in listeners.toList()) {
                                        (listener as CallListener).onPushDeclined(callerInfo)
                                    }
                                }
                            }
                        }
                        onSuccess.invoke(unit)
                    } else {
                        log.e(`Session$$ExternalSyntheticLambda6`(inviteId, 6))
                        // An id missing from both the invites and the push table fails with
                        // "Invalid CallID".
                        onFailure.invoke(Error("Invalid CallID"))
                    }
                }
                return unit
            }
            else -> {
                val session = `f$0` as Session
                val info = `f$1` as CallerInfo
                val inviter = `f$2` as Inviter
                val onSuccess = o as (Any?) -> Unit
                val onFailure = o1 as (Any?) -> Unit
                // Starts the call service and reports success with the caller info before the
                // INVITE is built, so onSuccess does not mean the call has been placed or that
                // shutdown was checked.
                session.initCallService()
                onSuccess.invoke(info)
                val callerInfo = inviter.callerInfo
                val log = inviter.log
                val tag = log.tag
                val minSeverity = LogConfig.config.minSeverity
                val severity = Severity.Debug
                // Debug messages pass when the configured minimum is Debug or lower. Log.d runs
                // only when isLoggable is set, but Logger.writeLog runs either way.
                if (minSeverity.compareTo(severity) <= 0) {
                    if (LogConfig.config.isLoggable) {
                        customLogger!!
                        Log.d(tag, "Invite ")
                    }
                    Logger.writeLog("Debug", tag, "Invite ")
                }
                // After shutdown no message is built, but session.getCallerInfo below still runs
                // on both paths.
                if (inviter.isShutdown) {
                    val shutdownTag = log.tag
                    if (LogConfig.config.minSeverity.compareTo(severity) <= 0) {
                        if (LogConfig.config.isLoggable) {
                            customLogger!!
                            Log.d(shutdownTag, "Invite ignored due to shutdown.")
                        }
                        Logger.writeLog("Debug", shutdownTag, "Invite ignored due to shutdown.")
                    }
                } else {
                    val transport = inviter.transport
                    // The server string is split on ':' into host and port. For example,
                    // "host:5080" gives port 5080, a missing or non-numeric port keeps 5060, and a
                    // null transport gives an empty host.
                    val server = (if (transport != null) transport.getServer() else "").split(":")
                    var port = 5060
                    if (server.size > 1) {
                        val parsedPort = server[1].toIntOrNull()
                        if (parsedPort != null) {
                            port = parsedPort
                        }
                    }
                    val number = callerInfo.number
                    val callOptions = callerInfo.callOptions
                    // The Request-URI, From and To all share the same host and port. Only the user
                    // part differs: the callee number for the Request-URI and To, and the SIP
                    // username for From.
                    val requestUri = URI(URIParam("sip", number, server[0], port))
                    val username = inviter.sipOptions.username
                    val fromUri = URI(URIParam("sip", username, server[0], port))
                    val toUri = URI(URIParam("sip", callerInfo.number, server[0], port))
                    // A random 8-character user and a random 12-character host under ".invalid"
                    // make up the Contact header, drawn fresh for each invite along with the
                    // random token and branch.
                    val contactUser = Utils.createRandomToken(8)
                    val contactHost = Utils.createRandomToken(12) + ".invalid"
                    val randomToken = Utils.createRandomToken(10)
                    val branch = Utils.getBranch()
                    val headers = mutableListOf(
                        `OperationKt$$ExternalSyntheticLambda0`.m(
                            "Contact: <sip:", contactUser, "@", contactHost,
                            ";transport=ws;ob>"
                        ),
                        "Allow: " + Utils.C.ALLOW.joinToString(",")
                    )
                    // Extra header lines from the call options are appended after Contact and
                    // Allow, in their given order.
                    if (!callOptions.extraParam.isEmpty()) {
                        for (param in callOptions.extraParam) {
                            headers.add(param)
                        }
                    }
                    val message = OutgoingMessage(
                        TooltipPopup(requestUri, fromUri, toUri, inviter, randomToken, contactHost, headers, 7)
                    )
                    // The Via header gets the fresh branch and WSS as its transport before the
                    // message is stored on the inviter.
                    message.setViaHeader(branch, "WSS")
                    inviter.message = message
                    // The state is reset to Unknown before the listener coroutine is launched and
                    // before the TURN lookup starts.
                    callerInfo.state = InviteState.Unknown
                    inviter.listenerScope.launch(
                        block = `Inviter$invite$4`(inviter, null, 0) as suspend CoroutineScope.() -> Unit
                    )
                    log.d("makecall Callkit")
                    // The TURN server lookup comes last. Both its result and its failure go to
                    // Inviter lambdas, with selectors 0 and 2 respectively.
                    inviter.getTurnServer().then(`Inviter$$ExternalSyntheticLambda13`(inviter, 0))
                        .catch_(`Inviter$$ExternalSyntheticLambda13`(inviter, 2))
                }
                // Runs on both the shutdown and normal paths, after onSuccess has already been
                // called.
                session.getCallerInfo(info)
                return unit
            }
        }
    }

    /**
     * General constructor: the captures go to f$0, f$1 and f$2 in argument order, and classId
     * picks the branch.
     */
    constructor(o: Any?, o1: Any?, o2: Any?, classId: Int) {
        `$r8$classId` = classId
        `f$0` = o
        `f$1` = o1
        `f$2` = o2
    }

    /**
     * Makes the same assignments as the constructor above; the extra Int before classId is not
     * stored.
     */
    constructor(o: Any?, o1: Any?, o2: Any?, unused: Int, classId: Int) {
        `$r8$classId` = classId
        `f$0` = o
        `f$1` = o1
        `f$2` = o2
    }
}
