/*
 * Renders the content area of the contact add/edit screen inside the Scaffold's padding. It shows
 * a loading view while state3 is true. It then builds a lazy column of form fields from the field
 * states, the shared status-map Ref and name. Next comes a status picker that loads its options
 * from contacts/contact_status and reports changes through a lambda built from that same Ref. Last
 * is the toaster host, aligned top center. The Ref is the same one the save action reads for
 * contact_status.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.contacts

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.`NavGraphNavigator$$ExternalSyntheticLambda0`
import composebridge._Collections
import com.dokar.sonner.ToasterState
import com.dokar.sonner.UtilKt
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.CustomSelectOptView
import composebridge.UIUtilsKt
import com.zoho.zdialer.views.SettingsViewKt_Lambda13
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.network.ReqParam
import kotlin.jvm.internal.Ref
import composebridge.MathKt
import composebridge.end
import composebridge.shouldExecute

class ContactAddViewLambda3(
    private val ref: Ref.ObjectRef<SnapshotStateMap<String, Any?>>,
    private val state1: MutableState<Boolean>,
    private val toaster: ToasterState,
    private val state3: MutableState<Boolean>,
    private val state4: MutableState<String>,
    private val state5: MutableState<String>,
    private val state6: MutableState<String>,
    private val state7: MutableState<String>,
    private val state8: MutableState<List<String>>,
    private val state9: MutableState<List<String>>,
    private val state10: MutableState<String>,
    private val state11: MutableState<String>,
    private val state12: MutableState<String>,
    private val name: String,
    private val state14: MutableState<Boolean>,
    private val state15: MutableState<Boolean>
) : Function3<Any?, Any?, Any?, Unit> {
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val padding = p1 as PaddingValues
        val composer = p2 as GapComposer
        var dirty = p3 as Int
        // When the caller has not already settled whether padding changed, this asks the composer
        // and records the answer in dirty, so the skip test below accounts for new padding.
        if ((dirty and 6) == 0) {
            dirty = dirty or (if (composer.changed(padding)) 4 else 2)
        }
        if (composer.shouldExecute(dirty and 1, (dirty and 19) != 18)) {
            // Both outcomes open and close a replace group with a distinct key, and the second
            // group stays empty, so the slots after it line up the same way whether or not the
            // loading view is shown.
            if (state3.value) {
                composer.startReplaceGroup(-51103105)
                UIUtilsKt.LoadingView(null, composer, 0, 1)
                composer.end(false)
            } else {
                composer.startReplaceGroup(-51059860)
                composer.end(false)
            }
            // Padding is applied twice. The modifier adds 10.dp around the list after the scaffold
            // and keyboard insets, and contentPadding adds another 10.dp inside the scrolling
            // area.
            val contentPadding = PaddingValues(10.dp)
            _Collections.LazyColumn(
                Modifier.padding(padding).imePadding().padding(10.dp).fillMaxSize(),
                null,
                contentPadding,
                Arrangement.spacedBy(5.dp),
                null,
                null,
                false,
                null,
                SettingsViewKt_Lambda13(
                    state4,
                    state5,
                    state6,
                    state7,
                    state8,
                    state9,
                    state10,
                    state11,
                    state12,
                    state1,
                    ref,
                    name,
                    state14,
                    state15
                ),
                composer,
                24960,
                490
            )

            // data is a fresh mutable copy of the current status map, taken on every pass. The
            // picker therefore gets the current selection without holding the shared map, and
            // changes come back only through the onChange lambda built from ref.
            UIUtilsKt.SelectView(
                CustomSelectOptView(
                    title = MathKt.stringResource(R.string.select_status, composer),
                    label = "display_value",
                    value = "contact_status",
                    isEdit = false,
                    showBox = false,
                    noBorder = false,
                    param = ReqParam(
                        action = "contacts/contact_status",
                    ),
                    data = ref.element.toMutableMap(),
                    onChange = `NavGraphNavigator$$ExternalSyntheticLambda0`(ref, 6)
                ), state1, composer, 56
            )

            // Read live on every pass. Unlike the status bar code, this compares with true, so a
            // missing instance, profile or preference yields false.
            val darktheme = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.darktheme == true
            UtilKt.Toaster_dA2WHEY(
                toaster, null, 0, false, true, darktheme, true, null, null, null, null, 0.0f, 0L, 0L, null, null,
                null, Alignment.TopCenter, 0, 0, null, null, null, null, null, null, composer, 12779520
            )
        } else {
            // Skipping keeps the loading view, form, picker and toaster from the previous pass
            // when nothing they read was flagged as changed.
            composer.skipToGroupEnd()
        }
    }
}
