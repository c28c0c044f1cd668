/*
 * Handles the response of a channel fetch. It parses the APIResponse data as JSON and, when the
 * status is SUCCESS, adds the returned channels to the JSONArray kept in $channelMap under the key
 * $channelList. For key "WHATSAPP" with $chanelList false, it also calls
 * IMListView$getChanelList$default. It then does one of three things: invokes $channelInvite,
 * picks the first channel as the selection in $inviteState and starts a session list fetch, or
 * keeps an existing selection. Failure, an empty channel array and a kept selection clear
 * $loadingState through IMListView$lambda$18.
 */
package com.zoho.voicesdk.ui.im

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.Utils
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.APIResponse
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/**
 * $channelList serves as the map key and $chanelList as a flag; both are fixed for each instance.
 */
class IMListViewKtLambda21 : Function1<Any, Any> {
    /**
     * False means the first returned channel becomes the selection. True means an existing
     * selection is kept unless its "id" is null.
     */
    val `$chanelList`: Boolean

    /**
     * When non-null, this callback takes the place of the selection step and is invoked with Unit,
     * also when the response has no channels.
     */
    val `$channelInvite`: Function1<Any?, Any?>?

    val `$channelList`: String

    /**
     * Each key maps to one JSONArray that grows with every successful response.
     */
    val `$channelMap`: SnapshotStateMap<String, Any?>

    val `$intRef`: Ref.IntRef

    /**
     * Holds the selected channel JSONObject that is passed on to IMListView$getSessionList.
     */
    val `$inviteState`: MutableState<Any?>

    val `$loadingState`: MutableState<Any?>

    val `$logger`: Logger

    val `$objectRef`: Ref.ObjectRef<Any?>

    val `$sessionList`: SnapshotStateList<Any?>

    val `$toasterState`: ToasterState

    val `$sessionState`: MutableState<Any?>

    constructor(channelMap: SnapshotStateMap<String, Any?>, channelList: String, chanelList: Boolean, channelInvite: Function1<Any?, Any?>?, inviteState: MutableState<Any?>, sessionList: SnapshotStateList<Any?>, intRef: Ref.IntRef, objectRef: Ref.ObjectRef<Any?>, logger: Logger, toasterState: ToasterState, loadingState: MutableState<Any?>, sessionState: MutableState<Any?>) {
        this.`$channelMap` = channelMap
        this.`$channelList` = channelList
        this.`$chanelList` = chanelList
        this.`$channelInvite` = channelInvite
        this.`$inviteState` = inviteState
        this.`$sessionList` = sessionList
        this.`$intRef` = intRef
        this.`$objectRef` = objectRef
        this.`$logger` = logger
        this.`$toasterState` = toasterState
        this.`$loadingState` = loadingState
        this.`$sessionState` = sessionState
    }

    /**
     * result must be an APIResponse; any other type fails the cast.
     */
    override fun invoke(result: Any): Any {
        val data = Utils.stringToJson((result as APIResponse).data)
        // getString throws a JSONException when "status" is missing. Any value other than
        // "SUCCESS" only clears loading.
        if ((data.getString("status") == "SUCCESS")) {

            // Throws if "data" or "channels" is missing from the response.
            val channels = data.getJSONObject("data").getJSONArray("channels")
            if ((channels.length() > 0)) {
                // The first batch for a key is stored as the response array itself, and later
                // batches are appended to the stored array in place. Example: 3 stored and 2
                // received leave 5 under the key.
                if ((!`$channelMap`.containsKey(`$channelList`))) {
                    `$channelMap`.put(`$channelList`, channels)
                } else {

                    val dataList = `$channelMap`[`$channelList`]
                    val json = dataList as JSONArray
                    for (i in 0 until channels.length()) {
                        val ob = channels.getJSONObject(i)
                        json.put(ob)
                    }

                }
                // This runs before the selection step, so the follow-up fetch starts whether or
                // not a selection is made below.
                if (`$channelList` == "WHATSAPP") {
                    if (!`$chanelList`) {
                        `IMListView$getChanelList$default`(
                            `$channelMap`,
                            `$inviteState`,
                            `$sessionList`,
                            `$intRef`,
                            `$objectRef`,
                            `$logger`,
                            `$toasterState`,
                            `$loadingState`,
                            `$sessionState`,
                            `$channelList`,
                            null,
                            2048
                        )
                    }
                }
                var firstChannelObject: JSONObject? = null

                // A callback, when one is given, takes precedence over both selection paths.
                if (`$channelInvite` != null) {
                    `$channelInvite`.invoke(Unit)
                } else if (!`$chanelList`) {
                    if (channels.length() > 0) {
                        firstChannelObject = channels.getJSONObject(0)
                        // The selection is the first channel of this response, not the first of
                        // the accumulated array.
                        `$inviteState`.value = firstChannelObject
                        `IMListView$getSessionList`(
                            `$sessionList`,
                            `$intRef`,
                            `$objectRef`,
                            `$logger`,
                            `$toasterState`,
                            `$loadingState`,
                            `$inviteState`,
                            `$sessionState`,
                            false
                        )
                    }
                } else {
                    // Assumes $inviteState already holds a JSONObject; the first channel replaces
                    // it only when its "id" is null.
                    firstChannelObject = `$inviteState`.value as JSONObject

                    // isNull is true both for a missing "id" and for JSONObject.NULL, so either
                    // case lets the first channel replace the selection.
                    if (firstChannelObject.isNull("id")) {
                        if (channels.length() > 0) {
                            firstChannelObject = channels.getJSONObject(0)
                            `$inviteState`.value = firstChannelObject
                            `IMListView$getSessionList`(
                                `$sessionList`,
                                `$intRef`,
                                `$objectRef`,
                                `$logger`,
                                `$toasterState`,
                                `$loadingState`,
                                `$inviteState`,
                                `$sessionState`,
                                false
                            )
                        } else {
                            `IMListView$lambda$18`(`$loadingState`, false)
                        }
                    } else {
                        `IMListView$lambda$18`(`$loadingState`, false)
                    }
                }
            } else {
                // For an empty channel array, loading is cleared and the callback, if any, still
                // runs.
                `IMListView$lambda$18`(`$loadingState`, false)
                if (`$channelInvite` != null)
                    `$channelInvite`.invoke(Unit)
            }
        } else {
            `IMListView$lambda$18`(`$loadingState`, false)
        }
        return Unit
    }

}
