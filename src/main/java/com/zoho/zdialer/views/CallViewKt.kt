package com.zoho.zdialer.views

/** The call view's helpers that other files reach through its JVM name. */
object CallViewKt {
    /** Keeps only the digits of a typed or pasted number. */
    fun digitsOnly(text: String): String = text.filter { it.isDigit() }
}
