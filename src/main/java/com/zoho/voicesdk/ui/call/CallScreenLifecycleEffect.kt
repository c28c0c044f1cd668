/*
 * Registers a CallScreenLifecycleObserver on the owner's lifecycle for as long as a
 * DisposableEffect lasts. The observer gets the shared boolean state and variant 0 for id 0, or
 * variant 1 for any other id.
 */
package com.zoho.voicesdk.ui.call

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner

import kotlin.jvm.functions.Function1

internal class CallScreenLifecycleEffect(private val _classId: Int, private val owner: LifecycleOwner, private val state: MutableState<Boolean>) : Function1<DisposableEffectScope, DisposableEffectResult> {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        when (_classId) {
            0 -> {
                val observer = CallScreenLifecycleObserver(0, state)
                owner.lifecycle.addObserver(observer)
                // Removing the observer when the effect leaves composition or restarts keeps the
                // owner from calling into a screen that is gone. It also keeps observers from
                // piling up on each restart.
                return scope.onDispose {
                    owner.lifecycle.removeObserver(observer)
                }
            }

            else -> {
                val observer = CallScreenLifecycleObserver(1, state)
                owner.lifecycle.addObserver(observer)
                return scope.onDispose {
                    owner.lifecycle.removeObserver(observer)
                }
            }
        }
    }
}
