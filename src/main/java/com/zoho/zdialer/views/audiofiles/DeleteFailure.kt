/*
 * Pairs a file's name with the delete result reported for it.
 */
package com.zoho.zdialer.views.audiofiles

import com.zoho.zvoicesdk.audiofiles.AudioDeleteResult

data class DeleteFailure(val name: String, val result: AudioDeleteResult)
