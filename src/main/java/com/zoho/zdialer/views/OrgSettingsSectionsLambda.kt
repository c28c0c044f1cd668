/*
 * Composes one settings section for a form, chosen by discriminatorMetadata. It supplies the
 * section title and passes the same index to OrgSettingsItemsLambda, which produces that section's
 * items.
 */
package com.zoho.zdialer.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import kotlin.jvm.functions.Function3
import com.zoho.zdialer.R

class OrgSettingsSectionsLambda(
    val discriminatorHead: OrgForm,
    val discriminatorMetadata: Int,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) = composableLambdaInstance(1610612820, true) @Composable {
        // 0 gives data management and 1 gives agent settings. Any other value gives queue stats,
        // the only section with an info text.
        when (discriminatorMetadata) {
            0 -> Section(stringResource(R.string.os_data_mgmt), null,
                OrgSettingsItemsLambda(discriminatorHead, 0))
            1 -> Section(stringResource(R.string.os_agent_settings), null,
                OrgSettingsItemsLambda(discriminatorHead, 1))
            else -> Section(stringResource(R.string.os_queue_stats), stringResource(R.string.os_queue_info),
                OrgSettingsItemsLambda(discriminatorHead, 2))
        }
    }.invoke(p2 as Composer, (p3 as Int) or 1).let { }
}
