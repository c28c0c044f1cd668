/*
 * Fills a dropdown menu with one DropdownMenuItem per choice, in one of two modes fixed by which
 * constructor is used. Mode 0 walks the map's entries, using each value as the item label and
 * keying the remembered click handler on the entry's key. Mode 1 walks
 * OrgSettingsService.PEAK_HOUR_VALUES and passes each hour and the map to the label lambda. In
 * both modes the click handler receives the callback, the item's key and the state. The composer
 * keeps that handler until the callback or the key changes.
 */
package com.zoho.zdialer.views

import androidx.compose.material3.AndroidMenu_androidKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import com.zoho.voicesdk.ui.LoadingViewLambda3
import com.zoho.voicesdk.ui.SearchBoxLambda3
import com.zoho.voicesdk.ui.SearchBoxLambda8
import com.zoho.voicesdk.ui.TabBarUILambda3
import com.zoho.zvoicesdk.orgsettings.OrgSettingsService

class ProfileVIewLambda64 private constructor(
    val classId: Int,
    val smsChannelsOption: Map<*, *>,
    val onPeakHourChange: Function1<Any?, Unit>,
    val peakHoursDelegate: MutableState<Any?>
) : Function3<Any?, Any?, Any?, Any> {

    /**
     * Putting the map first selects mode 0. The other constructor takes the same types with the
     * callback first and selects mode 1.
     */
    constructor(map: Map<*, *>, function1: Function1<Any?, Unit>, mutableState: MutableState<Any?>) :
        this(0, map, function1, mutableState)

    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any {
        val map = smsChannelsOption
        val function1 = onPeakHourChange
        val mutableState = peakHoursDelegate
        when (classId) {
            0 -> {
                val gapComposer = o1 as GapComposer
                val i = o2 as Int
                // Runs the body unless the masked flags equal 16 with bit 1 clear; in that case
                // the group is skipped unchanged.
                if (gapComposer.shouldExecute(i and 1, (i and 17) != 16)) {
                    // Items follow the map's own entry order. Keys and values must both be Strings
                    // or the casts throw.
                    for (entry in map.entries) {
                        val key = entry.key as String
                        val label = entry.value as String
                        val composableLambda = Expect_jvmKt.rememberComposableLambda(-341107106, SearchBoxLambda3(label, 19), gapComposer)
                        val changed = gapComposer.changed(function1) or gapComposer.changed(key)
                        var rememberedValue = gapComposer.rememberedValue()
                        if (changed || rememberedValue === Composer.Empty) {
                            rememberedValue = SearchBoxLambda8(function1, key, mutableState, 22)
                            gapComposer.updateRememberedValue(rememberedValue)
                        }
                        AndroidMenu_androidKt.DropdownMenuItem(composableLambda, rememberedValue as Function0<*>, null, null, null, false, null, null, gapComposer, 6, 508)
                    }
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val gapComposer = o1 as GapComposer
                val i = o2 as Int
                if (gapComposer.shouldExecute(i and 1, (i and 17) != 16)) {
                    val iterator = OrgSettingsService.PEAK_HOUR_VALUES.iterator()
                    while (iterator.hasNext()) {
                        // Each peak value may be any Number and is truncated to Int, so 2.0 and 2
                        // give the same item.
                        val peakHour = (iterator.next() as Number).toInt()
                        val composableLambda3 = Expect_jvmKt.rememberComposableLambda(-1526023958, LoadingViewLambda3(peakHour, 5, map), gapComposer)
                        val changed2 = gapComposer.changed(function1) or gapComposer.changed(peakHour)
                        var rememberedValue2 = gapComposer.rememberedValue()
                        if (changed2 || rememberedValue2 === Composer.Empty) {
                            rememberedValue2 = TabBarUILambda3(function1, peakHour, mutableState, 2)
                            gapComposer.updateRememberedValue(rememberedValue2)
                        }
                        AndroidMenu_androidKt.DropdownMenuItem(composableLambda3, rememberedValue2 as Function0<*>, null, null, null, false, null, null, gapComposer, 6, 508)
                    }
                } else {
                    gapComposer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

    constructor(function1: Function1<Any?, Unit>, map: Map<*, *>, mutableState: MutableState<Any?>) :
        this(1, map, function1, mutableState)
}
