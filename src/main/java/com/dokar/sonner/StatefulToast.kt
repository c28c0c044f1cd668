/*
 * Pairs a toast with its visibility state and how long it has been shown.
 */
package com.dokar.sonner

import kotlin.time.Duration

data class StatefulToast(
    val toast: Toast,
    val state: VisibleState,
    val displayedTime: Duration
)
