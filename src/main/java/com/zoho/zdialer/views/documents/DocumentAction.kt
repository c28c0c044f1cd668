/*
 * Wraps three row actions in one no-argument callback: the constructor used fixes classId, and
 * invoke dispatches on it. Two branches start a promise chain whose then step gets the scope,
 * document and states, and whose catch_ step gets the context, busy state and toaster. The third
 * branch hands a one-item list to the audio files delete request. Both promise branches set the
 * busy state to true before the chain starts.
 */
package com.zoho.zdialer.views.documents

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.SearchBoxLambda3
import com.zoho.zdialer.views.SettingsLambda5
import com.zoho.zdialer.views.audiofiles.AudioFilesViewKt
import com.zoho.zvoicesdk.audiofiles.AudioFile
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.documents.UserDocument
import com.zoho.zvoicesdk.network.RequestLambda1
import com.zoho.zvoicesdk.numbers.NumberPurchaseLambda4
import kotlinx.coroutines.CoroutineScope

internal class DocumentAction : () -> Unit {
    /**
     * Typed Any because each constructor stores a different kind of value here; invoke casts it
     * back by classId, so a constructor and its branch must change together.
     */
    private val doc: Any
    private val coroutineScope: CoroutineScope
    /**
     * Holds a MutableState for constructors 0 and 1, but the activity result launcher for
     * constructor 2.
     */
    private val assocDoc: Any
    private val context: Context
    private val isBusy: MutableState<Boolean>
    private val assocNumbers: MutableState<Any?>
    /**
     * Is 0, 1 or 2, set by the constructor; invoke treats any value other than 0 and 1 like 2.
     */
    private val classId: Int
    /**
     * Is a ToasterState for constructors 0 and 2, but a nullable Int for constructor 1.
     */
    private val toaster: Any?

    internal constructor(
        document: UserDocument,
        state: MutableState<Boolean>,
        coroutineScope: CoroutineScope,
        state1: MutableState<Any?>,
        state2: MutableState<Any?>,
        context: Context,
        toasterState: ToasterState
    ) {
        classId = 0
        doc = document
        this.coroutineScope = coroutineScope
        isBusy = state
        toaster = toasterState
        this.context = context
        assocNumbers = state1
        assocDoc = state2
    }

    /**
     * Unlike the other two constructors, this one takes the scope before the busy state and a
     * toaster id instead of a ToasterState.
     */
    internal constructor(
        audioFile: AudioFile,
        coroutineScope: CoroutineScope,
        state: MutableState<Boolean>,
        toasterId: Int?,
        context: Context,
        state1: MutableState<Any?>,
        state2: MutableState<Any?>
    ) {
        classId = 1
        doc = audioFile
        this.coroutineScope = coroutineScope
        isBusy = state
        toaster = toasterId
        this.context = context
        assocNumbers = state1
        assocDoc = state2
    }

    internal constructor(
        document: UserDocument,
        state: MutableState<Boolean>,
        coroutineScope: CoroutineScope,
        managedActivityResultLauncher: ManagedActivityResultLauncher<*, *>,
        state1: MutableState<Any?>,
        context: Context,
        toasterState: ToasterState
    ) {
        classId = 2
        doc = document
        this.coroutineScope = coroutineScope
        isBusy = state
        toaster = toasterState
        this.context = context
        assocNumbers = state1
        assocDoc = managedActivityResultLauncher
    }

    override fun invoke() {
        when (classId) {
            // Loads the numbers associated with the document's file
            0 -> {
                val state = assocDoc as MutableState<Any?>
                val toasterState = toaster as ToasterState
                val document = doc as UserDocument
                // A document without a file does nothing here: the busy flag is not set and no
                // request is made.
                if (document.hasFile) {
                    setBusy(isBusy, true)
                    val fileId: String = document.fileId
                    // The chain here starts from the file id, while the download branch starts
                    // from the document id.
                    Promise.create(NumberPurchaseLambda4(fileId, 1))
                        .then(SettingsLambda5(coroutineScope, document, isBusy, assocNumbers, state, 28))
                        .catch_(DocumentErrorCallback(coroutineScope, context, isBusy, toasterState, 0))
                }
            }

            // Deletes a single audio file
            1 -> {
                val toasterId = toaster as Int?
                val state = assocDoc as MutableState<Any?>
                // requestDelete takes a list, so the single file goes in as a one-element list.
                val items = listOf(doc as AudioFile)
                AudioFilesViewKt.requestDelete(
                    coroutineScope,
                    isBusy,
                    toasterId,
                    context,
                    assocNumbers,
                    state,
                    items
                )
            }

            // Fetches the document content and hands it to the save launcher
            else -> {
                val launcher = assocDoc as ManagedActivityResultLauncher<*, *>
                val toasterState = toaster as ToasterState
                val document = doc as UserDocument
                // Unlike branch 0, there is no hasFile check, so the busy flag is set for every
                // document.
                setBusy(isBusy, true)
                val docId: String = document.docId
                Promise.create(SearchBoxLambda3(docId, 29))
                    .then(RequestLambda1(coroutineScope, document, launcher, isBusy, assocNumbers, 1))
                    .catch_(DocumentErrorCallback(coroutineScope, context, isBusy, toasterState, 2))
            }
        }
    }
}
