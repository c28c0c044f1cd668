/*
 * Holds the image and compression state for one source Uri and exposes it as a read-only
 * StateFlow. Construction starts the first load and updateQuality starts recompression. Both go
 * through ImageCompressorLoadImageJob, whose worker fills the bitmap and size fields here before
 * updateSuccessState turns them into a Success state. saveCompressedImage writes the current
 * compressed bitmap on Dispatchers.IO.
 */
package com.zoho.voicesdk.ui

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zoho.voicesdk.utils.ImageCompressorHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

class ImageCompressorViewModel(
    internal val context: Context,
    internal val imageUri: Uri
) : ViewModel() {

    /**
     * Writable by the job and worker classes in this module; the UI reads uiState.
     */
    internal val _uiState = MutableStateFlow<ImageCompressorUiState>(ImageCompressorUiState.Loading)
    val uiState: StateFlow<ImageCompressorUiState> = _uiState.asStateFlow()

    internal var originalBitmap: Bitmap? = null
    internal var compressedBitmap: Bitmap? = null
    internal var originalSizeBytes: Long = 0L
    internal var compressedSizeBytes: Long = 0L
    /**
     * updateQuality keeps it on a multiple of 5 between 5 and 100; it starts at 80.
     */
    internal var currentQuality: Int = 80
    private var showOriginal: Boolean = false

    init {
        loadImage()
    }

    private fun loadImage() {
        viewModelScope.launch {
            ImageCompressorLoadImageJob(this@ImageCompressorViewModel, 0).run()
        }
    }

    internal fun compressImage(quality: Int) {
        try {
            val original = originalBitmap ?: throw Exception("Original bitmap is null")
            val result = ImageCompressorHelper.compressBitmap(original, quality)
            if (result.isFailure) {
                throw result.exceptionOrNull() ?: Exception("Compression failed")
            }
            val compressed = result.getOrNull()
            compressedBitmap = compressed?.bitmap
            compressedSizeBytes = compressed?.sizeBytes ?: 0L
        } catch (e: Exception) {
            // Exceptions are rewrapped as a plain Exception; an OutOfMemoryError is not an
            // Exception, so it passes through unwrapped.
            throw Exception("Failed to compress image: ${e.message}")
        }
    }

    suspend fun saveCompressedImage(): Uri = withContext(Dispatchers.IO) {
        ImageCompressorLoadImageWork(this@ImageCompressorViewModel, 1).run() as Uri
    }

    internal fun updateSuccessState() {
        // Without an original bitmap nothing is published and the current state stays.
        val original = originalBitmap ?: return
        val compressed = compressedBitmap

        // Every rebuild clears isCompressing and isSaving.
        _uiState.value = ImageCompressorUiState.Success(
            originalBitmap = original,
            compressedBitmap = compressed,
            quality = currentQuality,
            showOriginal = showOriginal,
            originalSize = ImageCompressorHelper.formatFileSize(originalSizeBytes),
            compressedSize = ImageCompressorHelper.formatFileSize(compressedSizeBytes),
            dimensions = "${original.width} × ${original.height}",
            compressionRatio = calculateCompressionRatio(),
            isCompressing = false,
            isSaving = false
        )
    }

    private fun calculateCompressionRatio(): String {
        if (originalSizeBytes == 0L || compressedSizeBytes == 0L) return "N/A"
        // Percent saved relative to the original, e.g. 1,000,000 to 250,000 bytes gives 75%, and a
        // 1,200,000-byte result gives -20%.
        val ratio = ((originalSizeBytes - compressedSizeBytes).toDouble() / originalSizeBytes * 100)
        return if (ratio >= 0) {
            "${ratio.roundToInt()}%"
        } else {
            "-${(-ratio).roundToInt()}%"
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Frees the pixel memory of both bitmaps when the view model is discarded.
        originalBitmap?.recycle()
        compressedBitmap?.recycle()
        originalBitmap = null
        compressedBitmap = null
    }

    fun updateQuality(newQuality: Int) {
        // Rounds to the nearest multiple of 5 and clamps, e.g. 83 becomes 85, 82 becomes 80, and 2
        // rounds to 0 and is then clamped to 5.
        val roundedQuality = (newQuality / 5.0).roundToInt() * 5
        val clampedQuality = roundedQuality.coerceIn(5, 100)
        // An unchanged value starts no new job.
        if (clampedQuality == currentQuality) return
        currentQuality = clampedQuality

        // Recompress with new quality
        viewModelScope.launch {
            ImageCompressorLoadImageJob(this@ImageCompressorViewModel, 1).run()
        }
    }

}
