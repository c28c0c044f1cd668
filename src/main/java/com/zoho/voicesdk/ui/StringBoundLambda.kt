/*
 * Bundles many small Compose content blocks and three network callbacks into one two-argument
 * function, keyed on the stored text and a variant number chosen at construction. Variants 0 to 26
 * treat the arguments as a composer and its changed flags, then either emit UI for the text or
 * hand it to another composable. Variant 3 shows a dialog whose content is a second
 * StringBoundLambda built with variant 4 and the same text. Variants 27, 28 and every other number
 * treat the arguments as a result callback and an error callback and start an asynchronous request
 * that reports back through them. Every branch returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui

import composebridge.ImageKt
import composebridge.ColumnKt
import composebridge.OffsetKt
import composebridge.SizeKt
import composebridge.RoundedCornerShapeKt
import androidx.compose.material3.`AppBarKt$$ExternalSyntheticLambda2`
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import composebridge.ProgressIndicatorKt
import composebridge.TextKt
import androidx.compose.material3.Typography
import composebridge.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import composebridge.Updater
import composebridge.Expect_jvmKt
import androidx.compose.runtime.snapshots.`SnapshotKt$$ExternalSyntheticLambda1`
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import composebridge.AndroidDialog_androidKt

import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.call.more.NotesUIKt
import com.zoho.voicesdk.utils.RemoteImageKt
import com.zoho.zdialer.views.CallViewKt
import com.zoho.zdialer.views.MoreViewKt
import com.zoho.zdialer.views.credits.BuyCreditsViewKt
import com.zoho.zdialer.views.phoneconfig.PhoneConfigDetailViewKt
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.ErrorCallbackLambda
import com.zoho.zvoicesdk.documents.DocErrorType
import com.zoho.zvoicesdk.documents.DocumentException
import com.zoho.zvoicesdk.model.VoiceProfile
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request

import composebridge.UtilsKt

import composebridge.MathKt
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

// Composable content and request callbacks bound to one string; variant selects which one runs.
class StringBoundLambda(@JvmField val text: String, @JvmField val variant: Int) : Function2<Any?, Any?, Any?> {

    // The middle argument is ignored; the last one selects the variant.
    constructor(text: String, ignored: Int, variant: Int) : this(text, variant)

    /**
     * The meaning of p1 and p2 depends on the variant: 0 to 26 cast p1 to GapComposer, and the
     * ones that read p2 cast it to Int; 27 and above cast both to one-argument functions. Passing
     * the wrong kinds of value fails with a ClassCastException at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        // Every branch returns this same Unit, so callers can ignore the result.
        val unit = Unit
        val str = text
        when (variant) {
            // Grey text; the other plain text variants leave colour at 0L and pass different
            // trailing flag values.
            0 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                // This guard repeats in every branch that reads p2: the body runs only if
                // shouldExecute agrees, given bit 0 of changed and whether its low two bits equal
                // 2. For example, changed = 2 passes 0 and false, while changed = 3 passes 1 and
                // true.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(str, null, Color.Gray, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 384, 0, 262138)
                } else {
                    // When the body is not executed, skipToGroupEnd keeps the composer's slot
                    // table in step by skipping this group's previous content.
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Variants 1, 2, 15, 16, 18, 19 and 21 to 25 have identical bodies: the text with
            // default styling.
            1 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(str, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            2 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(str, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            3 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // On first composition rememberedValue returns Composer.Companion.Empty, so
                    // the lambda is created once and stored. Later recompositions reuse that same
                    // instance.
                    var remembered = composer.rememberedValue()
                    if (remembered === Composer.Companion.Empty) {
                        remembered = `AppBarKt$$ExternalSyntheticLambda2`(2)
                        composer.updateRememberedValue(remembered)
                    }
                    // The remembered lambda becomes Dialog's first argument. Its content is
                    // variant 4 with the same text, wrapped by rememberComposableLambda under a
                    // fixed key so the wrapper survives recomposition.
                    AndroidDialog_androidKt.Dialog(remembered as Function0<*>, null, Expect_jvmKt.rememberComposableLambda(1983659865, StringBoundLambda(str, 4), composer), composer, 390, 2)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // A centred column containing a circular progress indicator, an 8 dp gap and the text.
            // The column is built by hand as a layout node rather than through a Column call.
            4 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The colour scheme is read twice from this local: once for the background
                    // surface and once for the text's onPrimary colour.
                    val local = ColorSchemeKt.LocalColorScheme
                    val surface = (composer.consume(local) as ColorScheme).surface
                    val shape = RoundedCornerShapeKt.RoundedCornerShape_0680j_4(10.0f)
                    val companion = Modifier.Companion
                    // The background is applied before the padding, so the 16 dp padding lies
                    // inside the rounded 10 dp surface.
                    val modifierPadding = OffsetKt.padding_3ABfNKs(ImageKt.background_bw27NRU(companion, surface, shape), 16.0f)
                    val centerHorizontally = Alignment.Companion.CenterHorizontally
                    // Children are stacked from the top and centred horizontally.
                    val policy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, centerHorizontally, composer, 48)
                    // The 64-bit composite key hash is folded to an Int by Long.hashCode, which
                    // XORs its two halves, before it is stored on the node.
                    val compositeKeyHash = java.lang.Long.hashCode(composer.compositeKeyHashCode)
                    val compositionLocalScope = composer.currentCompositionLocalScope()
                    val modifierNodeMaterialize = AbsoluteAlignment.materializeModifier(composer, modifierPadding)
                    // startReusableNode must come before createNode or useNode. createNode runs
                    // only while inserting; otherwise the node from the earlier composition is
                    // reused.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // These Updater calls copy the measure policy, resolved locals and key hash
                    // into the node. The modifier is set last, after reconcile_impl.
                    Updater.set_impl(composer, policy, ComposeUiNode.Companion.SetMeasurePolicy)
                    Updater.set_impl(composer, compositionLocalScope, ComposeUiNode.Companion.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, compositeKeyHash, ComposeUiNode.Companion.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, modifierNodeMaterialize, ComposeUiNode.Companion.SetModifier)
                    // Everything emitted between startReusableNode and end(true) becomes a child
                    // of this column, in this order.
                    ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(null, 0L, 1.0f, 0L, 0, 0.0f, composer, 384, 59)
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 8.0f))
                    // The text size is fixed at 14 sp and the colour is onPrimary, overriding the
                    // Text defaults.
                    val sp = UtilsKt.getSp(14)
                    val onPrimary = (composer.consume(local) as ColorScheme).onPrimary
                    TextKt.Text_Nvy7gAk(str, null, onPrimary, sp, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122)
                    // Closes the node opened by startReusableNode; leaving it out would unbalance
                    // the composer's groups.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Variants 5, 6, 9, 11, 12, 13, 14 and 20 ignore p2 and have no skip guard; each
            // passes the text to another composable along with Updater.updateChangedFlags(1).
            5 -> {
                val composer = p1 as GapComposer
                NotesUIKt.SubSectionHeader(str, composer, Updater.updateChangedFlags(1))
                return unit
            }
            6 -> {
                val composer = p1 as GapComposer
                NotesUIKt.SectionHeader(str, composer, Updater.updateChangedFlags(1))
                return unit
            }
            // The text is not displayed here; it only decides the title.
            7 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val titleRes: Int
                    // A non-empty string, for example "42", selects the edit-contact title, while
                    // "" selects the new-contact title. Each choice opens its own replace group
                    // with a distinct key.
                    if (str.length > 0) {
                        composer.startReplaceGroup(-400298964)
                        titleRes = R.string.edit_contact
                    } else {
                        composer.startReplaceGroup(-400297589)
                        titleRes = R.string.new_contact
                    }
                    val title = MathKt.stringResource(titleRes, composer)
                    // Closes whichever replace group was opened above; end(false) is used because
                    // no node was started.
                    composer.end(false)
                    TextKt.Text_Nvy7gAk(title, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Medium body style with the onSurfaceVariant colour, both read from composition
            // locals at composition time.
            8 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val bodyMedium = (composer.consume(TypographyKt.LocalTypography) as Typography).bodyMedium
                    val onSurfaceVariant = (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant
                    TextKt.Text_Nvy7gAk(str, null, onSurfaceVariant, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, bodyMedium, composer, 0, 0, 131066)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            9 -> {
                val composer = p1 as GapComposer
                RemoteImageKt.LinkFieldText(str, composer, Updater.updateChangedFlags(1))
                return unit
            }
            // Medium body style with the default colour.
            10 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(str, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.consume(TypographyKt.LocalTypography) as Typography).bodyMedium, composer, 0, 0, 131070)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            11 -> {
                val composer = p1 as GapComposer
                MoreViewKt.SectionTitle(str, composer, Updater.updateChangedFlags(1))
                return unit
            }
            12 -> {
                val composer = p1 as GapComposer
                CallViewKt.NoSearchResultsScreen(str, composer, Updater.updateChangedFlags(1))
                return unit
            }
            13 -> {
                val composer = p1 as GapComposer
                CallViewKt.DateHeader(str, composer, Updater.updateChangedFlags(1))
                return unit
            }
            14 -> {
                val composer = p1 as GapComposer
                CallViewKt.Note(str, composer, Updater.updateChangedFlags(1))
                return unit
            }
            15 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(str, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            16 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(str, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Matches the plain text variants except for one Int argument set to 1 and different
            // flag arguments.
            17 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(str, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 1, 0, null, composer, 0, 24576, 245758)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            18 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(str, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            19 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(str, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Only the composer is used; p2 is never read.
            20 -> {
                val composer = p1 as GapComposer
                BuyCreditsViewKt.CenteredText(str, composer, Updater.updateChangedFlags(1))
                return unit
            }
            21 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(str, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            22 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(str, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            23 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(str, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            24 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(str, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            25 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    TextKt.Text_Nvy7gAk(str, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // A blank value, such as "" or "   ", is shown as "-". Any other text is passed
            // through unchanged, including its surrounding spaces.
            26 -> {
                val composer = p1 as GapComposer
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    var shown = str
                    if (str.isBlank()) {
                        shown = "-"
                    }
                    PhoneConfigDetailViewKt.ValueText(0, 0L, composer, shown)
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // From here on, p1 is the success callback and p2 the error callback, and nothing is
            // composed.
            27 -> {
                val onResult = p1 as Function1<Any?, Any?>
                val onError = p2 as Function1<Any?, Any?>
                // The search key is trimmed, so " ann " is sent as "ann". The other parameters are
                // fixed: from 0, offset 200, no queue filter, no technician or supervisor agents,
                // self agent included.
                val params = mutableMapOf(Pair("from", "0"), Pair("offset", "200"), Pair("isQueueFilter", "false"), Pair("searchKey", str.trim()), Pair("returnTechnicianAgents", "false"), Pair("returnSupervisorAgents", "false"), Pair("addSelfAgent", "true"))
                // The request is asynchronous; invoke returns before then or catch_ run, and
                // results reach the caller only through onResult and onError.
                Request(ReqParam("api/agentList", null, "/rest/json/zv/", params, null, 86)).request("GET")
                    .then(`SnapshotKt$$ExternalSyntheticLambda1`(onResult, onError, 7))
                    .catch_(ErrorCallbackLambda(8, onError))
                return unit
            }
            28 -> {
                val onResult = p1 as Function1<Any?, Any?>
                val onError = p2 as Function1<Any?, Any?>
                // The text is appended as-is to the purchase path, so "abc" requests
                // "api/credits/iap/purchase/abc".
                Request(ReqParam("api/credits/iap/purchase/" + str, null, "/rest/json/zv/", null, null, 118)).request("GET")
                    .then(`SnapshotKt$$ExternalSyntheticLambda1`(onResult, onError, 17))
                    .catch_(ErrorCallbackLambda(17, onError))
                return unit
            }
            else -> {
                // Any variant other than 0 to 28 lands here and downloads a document whose event
                // id is the text.
                val onResult = p1 as Function1<Any?, Any?>
                val onError = p2 as Function1<Any?, Any?>
                // Each step is null-tolerant: a missing SDK instance or profile leaves both the
                // URL and the service null.
                val sdk = ZohoVoiceSDK.instance
                val voiceProfileOrNull: VoiceProfile? = sdk?.voiceProfileOrNull
                val udsDownloadURL = voiceProfileOrNull?.udsDownloadURL
                val udsService = voiceProfileOrNull?.udsService
                // A null or empty URL or service reports CONFIG_MISSING through onError right
                // away, and no request is sent.
                if (udsDownloadURL == null || udsDownloadURL.length == 0 || udsService == null || udsService.length == 0) {
                    onError.invoke(DocumentException(DocErrorType.CONFIG_MISSING, null, null, 6))
                } else {
                    // The content type is set to application/octet-stream and the path prefix to
                    // an empty string, so the profile's URL is passed as it stands.
                    val reqParam = ReqParam(udsDownloadURL, "application/octet-stream", "", null, null, 112)
                    // The text becomes the event-id header and the profile's service becomes
                    // x-service. The remaining headers are fixed values for a streamed
                    // user-document download.
                    reqParam.headers = mutableMapOf(Pair("event-id", str), Pair("x-service", udsService), Pair("zv-file-type", "user_document"), Pair("x-streammode", "1"), Pair("invoker", "Download"), Pair("charset", "utf-8"))
                    // RAW_POST_BYTES sends a POST through Request. Failures in the chain are
                    // routed to onError through catch_.
                    Request(reqParam).request("RAW_POST_BYTES")
                        .then(`SnapshotKt$$ExternalSyntheticLambda1`(onError, onResult, 19))
                        .catch_(ErrorCallbackLambda(25, onError))
                }
                return unit
            }
        }
    }
}
