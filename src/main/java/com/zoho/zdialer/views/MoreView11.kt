/*
 * Runs one of three suspend effects, picked by a variant number that only the private constructor
 * sets. Each public constructor packs its arguments into the same two untyped fields and one flag.
 * The credits path picks a purchase backend from the app's debuggable flag, then awaits the
 * catalog promise and stores the result in Compose state. The press path ends a pending press by
 * emitting a release or cancel, then clears the press state. The crash path computes stats on the
 * IO dispatcher and, unless told to skip, sends that one crash and records the response in the
 * database.
 */
package com.zoho.zdialer.views

import android.content.Context
import android.content.pm.ApplicationInfo
import android.util.Log
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import com.dokar.sonner.`ToasterKt$ApplyToastDismissPause$1$1`
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.exceptions.CrashStats
import com.zoho.apptics.core.exceptions.ExceptionManagerImpl
import com.zoho.apptics.core.exceptions.`ExceptionManagerImpl$sendExceptions$2`
import com.zoho.apptics.core.exceptions.`ExceptionManagerImpl$updateCrashWithResponse$2`
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.safeDbCall
import com.zoho.zdialer.views.credits.await
import com.zoho.zvoicesdk.`ZohoVoiceSDK$$ExternalSyntheticLambda61`
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.common.`Promise$Companion$$ExternalSyntheticLambda0`
import com.zoho.zvoicesdk.credits.CreditCatalog
import com.zoho.zvoicesdk.credits.CreditPurchaseBackend
import com.zoho.zvoicesdk.credits.CreditPurchaseService
import com.zoho.zvoicesdk.credits.MockCreditPurchaseBackend
import com.zoho.zvoicesdk.credits.RemoteCreditPurchaseBackend
import io.ktor.util.`ByteChannelsKt$$ExternalSyntheticLambda0`
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okio.`FileSystem$$ExternalSyntheticOutline2`
import org.json.JSONArray
import org.json.JSONObject

// Variant 0 loads the credits catalog, variant 1 ends a pending press, variant 2 syncs a stored crash.
class MoreViewEffect private constructor(
    private val classId: Int,
    private val creditsCatalog: Any,
    private val canBuyCredits: Boolean,
    private val context: Any?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Credits variant: the Context goes into the untyped context field and the catalog state into
     * creditsCatalog, so invoke must cast them back.
     */
    constructor(canBuyCredits: Boolean, context: Context, creditsCatalog: MutableState<CreditCatalog?>) :
            this(0, creditsCatalog, canBuyCredits, context)

    /**
     * Press variant: released is stored in canBuyCredits and picks Release when true and Cancel
     * when false; the interaction source may be null.
     */
    constructor(pressState: MutableState<PressInteraction.Press?>, released: Boolean, interactionSource: MutableInteractionSourceImpl?) :
            this(1, pressState, released, interactionSource)

    /**
     * Argument order differs from the field order: the manager fills creditsCatalog, skipSend
     * fills canBuyCredits and crash fills context.
     */
    constructor(manager: ExceptionManagerImpl, crash: JSONObject, skipSend: Boolean) :
            this(2, manager, skipSend, crash)

    /**
     * The casts in each branch hold only because the matching constructor fixed classId; any value
     * other than 0 or 1 falls to the crash branch.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (classId) {
            0 -> {
                // When buying is disabled the state is left untouched and keeps whatever catalog
                // it already holds.
                if (canBuyCredits) {
                    val appContext = context as Context
                    val isDebuggable = (appContext.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
                    // Debuggable builds use the mock purchase backend
                    val backend: CreditPurchaseBackend =
                        if (isDebuggable) MockCreditPurchaseBackend else RemoteCreditPurchaseBackend
                    // Reference comparison: switching between mock and remote drops what the
                    // service cached under the old backend, while reassigning the same backend
                    // keeps it.
                    if (backend !== CreditPurchaseService.backend) {
                        CreditPurchaseService.cached = null
                    }
                    // This must be assigned before the catalog call below, which reads
                    // CreditPurchaseService.backend rather than the local variable.
                    CreditPurchaseService.backend = backend
                    @Suppress("UNCHECKED_CAST")
                    val state = creditsCatalog as MutableState<CreditCatalog?>
                    val promise = `FileSystem$$ExternalSyntheticOutline2`.m(Promise.Companion)
                    val resolve = `Promise$Companion$$ExternalSyntheticLambda0`(promise, 0)
                    // The zuid is read once here and handed to the success callback together with
                    // resolve; the failure callback also gets resolve.
                    val zuid = CreditPurchaseService.currentZuid()
                    CreditPurchaseService.backend.catalog()
                        .then(`ByteChannelsKt$$ExternalSyntheticLambda0`(zuid, 10, resolve))
                        .catch_(`ZohoVoiceSDK$$ExternalSyntheticLambda61`(16, resolve))
                    // Suspends until the promise completes; the result is cast to a nullable
                    // catalog, so a null result clears the state.
                    state.value = promise.await() as CreditCatalog?
                }
            }
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val state = creditsCatalog as MutableState<PressInteraction.Press?>
                // Read once; with no pending press nothing is emitted and the state stays null.
                val press = state.value
                if (press != null) {
                    val interactionSource = context as MutableInteractionSourceImpl?
                    val interaction: Interaction =
                        if (canBuyCredits) PressInteraction.Release(press) else PressInteraction.Cancel(press)
                    // If the source is null nothing is emitted, but the press is still cleared
                    // below.
                    interactionSource?.emit(interaction)
                    // Cleared after emitting so that a later run cannot end the same press twice.
                    state.value = null
                }
            }
            else -> {
                val manager = creditsCatalog as ExceptionManagerImpl
                val crash = context as JSONObject
                // Runs on Dispatchers.IO; a null result ends the effect without sending anything.
                @Suppress("UNCHECKED_CAST")
                val stats = withContext(
                    Dispatchers.IO,
                    `ToasterKt$ApplyToastDismissPause$1$1`(manager, crash, null) as suspend CoroutineScope.() -> CrashStats?
                )
                // The skip flag stops the effect after the stats step, so the crash is processed
                // but not sent.
                if (stats == null || canBuyCredits) {
                    return
                }
                if (AppticsModule.getShowLogState()) {
                    Log.d("Apptics Debug", "AppticsCrashTracker - Enter Attempt Sync or Timed Sync", null)
                }
                // One row id and one crash go out, and the same rowIds list is later passed to the
                // response update, so it touches exactly the row that was sent.
                val rowIds = arrayListOf(stats.rowId)
                val crashes = JSONArray()
                // The stored crashJson string is parsed again here; malformed JSON would throw
                // JSONException.
                crashes.put(JSONObject(stats.crashJson))
                // canBuyCredits is always false at this point, because true returned above.
                @Suppress("UNCHECKED_CAST")
                val response = withContext(
                    Dispatchers.IO,
                    `ExceptionManagerImpl$sendExceptions$2`(
                        canBuyCredits, manager, stats.deviceRowId, stats.userRowId, 1, rowIds, crashes, null
                    ) as suspend CoroutineScope.() -> AppticsResponse
                )
                // Runs only after the send has returned, applying its response to the sent rows
                // through safeDbCall on the app's database.
                @Suppress("UNCHECKED_CAST")
                safeDbCall(
                    manager.appticsDB,
                    `ExceptionManagerImpl$updateCrashWithResponse$2`(response, rowIds, manager, null, 0) as suspend () -> Unit
                )
            }
        }
    }
}
