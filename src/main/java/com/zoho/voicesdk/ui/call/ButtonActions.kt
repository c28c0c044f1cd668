package com.zoho.voicesdk.ui.call

/**
 * Data class that defines the state of a call action button.
 *
 * This class holds the visibility, interaction state, loading state and active state of a button.
 *
 * @property isShow Boolean indicating whether the button should be visible. Defaults to false.
 * @property isEnabled Boolean indicating whether the button should be enabled. Defaults to true.
 * @property isLoading Boolean indicating whether the button is in a loading state. Defaults to false.
 * @property isActive Boolean indicating whether the button is in an active/selected state. Defaults to false.
 */
data class ButtonActions(
    var isShow: Boolean = false,
    val isEnabled: Boolean = true,
    val isLoading: Boolean = false,
    val isActive: Boolean = false
) {
    // The forms the merge and hold actions copy by: isVisible is isShow, hold marks the request in progress.
    fun copy(isVisible: Boolean, isEnabled: Boolean = this.isEnabled) = copy(isShow = isVisible, isEnabled = isEnabled)
    fun copy(hold: Boolean) = copy(isLoading = hold)
}

// The form the call screen copies by: enabled is isEnabled, active is isActive.
fun ButtonActions.copy(enabled: Boolean, active: Boolean = isActive) = copy(isEnabled = enabled, isActive = active)
