/*
 * Activity that lets its window draw behind the system bars by turning off decor fitting, then
 * shows IMListViewer as its content.
 */
package com.zoho.voicesdk.ui.im

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import com.zoho.voicesdk.BaseCompActivity

class IMConversationUI : BaseCompActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        WindowCompat.setDecorFitsSystemWindows(window,false)
        setContent { IMListViewer() }
    }
}
