/*
 * Bundles five captured values and a classId into one callback whose body the classId picks. Mode
 * 0 receives tokens: with a non-blank token it runs the SDK's handleTokenForRequest for the
 * captured Request and path. The result goes through adapter mode 3 to onSuccess, and failures go
 * through mode 4 to onError. Any other classId receives recorded bytes and launches
 * processVoiceRecorded in the captured scope with the document, launcher and two states.
 */
package com.zoho.zvoicesdk.network

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import com.zoho.voicesdk.ui.call.processVoiceRecorded
import com.zoho.zvoicesdk.AuthTokens
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.documents.UserDocument
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class RequestExternalSyntheticLambda1(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val fifth: Any?,
    private val classId: Int
) : Function1<Any?, Unit> {
    /**
     * Each slot is cast to the type its mode needs, so a slot filled for the other mode fails with
     * ClassCastException at call time.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (classId) {
            0 -> {
                val request = first as Request
                val sdk = second as ZohoVoiceSDK
                val path = third as String
                val onError = fourth as Function1<Any?, Any?>
                val onSuccess = fifth as Function1<Any?, Any?>
                val tokens = value as AuthTokens
                if (tokens.token.isNotBlank()) {
                    Promise.create { resolve, reject -> sdk.handleTokenForRequest(request, path, tokens, resolve, reject) }
                        .then(RequestExternalSyntheticLambda2(3, onSuccess))
                        .catch_(RequestExternalSyntheticLambda2(4, onError))
                } else onError(Exception("Invalid token"))
            }
            else -> {
                val scope = first as CoroutineScope
                val document = second as UserDocument
                val launcher = third as ManagedActivityResultLauncher<*, *>
                val state = fourth as MutableState<*>
                val state1 = fifth as MutableState<*>
                val bytes = value as ByteArray
                scope.launch { processVoiceRecorded(document, bytes, launcher, state, state1) }
            }
        }
    }
}
