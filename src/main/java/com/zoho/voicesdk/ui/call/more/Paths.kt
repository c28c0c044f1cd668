package com.zoho.voicesdk.ui.call.more

/** The REST paths of the in-call notes (the call's id follows the path) and of the scheduled calls. */
object Paths {
    /**
     * NOTES_ADD and NOTES_DETAIL_GET are the same path, with the call's id appended by the caller.
     */
    const val NOTES_ADD = "logs/notes"
    const val NOTES_DETAIL_GET = "logs/notes"
    const val SCHEDULE_CALLS = "integ/schedule/calls"
}

/** A disposition's field name as the API keys it: lower case, words joined by "_" ("Follow up" → "follow_up"). */
fun String.convertToApiField(): String = trim().lowercase().replace(Regex("[^a-z0-9]+"), "_")
