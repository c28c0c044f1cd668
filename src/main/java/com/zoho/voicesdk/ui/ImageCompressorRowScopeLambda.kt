/*
 * Supplies button label content for a RowScope, with showProgress choosing what appears. For
 * classId 0 that is either a small spinner or the save text; for other values it is one of two
 * dialer strings.
 */
package com.zoho.voicesdk.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.zoho.voicesdk.R
import com.zoho.zdialer.R as ZDialerR

// classId 0 is the save button label (spinner while busy), any other value picks between two dialer labels.
class ImageCompressorRowScopeLambda(private val classId: Int, private val showProgress: Boolean) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        when (classId) {
            0 -> {
                if (showProgress) {
                    // Drawn at 16dp in onPrimary with a 2dp stroke, so it takes a small fixed
                    // space where the text would otherwise be.
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        strokeWidth = 2.dp
                    )
                } else {
                    Text(text = stringResource(R.string.save))
                }
            }
            else -> {
                Text(
                    text = stringResource(
                        if (showProgress) ZDialerR.string.num_upload_aadhar else ZDialerR.string.num_add_new
                    )
                )
            }
        }
    }
}
