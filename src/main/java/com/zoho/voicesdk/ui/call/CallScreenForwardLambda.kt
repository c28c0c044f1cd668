/*
 * Captures the arguments of one composable call and replays them when invoked with a composer, as
 * a two-argument function. The constructor used sets classId, and invoke casts the stored fields
 * back to that constructor's types. Each field's meaning therefore depends on classId.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.call

import composebridge.LazyLayout
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasurePolicy
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.runtime.GapComposer
import composebridge.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.Popup
import composebridge.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties

// Re-invokes CallButton, LazyLayout or Popup with their saved arguments; classId picks the target.
class CallScreenForwardLambda: (Any?, Any?) -> Any? {
    /**
     * Set only by the constructors: 0 for CallButton, 1 for LazyLayout and 2 for Popup.
     */
    private val classId: Int
    /**
     * For classId 0, intArg1 is the drawable id and intArg2 is the value passed to
     * Updater.updateChangedFlags. For 1 and 2 the roles are swapped: intArg1 is that value and
     * intArg2 is the trailing int.
     */
    private val intArg1: Int
    private val intArg2: Int
    /**
     * first, second and third hold the three object arguments in the order invoke passes them;
     * function holds the lambda argument.
     */
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private val function:() -> Unit

    /**
     * CallButton layout: icon goes to first, the two strings to second and third, the drawable id
     * to intArg1 and state to intArg2.
     */
    constructor(icon: ButtonActions, feature: Int, leading: String, trailing:String, clickAction: () -> Unit, state: Int) {
        classId = 0
        intArg1 = feature
        first = icon
        second = leading
        third = trailing
        function = clickAction
        intArg2 = state
    }

    /**
     * LazyLayout layout: timeout is the lambda passed first, and modifier, mask and kind fill
     * first to third in call order.
     */
    constructor(timeout: () -> Unit, modifier: Modifier, mask: LazyLayoutPrefetchState, kind: LazyLayoutMeasurePolicy, state: Int, tag: Int) {
        classId = 1
        intArg1 = state
        intArg2 = tag
        first = modifier
        second = mask
        third = kind
        function = timeout
    }

    /**
     * Popup layout: feature is the lambda passed second to Popup, and trailing is the
     * ComposableLambdaImpl passed fourth.
     */
    constructor(icon: PopupPositionProvider, feature: () -> Unit, leading: PopupProperties, trailing: ComposableLambdaImpl, state: Int, flags: Int) {
        classId = 2
        intArg1 = state
        intArg2 = flags
        first = icon
        second = leading
        third = trailing
        function = feature
    }

    override fun invoke(icon: Any?, feature: Any?): Any? {
        return when (classId) {
            0 -> {
                // In every branch the first argument must be a GapComposer. The stored int is ORed
                // with 1 before updateChangedFlags, so a stored 6 becomes 7.
                val icon2 = icon as GapComposer
                CallButton(
                    this.first as ButtonActions,
                    this.intArg1,
                    this.second as String,
                    this.third as String,
                    this.function,
                    icon2,
                    Updater.updateChangedFlags(intArg2 or 1)
                )
            }
            1 -> {
                val icon2 = icon as GapComposer
                LazyLayout(
                    this.function,
                    this.first as Modifier,
                    this.second as LazyLayoutPrefetchState,
                    this.third as LazyLayoutMeasurePolicy,
                    icon2,
                    Updater.updateChangedFlags(intArg1 or 1),
                    this.intArg2,
                )
            }
            else -> {
                // Any classId other than 0 or 1 lands here. The constructors only ever set 2.
                val icon2 = icon as GapComposer
                Popup(
                    this.first as PopupPositionProvider,
                    this.function,
                    this.second as PopupProperties,
                    this.third as ComposableLambdaImpl,
                    icon2,
                    Updater.updateChangedFlags(intArg1 or 1),
                    this.intArg2
                )
            }
        }
    }
}
