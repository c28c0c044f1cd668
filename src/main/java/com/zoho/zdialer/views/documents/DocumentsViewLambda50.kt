/*
 * Routes one argument to a coroutine launched on the captured scope, with classId choosing the
 * body. Cases 0 and 2 and the else branch take a Throwable and launch a
 * DocumentsViewDownloadLambda. Cases 0 and 2 differ only in the last Int they pass, and the else
 * branch uses another constructor. Case 1 takes a nullable Uri and launches
 * SipWSManagerSendLambda. Each call returns Unit without waiting for the launched work.
 */
package com.zoho.zdialer.views.documents

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.network.SipWSManagerSendLambda

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// classId selects which of the shared lambda bodies runs.
class DocumentsViewLambda50(
    val scope: CoroutineScope,
    val context: Context,
    val state: MutableState<*>,
    val toasterState: ToasterState,
    val classId: Int
) : Function1<Any?, Any?> {

    /**
     * The reordered parameters fix classId to 1, the Uri branch.
     */
    constructor(scope: CoroutineScope, state: MutableState<*>, context: Context, toasterState: ToasterState) :
        this(scope, context, state, toasterState, 1)

    /**
     * This constructor fixes classId to 3, which falls to the else branch.
     */
    constructor(scope: CoroutineScope, toasterState: ToasterState, context: Context, state: MutableState<*>) :
        this(scope, context, state, toasterState, 3)

    override fun invoke(o: Any?): Any? {
        when (classId) {
            0 -> {
                val e = o as Throwable
                scope.launch(block = DocumentsViewDownloadLambda(context, e, state, toasterState, null, 1))
            }
            1 -> {
                val uri = o as Uri?
                // The state holds the pending request; it is consumed once a result arrives.
                @Suppress("UNCHECKED_CAST")
                val pendingState = state as MutableState<Pair<*, *>?>
                val value = pendingState.value
                // The value is cleared before the null check, so a null Uri also drops the pending
                // pair and nothing is sent.
                pendingState.value = null
                if (uri != null && value != null) {
                    scope.launch(block = SipWSManagerSendLambda(context, uri, value, toasterState, null, 1))
                }
            }
            2 -> {
                val e = o as Throwable
                scope.launch(block = DocumentsViewDownloadLambda(context, e, state, toasterState, null, 0))
            }
            else -> {
                val e = o as Throwable
                scope.launch(block = DocumentsViewDownloadLambda(toasterState, context, e, state, null))
            }
        }
        return Unit
    }
}
