package com.zoho.zdialer.views

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.res.stringResource
import com.zoho.voicesdk.R

/** A dialog's cancel button (kind 2: the scheduled list's delete dialog): closes the dialog ([isShown]). */
class ProfileVIewKtDismissButton(private val isShown: MutableState<Boolean>, private val kind: Int) : Function2<Composer, Int, Unit> {
    /**
     * Built once per instance. The click only writes false into the shared state that the dialog's
     * owner reads.
     */
    private val content: @Composable () -> Unit = {
        TextButton(onClick = { isShown.value = false }) { Text(stringResource(R.string.cancel)) }
    }

    /**
     * let { } discards the call's result, so invoke returns Unit.
     */
    override fun invoke(composer: Composer, changed: Int) = (content as Any as ComposableLambda).invoke(composer, changed).let { }
}
