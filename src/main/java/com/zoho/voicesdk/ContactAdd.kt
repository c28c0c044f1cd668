/*
 * Activity whose whole content is ContactAddCompose inside DialerCompThemes, drawn edge-to-edge.
 */
package com.zoho.voicesdk

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat

class ContactAdd : BaseCompActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets content extend behind the system bars, so handling insets is left to the
        // composable.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        setContent {
            DialerCompThemes {
                ContactAddCompose(ctx = this@ContactAdd)
            }
        }
    }
}
