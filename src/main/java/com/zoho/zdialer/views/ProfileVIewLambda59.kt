package com.zoho.zdialer.views

class ProfileVIewLambda59(function1: Function1<Int, Unit>, i2: Int, i: Int) : Function0<Any> {
    val classId: Int = i
    val onSelect: Function1<Int, Unit> = function1
    val index: Int = i2

    /**
     * Both branches make the same call with the captured index.
     */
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
