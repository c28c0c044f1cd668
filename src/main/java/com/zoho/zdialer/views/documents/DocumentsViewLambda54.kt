/*
 * All four branches, including else, do the same thing, so classId has no effect on behavior.
 * enabled is a val fixed at construction, so a lambda built while disabled never runs the action
 * and only returns Unit.
 */
package com.zoho.zdialer.views.documents

// Runs the action only when enabled; classId selects the shared lambda body.
class DocumentsViewLambda54(
    val enabled: Boolean,
    val classId: Int,
    val action: Function0<*>
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (classId) {
            0 -> {
                if (enabled) {
                    action.invoke()
                }
                return Unit
            }
            1 -> {
                if (enabled) {
                    action.invoke()
                }
                return Unit
            }
            2 -> {
                if (enabled) {
                    action.invoke()
                }
                return Unit
            }
            else -> {
                if (enabled) {
                    action.invoke()
                }
                return Unit
            }
        }
    }
}
