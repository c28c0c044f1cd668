/*
 * Builds the content of one conversation's context menu: a padded title showing customerName, then
 * a single dropdown item labelled unblock or block depending on isBlocked. Tapping the item runs a
 * BlockMenuItemAction built from the same position and state holders, so the menu content and the
 * tap handler share selectedIndex and the three visibility flags. The label is a remembered
 * composable lambda handed to DropdownMenuItem, which invokes it with its own composer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.zoho.voicesdk.ui.message

import composebridge.AndroidMenu_androidKt
import composebridge.TextKt
import composebridge.TypographyKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import composebridge.Expect_jvmKt
import composebridge.OffsetKt
import androidx.compose.ui.Modifier
import composebridge.StringResources_androidKt
import com.zoho.zdialer.R
import kotlin.jvm.internal.Ref
import composebridge.shouldExecute

/**
 * The MutableState and Ref holders are the caller's own objects, so writes made by the tap handler
 * are visible to whoever created this content.
 */
class BlockMenuItemContent(
    private val customerName: String,
    private val isBlocked: Boolean,
    private val selectedIndex: Ref.ObjectRef<Pair<Int, Int>?>,
    private val inx: Int,
    private val subInx: Int,
    private val isShowContext: MutableState<Boolean>,
    private val isShowUnBlockAlert: MutableState<Boolean>,
    private val isShowBlockPrompt: MutableState<Boolean>
): (GapComposer, Int) -> Unit {
    override fun invoke(
        composer: GapComposer,
        changed: Int
    ) {
        // When shouldExecute returns false, skipToGroupEnd skips the whole body, so none of the
        // title, label or menu item is emitted again.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            TextKt.Text_Nvy7gAk(
                customerName,
                OffsetKt.padding_3ABfNKs(Modifier, 12.0f),
                0L,
                0L,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                composer.consume(TypographyKt.LocalTypography).titleMedium,
                composer,
                48,
                0,
                131068
            )
            // Menu label switches between block and unblock
            val menuText = Expect_jvmKt.rememberComposableLambda(
                -1359280072,
                { itemComposer: GapComposer, itemChanged: Int ->
                    if (itemComposer.shouldExecute(itemChanged and 1, (itemChanged and 3) != 2)) {
                        // The string resource is chosen on each composition from isBlocked: a
                        // blocked conversation shows the unblock label and any other shows the
                        // block label.
                        TextKt.Text_Nvy7gAk(
                            StringResources_androidKt.stringResource(
                                if (isBlocked) R.string.unblock_queue_conv else R.string.block_queue_conv,
                                itemComposer,
                                0
                            ),
                            Modifier,
                            0L,
                            0L,
                            null,
                            null,
                            0L,
                            null,
                            null,
                            0L,
                            0,
                            false,
                            0,
                            0,
                            itemComposer.consume(TypographyKt.LocalTypography).titleSmall,
                            itemComposer,
                            0,
                            0,
                            131070
                        )
                    } else {
                        itemComposer.skipToGroupEnd()
                    }
                },
                composer
            )
            // A new BlockMenuItemAction is created on each run of this body with the current
            // isBlocked, so the tap opens the dialog that matches the label shown.
            AndroidMenu_androidKt.DropdownMenuItem(
                menuText,
                BlockMenuItemAction(
                    selectedIndex,
                    inx,
                    subInx,
                    isBlocked,
                    isShowContext,
                    isShowUnBlockAlert,
                    isShowBlockPrompt
                ),
                null,
                null,
                null,
                false,
                null,
                null,
                composer,
                6,
                508
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
