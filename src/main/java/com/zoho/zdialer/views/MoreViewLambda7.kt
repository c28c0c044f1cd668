/*
 * Compose content in two variants; each public constructor fills only its own subset of the
 * nullable fields and leaves the rest null. Variant 0 pads a full-size lazy column with the
 * incoming padding values and fills it with content built from the context, controller, profile
 * and four lists. Variant 1 shows a dropdown item with fixed text and a click handler that
 * captures the request parameter, item strings, scope and both states. In both, the built lambda
 * is remembered and rebuilt only when a checked input changes.
 */
package com.zoho.zdialer.views

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.zoho.voicesdk.utils.RemoteImageKt
import com.zoho.voicesdk.utils.`RemoteImageKt$$ExternalSyntheticLambda8`
import com.zoho.zvoicesdk.model.VoiceProfile
import com.zoho.zvoicesdk.network.ReqParam
import coil.util.LazyColumn
import kotlinx.coroutines.CoroutineScope

// Variant 0 renders the "more" screen list, variant 1 renders a dropdown menu item.
class MoreViewLambda7 private constructor() : Function3<Any, Composer, Int, Unit> {

    /**
     * Selects the branch in invoke; the constructors only ever set 0 or 1.
     */
    private var classId = 0
    private var list: List<*>? = null
    private var list1: List<*>? = null
    private var list2: List<*>? = null
    private var list3: List<*>? = null
    private var profile: VoiceProfile? = null
    private var reqParam: ReqParam? = null
    private var itemValue: String? = null
    private var itemExtra: String? = null
    private var controller: NavHostController? = null
    private var scope: CoroutineScope? = null
    private var context: Context? = null
    /**
     * state and otherState are set only by the dropdown constructor and go straight into its click
     * handler.
     */
    private var state: MutableState<*>? = null
    private var otherState: MutableState<*>? = null

    constructor(context: Context, controller: NavHostController, profile: VoiceProfile, list: List<*>, list1: List<*>, list2: List<*>, list3: List<*>) : this() {
        classId = 0
        this.profile = profile
        this.controller = controller
        this.list = list
        this.list1 = list1
        this.list2 = list2
        this.list3 = list3
        this.context = context
    }
    constructor(context: Context, reqParam: ReqParam, itemValue: String, itemExtra: String, scope: CoroutineScope, state: MutableState<*>, otherState: MutableState<*>) : this() {
        classId = 1
        this.context = context
        this.reqParam = reqParam
        this.itemValue = itemValue
        this.itemExtra = itemExtra
        this.scope = scope
        this.state = state
        this.otherState = otherState
    }

    /**
     * p1 is untyped: the list variant casts it to PaddingValues, and the dropdown variant ignores
     * it.
     */
    override fun invoke(p1: Any, p2: Composer, p3: Int): kotlin.Unit {
        if (classId == 0) {
            val values = p1 as PaddingValues
            var flags = p3
            // If the caller passed no change information for the padding, the composer is asked
            // directly and the answer is merged into flags before the skip check.
            if ((flags and 6) == 0) {
                flags = flags or if (p2.changed(values)) 4 else 2
            }
            if (p2.shouldExecute((flags and 0x13) != 18, flags and 1)) {
                val modifier = Modifier.padding(values).then(Modifier.fillMaxSize())
                // Uses or instead of || so that every comparison runs each time and the composer's
                // stored copies stay in step; short-circuiting would skip the later changed calls.
                val changed = p2.changedInstance(profile) or p2.changedInstance(controller) or
                        p2.changed(list) or p2.changedInstance(list1) or p2.changed(list2) or
                        p2.changed(list3) or p2.changedInstance(context)
                var content = p2.rememberedValue()
                if (changed || content === Composer.Empty) {
                    // Argument order differs here: list1 is passed before list.
                    content = `MoreViewKt$$ExternalSyntheticLambda8`(context, controller, profile, list1, list, list2, list3)
                    p2.updateRememberedValue(content)
                }
                @Suppress("UNCHECKED_CAST")
                LazyColumn(modifier, null, null, null, null, null, false, null, content as (LazyListScope) -> Unit, p2, 0, 510)
            } else {
                p2.skipToGroupEnd()
            }
        } else {
            if (p2.shouldExecute((p3 and 0x11) != 16, p3 and 1)) {
                // The text is one fixed composable value, the same for every item.
                val text = RemoteImageKt.`lambda$657071176`
                val changed = p2.changedInstance(context) or p2.changedInstance(reqParam) or
                        p2.changed(itemValue) or p2.changed(itemExtra) or p2.changedInstance(scope)
                // state and otherState are not part of the change check, so a new state object on
                // its own does not rebuild the handler.
                var clickHandler = p2.rememberedValue()
                if (changed || clickHandler === Composer.Empty) {
                    clickHandler = `RemoteImageKt$$ExternalSyntheticLambda8`(state, scope, context, reqParam, itemValue, otherState, itemExtra, 0)
                    p2.updateRememberedValue(clickHandler)
                }
                @Suppress("UNCHECKED_CAST")
                DropdownMenuItem(text, clickHandler as () -> Unit, null, null, null, false, null, null, p2, 6, 508)
            } else {
                p2.skipToGroupEnd()
            }
        }
    }
}
