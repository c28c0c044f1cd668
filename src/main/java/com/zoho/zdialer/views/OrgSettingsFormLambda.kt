/*
 * Holds a form, its load result, three display flags and a delete callback, and passes them all to
 * OrgSettingsForm when called as a two-argument composable function, so a parent can build the
 * form's content before it is composed.
 */
package com.zoho.zdialer.views

import android.content.Context
import androidx.compose.runtime.GapComposer
import com.zoho.zvoicesdk.orgsettings.OrgSettingsLoad
import kotlin.Unit
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

class OrgSettingsFormLambda(
    val context: Context,
    val form: com.zoho.zdialer.views.OrgForm,
    val load: OrgSettingsLoad,
    val singleUseNumberCapable: Boolean,
    val showVmTemplateEdit: Boolean,
    val showDelete: Boolean,
    val onDeleteClick: Function1<Any?, Unit>,
    changed: Int,
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(p1: GapComposer, p2: Int) {
        OrgSettingsForm(context, form, load, singleUseNumberCapable, showVmTemplateEdit, showDelete, onDeleteClick)
    }
}
