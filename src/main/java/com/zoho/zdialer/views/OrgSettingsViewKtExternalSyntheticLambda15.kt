/*
 * Renders one lazy-list item: a Section titled with a localized string, whose body is a remembered
 * composable lambda that captures enabled, form, load, onChange, context and the item scope.
 */
package com.zoho.zdialer.views

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.res.stringResource

import com.zoho.zdialer.R
import com.zoho.zvoicesdk.orgsettings.OrgSettingsLoad

import android.content.Context

class OrgSettingsViewKtExternalSyntheticLambda15(
    val enabled: Boolean,
    val form: OrgForm,
    val load: OrgSettingsLoad,
    val onChange: (Any?) -> Unit,
    val context: Context
) : Function3<LazyItemScopeImpl, GapComposer, Int, Unit> {
    override fun invoke(impl: LazyItemScopeImpl, composer: GapComposer, intValue: Int) {
        var flags = intValue
        // Mark whether the item scope changed since the last composition
        if ((flags and 6) == 0) {
            // Sets bit 4 if the scope changed and bit 2 if it did not, so the skip test below can
            // rely on these bits.
            flags = flags or if (composer.changed(impl)) 4 else 2
        }
        // The body may be skipped only when masking with 0x13 leaves exactly 18; for example,
        // flags 18 allow a skip, while 19 forces the body to run.
        if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
            Section(
                stringResource(R.string.os_credit_mgmt, composer),
                null,
                rememberComposableLambda(
                    358993672,
                    OrgSettingsViewKtExternalSyntheticLambda22(enabled, form, load, onChange, context, impl),
                    composer
                ),
                composer,
                384,
                2
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
