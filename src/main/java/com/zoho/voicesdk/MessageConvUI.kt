/*
 * Activity hosting MsgConvCompose inside DialerCompThemes, drawn edge-to-edge, with the window
 * resizing for the on-screen keyboard.
 */
package com.zoho.voicesdk

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat

class MessageConvUI : BaseCompActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // Shrinks the window when the keyboard opens instead of panning it.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        setContent {
            DialerCompThemes {
                MsgConvCompose(ctx = this@MessageConvUI)
            }
        }
    }

}
