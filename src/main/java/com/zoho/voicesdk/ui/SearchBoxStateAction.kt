/*
 * Runs one parameterless action on a single MutableState, with classId choosing the action. Most
 * ids write a fixed Boolean, toggle the value or reset it, and those return Unit. Others return
 * something built from the stored value: lazy list or grid interval content, an item provider, a
 * navigation suite scope, layout coordinates, or the raw value. Every cast assumes the state holds
 * the type that id expects, and a mismatch throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.zoho.voicesdk.ui

import androidx.compose.foundation.internal.throwIllegalStateExceptionForNullCheck
import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridIntervalContent
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScope
import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScopeImpl
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import com.zoho.voicesdk.ui.call.ButtonActions
import com.zoho.zvoicesdk.common.Logger

// Parameterless actions on a single state holder; classId selects the action.
class SearchBoxStateAction(val state: MutableState<Any?>, val classId: Int) :
    Function0<Any?> {
    /**
     * Branches that return a value exit early; the branches that only write fall through to return
     * Unit.
     */
    override fun invoke(): Any? {
        when (this.classId) {
            0 -> {
                this.state.value = true
            }

            1 -> {
                // Wraps the stored LazyListScope lambda as interval content; case 2 does the same
                // for a grid.
                return LazyListIntervalContent((this.state.value as Function1<LazyListScope, Unit>))
            }

            2 -> {
                return LazyGridIntervalContent((this.state.value as Function1<LazyGridScope, Unit>))
            }

            3 -> {
                // The stored factory is called each time, so each invocation may yield a new
                // provider.
                return (this.state.value as Function0<LazyLayoutItemProvider>).invoke()
            }

            4 -> {
                // Returns the state's current value without a cast, so a null or any other type
                // passes through.
                var tmp: Any? = this.state
                if (tmp != null) {
                    tmp = (tmp as MutableState<*>).value
                }
                return tmp
            }

            5 -> {
                return this.state.value as Boolean
            }

            6 -> {
                // A null value throws IllegalStateException with the message shown; cases 6, 7 and
                // 8 behave the same.
                val coordinates = (this.state.value as LayoutCoordinates?)
                    ?: throwIllegalStateExceptionForNullCheck("Required value was null.")
                return coordinates
            }

            7 -> {
                val coordinates = (this.state.value as LayoutCoordinates?)
                    ?: throwIllegalStateExceptionForNullCheck("Required value was null.")
                return coordinates
            }

            8 -> {
                val coordinates = (this.state.value as LayoutCoordinates?)
                    ?: throwIllegalStateExceptionForNullCheck("Required value was null.")
                return coordinates
            }

            9 -> {
                // Flips the stored Boolean; a null or non-Boolean value throws ClassCastException.
                this.state.value = !(this.state.value as Boolean)
            }

            10 -> {
                this.state.value = Unit
            }

            11 -> {
                val stateVar: MutableState<Any?> = this.state
                // The value is read as an anchor type and set again as a new anchor type of the
                // same name.
                stateVar.value as ExposedDropdownMenuAnchorType
                stateVar.value = ExposedDropdownMenuAnchorType((stateVar.value as ExposedDropdownMenuAnchorType).name)
            }

            12 -> {
                return this.state.value as LayoutCoordinates?
            }

            13 -> {
                val stateVar2: MutableState<Any?> = this.state
                // A new scope is made on each call, and the stored lambda fills it before it is
                // returned.
                val scope = NavigationSuiteScopeImpl()
                (stateVar2.value as Function1<NavigationSuiteScope, Unit>).invoke(scope)
                return scope
            }

            // Ids 14 to 26 each write one fixed Boolean, either true or false according to the id.
            14 -> {
                this.state.value = false
            }

            15 -> {
                this.state.value = false
            }

            16 -> {
                this.state.value = true
            }

            17 -> {
                this.state.value = false
            }

            18 -> {
                this.state.value = true
            }

            19 -> {
                this.state.value = true
            }

            20 -> {
                this.state.value = false
            }

            21 -> {
                this.state.value = true
            }

            22 -> {
                this.state.value = false
            }

            23 -> {
                this.state.value = false
            }

            24 -> {
                this.state.value = false
            }

            25 -> {
                this.state.value = false
            }

            26 -> {
                this.state.value = true
            }

            27 -> {
                val log: Logger = Utils.log
                // The state must hold a String, which is handed to Utils.copyClipboard.
                Utils.copyClipboard((this.state.value as String))
            }

            28 -> {
                // Copy with only the fourth flag cleared; the first three keep their current values.
                val actions = this.state.value as ButtonActions
                this.state.value = actions.copy(actions.component1(), actions.component2(), actions.component3(), false)
            }

            else -> {
                // Any id above 28 resets the state to the text "00:00".
                this.state.value = "00:00"
            }
        }
        return Unit
    }
}
