/*
 * Click callback that passes the selection map in ref.element to view.onSelect and then closes the
 * select view through SelectView$closeView with state. The constructor used sets classId, and
 * classId decides whether the selection is first reset to a single "all" entry.
 */
package com.zoho.voicesdk.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import kotlin.jvm.internal.Ref
import org.json.JSONObject
import composebridge.UIUtilsKt

class SelectViewExternalLambda0 private constructor(
    private val classId: Int,
    private val ref: Ref.ObjectRef<Any?>,
    private val view: CustomSelectOptView,
    private val state: MutableState<Any?>
) : () -> Unit {

    /**
     * Argument order alone picks the mode. With view first, classId is 1 and the map is reported
     * unchanged. With ref first, classId is 0: the map is cleared and then holds only "all" →
     * {view.id: "all", view.labelKey: "All"}.
     */
    constructor(view: CustomSelectOptView, ref: Ref.ObjectRef<Any?>, state: MutableState<Any?>) : this(
        1,
        ref,
        view,
        state
    )

    constructor(ref: Ref.ObjectRef<Any?>, view: CustomSelectOptView, state: MutableState<Any?>) : this(
        0,
        ref,
        view,
        state
    )

    override fun invoke() {
        when (this.classId) {
            0 -> {
                (ref.element as SnapshotStateMap<String, Any?>).clear()
                val json = JSONObject()
                json.put(view.id, "all")
                json.put(view.labelKey, "All")
                (ref.element as MutableMap<String, Any?>)["all"] = json
                view.onSelect(ref.element)
                UIUtilsKt.`SelectView$closeView`(view, state)
            }

            else -> {
                view.onSelect(ref.element)
                UIUtilsKt.`SelectView$closeView`(view, state)
            }
        }
    }
}
