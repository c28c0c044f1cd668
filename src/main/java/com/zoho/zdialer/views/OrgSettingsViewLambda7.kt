package com.zoho.zdialer.views

import android.content.Context

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.dp

import com.dokar.sonner.ToasterState
import com.zoho.zvoicesdk.orgsettings.OrgSettingsLoad

import kotlinx.coroutines.CoroutineScope

/**
 * A class that implements the Function3 interface, representing a lambda expression that takes three parameters.
 * Shows the save button of the org settings row once a form is available.
 */
class OrgSettingsViewLambda7(
    private val context: Context,
    private val form: MutableState<OrgForm?>,
    private val isSaving: MutableState<Boolean>,
    private val loaded: MutableState<OrgSettingsLoad?>,
    private val controller: SoftwareKeyboardController?,
    private val toaster: ToasterState,
    private val scope: CoroutineScope,
    private val showSms: Boolean,
    private val showData: Boolean,
    private val showRenewal: Boolean
) : Function3<RowScope, GapComposer, Int, Unit> {

    override fun invoke(rowScope: RowScope, composer: GapComposer, intValue: Int) {
        // Skips the body when this group needs no recomposition; bit 0 of intValue and the 0x11
        // mask decide whether work must run.
        if (composer.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
            if (this.form.value != null) {
                composer.startReplaceGroup(-1839303357)
                // The button is disabled while a save is in progress, so a second tap cannot start
                // another save.
                val enabled: Boolean = !isSaving.value
                val modifier: Modifier = Modifier.padding(end = 6.dp)
                // Only these inputs force a new click handler; the remaining captured states
                // are read through their MutableState at click time.
                val changed = composer.changed(toaster) or
                    composer.changedInstance(context) or
                    composer.changed(controller) or
                    composer.changedInstance(scope) or
                    composer.changed(showSms) or
                    composer.changed(showData) or
                    composer.changed(showRenewal)
                // Reuse the remembered click handler unless one of its captured values changed
                var objects: Any? = composer.rememberedValue()
                // Composer.Empty means nothing was remembered yet, so the handler is built on
                // first composition too.
                if (changed || objects == Composer.Empty) {
                    val instance = OrgSettingsViewLambda11(
                        context,
                        loaded,
                        form,
                        isSaving,
                        controller,
                        toaster,
                        scope,
                        showSms,
                        showData,
                        showRenewal
                    )
                    // Storing the new handler keeps later recompositions from rebuilding it while
                    // those inputs stay the same.
                    composer.updateRememberedValue(instance)
                    objects = instance
                }
                CardKt.Button(
                    objects as Function0<Unit>,
                    modifier,
                    enabled,
                    null,
                    null,
                    null,
                    null,
                    null,
                    Expect_jvmKt.rememberComposableLambda(458869376, LoginViewLambda3(isSaving, 27), composer),
                    composer,
                    805306416,
                    504
                )
                // Every startReplaceGroup must be closed by end, or group nesting goes out of
                // step.
                composer.end(false)
            } else {
                // An empty group keeps the group structure stable when no form is loaded, so the
                // button simply disappears.
                composer.startReplaceGroup(-1839052691)
                composer.end(false)
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
