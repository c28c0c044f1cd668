package com.zoho.apptics.core

import org.json.JSONArray

/** Stores a list column as a JSON array string. */
object Converters {
    @JvmStatic
    fun fromListToString(list: ArrayList<Any>?): String = JSONArray(list ?: arrayListOf<Any>()).toString()

    @JvmStatic
    fun fromStringToList(value: String?): ArrayList<Any> {
        val array = JSONArray(value ?: "[]")
        return ArrayList<Any>().apply { for (i in 0 until array.length()) add(array.get(i)) }
    }
}
