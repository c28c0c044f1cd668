/*
 * Activity that draws edge to edge and sets its Compose content to a ScheduleMsgContentLambda
 * built with 17 and this activity.
 */
package com.zoho.voicesdk.ui

import android.os.Bundle

import androidx.activity.compose.setContent

import androidx.core.view.WindowCompat

import com.zoho.voicesdk.BaseCompActivity
import com.zoho.voicesdk.ScheduleMsgContentLambda

class ScheduleMsgUI : BaseCompActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turning off decor fitting lets content draw behind the system bars.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            ScheduleMsgContentLambda(17, this)()
        }
    }
}
