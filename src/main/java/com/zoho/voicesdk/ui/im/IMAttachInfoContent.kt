/*
 * Serves as a composable body, called with a composer and changed flags, that draws one of two UIs
 * chosen by the constructor. Kind 0 starts two effects that load attachments, shows loaders or an
 * empty-data message from the shared state, and lays out attachmentList in a LazyColumn scrolled
 * by listState. Kind 1 draws a text button whose click handler is remembered across
 * recompositions. Both cast the Any fields back to the types their own constructor stored, so
 * fields from one constructor must not be read under the other kind.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.im

import android.content.Context
import androidx.compose.foundation.lazy.LazyListState
import composebridge.CardKt
import composebridge.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import composebridge.Updater
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.platform.LocalContext
import composebridge._Collections
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import composebridge.UIUtilsKt
import com.zoho.voicesdk.utils.MessageBoxFieldAction
import com.zoho.zdialer.views.CallViewEffect
import com.zoho.zdialer.views.SettingsViewListContent
import com.zoho.zdialer.views.audiofiles.AudioFilesViewKt
import com.zoho.zdialer.views.audiofiles.AudioPlayback
import com.zoho.zdialer.views.audiofiles.CategoryState
import com.zoho.zdialer.views.audiofiles.DeleteRequest
import com.zoho.zvoicesdk.common.Logger
import kotlin.jvm.internal.Ref
import composebridge.MathKt
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import composebridge.end
import composebridge.shouldExecute

// Kind 0 renders the attachment list; any other kind renders the audio file delete button.
// The fields are named after their use in kind 0.
class IMAttachInfoContent : Function2<Any?, Any?, Unit> {
    val kind: Int
    val listState: Any
    val selectedSession: Any
    val selectedChannel: Any
    val log: Any
    val param: Any
    val dataCount: Any
    val isLoading: MutableState<*>
    val hasNext: MutableState<*>
    val attachmentList: SnapshotStateList<*>
    val showLoader: MutableState<*>

    /**
     * Kind 1 constructor; its parameters are spread over fields named for kind 0, so the coroutine
     * scope is stored in listState and the toaster in log.
     */
    constructor(
        context: Context,
        firstState: MutableState<*>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        list: SnapshotStateList<*>,
        toaster: ToasterState,
        playback: AudioPlayback,
        categoryState: CategoryState,
        request: DeleteRequest,
        scope: CoroutineScope
    ) {
        kind = 1
        listState = scope
        selectedSession = playback
        selectedChannel = categoryState
        log = toaster
        param = context
        dataCount = request
        isLoading = firstState
        hasNext = secondState
        attachmentList = list
        showLoader = thirdState
    }

    constructor(
        listState: LazyListState,
        attachmentList: SnapshotStateList<*>,
        selectedSession: JSONObject,
        log: Logger,
        selectedChannel: JSONObject,
        param: LinkedHashMap<*, *>,
        isLoading: MutableState<*>,
        dataCount: Ref.IntRef,
        hasNext: MutableState<*>,
        showLoader: MutableState<*>
    ) {
        kind = 0
        this.listState = listState
        this.attachmentList = attachmentList
        this.selectedSession = selectedSession
        this.log = log
        this.selectedChannel = selectedChannel
        this.param = param
        this.isLoading = isLoading
        this.dataCount = dataCount
        this.hasNext = hasNext
        this.showLoader = showLoader
    }

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                val listState = this.listState as LazyListState
                val selectedSession = this.selectedSession as JSONObject
                val log = this.log as Logger
                val selectedChannel = this.selectedChannel as JSONObject
                val param = this.param as LinkedHashMap<*, *>
                val dataCount = this.dataCount as Ref.IntRef
                val composer = p1 as GapComposer
                val changed = p2 as Int
                // The low bit, and whether the low two bits of changed differ from 2, decide
                // whether the body runs; when it does not, the whole group is skipped and the
                // previous output stays.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val context = composer.consume(LocalContext)
                    // A false flag is remembered on first composition and the same MutableState is
                    // reused afterwards, so CallViewEffect sees one flag across recompositions.
                    var remembered = composer.rememberedValue()
                    if (remembered == Composer.Empty) {
                        remembered = mutableStateOf(false)
                        composer.updateRememberedValue(remembered)
                    }
                    val rememberedFlag = remembered as MutableState<*>
                    // Keyed on Unit, this effect starts once when the content enters composition
                    // and is not restarted by later recompositions.
                    Updater.LaunchedEffect(
                        composer, Unit,
                        CallViewEffect(rememberedFlag, selectedChannel, selectedSession, param, isLoading, dataCount,
                            attachmentList, log, hasNext, null)
                    )
                    val listEffect = IMListViewEffect(listState, dataCount, hasNext, isLoading, selectedChannel,
                        selectedSession, param, attachmentList, log, null)
                    // Keyed on listState, so this effect is cancelled and restarted only when a
                    // different LazyListState is passed in.
                    Updater.LaunchedEffect(composer, listState, listEffect)
                    // Each branch opens its own replace group with a distinct key, empty ones
                    // included, so the composer can tell the shown and hidden branches apart.
                    if (showLoader.value as Boolean) {
                        composer.startReplaceGroup(-304984218)
                        UIUtilsKt.LoadingView(null, composer, 0, 1)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-304948661)
                        composer.end(false)
                    }
                    // The inline loader takes priority over the empty message: isLoading false
                    // with size 0 shows the no_data text, isLoading true with size 0 shows only
                    // the loader, and a non-empty list shows nothing here.
                    if (isLoading.value as Boolean) {
                        composer.startReplaceGroup(-304925504)
                        UIUtilsKt.LoadingInlineView(null, composer, 0, 1)
                        composer.end(false)
                    } else if (attachmentList.size == 0) {
                        composer.startReplaceGroup(-304849523)
                        TextKt.Text_Nvy7gAk(MathKt.stringResource(R.string.no_data, composer), null, 0L, 0L, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-304789941)
                        composer.end(false)
                    }
                    // The row content lambda is rebuilt only when the session, logger or context
                    // instance changes; attachmentList and showLoader are captured as the same
                    // objects, so their later changes reach the lambda without rebuilding it.
                    val contentChanged = composer.changedInstance(selectedSession) or composer.changedInstance(log) or
                        composer.changedInstance(context)
                    var content = composer.rememberedValue()
                    if (contentChanged || content == Composer.Empty) {
                        val lambda = SettingsViewListContent(attachmentList, selectedSession, log, context, showLoader)
                        composer.updateRememberedValue(lambda)
                        content = lambda
                    }
                    // The remembered lambda becomes the LazyColumn content, with listState as its
                    // scroll state.
                    _Collections.LazyColumn(null, listState, null, null, null, null, false, null,
                        content as Function1<*, *>, composer, 0, 509)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Kind 1 casts its fields back to the values its own constructor stored, for
                // example the scope out of listState and the delete request out of dataCount.
                val scope = listState as CoroutineScope
                val playback = selectedSession as AudioPlayback
                val categoryState = selectedChannel as CategoryState
                val toaster = log as ToasterState
                val context = param as Context
                val request = dataCount as DeleteRequest
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Scope, playback, context and request are compared by instance, categoryState
                    // and toaster with changed; if any of them differs, a new click handler is
                    // built.
                    val dependenciesChanged = composer.changedInstance(scope) or composer.changedInstance(playback) or
                        composer.changed(categoryState) or composer.changed(toaster) or
                        composer.changedInstance(context) or composer.changedInstance(request)
                    var onClick = composer.rememberedValue()
                    if (dependenciesChanged || onClick == Composer.Empty) {
                        // The handler also captures the three states and the list, which are left
                        // out of the comparison above and are kept as the same objects.
                        val lambda = MessageBoxFieldAction(context, isLoading, hasNext, showLoader, attachmentList,
                            toaster, playback, categoryState, request, scope)
                        composer.updateRememberedValue(lambda)
                        onClick = lambda
                    }
                    // The button shows the shared AudioFilesViewKt.textButtonContent and calls the
                    // remembered handler on click.
                    CardKt.TextButton(onClick as Function0<*>, null, false, null, null, null,
                        AudioFilesViewKt.textButtonContent, composer, 805306368, 510)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
