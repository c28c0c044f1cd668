/*
 * No-op callback for places that need a handler but no action.
 */
package com.zoho.voicesdk.ui.im

object IMConversationViewEmptyAction : () -> Unit {
    override fun invoke() {
        // Intentionally empty
    }
}
