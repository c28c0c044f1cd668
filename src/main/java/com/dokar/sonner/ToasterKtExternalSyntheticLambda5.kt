/*
 * Single-argument callback whose behaviour is chosen by `$r8$classId`, with the slots `f$0` to
 * `f$4` holding the captured values. Each constructor fixes the variant and places its arguments
 * into slots, and invoke casts the slots back to the types that variant expects. So a slot filled
 * for one variant must fit the casts of the branch it selects. Variants 0 and 1 set graphics-layer
 * properties from animation states, and variant 2 pops a navigation back-stack entry. Variant 3
 * and the fallback apply a paged API response to a list held in Compose state.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.dokar.sonner

import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.StateObjectImpl
import androidx.compose.ui.graphics.ReusableGraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.navigation.NavBackStackEntry
import androidx.navigation.internal.NavControllerImpl

import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.im.IMListViewKt
import com.zoho.zvoicesdk.model.APIResponse
import com.zoho.zvoicesdk.model.ContactResponse
import com.zoho.zvoicesdk.model.Contacts
import com.zoho.zvoicesdk.utils.JsonUtils

import kotlin.jvm.internal.Ref

import org.json.JSONObject

class `ToasterKt$$ExternalSyntheticLambda5` : Function1<Any?, Any?> {
    @JvmField val `$r8$classId`: Int
    @JvmField val `f$0`: Any?
    @JvmField val `f$1`: Boolean
    @JvmField val `f$2`: Any?
    @JvmField val `f$3`: Any?
    @JvmField val `f$4`: Any?

    constructor(
        popped: Ref.BooleanRef,
        handled: Ref.BooleanRef,
        controller: NavControllerImpl,
        saveState: Boolean,
        savedStates: ArrayDeque<*>,
    ) {
        // Variant 2 slot layout: the two refs go to f$0 and f$2, the controller to f$3, the save
        // flag to f$1 and the deque to f$4.
        `$r8$classId` = 2
        `f$0` = popped
        `f$2` = handled
        `f$3` = controller
        `f$1` = saveState
        `f$4` = savedStates
    }

    /**
     * This is the only constructor that takes the variant from the caller, and so the only way to
     * reach variants 0 and 3. Those two branches cast f$3 and f$4 to different types.
     */
    constructor(first: Any?, flag: Boolean, second: Any?, state: State<*>, stateObject: StateObjectImpl, classId: Int) {
        `$r8$classId` = classId
        `f$0` = first
        `f$1` = flag
        `f$2` = second
        `f$3` = state
        `f$4` = stateObject
    }

    constructor(
        flag: Boolean,
        transitionState: MutableTransitionState<*>,
        originState: MutableState<*>,
        scaleState: Transition<*>.TransitionAnimationState<*, *>,
        alphaState: Transition<*>.TransitionAnimationState<*, *>,
    ) {
        `$r8$classId` = 1
        `f$1` = flag
        `f$3` = transitionState
        `f$4` = originState
        `f$0` = scaleState
        `f$2` = alphaState
    }

    constructor(
        append: Boolean,
        offset: Ref.IntRef,
        sessions: SnapshotStateList<*>,
        hasMore: MutableState<*>,
        loadingState: MutableState<*>,
    ) {
        `$r8$classId` = 4
        `f$1` = append
        `f$0` = offset
        `f$2` = sessions
        `f$3` = hasMore
        `f$4` = loadingState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        val flag = `f$1`
        when (`$r8$classId`) {
            0 -> {
                val alpha = `f$0` as State<*>
                val scale = `f$2` as State<*>
                val translation = `f$3` as State<*>
                val offsetY = `f$4` as ParcelableSnapshotMutableFloatState
                val scope = arg as ReusableGraphicsLayerScope
                scope.alpha = (alpha.value as Number).toFloat()
                // The pivot stays centred horizontally. It sits on the bottom edge when f$1 is
                // false and on the top edge when it is true, so scaling keeps that edge fixed.
                scope.transformOrigin = TransformOrigin(0.5f, if (!flag) 1.0f else 0.0f)
                scope.scaleX = (scale.value as Number).toFloat()
                scope.scaleY = (scale.value as Number).toFloat()
                val translationY = (translation.value as Number).toFloat()
                // The animated translation is added to the offset held in f$4. For an offset of 12
                // and a translation of -4, the layer moves 8 pixels down.
                scope.translationY = offsetY.floatValue + translationY
            }
            1 -> {
                val transitionState = `f$3` as MutableTransitionState<Boolean>
                val origin = `f$4` as MutableState<*>
                val scale = `f$0` as State<*>
                val alpha = `f$2` as State<*>
                val scope = arg as ReusableGraphicsLayerScope
                // With f$1 true the animated scale and alpha are ignored and the values jump
                // straight to the target. A true target gives scale 1.0 and full alpha; otherwise
                // scale is 0.8 and alpha is zero.
                scope.scaleX = if (!flag) {
                    (scale.value as Number).toFloat()
                } else if (transitionState.targetState) {
                    1.0f
                } else {
                    0.8f
                }
                scope.scaleY = if (!flag) {
                    (scale.value as Number).toFloat()
                } else if (transitionState.targetState) {
                    1.0f
                } else {
                    0.8f
                }
                scope.alpha = if (!flag) {
                    (alpha.value as Number).toFloat()
                } else if (transitionState.targetState) {
                    1.0f
                } else {
                    0.0f
                }
                scope.transformOrigin = origin.value as TransformOrigin
            }
            2 -> {
                val popped = `f$0` as Ref.BooleanRef
                val handled = `f$2` as Ref.BooleanRef
                val controller = `f$3` as NavControllerImpl
                val savedStates = `f$4` as ArrayDeque<NavBackStackEntry>
                val entry = arg as NavBackStackEntry
                // Both refs are marked true before the entry is popped, so they read true even if
                // the pop throws.
                popped.element = true
                handled.element = true
                controller.`popEntryFromBackStack$navigation_runtime_release`(entry, flag, savedStates)
            }
            3 -> {
                val hasMore = `f$0` as Ref.BooleanRef
                val contacts = `f$2` as SnapshotStateList<Contacts>
                val loading = `f$3` as MutableState<Boolean>
                val count = `f$4` as ParcelableSnapshotMutableIntState
                val response = arg as APIResponse
                // Loading is cleared before decoding, so it ends false whatever the status. The
                // list and count change only on SUCCESS.
                loading.value = false
                val contactResponse =
                    JsonUtils.json.decodeFromString(ContactResponse.serializer(), response.data)
                val status = contactResponse.status
                val searchToCall = contactResponse.searchToCall
                if (status == "SUCCESS") {
                    // An empty result sets the ref false. In append mode it then leaves the list
                    // and count as they were; in replace mode it clears the list and sets the
                    // count to 0.
                    hasMore.element = searchToCall.isNotEmpty()
                    // With f$1 false the page replaces the list: the list is cleared and the count
                    // reset, so 10 results give a count of 10. With f$1 true the page is appended,
                    // so a count of 20 plus 10 results becomes 30.
                    if (!flag) {
                        contacts.clear()
                        count.intValue = searchToCall.size
                    } else {
                        count.intValue = count.intValue + searchToCall.size
                    }
                    contacts.addAll(searchToCall.asList())
                }
            }
            else -> {
                val offset = `f$0` as Ref.IntRef
                val sessions = `f$2` as SnapshotStateList<JSONObject>
                val hasMore = `f$3` as MutableState<Boolean>
                val loadingState = `f$4` as MutableState<Boolean>
                val response = arg as APIResponse
                val responseJson = Utils.stringToJson(response.data)
                if (responseJson.getString("status") == "SUCCESS") {
                    val jsonArray = responseJson.getJSONObject("data").getJSONArray("sessions")
                    hasMore.value = jsonArray.length() > 0
                    // The offset advances by every returned session, duplicates included. With 15
                    // sessions on an offset of 20, it becomes 35 when appending and 15 when
                    // replacing.
                    if (flag) {
                        offset.element = jsonArray.length() + offset.element
                    } else {
                        offset.element = jsonArray.length()
                    }
                    if (jsonArray.length() > 0) {
                        val length = jsonArray.length()
                        for (index in 0 until length) {
                            val jsonObject = jsonArray.getJSONObject(index)
                            // Skip sessions whose id is already in the list.
                            if (sessions.none { it.optString("id") == jsonObject.optString("id") }) {
                                sessions.add(jsonObject)
                            }
                        }
                    }
                }
                // This call runs after the status check, so a reply with any other status still
                // reaches it with loadingState and false.
                IMListViewKt.`IMListView$lambda$18`(loadingState, false)
            }
        }
        return Unit
    }
}
