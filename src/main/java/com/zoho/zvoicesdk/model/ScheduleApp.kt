/*
 * Plain holder pairing a name with a mutable, untyped portal list.
 */
package com.zoho.zvoicesdk.model

data class ScheduleApp(
    val name : String,
    val portalList: MutableList<Any> = mutableListOf()
)
