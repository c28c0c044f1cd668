/*
 * Fills the org settings lazy list by appending items to the given LazyListIntervalContent in a
 * fixed order, each item wrapping a composable lambda built from the captured form and flags.
 * Three items are added on every call, and two more depend on showCredits and showQueue.
 */
package com.zoho.zdialer.views

import android.content.Context

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.internal.ComposableLambdaImpl

import com.zoho.zvoicesdk.orgsettings.OrgSettingsLoad

/**
 * A class that represents a lambda function building the items of the org settings list.
 */
class OrgSettingsViewLambda9(
    private val showCredits: Boolean,
    private val showQueue: Boolean,
    private val form: OrgForm?,
    private val showData: Boolean,
    private val showRenewal: Boolean,
    private val load: OrgSettingsLoad,
    private val onChange: Function1<Any?, Unit>,
    private val context: Context
) : Function1<LazyListIntervalContent, Unit> {

    override fun invoke(content: LazyListIntervalContent) {
        LazyListIntervalContent.`item$default`(content, ComposableLambdaImpl(OrgSettingsViewLambda13(form, showData, 0), true, 1339504089))
        // With showCredits false the list goes straight from the first item to the renewal item.
        if (showCredits) {
            LazyListIntervalContent.`item$default`(content, ComposableLambdaImpl(OrgSettingsViewLambda14(form, 0), true, 963536948))
        }
        // This is the only item given load, onChange and context.
        LazyListIntervalContent.`item$default`(content, ComposableLambdaImpl(OrgSettingsViewLambda15(showRenewal, form, load, this.onChange, this.context), true, -752287216))
        // This reuses OrgSettingsViewLambda14 with argument 1, unlike the 0 and 2 used by the
        // conditional items.
        LazyListIntervalContent.`item$default`(content, ComposableLambdaImpl(OrgSettingsViewLambda14(form, 1), true, 411293969))
        // When showQueue is true, the queue item is appended last.
        if (showQueue) {
            LazyListIntervalContent.`item$default`(content, ComposableLambdaImpl(OrgSettingsViewLambda14(form, 2), true, -1279456853))
        }
    }
}
