package com.zoho.zdialer.views.phoneconfig

/** The failure a rejected promise carries, as the phone config screens read it (`error.error?.message`). */
val Throwable.error: Throwable? get() = this

/** The flag drawable of this two-letter country code. */
fun String.getCountryCode(): Int = com.zoho.voicesdk.utils.getCountryCode(this)
