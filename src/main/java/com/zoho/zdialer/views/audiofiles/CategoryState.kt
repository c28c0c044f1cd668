/*
 * Holds one category's file list and its loading flags as Compose snapshot state, so readers
 * recompose when any of them change.
 */
package com.zoho.zdialer.views.audiofiles

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.zoho.zvoicesdk.audiofiles.AudioFile

class CategoryState {
    val files = SnapshotStateList<AudioFile>()
    var nextFrom by mutableStateOf(1)
    var hasMore by mutableStateOf(true)
    var isLoading by mutableStateOf(false)
    var isLoaded by mutableStateOf(false)
    var failed by mutableStateOf(false)
    /** The loaded files and the loaded flag, as the screen names them. */
    var items: List<AudioFile>
        get() = files
        set(value) { files.clear(); files.addAll(value) }
    var loaded: Boolean
        get() = isLoaded
        /**
         * The rename is needed because isLoaded already generates a JVM setLoaded method, which
         * would clash with this one.
         */
        @JvmName("setLoadedFlag") set(value) { isLoaded = value }
}
