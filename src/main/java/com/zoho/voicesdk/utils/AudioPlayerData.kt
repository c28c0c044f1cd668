package com.zoho.voicesdk.utils

import com.zoho.zvoicesdk.network.ReqParam

/** What AudioPlayerView plays: its title, the request that fetches the audio, the audio file's name and the close action. */
class AudioPlayerData(val title: String, request: ReqParam, fileName: String, closeAction: () -> Unit) {
    val param: ReqParam = request
    val fName: String = fileName
    val onClose: () -> Unit = closeAction
}
