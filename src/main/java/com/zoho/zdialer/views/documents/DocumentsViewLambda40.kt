/*
 * Fills a lazy list with one item per document and, when requested, appends a footer item at the
 * end. Every constructor argument apart from documents and showFooterItem is passed straight
 * through to the per-item content, which is built over the same documents list as the keys and
 * content types. The footer flag is read each time the content block runs, so toggling it shows or
 * hides the footer at the next rebuild.
 */
package com.zoho.zdialer.views.documents

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import coil.util.ContinuationCallback
import com.dokar.sonner.ToasterState
import com.zoho.zdialer.views.NativeCallLogsItemsDefault3
import kotlinx.coroutines.CoroutineScope

class DocumentsViewLambda40(
    @JvmField val documents: SnapshotStateList<Any?>,
    @JvmField val context: Context,
    @JvmField val firstFlag: Boolean,
    @JvmField val secondFlag: Boolean,
    @JvmField val thirdFlag: Boolean,
    @JvmField val extraItems: SnapshotStateList<Any?>,
    @JvmField val scope: CoroutineScope,
    @JvmField val toasterState: ToasterState,
    @JvmField val launcher: ManagedActivityResultLauncher<*, *>,
    @JvmField val firstState: MutableState<*>,
    @JvmField val secondState: MutableState<*>,
    @JvmField val thirdState: MutableState<*>,
    @JvmField val fourthState: MutableState<*>,
    @JvmField val fifthState: MutableState<*>,
    @JvmField val sixthState: MutableState<*>,
    @JvmField val showFooterItem: MutableState<*>
) : Function1<Any?, Any?> {

    /**
     * The item count is taken from documents at the moment of the call, and items added later
     * appear only after this block runs again.
     */
    override fun invoke(value: Any?): Any? {
        val content = value as LazyListIntervalContent
        val keySelector = DocumentsViewLambda46(0)
        val list = documents
        val size = list.size
        // Item keys are computed from the documents list using the DocumentsViewLambda46(0)
        // selector. Unlike DocumentsViewLambda29 case 0, this list is not keyed by position.
        val key = ContinuationCallback(keySelector, 24, list)
        val contentType = NativeCallLogsItemsDefault3(19, list)
        val itemContent = DocumentsViewItemsIndexedDefault3(list, context, firstFlag, secondFlag,
                thirdFlag, extraItems, scope, toasterState, launcher, firstState, secondState, thirdState, fourthState,
                fifthState, sixthState)
        content.items(size, key, contentType, ComposableLambdaImpl(itemContent, true, 2039820996))
        // The footer is added after the document items, so it is always the last entry. The cast
        // throws if the state holds anything other than a Boolean.
        if (showFooterItem.value as Boolean) {
            content.item(content = DocumentUtils.listFooterItemContent)
        }
        return Unit
    }
}
