/*
 * Draws a small tinted icon for a phone configuration item, choosing between a favourite star and
 * a copy symbol by the classId given at construction. Both branches read resources and the theme
 * during composition, so invoke must run inside a composable.
 */
package com.zoho.zdialer.views.phoneconfig

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.voicesdk.R as VoiceSdkR
import com.zoho.voicesdk.ui.AppColors
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigItem

internal class PhoneConfigItemIcon(
	private val classId: Int,
	private val item: PhoneConfigItem,
) {
	@Composable
	operator fun invoke() {
		// Only classId 0 gives the star; any other value, negatives included, falls to the copy
		// icon.
		when(classId) {
			0 -> {
				val isFavourite = item.isFavourite
				val painterVal = painterResource(
					if (isFavourite) VoiceSdkR.drawable.icon_star_fill else VoiceSdkR.drawable.icon_start_outline,
				)
				val description = stringResource(R.string.pc_mark_favourite)
				// A favourite gets the star colour from AppColors, while the outline uses the
				// theme's muted onSurfaceVariant.
				val tintVal =
					if (isFavourite)
						AppColors.ZFav.resolve()
					else
						MaterialTheme.colorScheme.onSurfaceVariant
				Image(
					painterVal,
					description,
					Modifier.size(22.dp),
					colorFilter = ColorFilter.tint(tintVal, BlendMode.SrcIn),
				)
			}
			else -> {
				val painterVal = painterResource(R.drawable.icon_content_copy)
				// The description ends with the display number, so accessibility services announce
				// which number the copy icon refers to.
				Image(
					painterVal,
					stringResource(R.string.pc_copy) + " " + item.displayNumber,
					Modifier.size(20.dp),
					colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary, BlendMode.SrcIn),
				)
			}
		}
	}

}
