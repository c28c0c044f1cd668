package com.zoho.zvoicesdk.audiofiles

/** Kinds of audio-library failure: validation before upload, a server message, anything else. */
enum class AudioErrorType { NAME_REQUIRED, UNSUPPORTED_TYPE, TOO_LARGE, SERVER_MESSAGE, GENERIC }

/** An audio-library failure; the message is the server's, or the type's name. */
class AudioFilesException(val type: AudioErrorType, val serverMessage: String? = null, throwable: Throwable? = null) :
    Exception(serverMessage ?: type.name, throwable)
