/*
 * Provides two suspend routines for the message list screen. collectScrollLoad watches the list's
 * last visible item and fetches the next page into filterGroupList when the end is reached,
 * guarded by isLoading and hasNext. uploadDocumentSlots uploads document slots one after another
 * and tracks each slot's state in uploadStatuses. It ends with either a success toast and a closed
 * sheet or an error toast.
 */
package com.zoho.voicesdk.ui.message

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.utils.MessageGroup
import com.zoho.zdialer.R
import com.zoho.zdialer.views.documents.DocumentUtils
import com.zoho.zdialer.views.documents.SlotStatus
import com.zoho.zdialer.views.documents.UploadSlot
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.Request
import java.io.IOException
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref
import org.json.JSONObject

suspend fun collectScrollLoad(
    scrollState: LazyListState,
    dataCount: Ref.IntRef,
    hasNext: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    requestApi: Ref.ObjectRef<Request>,
    filterGroupList: SnapshotStateList<MessageGroup>,
    param: LinkedHashMap<String, Any?>,
    selectedSenderId: MutableState<JSONObject?>,
    selectedChipIndex: ParcelableSnapshotMutableIntState,
    log: Logger,
    toaster: ToasterState,
    totalUnreadCount: ParcelableSnapshotMutableIntState,
    totalArchiveURCount: ParcelableSnapshotMutableIntState
) {
    // The flow emits the index of the last visible item, or 0 when nothing is visible, and collect
    // keeps suspending for as long as the calling coroutine lives.
    snapshotFlow {
        scrollState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
    }.collect { lastVisibleItem ->
        // Load the next page once the last loaded item comes into view
        val isAtEnd = lastVisibleItem >= dataCount.element - 1
        // For example, with dataCount.element at 20, a last visible index of 19 starts a load.
        // isLoading blocks further loads until the response arrives, and hasNext false blocks them
        // entirely.
        if (isAtEnd && hasNext.value && !isLoading.value) {

            isLoading.value = true

            // The page is incremented before the request and is not rolled back if the request
            // fails; the cast throws if param holds no Int under page.
            val nextPageNumber = (param["page"] as Int) + 1
            param["page"] = nextPageNumber

            requestApi.element.request("GET")
                .then { newList: JSONObject ->
                    if (newList.optString("status") == "success") {
                        // A success response without "data" or "pagination" throws here, and
                        // the catch below ends the loading and the paging.
                        val data = newList.getJSONArray("data")

                        val list = MessageUtils.createMessageGroupList(data)
                        filterGroupList.addAll(list)

                        hasNext.value =
                            newList.getJSONObject("pagination").getBoolean("hasNextPage")
                    } else {
                        hasNext.value = false
                    }
                    isLoading.value = false
                }
                .catch_ { error: Throwable ->
                    if (error is IOException) {
                        log.w("Error Occurred", error)
                        toaster.show(error.message.toString(), type = ToastType.Error)
                    }
                    isLoading.value = false
                    hasNext.value = false
                }

        }
    }
}

suspend fun uploadDocumentSlots(
    docSlots: ArrayList<UploadSlot>,
    uploadStatuses: SnapshotStateMap<String, SlotStatus>,
    path: String,
    log: Logger,
    context: Context,
    toaster: ToasterState,
    onCloseSheet: () -> Unit,
    isDocAvlbl: SnapshotStateMap<String, JSONObject?>,
    activeDocIdentifier: SnapshotStateMap<String, String?>,
    fileAttachmentSuccess: MutableState<Boolean>,
    isUploading: MutableState<Boolean>
) {
    var enqueuedDoc: UploadSlot? = null
    var error: Throwable? = null

    // Slots upload strictly in order, each finishing before the next starts, and the loop stops at
    // the first failure, so later slots keep whatever status they had.
    for (slot in docSlots) {
        uploadStatuses[slot.key] = SlotStatus.UPLOADING

        error = DocumentUtils.uploadSlot(
            isDocAvlbl = isDocAvlbl,
            context = context,
            activeDocIdentifier = activeDocIdentifier,
            fileAttachmentSuccess = fileAttachmentSuccess,
            slot = slot,
            number = path
        )

        // enqueuedDoc ends as the last slot attempted, which after a break is the one that failed;
        // it is set in the same pass as error, so it is non-null whenever error is.
        enqueuedDoc = slot
        if (error != null) break

        uploadStatuses[slot.key] = SlotStatus.DONE
    }

    // An empty docSlots leaves error null and takes the success path.
    if (error == null) {
        // Everything uploaded successfully
        isUploading.value = false
        Toast.makeText(context, getStringMsg(context, R.string.doc_upload_success), Toast.LENGTH_SHORT).show()
        onCloseSheet()
    } else {
        log.w("Document upload failed ${error.message}")

        uploadStatuses[enqueuedDoc!!.key] = SlotStatus.FAILED

        isUploading.value = false

        val baseMessage = DocumentUtils.errorMessage(
            context = context,
            error = error,
            fallback = R.string.doc_upload_failed
        )

        // Any DONE entry anywhere in the map, such as slots that finished before the failure, adds
        // the partial-upload note to the error text.
        val finalMessage = if (uploadStatuses.values.any { it == SlotStatus.DONE }) {
            "$baseMessage\n${context.getString(R.string.doc_partial_upload)}"
        } else {
            baseMessage
        }

        toaster.show(finalMessage, type = ToastType.Error)
    }

}
