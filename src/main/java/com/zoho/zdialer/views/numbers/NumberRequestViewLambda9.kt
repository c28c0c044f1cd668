/*
 * Supplies app bar parts for several screens from one class whose id picks the piece. Ids 0, 3 and
 * 4 draw a top app bar with a fixed title and a navigation icon built from another instance of
 * this class. Ids 2, 5 and any other id draw that icon button, and id 1 draws a text button. Every
 * instance holds a back callback and a boolean state, and each app bar instance hands both
 * unchanged to the icon instance it creates.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views.numbers

import composebridge.AppBarKt
import composebridge.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import composebridge.Expect_jvmKt
import com.zoho.voicesdk.ui.call.more.DispositionViewLambda7
import com.zoho.zdialer.views.audiofiles.AudioFilesViewKt
import com.zoho.zdialer.views.documents.DocumentUtils
import composebridge.shouldExecute

/**
 * Top bar pieces: ids 0, 3 and 4 draw a top app bar whose navigation icon is id 6, 2 and 5,
 * id 1 draws a text button enabled while the state is false.
 */
class NumberRequestViewLambda9(
    val `$onBack`: (() -> Unit)?,
    val `$gotoDocumentsView`: MutableState<Boolean>,
    val `$lambdaId`: Int
) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val empty = Composer.Empty
        // NumberRequestViewLambda1 builds id 0 with its proofDocuments callback as `$onBack` and
        // its personal state as `$gotoDocumentsView`.
        val onBack = `$onBack`
        val gotoDocumentsView = `$gotoDocumentsView`
        when (`$lambdaId`) {
            0 -> {
                val composer = p1 as GapComposer
                val change = p2 as Int
                if (composer.shouldExecute(change and 1, (change and 3) != 2)) {
                    // The title is NumberUtilsKt.numberRequestTitle, and the navigation icon is id
                    // 6, which falls into the else branch.
                    AppBarKt.TopAppBar_GHTll3U(
                        NumberUtilsKt.numberRequestTitle, null,
                        Expect_jvmKt.rememberComposableLambda(
                            -1925245377,
                            NumberRequestViewLambda9(onBack, gotoDocumentsView, 6),
                            composer
                        ),
                        null, 0.0f, null, null, composer, 390, 250
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                val composer = p1 as GapComposer
                val change = p2 as Int
                if (composer.shouldExecute(change and 1, (change and 3) != 2)) {
                    // Enabled only while the state is false; the button calls `$onBack` directly,
                    // whereas the icon buttons wrap it.
                    val enabled = !gotoDocumentsView.value
                    CardKt.TextButton(
                        `$onBack`, null, enabled, null, null, null, AudioFilesViewKt.actionButtonContent,
                        composer, 805306368, 506
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            2 -> {
                val composer = p1 as GapComposer
                val change = p2 as Int
                if (composer.shouldExecute(change and 1, (change and 3) != 2)) {
                    // changed compares onBack with the value stored on the previous pass and
                    // stores the new one, so it must run before rememberedValue on every pass.
                    // When onBack differs, the click handler is rebuilt instead of reused.
                    val changed = composer.changed(onBack)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === empty) {
                        onClick = DispositionViewLambda7(onBack, gotoDocumentsView, 8)
                        composer.updateRememberedValue(onClick)
                    }
                    CardKt.IconButton(
                        onClick as () -> Unit, null, false, null, null, DocumentUtils.documentsTopBarBackIcon,
                        composer, 1572864, 62
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            3 -> {
                val composer = p1 as GapComposer
                val change = p2 as Int
                if (composer.shouldExecute(change and 1, (change and 3) != 2)) {
                    // Same layout as id 0, with the documents title from DocumentUtils and id 2 as
                    // the icon.
                    AppBarKt.TopAppBar_GHTll3U(
                        DocumentUtils.documentsTopBarTitle, null,
                        Expect_jvmKt.rememberComposableLambda(
                            -945257508,
                            NumberRequestViewLambda9(onBack, gotoDocumentsView, 2),
                            composer
                        ),
                        null, 0.0f, null, null, composer, 390, 250
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            4 -> {
                val composer = p1 as GapComposer
                val change = p2 as Int
                if (composer.shouldExecute(change and 1, (change and 3) != 2)) {
                    // Uses the number top bar title, with id 5 as the icon.
                    AppBarKt.TopAppBar_GHTll3U(
                        NumberUtilsKt.numberTopBarTitle, null,
                        Expect_jvmKt.rememberComposableLambda(
                            -691948425,
                            NumberRequestViewLambda9(onBack, gotoDocumentsView, 5),
                            composer
                        ),
                        null, 0.0f, null, null, composer, 390, 250
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            5 -> {
                val composer = p1 as GapComposer
                val change = p2 as Int
                if (composer.shouldExecute(change and 1, (change and 3) != 2)) {
                    val changed = composer.changed(onBack)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === empty) {
                        onClick = DispositionViewLambda7(onBack, gotoDocumentsView, 10)
                        composer.updateRememberedValue(onClick)
                    }
                    // Ids 5 and 2 and the else branch differ only in the icon and the third
                    // DispositionViewLambda7 argument.
                    CardKt.IconButton(
                        onClick as () -> Unit, null, false, null, null, NumberUtilsKt.numberTopBarBackIcon,
                        composer, 1572864, 62
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                val composer = p1 as GapComposer
                val change = p2 as Int
                // Any id not handled above lands here, including the 6 that id 0 creates, and
                // draws the number request back icon.
                if (composer.shouldExecute(change and 1, (change and 3) != 2)) {
                    val changed = composer.changed(onBack)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === empty) {
                        onClick = DispositionViewLambda7(onBack, gotoDocumentsView, 12)
                        composer.updateRememberedValue(onClick)
                    }
                    CardKt.IconButton(
                        onClick as () -> Unit, null, false, null, null, NumberUtilsKt.numberRequestBackIcon,
                        composer, 1572864, 62
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Unit is returned on every path.
        return Unit
    }
}
