/*
 * Coroutine body that looks up an image in the app cache directory, using id as the file name. If
 * the file exists, it sets the four states directly. Otherwise, when auto loading is on, it starts
 * Utils.loadMedia and sends the result to QuadStateCallback kind 0 and any failure to
 * TripleStateCallback kind 0.
 */
package com.zoho.voicesdk.utils

import android.content.Context

import androidx.compose.runtime.MutableState

import com.zoho.voicesdk.ui.Utils
import com.zoho.zvoicesdk.network.ReqParam

import java.io.File

import kotlinx.coroutines.CoroutineScope

/**
 * Shows the cached image if present, otherwise starts the download when auto loading is on.
 */
class RemoteImageCacheLoader(
    val context: Context,
    val id: String,
    val isAutoLoad: Boolean,
    val localImage: MutableState<Any?>,
    val showLoading: MutableState<Any?>,
    val isVisible: MutableState<Any?>,
    val isFailed: MutableState<Any?>,
    val param: ReqParam
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val file = File(context.cacheDir, id)
        if (file.exists()) {
            localImage.value = file
            showLoading.value = false
            isVisible.value = true
            isFailed.value = false
        } else if (isAutoLoad) {
            // Raised before the request starts; both callbacks set it back to false when the
            // download ends.
            showLoading.value = true
            Utils.loadMedia(context, param, id)
                .then(QuadStateCallback(localImage, showLoading, isVisible, isFailed, 0))
                .catch_(TripleStateCallback(showLoading, isVisible, isFailed, 0))
        }
    }
}
