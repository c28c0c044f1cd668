package com.zoho.voicesdk.ui

import androidx.compose.runtime.Composable

/** DialogView in the form the disposition picker calls it, by name (showDialog, onDismissRequest). */
@Composable
fun DialogView(showDialog: Boolean, title: String, onDismissRequest: () -> Unit, content: @Composable () -> Unit) =
    DialogView(title, isVisible = showDialog, onDismiss = onDismissRequest, content = content)

/** DialogView in the form the schedule screen calls it, by name (visible). */
@Composable
fun DialogView(title: String, visible: Boolean, onDismiss: () -> Unit, content: @Composable () -> Unit) =
    DialogView(title, isVisible = visible, onDismiss = onDismiss, content = content)
