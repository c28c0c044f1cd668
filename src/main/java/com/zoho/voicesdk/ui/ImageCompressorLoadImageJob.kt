/*
 * Runs the view model's image jobs as coroutines. Each job first publishes an interim state, then
 * does the heavy step on Dispatchers.IO through ImageCompressorLoadImageWork. It then rebuilds the
 * Success state from the view model's fields, or maps the thrown error to an Error state with a
 * user-facing message.
 */
package com.zoho.voicesdk.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Dispatcher selection + error mapping. [run] dispatches by [classId]. */
class ImageCompressorLoadImageJob(private val model: ImageCompressorViewModel, private val classId: Int) {
    /**
     * A classId of 0 does the first load; any other value recompresses at the view model's current
     * quality.
     */
    suspend fun run() = when (classId) {
        0 -> loadImage()
        else -> reloadQuality()
    }

    private suspend fun loadImage() {
        try {
            model._uiState.value = ImageCompressorUiState.Loading

            withContext(Dispatchers.IO) {
                ImageCompressorLoadImageWork(model, 0).run()
            }

            // Only reached when the work threw nothing; it reads the bitmaps and sizes the work
            // stored on the model.
            model.updateSuccessState()
        } catch (e: OutOfMemoryError) {
            model._uiState.value = ImageCompressorUiState.Error(
                "Image is too large to process. Try a smaller image."
            )
        } catch (e: SecurityException) {
            model._uiState.value = ImageCompressorUiState.Error(
                "Permission denied. Cannot access the image."
            )
        } catch (e: Exception) {
            model._uiState.value = ImageCompressorUiState.Error(
                e.message ?: "Failed to load image. Please try again."
            )
        }
    }

    private suspend fun reloadQuality() {
        try {
            // Update quality in success state to show loading on button
            val currentState = model._uiState.value
            // In any state other than Success the state is left unchanged, and compression still
            // runs.
            if (currentState is ImageCompressorUiState.Success) {
                model._uiState.value = currentState.copy(
                    quality = model.currentQuality,
                    isCompressing = true
                )
            }

            withContext(Dispatchers.IO) {
                ImageCompressorLoadImageWork(model, 2).run()
            }

            model.updateSuccessState()
        } catch (e: OutOfMemoryError) {
            model._uiState.value = ImageCompressorUiState.Error(
                "Out of memory during compression. Try a lower quality."
            )
        } catch (e: Exception) {
            model._uiState.value = ImageCompressorUiState.Error(
                "Failed to compress image: ${e.message}"
            )
        }
    }
}
