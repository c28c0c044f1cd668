/*
 * A click handler whose mode is fixed when it is built, and whose two modes share one
 * MutableState<Boolean> that the screen uses as a loading flag. Mode 0 sets the flag, then either
 * asks AccountsHandler to revoke the current user's data with a WriterJob callback or, when no
 * user is signed in, clears the flag and launches a coroutine on the main dispatcher. Mode 1 calls
 * SettingsView$lambda$26 with state and true, then requests the current Firebase Messaging token
 * and hands the result to a listener built from logger, context and state.
 */
package com.zoho.zdialer.views

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.work.`ListenableFutureKt$$ExternalSyntheticLambda0`
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.zoho.accounts.zohoaccounts.AccountsHandler
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDK
import com.zoho.accounts.zohoaccounts.IAMOAuth2SDKImpl
import com.zoho.apptics.common.`Apptics$flush$1$2`
import com.zoho.zvoicesdk.common.Logger
import io.ktor.utils.io.WriterJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.JobKt

/**
 * The mode is set only through the two public constructors, whose parameters differ only in order:
 * (context, state, logger) gives 0 and (state, logger, context) gives 1.
 */
class ProfileErrorLambda3 private constructor(
    private val i: Int,
    private val state: MutableState<Boolean>,
    private val logger: Logger,
    private val context: Context
) : Function0<Unit> {

    constructor(context: Context, state: MutableState<Boolean>, logger: Logger) : this(0, state, logger, context)

    constructor(state: MutableState<Boolean>, logger: Logger, context: Context) : this(1, state, logger, context)

    override operator fun invoke() {
        when (this.i) {
            // Revoke the signed-in account, or show the sign-in flow again
            0 -> {
                // The flag is set before the sign-in check so that the screen shows its loading
                // view while the revoke is pending.
                state.value = true
                if (IAMOAuth2SDK.getInstance(context).isUserSignedIn()) {
                    val instance = IAMOAuth2SDK.getInstance(context)
                    val callback = WriterJob(logger, state, false, 26)
                    val impl = instance as IAMOAuth2SDKImpl
                    val currentUserData = IAMOAuth2SDKImpl.currentUserData
                    // A revoke is requested only when current user data exists.
                    if (currentUserData != null) {
                        AccountsHandler.getInstance(impl.mContext).revoke(currentUserData, callback)
                    }
                } else {
                    state.value = false
                    JobKt.`launch$default`(
                        JobKt.CoroutineScope(Dispatchers.Main),
                        null,
                        null,
                        `Apptics$flush$1$2`(2, 7, null),
                        3
                    )
                }
            }
            // Refresh the push token
            else -> {
                CallViewKt.`SettingsView$lambda$26`(state, true)

                val instance = synchronized(FirebaseMessaging::class.java) {
                    FirebaseMessaging.getInstance(FirebaseApp.getInstance())
                }
                // The task's complete listener runs whether getToken succeeds or fails, so the
                // listener receives both outcomes.
                instance.getToken()
                    .addOnCompleteListener(
                        `ListenableFutureKt$$ExternalSyntheticLambda0`(
                            logger, context, state, 6
                        )
                    )
            }
        }
    }
}
