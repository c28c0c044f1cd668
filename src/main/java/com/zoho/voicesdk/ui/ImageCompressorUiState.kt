/*
 * Models the image compressor screen as one of three sealed states: a result with bitmaps and
 * settings, an error message, or loading.
 */
package com.zoho.voicesdk.ui

import android.graphics.Bitmap

sealed class ImageCompressorUiState {
    /**
     * Sizes, dimensions and ratio are held as display strings, and either bitmap may be null.
     */
    data class Success(
        val originalBitmap: Bitmap?,
        val compressedBitmap: Bitmap?,
        val quality: Int,
        val showOriginal: Boolean,
        val originalSize: String,
        val compressedSize: String,
        val dimensions: String,
        val compressionRatio: String,
        val isCompressing: Boolean,
        val isSaving: Boolean
    ) : ImageCompressorUiState()

    data class Error(val message: String) : ImageCompressorUiState()

    object Loading : ImageCompressorUiState()
}
