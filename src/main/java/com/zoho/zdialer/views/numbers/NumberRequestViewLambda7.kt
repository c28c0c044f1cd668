/*
 * Renders the upload dialog content in two steps: id 0 fills the dialog with a surface, and id 1
 * inside it shows DocumentUploadView for `$docName`. Id 0 passes the same name and flag to its id
 * 1 instance, so both levels act on the showUploadDialog state owned by NumberRequestViewLambda1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views.numbers

import composebridge.SizeKt
import composebridge.SurfaceKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import composebridge.Expect_jvmKt
import com.zoho.zdialer.views.credits.BuyCreditsViewLambda5
import com.zoho.zdialer.views.documents.DocumentUtils
import composebridge.shouldExecute

/**
 * Content of the document upload dialog: id 0 draws the surface, any other id the upload view.
 */
class NumberRequestViewLambda7(
    val `$docName`: String?,
    val `$proofDocuments`: MutableState<Boolean>?,
    val `$lambdaId`: Int,
) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // `$proofDocuments` is the dialog's visibility flag, not a list of documents.
        val proofDocuments = `$proofDocuments`
        when (`$lambdaId`) {
            0 -> {
                val composer = p1 as GapComposer
                val change = p2 as Int
                // Skipped passes keep the previous surface.
                if (composer.shouldExecute(change and 1, (change and 3) != 2)) {
                    SurfaceKt.Surface_T9BRK9s(
                        SizeKt.FillWholeMaxSize, null, 0L, 0L, 0.0f, 0.0f,
                        Expect_jvmKt.rememberComposableLambda(
                            -1589022472,
                            NumberRequestViewLambda7(`$docName`, proofDocuments, 1),
                            composer
                        ),
                        composer,
                        12582918,
                        126
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                val composer = p1 as GapComposer
                val change = p2 as Int
                if (composer.shouldExecute(change and 1, (change and 3) != 2)) {
                    // The close callback is built once over the flag and stored in the composer
                    // slot. Later passes reuse it even if a different flag object is passed in.
                    var onClose = composer.rememberedValue()
                    if (onClose === Composer.Empty) {
                        onClose = BuyCreditsViewLambda5(proofDocuments, 26)
                        composer.updateRememberedValue(onClose)
                    }
                    DocumentUtils.DocumentUploadView(onClose as () -> Unit, `$docName`, true, composer, 390, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
