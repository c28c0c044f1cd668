/*
 * Activity whose screen, after the base activity's own setup runs, is the ContactDetailView
 * composable alone.
 */
package com.zoho.voicesdk.ui.contacts

import android.os.Bundle
import androidx.activity.compose.setContent
import com.zoho.voicesdk.BaseCompActivity

class ContactDetail : BaseCompActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ContactDetailView() }
    }

}
