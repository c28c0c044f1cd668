/*
 * Activity showing NotificationViewBox edge-to-edge inside DialerCompThemes, where the
 * composable's back action closes this activity.
 */
package com.zoho.voicesdk

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat

class NotificationViewActivity : BaseCompActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            DialerCompThemes {
                // Calling finish here ends this activity, so the box needs no reference to it.
                NotificationViewBox(onBackPress = {
                    finish()
                })
            }
        }
    }

}
