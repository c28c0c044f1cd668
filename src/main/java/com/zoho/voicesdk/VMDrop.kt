/*
 * Shows VMDropView as this activity's Compose content, passing it the result of moreUi(16, this),
 * which is remembered per activity instance.
 */
package com.zoho.voicesdk

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.remember
import com.zoho.voicesdk.ui.call.VMDropView

class VMDrop: BaseCompActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            VMDropView(remember(this) { moreUi(16, this) })
        }
    }
}
