/*
 * Renders several call-related screens through one class whose variant number picks the body.
 * Variants 0 to 2 re-run CallScreen, CallMainView or IncomingScreen with the same caller and
 * callback. Variant 3 builds a scaffold whose top bar is this class again as variant 4, and every
 * other value falls back to ScheduleUI. Every body shares the caller info and callback unchanged.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.call

import composebridge.AppBarKt
import composebridge.CardKt
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import androidx.compose.runtime.GapComposer
import composebridge.Updater
import composebridge.Expect_jvmKt

import composebridge.UIUtilsKt
import com.zoho.voicesdk.ui.call.more.`AppUIKt$$ExternalSyntheticLambda5`
import com.zoho.voicesdk.ui.call.more.ScheduleUIKt
import com.zoho.zdialer.views.`MoreViewKt$$ExternalSyntheticLambda9`
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.model.CallerInfo
import composebridge.shouldExecute

class `CallScreenKt$$ExternalSyntheticLambda7`(
	@JvmField val callerInfo: CallerInfo,
	@JvmField val callback: Function1<Any?, Any?>,
	// Selects which of the merged lambda bodies this instance runs.
	@JvmField val variant: Int,
) : Function2<Any?, Any?, Any?> {

	// The third argument is not used; the variant is taken from the last one.
	constructor(callerInfo: CallerInfo, callback: Function1<Any?, Any?>, unusedTag: Int, variant: Int) :
		this(callerInfo, callback, variant)

	/**
	 * p1 must be a GapComposer in every branch; p2 is read as an Int only in variants 3 and 4.
	 */
	override fun invoke(p1: Any?, p2: Any?): Any? {
		when (variant) {
			0 -> {
				val composer = p1 as GapComposer
				// The incoming flags are ignored and replaced by Updater.updateChangedFlags(1),
				// the same value used in variants 0, 1, 2 and the fallback.
				CallScreenKt.CallScreen(callerInfo, callback, composer, Updater.updateChangedFlags(1))
			}
			1 -> {
				val composer = p1 as GapComposer
				CallScreenKt.CallMainView(callerInfo, callback, composer, Updater.updateChangedFlags(1))
			}
			2 -> {
				val composer = p1 as GapComposer
				CallScreenKt.IncomingScreen(callerInfo, callback, composer, Updater.updateChangedFlags(1))
			}
			3 -> {
				val composer = p1 as GapComposer
				val changed = p2 as Int
				// Same two-low-bit test as the other composable bodies: changed = 2 gives 0 and
				// false, and changed = 3 gives 1 and true.
				if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
					val background = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).background
					// Falls back to false when the SDK instance, profile or preference is missing,
					// so the status bar call then gets true.
					val darktheme = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.darktheme ?: false
					UIUtilsKt.SetStatusBarColor_Iv8Zu3U(background, !darktheme, composer, 0)
					CardKt.Scaffold_TvnljyQ(
						null,
						Expect_jvmKt.rememberComposableLambda(
							-1847141898,
							`CallScreenKt$$ExternalSyntheticLambda7`(callerInfo, callback, 4),
							composer,
						),
						null,
						null,
						null,
						0,
						0L,
						0L,
						null,
						Expect_jvmKt.rememberComposableLambda(
							1459076545,
							`MoreViewKt$$ExternalSyntheticLambda9`(callerInfo, 7, callback),
							composer,
						),
						composer,
						805306416,
						509,
					)
				} else {
					composer.skipToGroupEnd()
				}
			}
			4 -> {
				val composer = p1 as GapComposer
				val changed = p2 as Int
				if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
					AppBarKt.TopAppBar_GHTll3U(
						Expect_jvmKt.rememberComposableLambda(
							2000227250,
							`AppUIKt$$ExternalSyntheticLambda5`(callerInfo),
							composer,
						),
						null,
						Expect_jvmKt.rememberComposableLambda(
							4924528,
							`TransferUIKt$$ExternalSyntheticLambda4`(11, callback),
							composer,
						),
						null,
						0.0f,
						null,
						null,
						composer,
						390,
						250,
					)
				} else {
					composer.skipToGroupEnd()
				}
			}
			else -> {
				// Catches every variant other than 0 to 4, including negative values.
				val composer = p1 as GapComposer
				ScheduleUIKt.ScheduleUI(callerInfo, callback, composer, Updater.updateChangedFlags(1))
			}
		}
		return Unit
	}
}
