/*
 * Runs one view-model action picked by classId: 0 reloads the image, 1 flips showOriginal and
 * refreshes the success state, anything else resets quality to 100.
 */
package com.zoho.voicesdk.ui

class ImageCompressorActions(private val model: ImageCompressorViewModel, private val classId: Int) : Function0<Unit> {
    override fun invoke() {
        when (classId) {
            0 -> with(model) {
                loadImage()
            }
            1 -> with(model) {
                showOriginal = !showOriginal
                updateSuccessState()
            }
            else -> with(model) {
                updateQuality(100)
            }
        }
    }
}
