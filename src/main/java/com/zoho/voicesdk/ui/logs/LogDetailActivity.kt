/*
 * Shows LogDetailScreen as this activity's content and finishes the activity when the screen
 * invokes its callback.
 */
package com.zoho.voicesdk.ui.logs

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import com.zoho.voicesdk.BaseCompActivity

class LogDetailActivity : BaseCompActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Content draws behind the system bars, so the composable must apply window insets itself.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        setContent {
            LogDetailScreen { finish() }
        }
    }
}
