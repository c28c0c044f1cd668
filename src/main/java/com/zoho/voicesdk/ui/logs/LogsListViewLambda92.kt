/*
 * Replaces the contents of a shared SnapshotStateMap with entries taken from an incoming map, with
 * classId choosing the key each JSONObject is stored under. Most branches clear first and rekey
 * every value by a field of that value; case 6 stores flattened id and name fields, case 7 keeps
 * only the first entry keyed by its code, and the default keeps the incoming keys. The casts and
 * getString calls throw if the input is not a map of JSONObjects or a field is missing.
 */
package com.zoho.voicesdk.ui.logs

import androidx.compose.runtime.snapshots.SnapshotStateMap
import org.json.JSONObject

class LogsListViewLambda92(
    private val clicked: SnapshotStateMap<Any?, Any?>,
    private val classId: Int
) : Function1<Any?, Any> {
    override fun invoke(it: Any?): Any {
        when (classId) {
            0 -> {
                // Cases 0, 1, 2, 4 and 5 are identical: the key is the value's id, so two entries
                // with the same id collapse to one, the later in iteration order winning; an empty
                // input just empties clicked.
                val map = it as Map<String, *>
                val entrySet = map.entries
                clicked.clear()
                entrySet.forEach {
                    val value = it.value as JSONObject
                    clicked.put(value.getString("id"), value)
                }
                return Unit as Any
            }

            1 -> {
                val map = it as Map<String, *>
                val entrySet = map.entries
                clicked.clear()
                entrySet.forEach {
                    val value = it.value as JSONObject
                    clicked.put(value.getString("id"), value)
                }
                return Unit as Any
            }

            2 -> {
                val map = it as Map<String, *>
                val entrySet = map.entries
                clicked.clear()
                entrySet.forEach {
                    val value = it.value as JSONObject
                    clicked.put(value.getString("id"), value)
                }
                return Unit as Any
            }

            3 -> {
                val map = it as Map<String, *>
                val entrySet = map.entries
                clicked.clear()
                entrySet.forEach {
                    val value = it.value as JSONObject
                    // Keyed by name rather than id, so distinct ids that share a name collapse to
                    // one entry.
                    clicked.put(value.getString("name"), value)
                }
                return Unit as Any
            }

            4 -> {
                val map = it as Map<String, *>
                val entrySet = map.entries
                clicked.clear()
                entrySet.forEach {
                    val value = it.value as JSONObject
                    clicked.put(value.getString("id"), value)
                }
                return Unit as Any
            }

            5 -> {
                val map = it as Map<String, *>
                val entrySet = map.entries
                clicked.clear()
                entrySet.forEach {
                    val value = it.value as JSONObject
                    clicked.put(value.getString("id"), value)
                }
                return Unit as Any
            }

            6 -> {
                val map = it as Map<String, *>
                val entrySet = map.entries
                // Only the last entry's id and name remain
                entrySet.forEach {
                    val value = it.value as JSONObject
                    // Clearing inside the loop means an empty input leaves clicked unchanged,
                    // unlike the other branches.
                    clicked.clear()
                    clicked.put("id", value.getString("id"))
                    clicked.put("name", value.getString("name"))
                }
                return Unit as Any
            }

            7 -> {
                val map = it as Map<*, JSONObject>
                val entrySet = map.entries
                // Iteration order of the incoming map decides which entry is kept; further entries
                // are ignored, and an empty map leaves clicked untouched.
                val first = entrySet.firstOrNull()
                first?.let {
                    val value = it.value
                    clicked.clear()
                    clicked.put(value.getString("code"), value)

                }
                return Unit as Any
            }

            else -> {
                val map = it as Map<String, *>
                val entrySet = map.entries

                clicked.clear()
                entrySet.forEach {
                    val key = it.key

                    val value = it.value as JSONObject
                    // Keys are copied as given, so clicked mirrors the input map once each value
                    // passes the JSONObject cast.
                    clicked.put(key, value)
                }
                return Unit as Any

            }
        }


    }
}
