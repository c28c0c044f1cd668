/*
 * Bundles six context-bound callbacks, selected by kind. Kind 0 forwards a call failure to the
 * main thread. Kind 1 creates a navigation controller and restores its back stack and deep-link
 * flag from a saved Bundle. Kind 2 configures a Room builder through DBHelper, kind 3 opens the
 * call screen for a caller and kind 4 formats a bullet label from a string resource. Any other
 * kind sets a semantics content description. Kinds 1 and 2 return the controller or the builder,
 * kind 4 returns the string and the rest return Unit.
 */
package com.zoho.zdialer.views

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import androidx.navigation.NavBackStackEntryState
import androidx.room.RoomDatabase
import androidx.work.impl.`Processor$$ExternalSyntheticLambda2`
import coil.util._Lifecycles
import com.zoho.accounts.zohoaccounts.DBHelper
import com.zoho.voicesdk.VoiceSDK
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.model.CallerInfo
import kotlin.math.MathKt

/**
 * Several context-bound lambdas sharing one class; [kind] selects the body that [invoke] runs.
 */
class ContactsViewLambda7(val context: Context, val kind: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                val error = value as Throwable
                // The error goes to a runnable posted on the main looper, so its handling runs on
                // the UI thread whatever thread the failure arrived on.
                Handler(Looper.getMainLooper()).post(`Processor$$ExternalSyntheticLambda2`(context, 21, error))
                return Unit
            }
            1 -> {
                // Restores a navigation controller from its saved bundle.
                val bundle = value as Bundle?
                val controller = _Lifecycles.`createNavController$NavHostControllerKt__NavHostController_androidKt`(context)
                if (bundle != null) {
                    // Setting the class loader before any read lets the nested saved states be
                    // unparcelled with the app's classes.
                    bundle.classLoader = controller.context.classLoader
                }
                val impl = controller.impl
                val backStackStates = impl.backStackStates
                var deepLinkHandled: Boolean? = null
                if (bundle != null) {
                    // A key that is present but holds a null bundle raises
                    // keyOrValueNotFoundError. An absent key leaves nothing to restore.
                    val navigatorState = if (bundle.containsKey("android-support-nav:controller:navigatorState")) {
                        bundle.getBundle("android-support-nav:controller:navigatorState")
                            ?: MathKt.keyOrValueNotFoundError("android-support-nav:controller:navigatorState")
                    } else {
                        null
                    }
                    impl.navigatorStateToRestore = navigatorState
                    impl.backStackToRestore = if (bundle.containsKey("android-support-nav:controller:backStack")) {
                        (_Lifecycles.getSavedStateList_impl("android-support-nav:controller:backStack", bundle) as List<Bundle>)
                            .toTypedArray()
                    } else {
                        null
                    }
                    // Earlier saved states are cleared, so the map holds only entries restored
                    // from this bundle.
                    backStackStates.clear()
                    if (bundle.containsKey("android-support-nav:controller:backStackDestIds") &&
                        bundle.containsKey("android-support-nav:controller:backStackIds")
                    ) {
                        val destIds = bundle.getIntArray("android-support-nav:controller:backStackDestIds")
                            ?: MathKt.keyOrValueNotFoundError("android-support-nav:controller:backStackDestIds")
                        val ids = bundle.getStringArrayList("android-support-nav:controller:backStackIds")
                            ?: MathKt.keyOrValueNotFoundError("android-support-nav:controller:backStackIds")
                        // destIds and ids are paired by position. An empty id string is stored as
                        // null.
                        destIds.forEachIndexed { index, destId ->
                            impl.backStackMap.put(destId, if (ids[index] != "") ids[index] else null)
                        }
                    }
                    if (bundle.containsKey("android-support-nav:controller:backStackStates")) {
                        val stateIds = bundle.getStringArrayList("android-support-nav:controller:backStackStates")
                            ?: MathKt.keyOrValueNotFoundError("android-support-nav:controller:backStackStates")
                        for (id in stateIds) {
                            if (bundle.containsKey("android-support-nav:controller:backStackStates:$id")) {
                                val savedStates = _Lifecycles.getSavedStateList_impl(
                                    "android-support-nav:controller:backStackStates:$id",
                                    bundle
                                )
                                // Each saved back stack becomes a deque sized to its entry count,
                                // with entries kept in the saved list's order.
                                val deque = ArrayDeque<NavBackStackEntryState>(savedStates.size)
                                for (savedState in savedStates) {
                                    deque.addLast(NavBackStackEntryState(savedState as Bundle))
                                }
                                backStackStates.put(id, deque)
                            }
                        }
                    }
                }
                if (bundle != null) {
                    val handled = bundle.getBoolean("android-support-nav:controller:deepLinkHandled", false)
                    // Reading with defaults false and then true tells a stored value from a
                    // missing key. A stored true sets true. A stored false makes the second check
                    // true and sets false. A missing key leaves the flag null, which becomes false
                    // below.
                    if (handled || !bundle.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                        deepLinkHandled = handled
                    }
                    controller.deepLinkHandled = deepLinkHandled ?: false
                }
                return controller
            }
            2 -> {
                val builder = value as RoomDatabase.Builder<*>
                // The builder is configured in place, and the same instance is returned.
                DBHelper.getDbBuilder(builder, context)
                return builder
            }
            3 -> {
                val info = value as CallerInfo
                VoiceSDK.showCallScreen(info, context)
                return Unit
            }
            // Example: a resource id whose string is "Calls" returns "• Calls".
            4 -> return "• " + context.getString(value as Int)
            else -> {
                val receiver = value as SemanticsPropertyReceiver
                val description = context.getString(R.string.num_country)
                receiver.contentDescription = description
                return Unit
            }
        }
    }
}
