package com.zoho.zvoicesdk.audiofiles

/** An agent an audio file (a voicemail greeting) is assigned to. */
data class AudioAgent(val id: String, val name: String, val email: String)
