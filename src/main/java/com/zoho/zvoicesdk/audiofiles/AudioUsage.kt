package com.zoho.zvoicesdk.audiofiles

// Where an audio file is used — decoded from the ZVT028 delete-blocked error.
// `label` is the display name; numberId is set when the usage carries one.
data class AudioUsage(val type: AudioUsageType, val label: String, val numberId: String?)
