/*
 * Runs one of four callback bodies, chosen by classId, which each constructor fixes to a different
 * value (0, 2, 3 or 1). Bodies 0, 2 and 3 receive a LazyListIntervalContent and append composable
 * items, each built from another lambda object fed with the stored fields. Body 1 receives an
 * APIResponse for a contact lookup, decodes it and writes the contact's details into the shared
 * MutableState holders. The fields hold different kinds of object per variant, so each body casts
 * them back to exactly the types its constructor stored, and a mismatch fails with
 * ClassCastException.
 */
package com.zoho.zdialer.views

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.DialogViewLambda2
import com.zoho.voicesdk.ui.call.DialerScreenLambda6
import com.zoho.voicesdk.ui.im.IMNewMessageLambda1
import com.zoho.voicesdk.ui.logs.LogsListViewLambda74
import com.zoho.voicesdk.ui.message.MessageListViewLambda33
import com.zoho.voicesdk.utils.RemoteImageLambda4
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.APIResponse
import com.zoho.zvoicesdk.model.ContactDetailResponse
import com.zoho.zvoicesdk.utils.JsonUtils
import kotlin.jvm.internal.Ref
import okio.`FileSystem$$ExternalSyntheticOutline2`
import org.json.JSONObject

class SettingsViewLambda13 : Function1<Any, Any?> {
    // Selects which of the merged lambda bodies runs; the fields are reused by every variant.
    val classId: Int
    /**
     * Every variant stores a MutableState here; bodies 0 and 2 pass it on, and body 1 sets it to
     * false before decoding.
     */
    val state: MutableState<*>
    val state1: MutableState<*>
    val state2: MutableState<*>
    /**
     * Typed Any because variant 2 stores a Ref.ObjectRef here, while the other variants store a
     * Logger.
     */
    val logger: Any
    /**
     * Holds a Context (variant 0), a Ref.ObjectRef (variant 1), a String (variant 2) or a
     * ToasterState (variant 3).
     */
    val context: Any
    /**
     * Holds an activity result launcher only in variant 0; variants 1 and 2 store a MutableState
     * and variant 3 a ParcelableSnapshotMutableIntState.
     */
    val launcher: Any
    val launcher1: Any
    val state3: MutableState<*>
    val state4: Any
    /**
     * Typed Any because variant 3 stores a LinkedHashMap here.
     */
    val state5: Any
    /**
     * Typed Any because variant 3 stores a Ref.ObjectRef here.
     */
    val state6: Any
    val state7: Any
    /**
     * Variant 3 stores a ParcelableSnapshotMutableIntState here, which is a MutableState, so the
     * declared type still fits.
     */
    val state8: MutableState<*>
    /**
     * Typed Any because variant 3 stores a Ref.IntRef here.
     */
    val state9: Any

    /**
     * Builds the variant that adds two items to a lazy list; it is the only variant that keeps the
     * two result launchers.
     */
    constructor(
        context: Context,
        launcher: ManagedActivityResultLauncher<*, *>,
        launcher1: ManagedActivityResultLauncher<*, *>,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>,
        state6: MutableState<*>,
        state7: MutableState<*>,
        state8: MutableState<*>,
        state9: MutableState<*>,
        logger: Logger,
    ) : super() {
        // Each constructor must set classId to match the field layout that invoke expects for it.
        this.classId = 0
        this.state = state
        this.state1 = state1
        this.state2 = state2
        this.logger = logger
        this.context = context
        this.launcher = launcher
        this.launcher1 = launcher1
        this.state3 = state3
        this.state4 = state4
        this.state5 = state5
        this.state6 = state6
        this.state7 = state7
        this.state8 = state8
        this.state9 = state9
    }

    constructor(
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>,
        state6: MutableState<*>,
        state7: MutableState<*>,
        state8: MutableState<*>,
        state9: MutableState<*>,
        ref: Ref.ObjectRef<*>,
        s: String,
        state10: MutableState<*>,
        state11: MutableState<*>
    ) : super() {
        // Here the ObjectRef goes into logger, the String into context and the last two states
        // into the launcher fields, so body 2 reads them from those fields.
        this.classId = 2
        this.state = state
        this.state1 = state1
        this.state2 = state2
        this.state3 = state3
        this.state4 = state4
        this.state5 = state5
        this.state6 = state6
        this.state7 = state7
        this.state8 = state8
        this.state9 = state9
        this.logger = ref
        this.context = s
        this.launcher = state10
        this.launcher1 = state11
    }

    constructor(
        list: SnapshotStateList<*>,
        map: LinkedHashMap<*, *>,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        ref: Ref.ObjectRef<*>,
        list1: SnapshotStateList<*>,
        state3: ParcelableSnapshotMutableIntState,
        state4: MutableState<*>,
        ref1: Ref.IntRef,
        logger: Logger,
        state5: ToasterState,
        state6: ParcelableSnapshotMutableIntState,
        state7: ParcelableSnapshotMutableIntState
    ) : super() {
        // The fields are filled out of parameter order: parameter state4 goes to field state3 and
        // the int state parameter state3 goes to field state8, which body 3 relies on when
        // casting.
        this.classId = 3
        this.state4 = list
        this.state5 = map
        this.state = state
        this.state1 = state1
        this.state2 = state2
        this.state6 = ref
        this.state7 = list1
        this.state8 = state3
        this.state3 = state4
        this.state9 = ref1
        this.logger = logger
        this.context = state5
        this.launcher = state6
        this.launcher1 = state7
    }

    constructor(
        ref: Ref.ObjectRef<*>,
        logger: Logger,
        state: MutableState<*>,
        state1: MutableState<*>,
        state2: MutableState<*>,
        state3: MutableState<*>,
        state4: MutableState<*>,
        state5: MutableState<*>,
        state6: MutableState<*>,
        state7: MutableState<*>,
        state8: MutableState<*>,
        state9: MutableState<*>,
        state10: MutableState<*>,
        state11: MutableState<*>
    ) : super() {
        // The ObjectRef holding the status map goes into context, and the last two states into the
        // launcher fields, where body 1 writes the spam and favourite flags.
        this.classId = 1
        this.context = ref
        this.logger = logger
        this.state = state
        this.state1 = state1
        this.state2 = state2
        this.state3 = state3
        this.state4 = state4
        this.state5 = state5
        this.state6 = state6
        this.state7 = state7
        this.state8 = state8
        this.state9 = state9
        this.launcher = state10
        this.launcher1 = state11
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any): Any? {
        // classId is fixed at construction, so an instance always runs the same body; any value
        // other than 0, 1 or 2 falls to the last branch.
        when (this.classId) {
            0 -> {
                val logger = this.logger as Logger
                val context = this.context as Context
                val launcher = this.launcher as ManagedActivityResultLauncher<*, *>
                val launcher1 = this.launcher1 as ManagedActivityResultLauncher<*, *>
                // The list builder passes its content as obj; any other type throws here.
                val content = obj as LazyListIntervalContent
                val lambda = IMNewMessageLambda1(
                    state, state1, state2, logger, context, launcher, launcher1, state3,
                    state4 as MutableState<*>
                )
                // Items are appended in call order, so this one comes before the CallViewLambda9
                // item.
                content.item(content = ComposableLambdaImpl(lambda, true, -183514840))
                val lambda1 = CallViewLambda9(
                    state5 as MutableState<*>,
                    state6 as MutableState<*>,
                    state7 as MutableState<*>,
                    state8,
                    state9 as MutableState<*>
                )
                content.item(content = ComposableLambdaImpl(lambda1, true, 1067962769))
            }
            1 -> {
                val ref = this.context as Ref.ObjectRef<*>
                val logger = this.logger as Logger
                val mobiles = state8 as MutableState<Any?>
                val phones = state9 as MutableState<Any?>
                val response = obj as APIResponse
                (state as MutableState<Any?>).value = false
                val data = response.data
                // Malformed data makes decodeFromString throw, and the exception leaves invoke
                // without touching the other states.
                val contactResponse = JsonUtils.json.decodeFromString(ContactDetailResponse.serializer(), data)
                if (contactResponse.status == "SUCCESS") {
                    val contact = contactResponse.contact
                    val phone3 = contact.phone3
                    val phone2 = contact.phone2
                    val phone1 = contact.phone1
                    val mobile3 = contact.mobile3
                    val mobile2 = contact.mobile2
                    val mobile1 = contact.mobile1
                    val contactStatus = contact.contact_status
                    (state1 as MutableState<Any?>).value = contact.first_name
                    (state2 as MutableState<Any?>).value = contact.last_name
                    (state3 as MutableState<Any?>).value = contact.email
                    (state4 as MutableState<Any?>).value = contact.company
                    (state5 as MutableState<Any?>).value = contact.address
                    (state6 as MutableState<Any?>).value = contact.country
                    (state7 as MutableState<Any?>).value = contact.state
                    // Each list is replaced with a new one starting from the primary number; the
                    // extra numbers are appended in order 1, 2, 3 and blank ones are skipped. For
                    // example, mobile "A", mobile1 "", mobile2 "B" and mobile3 "" give [A, B].
                    mobiles.value = mutableListOf(contact.mobile)
                    phones.value = mutableListOf(contact.phone)
                    if (mobile1.length > 0) {
                        (mobiles.value as MutableList<Any?>).add(mobile1)
                    }
                    if (mobile2.length > 0) {
                        (mobiles.value as MutableList<Any?>).add(mobile2)
                    }
                    if (mobile3.length > 0) {
                        (mobiles.value as MutableList<Any?>).add(mobile3)
                    }
                    if (phone1.length > 0) {
                        (phones.value as MutableList<Any?>).add(phone1)
                    }
                    if (phone2.length > 0) {
                        (phones.value as MutableList<Any?>).add(phone2)
                    }
                    if (phone3.length > 0) {
                        (phones.value as MutableList<Any?>).add(phone3)
                    }
                    (launcher as MutableState<Any?>).value = contact.is_spam
                    (launcher1 as MutableState<Any?>).value = contact.is_favourite
                    // The status is stored as a small JSON object under its id in the map held by
                    // ref, so a second status with the same id replaces the first.
                    val statusObject = JSONObject()
                    statusObject.put("id", contactStatus.id)
                    statusObject.put("display_value", contactStatus.display_value)
                    (ref.element as MutableMap<Any?, Any?>).put(contactStatus.id, statusObject)
                } else {
                    // On any other status only the message is logged, and the contact states keep
                    // their previous values.
                    `FileSystem$$ExternalSyntheticOutline2`.m("getContacts API Error ", contactResponse.message, logger)
                }
            }
            2 -> {
                val ref = this.logger as Ref.ObjectRef<*>
                val s = this.context as String
                // Seven items are appended in the order written, so the RemoteImageLambda4 item
                // comes first and the DialogViewLambda2 item comes last.
                val content = obj as LazyListIntervalContent
                val lambda = RemoteImageLambda4(state, state1, state2, state3)
                content.item(content = ComposableLambdaImpl(lambda, true, -649699295))
                val lambda1 = LoginViewLambda3(state4 as MutableState<*>, 4)
                content.item(content = ComposableLambdaImpl(lambda1, true, -842475958))
                val lambda2 = LoginViewLambda3(state5 as MutableState<*>, 5)
                content.item(content = ComposableLambdaImpl(lambda2, true, 1253359593))
                val lambda3 = LoginViewLambda3(state6 as MutableState<*>, 6)
                content.item(content = ComposableLambdaImpl(lambda3, true, -945772152))
                val lambda4 = CallViewLambda8(state7 as MutableState<*>, state8, 1)
                content.item(content = ComposableLambdaImpl(lambda4, true, 1150063399))
                val lambda5 = LogsListViewLambda74(1, state9 as MutableState<*>, ref)
                content.item(content = ComposableLambdaImpl(lambda5, true, -1049068346))
                val lambda6 = DialogViewLambda2(s, launcher as MutableState<*>, launcher1 as MutableState<*>, 4)
                content.item(content = ComposableLambdaImpl(lambda6, true, 1046767205))
            }
            else -> {
                // These casts undo the field layout of the third constructor, so each local
                // regains the type it was passed in with.
                val list = state4 as SnapshotStateList<*>
                val map = state5 as LinkedHashMap<*, *>
                val ref = state6 as Ref.ObjectRef<*>
                val list1 = state7 as SnapshotStateList<*>
                val intState = state8 as ParcelableSnapshotMutableIntState
                val ref1 = state9 as Ref.IntRef
                val logger = this.logger as Logger
                val toasterState = this.context as ToasterState
                val intState1 = this.launcher as ParcelableSnapshotMutableIntState
                val intState2 = this.launcher1 as ParcelableSnapshotMutableIntState
                val content = obj as LazyListIntervalContent
                val lambda = DialerScreenLambda6(
                    state, state1, state2, state3, intState, intState1, intState2,
                    list1, toasterState, logger, map, ref1, ref
                )
                // A single item goes in front of the repeated rows built below.
                content.item(content = ComposableLambdaImpl(lambda, true, -2087891319))
                // The size is read once when the list content is built, so one row is created per
                // entry present at that moment; an empty list yields only the single item above.
                val size = list.size
                val lambda1 = MessageListViewLambda33(
                    list, map, state, state1, state2, ref, list1, intState, state3, ref1,
                    logger, toasterState, intState1, intState2
                )
                // The row lambda receives each row's index and gets the same list, map and states
                // as the single item, so both read and write the same shared objects.
                content.items(size, itemContent = ComposableLambdaImpl(lambda1, true, 758852064))
            }
        }
        // Every body returns Unit, whatever it was given.
        return Unit
    }
}
