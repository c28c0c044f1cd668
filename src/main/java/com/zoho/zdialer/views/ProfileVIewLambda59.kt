/*
 * A click handler that calls onSelect with the index captured at construction and returns Unit;
 * every classId value leads to that same call.
 */
package com.zoho.zdialer.views

class ProfileVIewLambda59(onSelect: Function1<Int, Unit>, index: Int, classId: Int) : Function0<Any> {
    val classId: Int = classId
    val onSelect: Function1<Int, Unit> = onSelect
    val index: Int = index

    override fun invoke(): Any {
        when (classId) {
            0 -> {
                onSelect.invoke(index)
                return Unit
            }
            else -> {
                onSelect.invoke(index)
                return Unit
            }
        }
    }
}
