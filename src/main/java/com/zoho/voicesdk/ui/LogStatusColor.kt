package com.zoho.voicesdk.ui

import androidx.compose.ui.graphics.Color

/** LogStatus as the Kotlin screens build it, from a Color; the Java class keeps the colour packed in a long. */
fun LogStatus(icon: Int, text: String, color: Color) = LogStatus(icon, text, color.value.toLong())
