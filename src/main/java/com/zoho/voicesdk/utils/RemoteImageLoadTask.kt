/*
 * Coroutine body shared by several screens, with kind choosing the work. Each public constructor
 * places its arguments into the same eight fields, and each branch of invoke casts those fields
 * back to the types it needs. The field names fit only kind 0; the other kinds store unrelated
 * values in them. A value of the wrong type throws ClassCastException when it is cast.
 */
package com.zoho.voicesdk.utils

import android.content.Context

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap

import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.SelectViewCallback
import composebridge.UIUtilsKt
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.im.IMListViewCallback
import com.zoho.voicesdk.ui.message.NewMessageViewKt
import com.zoho.zdialer.views.audiofiles.AudioFilesViewKt
import com.zoho.zdialer.views.numbers.`NumberPurchaseViewKt$NumberPurchaseView$submit$3$1$WhenMappings`
import com.zoho.zdialer.views.numbers.NumberUtils
import com.zoho.zvoicesdk.audiofiles.AudioCategory
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import com.zoho.zvoicesdk.numbers.NumberPurchaseException

import java.io.Serializable

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

import okio.`FileSystem$$ExternalSyntheticOutline2`

import org.json.JSONObject

/**
 * Shared coroutine body; [kind] selects which screen's work runs.
 */
@Suppress("UNCHECKED_CAST")
class RemoteImageLoadTask private constructor(
    val kind: Int,
    val showLoading: MutableState<Any?>,
    val param: Any?,
    val id: Any?,
    val localImage: Any?,
    val isVisible: Any?,
    val context: Any?,
    val isFailed: Any?
) : suspend (CoroutineScope) -> Unit {

    /**
     * Always builds kind 4: showLoading holds the state read as an AudioCategory, param holds the
     * map, id holds the scope, isVisible holds the logger and isFailed holds the toaster.
     */
    constructor(
        state: MutableState<Any?>,
        map: SnapshotStateMap<*, *>,
        scope: CoroutineScope,
        state1: MutableState<Any?>,
        logger: Logger,
        context: Context,
        toaster: ToasterState
    ) : this(4, state, map, scope, state1, logger, context, toaster)

    /**
     * Used for kind 2. first becomes context (the channel JSON), second becomes param (the session
     * JSON) and the Serializable becomes id (the message id).
     */
    constructor(
        state: MutableState<Any?>,
        first: Any?,
        second: Any?,
        serializable: Serializable?,
        state1: MutableState<Any?>,
        logger: Logger,
        state2: MutableState<Any?>,
        kind: Int
    ) : this(kind, state, second, serializable, state1, state2, first, logger)

    /**
     * Always builds kind 5, which falls into the else branch. param holds the logger, id holds the
     * error, and localImage and isVisible hold the two states that the error mapping can set.
     */
    constructor(
        logger: Logger,
        error: Throwable,
        toaster: ToasterState,
        context: Context,
        state1: MutableState<Any?>,
        state2: MutableState<Any?>,
        state3: MutableState<Any?>
    ) : this(5, state1, logger, error, state2, state3, context, toaster)

    /**
     * Used for kinds 0, 1 and 3. first becomes context, second becomes param, the Serializable
     * becomes id, third becomes localImage, fourth becomes isVisible and fifth becomes isFailed.
     */
    constructor(
        first: Any?,
        second: Any?,
        serializable: Serializable?,
        state: MutableState<Any?>,
        third: Any?,
        fourth: Any?,
        fifth: Any?,
        kind: Int
    ) : this(kind, state, second, serializable, third, fourth, first, fifth)

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            // Same download as RemoteImageCacheLoader, but with no cache check and no auto-load
            // condition.
            0 -> {
                val image = localImage as MutableState<Any?>
                val visible = isVisible as MutableState<Any?>
                val failed = isFailed as MutableState<Any?>
                showLoading.value = true
                Utils.loadMedia(context as Context, param as ReqParam, id as String)
                    .then(QuadStateCallback(image, showLoading, visible, failed, 0))
                    .catch_(TripleStateCallback(showLoading, visible, failed, 0))
            }
            1 -> {
                val flag = context as Ref.BooleanRef
                if (!flag.element) {
                    flag.element = false
                    UIUtilsKt.`NotificationView$getNotificationList`(
                        param as SnapshotStateList<*>, id as Ref.ObjectRef<*>, showLoading,
                        localImage as Ref.BooleanRef, isVisible as Ref.IntRef, isFailed as Logger, false
                    )
                }
            }
            // Runs only while showLoading is false and sets it true afterwards, so later
            // invocations skip the request.
            2 -> if (!(showLoading.value as Boolean)) {
                val channel = context as JSONObject
                val session = param as JSONObject
                val messageId = id as String
                val loading = localImage as MutableState<Any?>
                val logger = isFailed as Logger
                val target = isVisible as MutableState<Any?>
                // With channelId "c1", session id "s1" and message id "m1", the path is
                // integ/im/api/channel/c1/session/s1/message/m1.
                val request = ReqParam(
                    "integ/im/api/channel/${channel.getString("channelId")}/session/${session.getString("id")}/message/$messageId"
                )
                loading.value = true
                Request(request).request("GET")
                    .then(SelectViewCallback(logger, target, loading, 5))
                    .catch_(IMListViewCallback(logger, loading, 24))
                showLoading.value = true
            }
            // Guarded like kind 2: the schedule list is fetched once, and showLoading then blocks
            // repeats.
            3 -> if (!(showLoading.value as Boolean)) {
                NewMessageViewKt.`ScheduledMsgList$getScheduleList`(
                    context as Ref.ObjectRef<*>, param as SnapshotStateList<*>, id as LinkedHashMap<*, *>,
                    localImage as MutableState<Any?>, isFailed as Logger, isVisible as MutableState<Any?>, false
                )
                showLoading.value = true
            }
            // The category passed here is whatever showLoading currently holds.
            4 -> AudioFilesViewKt.`AudioFilesView$load`(
                param as SnapshotStateMap<*, *>, id as CoroutineScope, localImage as MutableState<Any?>,
                isVisible as Logger, context as Context, isFailed as ToasterState,
                showLoading.value as AudioCategory, false, false
            )
            else -> {
                // Cleared first, so the flag drops whichever error branch follows.
                showLoading.value = false
                val logger = param as Logger
                val error = id as Throwable
                `FileSystem$$ExternalSyntheticOutline2`.m("Number purchase failed ", error.message, logger)
                val type = (error as? NumberPurchaseException)?.type
                // Errors that are not NumberPurchaseException map to -1. NumberPurchaseException
                // errors are looked up by their type's ordinal.
                val mapping = if (type == null) {
                    -1
                } else {
                    `NumberPurchaseViewKt$NumberPurchaseView$submit$3$1$WhenMappings`.`$EnumSwitchMapping$0`[type.ordinal]
                }
                // Mapping 1 raises localImage and mapping 2 raises isVisible; any other value,
                // including -1, shows an error toast whose text comes from
                // NumberUtils.errorMessage.
                when (mapping) {
                    1 -> (localImage as MutableState<Any?>).value = true
                    2 -> (isVisible as MutableState<Any?>).value = true
                    else -> (isFailed as ToasterState).show(
                        NumberUtils.errorMessage(context as Context, error),
                        type = ToastType.Error
                    )
                }
            }
        }
    }
}
