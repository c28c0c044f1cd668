/*
 * Click callback that only closes the select view through SelectView$closeView with view and
 * state; both classId branches make that same call.
 */
package com.zoho.voicesdk.ui

import androidx.compose.runtime.MutableState
import composebridge.UIUtilsKt

class SelectViewExternalLambda1(
    private val view: CustomSelectOptView,
    private val state: MutableState<Any?>,
    private val classId : Int
) : () -> Unit {

    override fun invoke() {
        when (this.classId) {
            0 -> UIUtilsKt.`SelectView$closeView`(view, state)
            else -> UIUtilsKt.`SelectView$closeView`(view, state)
        }
    }
}
