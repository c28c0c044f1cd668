/*
 * Wraps a phone configuration card's inputs in an object whose composable invoke passes them
 * unchanged, in the same order, to PhoneConfigCard.
 */
package com.zoho.zdialer.views.phoneconfig

import android.content.Context
import androidx.compose.runtime.Composable
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigItem

internal class PhoneConfigCardContent(
	private val context: Context,
	private val item: PhoneConfigItem,
	private val label: String,
	private val isSelected: Boolean,
	private val isEnabled: Boolean,
	private val onClick: () -> Unit,
	private val onLongClick: () -> Unit,
	private val onMoreClick: () -> Unit,
) {
	@Composable
	operator fun invoke() {
		// Arguments are positional, so their order must match PhoneConfigCard's parameter list.
		PhoneConfigCard(
			context,
			item,
			label,
			isSelected,
			isEnabled,
			onClick,
			onLongClick,
			onMoreClick,
		)
	}
}
