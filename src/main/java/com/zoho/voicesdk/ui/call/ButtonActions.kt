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
)
