/*
 * Activity whose whole content is TransferViewBox inside DialerCompThemes, using the default
 * window insets.
 */
package com.zoho.voicesdk

import android.os.Bundle
import androidx.activity.compose.setContent

class TransferView : BaseCompActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            DialerCompThemes {
                // Receives no arguments from this activity.
                TransferViewBox()
            }
        }
    }

}
