/*
 * Activity whose whole content is DialerCompose inside DialerCompThemes.
 */
package com.zoho.voicesdk

import android.os.Bundle
import androidx.activity.compose.setContent

class DialerUI : BaseCompActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DialerCompThemes {
                // The activity itself is passed as the composable's context.
                DialerCompose(this@DialerUI)
            }
        }
    }
}
