package com.zoho.zvoicesdk.model

/** A contact picked or found in the dialer: its name, number and extension (-1 when it has none). */
data class Contacts(val name: String, val number: String, val extension: Int? = -1)
