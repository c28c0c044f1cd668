/*
 * Renders one row of a lazy list of available numbers as a composable item lambda. It reads the
 * number at the given index, derives its country label and shows a NumberCard whose click handler
 * is remembered per number. Change bits for the scope and index let the composer skip the row when
 * nothing relevant changed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views.numbers

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.zoho.voicesdk.ui.call.NumberPickerLambda
import com.zoho.zvoicesdk.numbers.AvailableNumber
import composebridge.shouldExecute

class NumbersViewItemContent(
    private val items: List<AvailableNumber>,
    private val context: Context,
    private val isRefreshing: Boolean,
    private val formatNumber: (String?) -> String,
    private val countries: List<Country>,
    private val isShowTrial: MutableState<Boolean>,
    private val confirmNumber: MutableState<String?>) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override operator fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        // Mark which parameters changed so the item can be skipped when nothing did.
        var dirty = changed;
        // Bits 6 hold the scope's state; if the caller left them at 0, the composer is asked: 4
        // means changed, 2 means unchanged.
        if ((changed and 6) == 0) {
            dirty = (if (composer.changed(scope)) 4 else 2) or changed;
        }
        // Bits 48 do the same for index: 32 means changed, 16 means unchanged.
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16);
        }
        // For example, with changed 0 and nothing different, dirty is 2|16 = 18. Since 18 and 147
        // is 18, not 146, the second argument is true; it becomes false only when the caller also
        // set bit 128.
        if (composer.shouldExecute(dirty and 1, (dirty and 147) != 146)) {
            val number = this.items.get(index);
            composer.startReplaceGroup(1933778474);
            val countryLabel = NumberUtilsKt.`NumbersView$countryLabel`(this.context, this.countries, number.country);
            val numberChanged = composer.changedInstance(number);
            var onClick = composer.rememberedValue();
            // The handler is rebuilt only for a different number instance or on first composition,
            // so a stable row keeps the same lambda.
            if (numberChanged || onClick == Composer.Empty) {
                onClick = NumberPickerLambda(number, this.isShowTrial, this.confirmNumber, 8);
                composer.updateRememberedValue(onClick);
            }
            NumberUtilsKt.NumberCard(this.context, number, countryLabel, !this.isRefreshing, this.formatNumber, onClick as () -> Unit, composer, 0);
            composer.endReplaceGroup();
        } else {
            composer.skipToGroupEnd();
        }
    }
}
