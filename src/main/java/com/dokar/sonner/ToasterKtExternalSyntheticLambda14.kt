/*
 * Holds every argument of one Toaster call and replays that call when invoked with a GapComposer,
 * so Toaster can be composed again with identical inputs. Both branches of invoke do the same
 * thing, whatever classId is.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.dokar.sonner

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.GapComposer
import composebridge.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/**
 * The fields are listed in the order Toaster_dA2WHEY takes them and are passed back unchanged. The
 * changedFlags constructor parameter is accepted but not kept as a field.
 */
class ToasterKtExternalSyntheticLambda14(
    @JvmField val state: ToasterState,
    @JvmField val modifier: Modifier,
    @JvmField val firstIntOption: Int,
    @JvmField val firstFlag: Boolean,
    @JvmField val secondFlag: Boolean,
    @JvmField val thirdFlag: Boolean,
    @JvmField val fourthFlag: Boolean,
    @JvmField val firstSlot: Function3<*, *, *, *>,
    @JvmField val secondSlot: Function3<*, *, *, *>,
    @JvmField val thirdSlot: Function3<*, *, *, *>,
    @JvmField val fourthSlot: Function3<*, *, *, *>,
    @JvmField val floatOption: Float,
    @JvmField val firstLongOption: Long,
    @JvmField val secondLongOption: Long,
    @JvmField val padding: PaddingValues,
    @JvmField val fifthSlot: Function3<*, *, *, *>,
    @JvmField val sixthSlot: Function3<*, *, *, *>,
    @JvmField val alignment: Alignment,
    @JvmField val secondIntOption: Int,
    @JvmField val thirdIntOption: Int,
    @JvmField val dismissPause: ToastDismissPause,
    @JvmField val seventhSlot: Function3<*, *, *, *>,
    @JvmField val eighthSlot: Function3<*, *, *, *>,
    @JvmField val ninthSlot: Function3<*, *, *, *>,
    @JvmField val firstItemSlot: Function4<*, *, *, *, *>,
    @JvmField val secondItemSlot: Function4<*, *, *, *, *>,
    changedFlags: Int,
    @JvmField val classId: Int
) : Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                val composer = p1 as GapComposer
                p2 as Int
                // The flags come from updateChangedFlags applied to a fixed constant rather than
                // from p2, so every replay passes the same flags. p2 is only checked to be an Int.
                val updateChangedFlags = Updater.updateChangedFlags(12779521)
                UtilKt.Toaster_dA2WHEY(state, modifier, firstIntOption, firstFlag, secondFlag, thirdFlag, fourthFlag,
                        firstSlot, secondSlot, thirdSlot, fourthSlot, floatOption, firstLongOption, secondLongOption,
                        padding, fifthSlot, sixthSlot, alignment, secondIntOption, thirdIntOption, dismissPause,
                        seventhSlot, eighthSlot, ninthSlot, firstItemSlot, secondItemSlot, composer,
                        updateChangedFlags)
                return Unit
            }
            else -> {
                val composer = p1 as GapComposer
                p2 as Int
                val updateChangedFlags = Updater.updateChangedFlags(12779521)
                // This is the same replay as branch 0, and any classId other than 0 takes this
                // path.
                UtilKt.Toaster_dA2WHEY(state, modifier, firstIntOption, firstFlag, secondFlag, thirdFlag, fourthFlag,
                        firstSlot, secondSlot, thirdSlot, fourthSlot, floatOption, firstLongOption, secondLongOption,
                        padding, fifthSlot, sixthSlot, alignment, secondIntOption, thirdIntOption, dismissPause,
                        seventhSlot, eighthSlot, ninthSlot, firstItemSlot, secondItemSlot, composer,
                        updateChangedFlags)
                return Unit
            }
        }
    }
}
