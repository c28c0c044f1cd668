/*
 * Draws a full-screen call view in two stages, using one class that holds every captured value
 * plus a variant number. Variant 0 sets the status bar from the theme and a dark-theme preference.
 * It then lays out a surface whose content is a remembered copy of this same object with variant
 * 1. That copy, and any other non-zero variant, forwards every field with the composer and change
 * flags to CallScreen$lambda$122$0. Fields are passed in the same order in both places, so adding
 * or reordering one means changing the constructor, the copy and the forwarding call together.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.call

import composebridge.ImageKt
import composebridge.OffsetKt
import composebridge.SizeKt
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import composebridge.SurfaceKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import composebridge.ParcelableSnapshotMutableIntState
import composebridge.Expect_jvmKt
import composebridge.ColorKt
import androidx.compose.ui.unit.Dp

import composebridge.CallScreenKt
import composebridge.UIUtilsKt
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.model.CallerInfo

import java.util.Locale

import kotlin.jvm.internal.Ref
import composebridge.shouldExecute

/**
 * Implements a two-argument function so the composition can call it as a composable body with the
 * composer and its change flags; the fields are only read here, never reassigned.
 */
class `CallScreenKt$$ExternalSyntheticLambda6`(
	@JvmField val flag: Boolean,
	@JvmField val firstFloat: Float,
	@JvmField val firstRef: Ref.ObjectRef<*>,
	@JvmField val callback: Function1<Any?, Any?>,
	@JvmField val firstState: MutableState<*>,
	@JvmField val secondState: MutableState<*>,
	@JvmField val thirdState: MutableState<*>,
	@JvmField val secondRef: Ref.ObjectRef<*>,
	@JvmField val dpValues: Array<Dp>,
	@JvmField val fourthState: MutableState<*>,
	@JvmField val locale: Locale,
	@JvmField val fifthState: MutableState<*>,
	@JvmField val firstMap: Map<*, *>,
	@JvmField val secondMap: Map<*, *>,
	@JvmField val sixthState: MutableState<*>,
	@JvmField val seventhState: MutableState<*>,
	@JvmField val secondFloat: Float,
	@JvmField val eighthState: MutableState<*>,
	@JvmField val callerInfo: CallerInfo,
	@JvmField val ninthState: MutableState<*>,
	@JvmField val tenthState: MutableState<*>,
	@JvmField val eleventhState: MutableState<*>,
	@JvmField val twelfthState: MutableState<*>,
	@JvmField val thirteenthState: MutableState<*>,
	@JvmField val logger: Logger,
	@JvmField val fourteenthState: MutableState<*>,
	@JvmField val fifteenthState: MutableState<*>,
	@JvmField val thirdRef: Ref.ObjectRef<*>,
	@JvmField val intState: ParcelableSnapshotMutableIntState,
	@JvmField val sixteenthState: MutableState<*>,
	@JvmField val seventeenthState: MutableState<*>,
	@JvmField val eighteenthState: MutableState<*>,
	@JvmField val nineteenthState: MutableState<*>,
	@JvmField val twentiethState: MutableState<*>,
	@JvmField val twentyFirstState: MutableState<*>,
	@JvmField val twentySecondState: MutableState<*>,
	@JvmField val twentyThirdState: MutableState<*>,
	@JvmField val twentyFourthState: MutableState<*>,
	@JvmField val twentyFifthState: MutableState<*>,
	@JvmField val twentySixthState: MutableState<*>,
	@JvmField val twentySeventhState: MutableState<*>,
	@JvmField val twentyEighthState: MutableState<*>,
	@JvmField val thirdFloat: Float,
	@JvmField val twentyNinthState: MutableState<*>,
	@JvmField val thirtiethState: MutableState<*>,
	@JvmField val thirtyFirstState: MutableState<*>,
	@JvmField val thirtySecondState: MutableState<*>,
	@JvmField val thirtyThirdState: MutableState<*>,
	// Selects which of the merged lambda bodies this instance runs.
	@JvmField val variant: Int,
) : Function2<Any?, Any?, Any?> {
	// Returns Unit in every variant; the work happens as side effects on the composition.
	override fun invoke(p1: Any?, p2: Any?): Any? {
		when (variant) {
			0 -> {
				// The caller must pass a GapComposer and an Int, or these casts throw
				// ClassCastException.
				val composer = p1 as GapComposer
				val changed = p2 as Int
				// Only the two low bits of changed feed this test: for changed = 3 the arguments
				// are 1 and true, and for changed = 2 they are 0 and false.
				if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
					val local = ColorSchemeKt.LocalColorScheme
					// The same theme local is read again below for the surface background, so the
					// status bar and the surface use one color scheme within a composition.
					val background = (composer.consume(local) as ColorScheme).background
					// Any missing link in this chain (no SDK instance, no profile or no
					// preference) yields false, so the status bar call then receives true as its
					// second argument.
					val darktheme = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.darktheme ?: false
					UIUtilsKt.SetStatusBarColor_Iv8Zu3U(background, !darktheme, composer, 0)
					// Full-size surface with the theme background; its content is this lambda in variant 1.
					SurfaceKt.Surface_T9BRK9s(
						ImageKt.background_bw27NRU(
							OffsetKt.safeDrawingPadding(SizeKt.FillWholeMaxSize),
							(composer.consume(local) as ColorScheme).background,
							ColorKt.RectangleShape,
						),
						null,
						0L,
						0L,
						0.0f,
						0.0f,
						Expect_jvmKt.rememberComposableLambda(
							1849349217,
							`CallScreenKt$$ExternalSyntheticLambda6`(
								flag,
								firstFloat,
								firstRef,
								callback,
								firstState,
								secondState,
								thirdState,
								secondRef,
								dpValues,
								fourthState,
								locale,
								fifthState,
								firstMap,
								secondMap,
								sixthState,
								seventhState,
								secondFloat,
								eighthState,
								callerInfo,
								ninthState,
								tenthState,
								eleventhState,
								twelfthState,
								thirteenthState,
								logger,
								fourteenthState,
								fifteenthState,
								thirdRef,
								intState,
								sixteenthState,
								seventeenthState,
								eighteenthState,
								nineteenthState,
								twentiethState,
								twentyFirstState,
								twentySecondState,
								twentyThirdState,
								twentyFourthState,
								twentyFifthState,
								twentySixthState,
								twentySeventhState,
								twentyEighthState,
								thirdFloat,
								twentyNinthState,
								thirtiethState,
								thirtyFirstState,
								thirtySecondState,
								thirtyThirdState,
								1,
							),
							composer,
						),
						composer,
						12582912,
						126,
					)
				} else {
					// When the test fails, nothing is emitted here and the group's previous output
					// is kept.
					composer.skipToGroupEnd()
				}
			}
			else -> {
				// Reached for every variant except 0, not only 1, so any other value also renders
				// the forwarded body.
				val composer = p1 as GapComposer
				val changed = p2 as Int
				// Receives all captured values followed by the composer and the unchanged flags,
				// so the argument order here must match that function's parameter list exactly.
				CallScreenKt.`CallScreen$lambda$122$0`(
					flag,
					firstFloat,
					firstRef,
					callback,
					firstState,
					secondState,
					thirdState,
					secondRef,
					dpValues,
					fourthState,
					locale,
					fifthState,
					firstMap,
					secondMap,
					sixthState,
					seventhState,
					secondFloat,
					eighthState,
					callerInfo,
					ninthState,
					tenthState,
					eleventhState,
					twelfthState,
					thirteenthState,
					logger,
					fourteenthState,
					fifteenthState,
					thirdRef,
					intState,
					sixteenthState,
					seventeenthState,
					eighteenthState,
					nineteenthState,
					twentiethState,
					twentyFirstState,
					twentySecondState,
					twentyThirdState,
					twentyFourthState,
					twentyFifthState,
					twentySixthState,
					twentySeventhState,
					twentyEighthState,
					thirdFloat,
					twentyNinthState,
					thirtiethState,
					thirtyFirstState,
					thirtySecondState,
					thirtyThirdState,
					composer,
					changed,
				)
			}
		}
		return Unit
	}
}
