/*
 * Holds the zero-argument actions of the number picker and related screens. Depending on the
 * branch, an action reads a captured item, writes Compose state, starts a call, switches audio
 * playback or copies text. Each instance carries three untyped slots, and the chosen branch casts
 * them to the types it needs, so a mismatch throws ClassCastException only when invoke runs. The
 * secondary constructors fix how callers fill the slots, and invoke returns Unit in every branch.
 */
package com.zoho.voicesdk.ui.call

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import coil.util.ContinuationCallback
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.contacts.AgentsListViewKt.AgentsListViewCallback
import com.zoho.voicesdk.ui.logs.LogsListViewKt.LogsListViewCallback
import com.zoho.voicesdk.ui.logs.LogsListViewKt.LogsListViewErrorCallback
import com.zoho.zdialer.R
import com.zoho.zdialer.views.audiofiles.AudioPlayback
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.audiofiles.AudioCategory
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.AssociateNumbers
import com.zoho.zvoicesdk.numbers.AvailableNumber
import com.zoho.zvoicesdk.numbers.NumberPurchaseService
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigItem
import com.zoho.zvoicesdk.sip.invite.CallOptions
import java.util.Objects
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

// Several callbacks share this class; classId selects the one that runs.
class NumberPickerAction(
    private val item: Any?,
    private val customCallBack: Any?,
    private val isProcessingDelegate: Any?,
    private val classId: Int
) : Function0<Any?> {

    /**
     * Takes the processing flag before the callback state and passes each into the field of the
     * same name, so callers using this argument order still fill the right slots.
     */
    constructor(
        item: Any?,
        isProcessingDelegate: MutableState<*>,
        customCallBack: MutableState<*>,
        classId: Int
    ) : this(item, customCallBack as Any?, isProcessingDelegate as Any?, classId)

    /**
     * Always builds branch 6, which stores the item in the Ref and then raises the flag.
     */
    constructor(
        customCallBack: Ref.ObjectRef<*>,
        item: JSONObject,
        isProcessingDelegate: MutableState<*>
    ) : this(item, customCallBack, isProcessingDelegate, 6)

    override fun invoke(): Any {
        val unit = Unit

        when (classId) {
            0 -> {
                val item = item as JSONObject
                val isProcessingDelegate = isProcessingDelegate as MutableState<Boolean>
                val customCallBack = customCallBack as Function1<
                        in Unit, Unit>
                // getString and getBoolean throw JSONException when a key is missing, so an
                // incomplete item aborts here before any SDK state is touched.
                val outgoingNumber = AssociateNumbers(
                    number = Objects.requireNonNull(item.getString("number")),
                    isOutgoingEnabled = item.getBoolean("isOutgoingEnabled"),
                    displayName = Objects.requireNonNull(item.getString("displayName")),
                    numberMapId = Objects.requireNonNull(item.getString("numberMapId")),
                    numberId = Objects.requireNonNull(item.getString("numberId")),
                    didNumber = Objects.requireNonNull(item.getString("didNumber")),
                    isFavourite = item.getBoolean("isFavourite")
                )
                // The number is written to the SIP options before the listener is told, so a
                // listener reading those options sees the new value. With no SDK instance, both
                // steps are skipped silently.
                ZohoVoiceSDK.instance?.sipOptions?.outgoingNumber = outgoingNumber
                ZohoVoiceSDK.instance?.numberListener?.invoke(outgoingNumber)
                // When auto-select is on, the flag is raised and the preference is switched off,
                // with the callback and flag handed to ContinuationCallback as the third argument.
                // When it is off, or the profile or preference is null, the callback runs at once
                // with Unit.
                if (ZohoVoiceSDK.instance?.voiceProfileOrNull?.preference?.didautoselect == true) {
                    isProcessingDelegate.value = true
                    ZohoVoiceSDK.instance?.updatePreference(
                        "didautoselect",
                        false,
                        ContinuationCallback(customCallBack, 12, isProcessingDelegate)
                    )
                } else customCallBack(unit)
            }

            1 -> {
                val item = item as JSONObject
                val sdkLogs = customCallBack as Logger
                val toaster = isProcessingDelegate as ToasterState
                // optString tolerates a missing first_name, while getString makes mobile required
                // and throws without it.
                val firstName = item.optString("first_name")
                val options = CallOptions(
                    destinationNumber = item.getString("mobile"),
                    displayName = firstName
                )
                // A successful call goes to AgentsListViewCallback, and a failure goes to a
                // ContinuationCallback holding the logger and toaster.
                ZohoVoiceSDK.instance?.makeCall(options)
                    ?.then(AgentsListViewCallback)
                    ?.catch(ContinuationCallback(sdkLogs, 13, toaster))
            }

            2 -> {
                (isProcessingDelegate as MutableState<Boolean>).value = false
                (customCallBack as MutableState<JSONObject?>).value = item as JSONObject
            }

            // Here item is the display name and customCallBack is the number dialled. The flag is
            // cleared before the call starts, so it drops even when the SDK instance is null.
            3 -> {
                (isProcessingDelegate as MutableState<Boolean>).value = false
                val item = item as String
                val outgoingNumber = customCallBack as String
                val options = CallOptions(destinationNumber = outgoingNumber, displayName = item)
                ZohoVoiceSDK.instance?.makeCall(options)?.then(
                    LogsListViewCallback
                )?.catch(
                    LogsListViewErrorCallback
                )
            }

            // Copies the contact's mobile into the text state, then empties the captured list.
            4 -> {
                (isProcessingDelegate as MutableState<String>).value =
                    (item as JSONObject).getString("mobile")
                (customCallBack as SnapshotStateList<*>).clear()
            }

            // Sets the array first and raises the flag second.
            5 -> {
                (isProcessingDelegate as MutableState<JSONArray?>).value = item as JSONArray
                (customCallBack as MutableState<Boolean>).value = true
            }

            6 -> {
                (customCallBack as Ref.ObjectRef<JSONObject?>).element = item as JSONObject
                (isProcessingDelegate as MutableState<Boolean>).value = true
            }

            7 -> {
                val category = item as AudioCategory
                (isProcessingDelegate as MutableState<AudioCategory?>).value.let {
                    // Choosing the category that is already selected does nothing. A different
                    // one, including a first choice when the state is null, stops current playback
                    // and then becomes the selection.
                    if (category != it) {
                        (customCallBack as AudioPlayback).stop()
                        (isProcessingDelegate as? MutableState<AudioCategory?>)?.run {
                            value = category
                        }
                    }
                }
            }

            8 -> {
                // A packId of 0 raises the flag instead of selecting the number. Any other pack
                // selects the item, and so does a null profile or subscription, because null is
                // not equal to 0.
                if (
                    NumberPurchaseService.profile()?.subscription?.packId
                    == 0
                ) {
                    (isProcessingDelegate as MutableState<Boolean>).value =
                        true
                } else {
                    (customCallBack as MutableState<AvailableNumber?>).value =
                        item as AvailableNumber
                }
            }

            else -> {
                // Every classId outside 0 to 8 lands here. The display number serves as both clip
                // label and text.
                val item = item as PhoneConfigItem
                val context = customCallBack as android.content.Context
                val toaster = isProcessingDelegate as ToasterState

                val clipboard =
                    context.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as? android.content.ClipboardManager
                // If no clipboard service is returned, the copy is skipped but the success toast
                // below still shows.
                clipboard?.setPrimaryClip(
                    android.content.ClipData.newPlainText(
                        item.displayNumber,
                        item.displayNumber
                    )
                )
                toaster.show(
                    message = context.getString(R.string.pc_copied, item.displayNumber),
                    type = com.dokar.sonner.ToastType.Success
                )
            }
        }
        return unit
    }

}
