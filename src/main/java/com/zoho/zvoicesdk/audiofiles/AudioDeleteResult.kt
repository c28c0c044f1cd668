package com.zoho.zvoicesdk.audiofiles

// Per-file result of a delete request. `usages` is decoded from a ZVT028 error's message array, when present.
data class AudioDeleteResult(val fileId: String, val isSuccess: Boolean, val usages: List<AudioUsage>, val message: String?)
