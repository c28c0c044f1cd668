/*
 * Builds the org settings screen body as a composable content block that takes padding, a composer
 * and change flags. Shared MutableState holders pick what is drawn. A top progress bar shows while
 * isLoading is true. An inline loader replaces the body while isLoadingInlineState is true. A
 * failure message with a retry button shows when loading failed or the form or settings value is
 * null. Otherwise OrgSettingsForm gets both values. The retry handler receives the same loading,
 * failure, settings and form holders that choose the branch here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.zoho.zdialer.views

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dokar.sonner.ToasterState
import com.dokar.sonner.`ToasterKt$$ExternalSyntheticLambda19`
import com.zoho.voicesdk.ui.LoadingInlineView
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.orgsettings.OrgSettingsLoad
import composebridge.shouldExecute
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.CoroutineScope

/**
 * Every input is held as a field, so each invocation reads the current value of the same state
 * holders. flag1, flag2 and flag3 are only passed through to OrgSettingsForm.
 */
class OrgSettingsContentLambda(
    private val context: Context,
    private val flag1: Boolean,
    private val flag2: Boolean,
    private val flag3: Boolean,
    private val toasterState: ToasterState,
    private val isLoading: MutableState<Boolean>,
    private val orgFormState: MutableState<OrgForm?>,
    private val settingsState: MutableState<OrgSettingsLoad?>,
    private val isLoadingInlineState: MutableState<Boolean>,
    private val isFailedState: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val logger: Logger,
) : Function3<PaddingValues, GapComposer, Int, Unit> {
    override fun invoke(p1: PaddingValues, composer: GapComposer, changed: Int) {
        var dirty = changed
        // If the caller left bits 1 and 2 unset, they are filled from composer.changed(p1). The
        // result is 0b0100 when the padding differs from the last composition and 0b0010 when it
        // does not.
        if ((changed and 0b110) == 0) dirty = dirty or if (composer.changed(p1)) 0b0100 else 0b0010
        // Example: changed 0b10000 with unchanged padding gives dirty 0b10010, which equals the
        // mask result, so false is passed. changed 0 gives 0b0010, which masks to 0b00010, so true
        // is passed.
        if (composer.shouldExecute(dirty and 0b0001, dirty and 0b10011 != 0b10010)) {
            composableLambdaInstance(1610612804, true) @Composable {
            Column(
                modifier = Modifier.padding(p1).fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                if (isLoading.value) {
                    LinearProgressIndicator(Modifier.fillMaxWidth(1f))
                }
                // Form and settings are read once, so the null check and the form call below use
                // the same values.
                val currentOrgData = orgFormState.value
                val currentSettings = settingsState.value
                // The inline loader takes priority over both the failure view and the form. The
                // progress bar above is separate and can appear with either.
                if (isLoadingInlineState.value) {
                    LoadingInlineView()
                } else {
                    // Null data is handled as a failure, so OrgSettingsForm is only reached with
                    // non-null form and settings.
                    if (isFailedState.value || currentOrgData == null || currentSettings == null) {
                        Column(
                            modifier = Modifier.fillMaxWidth(1f).padding(30.dp),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                stringResource(R.string.num_request_failed),
                                color = MaterialTheme.colorScheme.onSurfaceVariant
                            )
                            Spacer(Modifier.height(12.dp))
                            Button(
                                onClick = remember(scope, logger) {
                                    OrgSettingsActionLambda(
                                        scope,
                                        logger,
                                        isLoadingInlineState,
                                        isFailedState,
                                        settingsState,
                                        orgFormState,
                                        0
                                    )
                                },
                                content = `lambda$216295602`
                            )
                        }
                    } else {
                        // Reached only when not loading inline, not failed and both values are
                        // present. The last argument is remembered per toasterState.
                        OrgSettingsForm(
                            context,
                            currentOrgData,
                            currentSettings,
                            flag1,
                            flag2,
                            flag3,
                            remember(toasterState) { `ToasterKt$$ExternalSyntheticLambda19`(toasterState, 4) }
                        )

                    }
                }
            }
            }.invoke(composer, 1)
        } else {
            // When execution is declined, the composer skips this group and keeps the UI it
            // emitted before.
            composer.skipToGroupEnd()
        }
    }
}
