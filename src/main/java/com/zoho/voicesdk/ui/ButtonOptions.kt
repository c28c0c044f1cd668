package com.zoho.voicesdk.ui

import androidx.compose.ui.Modifier

/**
 * Holds what a button renders; text shows normally and loadingTxt while isLoading is true.
 */
data class ButtonOptions(val modifier: Modifier,
                         val onClick: () -> Unit,
                         val text: String= "Save",
                         val loadingTxt : String =  "Processing",
                         val isLoading : Boolean)
