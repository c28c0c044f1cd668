/*
 * Lazy-list item content that remembers a navigate callback bound to the navigation controller and
 * renders MoreGroup with the list and that callback.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.zoho.zdialer.views

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.navigation.NavHostController
import composebridge.shouldExecute

// Every variant shows the same group and navigates through the controller when an entry is picked.
class MoreViewLambda10(private val list: List<*>, private val controller: NavHostController, private val classId: Int) :
    Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // When the composer reports this content can be skipped, the whole group is skipped.
        if (p2.shouldExecute((p3 and 0x11) != 16, p3 and 1)) {
            val controllerChanged = p2.changedInstance(controller)
            var navigate = p2.rememberedValue()
            // The callback is rebuilt only when the controller instance changes or nothing is
            // remembered yet, so recompositions reuse the same lambda.
            if (controllerChanged || navigate === Composer.Empty) {
                navigate = { target: String -> controller.navigate(target) }
                p2.updateRememberedValue(navigate)
            }
            @Suppress("UNCHECKED_CAST")
            MoreGroup(list, navigate as (String) -> Unit, p2, 432)
        } else {
            p2.skipToGroupEnd()
        }
    }
}
