/*
 * Draws the number request screen: id 0 adds back handling, fills the screen with a surface whose
 * content is a fresh instance with id 1, then adds the proof document picker and the upload dialog
 * while their flags are true. Id 1 lays out a scaffold whose top bar, second slot and padded body
 * come from other lambda classes, followed by a toaster. Screen state lives in MutableState
 * objects handed in through the constructors and passed on as the same objects, so the picker,
 * dialog and form read and write shared values. Each call takes a GapComposer and an Int change
 * mask and returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views.numbers

import android.content.Context
import composebridge.SizeKt
import androidx.compose.material3.`AppBarKt$$ExternalSyntheticLambda2`
import composebridge.CardKt
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import composebridge.SurfaceKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import composebridge.Expect_jvmKt
import androidx.compose.ui.Alignment
import composebridge.AndroidDialog_androidKt
import androidx.compose.ui.window.DialogProperties
import com.dokar.sonner.ToasterState
import com.dokar.sonner.UtilKt
import com.zoho.voicesdk.ui.call.NumberPickerLambda0
import com.zoho.zdialer.views.SettingsViewLambda18
import com.zoho.zdialer.views.credits.BuyCreditsViewLambda5
import com.zoho.zvoicesdk.documents.UserDocument
import io.ktor.http.QueryKt
import kotlinx.coroutines.CoroutineScope
import composebridge.end
import composebridge.shouldExecute

/**
 * Composable body of the number request screen. Id 0 draws the surface with its
 * document picker and upload dialog, id 1 draws the scaffold and the toaster.
 */
class NumberRequestViewLambda1 private constructor(
    val `$lambdaId`: Int,
    val `$docName`: String?,
    val `$personal`: MutableState<Boolean>,
    val `$isPersonalNumberEnabled`: ToasterState?,
    val `$gotoDocS`: Boolean,
    val `$proofDocuments`: (() -> Unit)?,
    val `$documents`: Context?,
    val `$personalNumberProofName`: String?,
    val `$permission`: CoroutineScope?,
    val `$purchase`: (() -> Unit)?,
    val `$listState`: MutableState<String>,
    val `$showProofDialog`: MutableState<String>,
    val `$currentPage`: MutableState<*>?,
    val `$notes`: MutableState<String>,
    val `$selectedDocument`: MutableState<UserDocument?>,
    val `$list`: List<*>?,
    val `$showPersonalNote`: Boolean,
    val `$showDocumentPicker`: MutableState<Boolean>,
    val `$showUploadDialog`: MutableState<Boolean>
) : Function2<Any?, Any?, Any?> {

    /**
     * Selects id 0. Both overloads take 18 arguments and differ only in the type of the first one,
     * String? here and ToasterState? in the other. That first type is how a call picks its
     * overload, so reordering either parameter list can silently choose the other id.
     */
    constructor(
        docName: String?,
        personal: MutableState<Boolean>,
        isPersonalNumberEnabled: ToasterState?,
        gotoDocS: Boolean,
        proofDocuments: (() -> Unit)?,
        documents: Context?,
        personalNumberProofName: String?,
        permission: CoroutineScope?,
        purchase: (() -> Unit)?,
        listState: MutableState<String>,
        showProofDialog: MutableState<String>,
        currentPage: MutableState<*>?,
        notes: MutableState<String>,
        selectedDocument: MutableState<UserDocument?>,
        list: List<*>?,
        showPersonalNote: Boolean,
        showDocumentPicker: MutableState<Boolean>,
        showUploadDialog: MutableState<Boolean>
    ) : this(
        0, docName, personal, isPersonalNumberEnabled, gotoDocS, proofDocuments, documents,
        personalNumberProofName, permission, purchase, listState, showProofDialog, currentPage, notes,
        selectedDocument, list, showPersonalNote, showDocumentPicker, showUploadDialog
    )

    /**
     * Selects id 1. The id 0 branch calls this overload to build the surface content and passes
     * its own fields through unchanged.
     */
    constructor(
        isPersonalNumberEnabled: ToasterState?,
        gotoDocS: Boolean,
        proofDocuments: (() -> Unit)?,
        personal: MutableState<Boolean>,
        documents: Context?,
        docName: String?,
        personalNumberProofName: String?,
        permission: CoroutineScope?,
        purchase: (() -> Unit)?,
        listState: MutableState<String>,
        showProofDialog: MutableState<String>,
        currentPage: MutableState<*>?,
        notes: MutableState<String>,
        selectedDocument: MutableState<UserDocument?>,
        list: List<*>?,
        showPersonalNote: Boolean,
        showDocumentPicker: MutableState<Boolean>,
        showUploadDialog: MutableState<Boolean>
    ) : this(
        1, docName, personal, isPersonalNumberEnabled, gotoDocS, proofDocuments, documents,
        personalNumberProofName, permission, purchase, listState, showProofDialog, currentPage, notes,
        selectedDocument, list, showPersonalNote, showDocumentPicker, showUploadDialog
    )

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Any id other than 0 takes the scaffold branch, and the two constructors are the only
        // places that set the id.
        when (`$lambdaId`) {
            0 -> {
                val composer = p1 as GapComposer
                val change = p2 as Int
                // shouldExecute gets bit 0 of the mask and whether the low two bits differ from 2.
                // With change = 2 it receives 0 and false. When it returns false, skipToGroupEnd
                // keeps what was drawn on the previous pass.
                if (composer.shouldExecute(change and 1, (change and 3) != 2)) {
                    val personal = `$personal`
                    val backEnabled = personal.value
                    // rememberedValue reads the next slot in composition order, so the remembered
                    // callbacks in this branch must keep their order. Composer.Empty marks a new
                    // slot: the callback is created and stored there once and keeps the state
                    // objects seen on that first pass.
                    var onBack = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (onBack === empty) {
                        onBack = `AppBarKt$$ExternalSyntheticLambda2`(2)
                        composer.updateRememberedValue(onBack)
                    }
                    // Back handling is enabled only while personal is true, with the remembered
                    // callback as handler.
                    QueryKt.BackHandler(backEnabled, onBack as () -> Unit, composer, 48)
                    val docName = `$docName`
                    val selectedDocument = `$selectedDocument`
                    val showDocumentPicker = `$showDocumentPicker`
                    val showUploadDialog = `$showUploadDialog`
                    // The surface fills the whole size and takes the background colour of the
                    // current LocalColorScheme. Its content is an id 1 instance built through the
                    // second constructor with the same field values.
                    SurfaceKt.Surface_T9BRK9s(
                        SizeKt.FillWholeMaxSize, null,
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).background, 0L, 0.0f,
                        0.0f,
                        Expect_jvmKt.rememberComposableLambda(
                            -836728575,
                            NumberRequestViewLambda1(
                                `$isPersonalNumberEnabled`, `$gotoDocS`, `$proofDocuments`, personal,
                                `$documents`, docName, `$personalNumberProofName`, `$permission`, `$purchase`,
                                `$listState`, `$showProofDialog`, `$currentPage`, `$notes`, selectedDocument,
                                `$list`, `$showPersonalNote`, showDocumentPicker, showUploadDialog
                            ),
                            composer
                        ),
                        composer, 12582918, 122
                    )
                    // The picker and dialog are emitted after the surface. Each branch opens its
                    // own replace group with a distinct key so the composer keeps their slots
                    // apart when a flag flips, and the empty else groups hold the place.
                    if (showDocumentPicker.value) {
                        composer.startReplaceGroup(-919102740)
                        // The picker receives the current selection and two remembered callbacks
                        // built over selectedDocument and showDocumentPicker. These are the same
                        // state objects handed to NumberRequestViewLambda11 for its document
                        // selector.
                        val document = selectedDocument.value
                        var onSelect = composer.rememberedValue()
                        if (onSelect === empty) {
                            onSelect = SettingsViewLambda18(selectedDocument, showDocumentPicker, 10)
                            composer.updateRememberedValue(onSelect)
                        }
                        var onDismiss = composer.rememberedValue()
                        if (onDismiss === empty) {
                            onDismiss = BuyCreditsViewLambda5(showDocumentPicker, 29)
                            composer.updateRememberedValue(onDismiss)
                        }
                        NumberUtilsKt.ProofDocumentPicker(
                            docName, document, onSelect as (UserDocument?) -> Unit, onDismiss as () -> Unit,
                            composer, 3456
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-918893242)
                        composer.end(false)
                    }
                    // The dialog is dismissed through a remembered callback over showUploadDialog.
                    // Its content is NumberRequestViewLambda7 id 0, which receives the same flag
                    // and wraps the upload view in a surface.
                    if (showUploadDialog.value) {
                        composer.startReplaceGroup(-918855453)
                        var onDismiss = composer.rememberedValue()
                        if (onDismiss === empty) {
                            onDismiss = NumbersViewLambda16(showUploadDialog, 1)
                            composer.updateRememberedValue(onDismiss)
                        }
                        AndroidDialog_androidKt.Dialog(
                            onDismiss as () -> Unit, DialogProperties(3),
                            Expect_jvmKt.rememberComposableLambda(
                                1416291315,
                                NumberRequestViewLambda7(docName, showUploadDialog, 0), composer
                            ),
                            composer, 438, 0
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(-918514298)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                val composer = p1 as GapComposer
                val change = p2 as Int
                if (composer.shouldExecute(1 and change, (change and 3) != 2)) {
                    val proofDocuments = `$proofDocuments`
                    val personal = `$personal`
                    // `$isPersonalNumberEnabled` holds the ToasterState and `$documents` the
                    // Context; these locals give them readable names before they are handed on.
                    val toasterState = `$isPersonalNumberEnabled`
                    val context = `$documents`
                    val docName = `$docName`
                    val personalNumberProofName = `$personalNumberProofName`
                    val listState = `$listState`
                    val showProofDialog = `$showProofDialog`
                    val currentPage = `$currentPage`
                    val notes = `$notes`
                    // NumberRequestViewLambda11 names its fields differently: listState arrives as
                    // `$gotoDocumentsView`, showProofDialog as `$filter`, currentPage as
                    // `$deleteDocumentState` and the context as `$documentContext`. Likewise
                    // `$showPersonalNote` becomes `$personal`, `$showDocumentPicker` becomes
                    // `$isPersonalNumberEnabled`, selectedDocument becomes `$uploadStatus` and
                    // `$showUploadDialog` becomes `$currentPage`.
                    val selectedDocument = `$selectedDocument`
                    // The first slot gets NumberRequestViewLambda9 id 0, with proofDocuments as
                    // its back callback and personal as its flag. The second slot gets
                    // NumberPickerLambda0, and the padded body is NumberRequestViewLambda11.
                    CardKt.Scaffold_TvnljyQ(
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -1771522619,
                            NumberRequestViewLambda9(proofDocuments, personal, 0),
                            composer
                        ),
                        Expect_jvmKt.rememberComposableLambda(
                            43964870,
                            NumberPickerLambda0(
                                proofDocuments, toasterState, context, docName, personalNumberProofName,
                                `$permission`, `$purchase`, personal, listState, showProofDialog, currentPage, notes,
                                selectedDocument
                            ),
                            composer
                        ),
                        null, null, 0, 0L, 0L, null,
                        Expect_jvmKt.rememberComposableLambda(
                            801031824,
                            NumberRequestViewLambda11(
                                docName, personalNumberProofName, listState, showProofDialog, `$list`, currentPage,
                                context, `$showPersonalNote`, `$showDocumentPicker`, selectedDocument,
                                `$showUploadDialog`, notes
                            ),
                            composer
                        ),
                        composer, 805306800, 505
                    )
                    // The toaster is emitted after the scaffold, aligned to the top centre. It
                    // uses the same ToasterState given to NumberPickerLambda0 and takes
                    // `$gotoDocS` as one of its boolean options.
                    val alignment = Alignment.TopCenter
                    UtilKt.Toaster_dA2WHEY(
                        toasterState, null, 0, false, true, `$gotoDocS`, true, null, null, null, null, 0.0f,
                        0L, 0L, null, null, null, alignment, 0, 0, null, null, null, null, null, null, composer,
                        12779520
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        // Unit is returned for every id, including the skipped paths.
        return Unit
    }
}
