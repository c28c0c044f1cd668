/*
 * Click action that opens a note for editing: it marks the note's index as selected, shows the
 * add-notes view and loads the note's note_content into the notes text state.
 */
package com.zoho.voicesdk.ui.logs

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import org.json.JSONObject

class ShowNoteForEditing(
    private val index: Int,
    private val note: JSONObject,
    private val selectedNote: MutableIntState,
    private val isShowAddNotes: MutableState<Boolean>,
    private val notes:MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        selectedNote.intValue = index
        isShowAddNotes.value = true
        notes.value = note.optString("note_content")
    }
}
