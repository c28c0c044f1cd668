package com.zoho.voicesdk.ui.call

import androidx.compose.runtime.MutableState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Both variants behave the same. Only ON_RESUME is acted on, and every other event is ignored.
 */
class `CallScreenKt$$ExternalSyntheticLambda8`(
	// Holds the callback that is told about lifecycle resumes.
	@JvmField val callbackState: MutableState<*>,
	// Selects which of the merged lambda bodies this instance runs.
	@JvmField val variant: Int,
) : LifecycleEventObserver {
	@Suppress("UNCHECKED_CAST")
	override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
		when (variant) {
			0 -> {
				// The callback is read from the state when the event arrives, so the latest stored
				// callback receives "resume".
				if (event == Lifecycle.Event.ON_RESUME) {
					(callbackState.value as Function1<String, Any?>).invoke("resume")
				}
			}
			else -> {
				if (event == Lifecycle.Event.ON_RESUME) {
					(callbackState.value as Function1<String, Any?>).invoke("resume")
				}
			}
		}
	}
}
