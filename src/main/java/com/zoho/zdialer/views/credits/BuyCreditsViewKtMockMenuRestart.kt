/*
 * Restart callback for the mock menu: invoking it casts p1 to a GapComposer and calls
 * BuyCreditsViewKt.MockMenu with the stored gateway and Updater.updateChangedFlags(1). It ignores
 * p2, and every variant makes the same call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views.credits

import androidx.compose.runtime.GapComposer
import composebridge.Updater

// The second constructor argument is not used.
class BuyCreditsViewKtMockMenuRestart(val gateway: CreditStoreGateway, changedFlags: Int, val variant: Int) :
    Function2<Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as GapComposer
        when (variant) {
            0 -> BuyCreditsViewKt.MockMenu(gateway, composer, Updater.updateChangedFlags(1))
            else -> BuyCreditsViewKt.MockMenu(gateway, composer, Updater.updateChangedFlags(1))
        }
    }
}
