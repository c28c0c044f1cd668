/*
 * Runs one of two coroutine bodies for the dialer screen, chosen by classId. Body 0 asks for the
 * notification total, may flag navigation to an ongoing call, and on first appearance seeds caller
 * ID, default country, online status, SDK listeners and a status refresh before marking the screen
 * as appeared. Body 1 checks four states as Booleans and, when they line up, calls
 * DocumentUtils.DocumentsView$load. invoke calls create, which copies the stored fields into a
 * fresh instance bound to the given continuation, and then runs that instance's invokeSuspend.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.zoho.voicesdk.ui.call

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import coil.size.Dimension
import com.zoho.voicesdk.utils.getCountryCode
import com.dokar.sonner.`Platform_androidKt$$ExternalSyntheticLambda2`
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.VoiceSDK
import com.zoho.voicesdk.ui.AppColors
import com.zoho.voicesdk.ui.DialogViewLambda9
import com.zoho.voicesdk.ui.im.`IMListViewKt$IMListView$dmsListener$1`
import com.zoho.zdialer.views.ContactsViewLambda0
import com.zoho.zdialer.views.documents.DocumentUtils
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject

// SuspendLambda is internal to the Kotlin runtime, hence the file-level suppression.
// One class serves two suspend blocks; classId selects which one runs.
class DialerScreenSuspendBlock : SuspendLambda, Function2<Any?, Any?, Any?> {
    /**
     * 0 for the first constructor and 1 for the second. create and invokeSuspend both branch on
     * this value.
     */
    val classId: Int
    val androidContext: Context
    /**
     * For body 0 this is a Ref.ObjectRef wrapping a map of countries; for body 1 it is a State
     * read as a Boolean. The field names describe body 0's layout only.
     */
    val selectedCountry: Any
    val dmsListener: Any
    val uiListener: Any
    val badgeCount: MutableState<Any?>
    val log: Logger
    val isNavigateToCall: MutableState<Any?>
    val isAppeared: MutableState<Any?>
    val callerId: MutableState<Any?>
    val flagText: MutableState<Any?>
    /**
     * Kept as MutableState<*> so that it can hold the int state used by body 0 or the generic
     * state passed to body 1.
     */
    val flagImage: MutableState<*>
    /**
     * A Map of status name to Color in body 0, and a ToasterState in body 1.
     */
    val status: Any
    val statusText: MutableState<Any?>
    val statusColor: MutableState<Any?>

    /**
     * super(2, ...) declares arity 2, matching the (scope, continuation) pair that invoke
     * receives.
     */
    constructor(
        context: Context,
        selectedCountry: Ref.ObjectRef<*>,
        dmsListener: `IMListViewKt$IMListView$dmsListener$1`,
        uiListener: `DialerScreenKt$DialerScreen$uiListener$1`,
        badgeCount: MutableState<Any?>,
        log: Logger,
        isNavigateToCall: MutableState<Any?>,
        isAppeared: MutableState<Any?>,
        callerId: MutableState<Any?>,
        flagText: MutableState<Any?>,
        flagImage: ParcelableSnapshotMutableIntState,
        status: Map<String, Color>,
        statusText: MutableState<Any?>,
        statusColor: MutableState<Any?>,
        continuation: Continuation<Any?>?
    ) : super(2, continuation) {
        this.classId = 0
        this.androidContext = context
        this.selectedCountry = selectedCountry
        this.dmsListener = dmsListener
        this.uiListener = uiListener
        this.badgeCount = badgeCount
        this.log = log
        this.isNavigateToCall = isNavigateToCall
        this.isAppeared = isAppeared
        this.callerId = callerId
        this.flagText = flagText
        this.flagImage = flagImage
        this.status = status
        this.statusText = statusText
        this.statusColor = statusColor
    }

    /**
     * Body 1 constructor. Its parameters reuse the body 0 field names for unrelated values, such
     * as a CoroutineScope in uiListener and a SnapshotStateList in dmsListener.
     */
    constructor(
        selectedCountry: State<*>,
        badgeCount: MutableState<Any?>,
        isNavigateToCall: MutableState<Any?>,
        isAppeared: MutableState<Any?>,
        dmsListener: SnapshotStateList<*>,
        callerId: MutableState<Any?>,
        flagText: MutableState<Any?>,
        statusText: MutableState<Any?>,
        uiListener: CoroutineScope,
        statusColor: MutableState<Any?>,
        flagImage: MutableState<*>,
        log: Logger,
        context: Context,
        status: ToasterState,
        continuation: Continuation<Any?>?
    ) : super(2, continuation) {
        this.classId = 1
        this.selectedCountry = selectedCountry
        this.badgeCount = badgeCount
        this.isNavigateToCall = isNavigateToCall
        this.isAppeared = isAppeared
        this.dmsListener = dmsListener
        this.callerId = callerId
        this.flagText = flagText
        this.statusText = statusText
        this.uiListener = uiListener
        this.statusColor = statusColor
        this.flagImage = flagImage
        this.log = log
        this.androidContext = context
        this.status = status
    }

    /**
     * Builds a new instance from the same captured values, with completion as its continuation.
     * value (the scope) is not stored. The casts restore each body's parameter types, and a field
     * of the wrong type would throw ClassCastException.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (classId) {
            0 -> DialerScreenSuspendBlock(
                androidContext,
                selectedCountry as Ref.ObjectRef<*>,
                dmsListener as `IMListViewKt$IMListView$dmsListener$1`,
                uiListener as `DialerScreenKt$DialerScreen$uiListener$1`,
                badgeCount, log, isNavigateToCall, isAppeared, callerId, flagText,
                flagImage as ParcelableSnapshotMutableIntState,
                status as Map<String, Color>,
                statusText, statusColor,
                completion as Continuation<Any?>
            )
            else -> DialerScreenSuspendBlock(
                selectedCountry as State<*>,
                badgeCount, isNavigateToCall, isAppeared,
                dmsListener as SnapshotStateList<*>,
                callerId, flagText, statusText,
                uiListener as CoroutineScope,
                statusColor, flagImage, log, androidContext,
                status as ToasterState,
                completion as Continuation<Any?>
            )
        }
    }

    /**
     * p1 is cast to CoroutineScope and p2 to Continuation. The result of invokeSuspend is
     * discarded, and invoke returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScope
        val continuation = p2 as Continuation<*>
        when (classId) {
            0 -> (create(scope, continuation) as DialerScreenSuspendBlock).invokeSuspend(Result.success(Unit))
            else -> (create(scope, continuation) as DialerScreenSuspendBlock).invokeSuspend(Result.success(Unit))
        }
        return Unit
    }

    /**
     * result is never read, and neither body suspends; each runs straight through and returns
     * Unit.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (classId) {
            0 -> {
                val map = status as Map<String, Color>
                // The notification query sends from=1, size=20 and totalCountOnly=true. The reply
                // goes to DialogViewLambda9 together with badgeCount, and failures go to
                // DialerScreenLambda5 with log and variant 0.
                val flagImageState = flagImage as ParcelableSnapshotMutableIntState
                // Notification total for the badge
                Request(
                    ReqParam(
                        "notification", null, null,
                        mutableMapOf("from" to "1", "size" to "20", "totalCountOnly" to "true"),
                        null, 94
                    )
                ).request("GET")
                    .then(DialogViewLambda9(badgeCount, 16))
                    .catch_(DialerScreenLambda5(log, 0))
                // isNavigateToCall is set to true only when an SDK instance exists, its callList
                // is non-empty, and VoiceSDK.isMinScreen is true. It is never reset to false here.
                val instance = ZohoVoiceSDK.instance
                if (instance != null && instance.callList().isNotEmpty()) {
                    if (VoiceSDK.isMinScreen) {
                        isNavigateToCall.value = true
                    }
                }
                // Everything inside this guard runs once, until isAppeared becomes true. The badge
                // request and the call check above run on every execution of body 0.
                if (!(isAppeared.value as Boolean)) {
                    val preference = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference
                    // The caller ID is overwritten only when the preference exists and
                    // didautoselect is set; otherwise callerId keeps its current value.
                    if (preference != null && preference.didautoselect) {
                        callerId.value = "#" + androidContext.getString(R.string.auto_select)
                    }
                    // Falls back to "us" if the instance, profile, agentInfo or defaultCC is null.
                    // With no profile, for example, flagText gets Dimension.getPhoneCode("us").
                    val defaultCC = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.agentInfo?.defaultCC ?: "us"
                    flagText.value = Dimension.getPhoneCode(defaultCC)
                    flagImageState.intValue = getCountryCode(defaultCC)
                    // name and nameCode both receive defaultCC. The entry is keyed by defaultCC,
                    // so it replaces any earlier entry with that key in the selectedCountry map.
                    val jsonObject = JSONObject()
                    jsonObject.put("phoneCode", flagText.value)
                    jsonObject.put("name", defaultCC)
                    jsonObject.put("nameCode", defaultCC)
                    ((selectedCountry as Ref.ObjectRef<*>).element as MutableMap<String, Any?>).put(defaultCC, jsonObject)
                    val onlineStatus = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.agentInfo?.onlineStatus
                    // With no online status, both states keep their values. A status missing from
                    // the map gets AppColors.online as its color.
                    if (onlineStatus != null) {
                        statusText.value = onlineStatus
                        statusColor.value = map[onlineStatus] ?: AppColors.online
                    }
                    val instance4 = ZohoVoiceSDK.instance
                    instance4?.numberListener = ContactsViewLambda0(androidContext, callerId, 1)
                    // countryListener is assigned twice, and the classId 1 lambda from the next
                    // line is the one that stays registered.
                    instance4?.countryListener = DialerScreenCountryLambda(0, flagText, flagImageState)
                    instance4?.countryListener = DialerScreenCountryLambda(1, flagText, flagImageState)
                    // The dms and ui listeners are added under their string keys inside the
                    // isAppeared guard, so this run adds them once.
                    instance4?.addListener(dmsListener as `IMListViewKt$IMListView$dmsListener$1`, "dms")
                    ZohoVoiceSDK.instance?.addListener(uiListener as `DialerScreenKt$DialerScreen$uiListener$1`, "ui")
                    // The reply handler receives the same map, statusText and statusColor, so it
                    // can overwrite the online status values seeded above.
                    Request(ReqParam("agents/onlineStatus", "application/json", null, null, null, 122))
                        .request("GET")
                        .then(`Platform_androidKt$$ExternalSyntheticLambda2`(map, statusText, statusColor, 28))
                        .catch_(DialerScreenLambda5(log, 1))
                    // Set last, so an exception in any earlier step leaves isAppeared false and
                    // the setup runs again on the next execution of body 0.
                    isAppeared.value = true
                }
            }
            else -> {
                // Every value is read as a Boolean. DocumentsView$load runs only when
                // selectedCountry and badgeCount are true and isNavigateToCall and isAppeared are
                // false; any other combination does nothing.
                if ((selectedCountry as State<*>).value as Boolean) {
                    if (badgeCount.value as Boolean && !(isNavigateToCall.value as Boolean) && !(isAppeared.value as Boolean)) {
                        // Passes the body 1 states on in this order and ends with the literal
                        // true.
                        DocumentUtils.`DocumentsView$load`(
                            dmsListener as SnapshotStateList<*>, isAppeared, isNavigateToCall,
                            callerId, flagText, statusText, uiListener as CoroutineScope, badgeCount,
                            statusColor, flagImage, log, androidContext, status as ToasterState, true
                        )
                    }
                }
            }
        }
        // Returning Unit without suspending completes the coroutine on the first call.
        return Unit
    }
}
