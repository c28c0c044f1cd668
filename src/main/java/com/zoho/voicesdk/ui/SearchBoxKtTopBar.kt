/*
 * Draws the scheduled list's top bar as a plain Function2 over Composer and the changed flags, so
 * a caller can pass it on as a composable lambda. The back icon calls onBack. The filter icon only
 * sets showCustomSheet to true, which is the same flag the date-range sheet's presets receive.
 */
package com.zoho.voicesdk.ui

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.voicesdk.R

/** The scheduled list's top bar (ScheduledMsgListScaffoldContent): back ([onBack]), its title, and the date filter's button. */
@OptIn(ExperimentalMaterial3Api::class)
class SearchBoxKtTopBar(private val showCustomSheet: MutableState<Boolean>, private val onBack: () -> Unit) : Function2<Composer, Int, Unit> {
    /**
     * The strings and icons are resolved inside the lambda, so each composition reads them from
     * the current resources.
     */
    private val content: @Composable () -> Unit = {
        TopAppBar(title = { Text(stringResource(R.string.schedule)) },
            navigationIcon = { IconButton(onClick = onBack) { Icon(painterResource(R.drawable.icon_arrow_back), stringResource(R.string.back)) } },
            actions = { IconButton(onClick = { showCustomSheet.value = true }) {
                Icon(painterResource(R.drawable.icon_filter_list), stringResource(R.string.filter)) } })
    }

    /**
     * Runs content by casting it to ComposableLambda and passing the composer and changed bits
     * straight through; the trailing let drops the result so invoke returns Unit.
     */
    override fun invoke(composer: Composer, changed: Int) = (content as Any as ComposableLambda).invoke(composer, changed).let { }
}
