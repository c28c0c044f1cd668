package com.zoho.voicesdk.ui

import androidx.compose.ui.Modifier

/**
 * Holds what a button renders; name shows normally and loadingTxt while isProcessing is true.
 */
data class ButtonOptions(val modifier: Modifier,
                         val onClick: () -> Unit,
                         val name: String= "Save",
                         val loadingTxt : String =  "Processing",
                         val isProcessing : Boolean)
