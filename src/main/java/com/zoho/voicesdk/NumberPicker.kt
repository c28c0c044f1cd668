/*
 * Activity whose whole content is NumberPickerCompose inside DialerCompThemes.
 */
package com.zoho.voicesdk

import android.os.Bundle
import androidx.activity.compose.setContent

class NumberPicker : BaseCompActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            DialerCompThemes {
                // Takes no arguments, so it gets no direct handle to this activity.
                NumberPickerCompose()
            }
        }
    }
}
