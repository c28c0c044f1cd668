package com.zoho.zvoicesdk.audiofiles

/** One page of a category's files, the offset of the next page and whether there may be one. */
data class AudioFilePage(val items: List<AudioFile>, val nextFrom: Int, val hasMore: Boolean)
