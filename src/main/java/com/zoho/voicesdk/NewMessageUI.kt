/*
 * Activity hosting NewMessageCompose inside DialerCompThemes, drawn edge-to-edge, with the window
 * resizing for the on-screen keyboard.
 */
package com.zoho.voicesdk

import android.os.Bundle
import android.view.WindowManager
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat

class NewMessageUI : BaseCompActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)
        // The window shrinks to fit above the keyboard rather than panning.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        setContent {
            DialerCompThemes {
                NewMessageCompose(ctx = this@NewMessageUI)
            }
        }
    }
}
