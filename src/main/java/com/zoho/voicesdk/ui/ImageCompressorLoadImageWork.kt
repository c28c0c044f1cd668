/*
 * Does the blocking image work for the view model: decoding the source Uri into a bitmap,
 * measuring its byte size, compressing it at the current quality and writing the compressed bitmap
 * to a JPEG in the cache directory. Results go back into the view model's fields rather than being
 * returned, except the saved file's Uri. The private helpers report failures as Result values, and
 * their callers turn them back into exceptions with getOrThrow, so the job layer sees thrown
 * errors. Callers run it on Dispatchers.IO.
 */
package com.zoho.voicesdk.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.OpenableColumns
import androidx.core.content.FileProvider
import com.zoho.voicesdk.utils.ImageCompressorHelper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream

/** Heavy blocking work (runs on Dispatchers.IO). [run] dispatches by [classId]. */
class ImageCompressorLoadImageWork(private val model: ImageCompressorViewModel, private val classId: Int) {
    /**
     * Returns Unit for classId 0 and for any value other than 1, and the saved Uri for 1, which is
     * why the caller casts the result.
     */
    fun run(): Any = when (classId) {
        0 -> loadOriginal()
        1 -> saveCompressed()
        else -> model.compressImage(model.currentQuality)
    }

    private fun loadOriginal() {
        // getOrThrow rethrows the wrapped failure, so an OutOfMemoryError or SecurityException
        // keeps its type for the job's catch clauses.
        val original = decodeOriginal(model.context, model.imageUri).getOrThrow()
        model.originalBitmap = original
        model.originalSizeBytes = readSize(model.context, model.imageUri)

        if (model.originalBitmap == null) {
            throw Exception("Failed to decode image")
        }

        // Compressing right after decoding means the first Success state already has a compressed
        // bitmap and size.
        model.compressImage(model.currentQuality)
    }

    private fun decodeOriginal(context: Context, imageUri: Uri): Result<Bitmap> {
        return try {
            // Validate URI
            if (imageUri == Uri.EMPTY || imageUri.toString().isEmpty()) {
                return Result.failure(
                    IllegalArgumentException("Invalid URI: URI is empty")
                )
            }

            // First, get image dimensions without loading the full bitmap
            val inputStream = context.contentResolver.openInputStream(imageUri)
                ?: return Result.failure(
                    IOException("Cannot open input stream for URI: $imageUri")
                )

            val options = BitmapFactory.Options().apply {
                inJustDecodeBounds = true
            }

            // With inJustDecodeBounds the decode returns no bitmap and only fills outWidth and
            // outHeight; it consumes the stream, so a second stream is opened below for the real
            // decode.
            inputStream.use { BitmapFactory.decodeStream(it, null, options) }

            // Validate image dimensions
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return Result.failure(
                    IllegalArgumentException("Invalid image: Cannot determine dimensions")
                )
            }

            // Either side over 4096 is rejected before any pixel memory is used, e.g. 5000×3000
            // fails even though its height fits.
            if (options.outWidth > 4096 ||
                options.outHeight > 4096) {
                return Result.failure(
                    IllegalArgumentException(
                        "Image too large: ${options.outWidth}x${options.outHeight}. " +
                        "Maximum supported: 4096x4096"
                    )
                )
            }

            // Now load the bitmap with appropriate sampling
            val inputStream2 = context.contentResolver.openInputStream(imageUri)
                ?: return Result.failure(
                    IOException("Cannot reopen input stream for URI: $imageUri")
                )

            val loadOptions = BitmapFactory.Options().apply {
                inJustDecodeBounds = false
                inPreferredConfig = Bitmap.Config.ARGB_8888
                // The helper gets the bounds just read and a 2048×2048 target; its result sets how
                // far the decode is downsampled.
                inSampleSize = ImageCompressorHelper.calculateInSampleSize(
                    options,
                    2048,
                    2048
                )
            }

            val bitmap = inputStream2.use { BitmapFactory.decodeStream(it, null, loadOptions) }
                ?: return Result.failure(
                    IllegalArgumentException("Failed to decode image: Corrupted or unsupported format")
                )

            // Handle rotation
            val rotatedBitmap = ImageCompressorHelper.handleImageRotation(context, imageUri, bitmap)
            Result.success(rotatedBitmap)

        } catch (e: OutOfMemoryError) {
            // Each catch rebuilds the error with a new message but keeps its type where the job
            // layer matches on it.
            Result.failure(OutOfMemoryError("Image is too large to load into memory"))
        } catch (e: SecurityException) {
            Result.failure(SecurityException("Permission denied: Cannot access image at $imageUri"))
        } catch (e: IOException) {
            Result.failure(IOException("I/O error while loading image: ${e.message}"))
        } catch (e: Exception) {
            Result.failure(Exception("Unexpected error loading image: ${e.message}"))
        }
    }

    private fun readSize(context: Context, imageUri: Uri): Long {
        return try {
            // The provider's size column is tried first; a missing row or column falls back to
            // reading the whole stream.
            val cursor = context.contentResolver.query(imageUri, null, null, null, null)
            val fromCursor = cursor?.use {
                if (it.moveToFirst()) {
                    val sizeIndex = it.getColumnIndex(OpenableColumns.SIZE)
                    if (sizeIndex != -1) it.getLong(sizeIndex) else null
                } else null
            }
            fromCursor ?: context.contentResolver.openInputStream(imageUri)?.use { stream ->
                var size = 0L
                val buffer = ByteArray(8192)
                var bytesRead: Int
                // Counts bytes in 8192-byte reads, e.g. a 20,000-byte file gives 8192 + 8192 +
                // 3616.
                while (stream.read(buffer).also { bytesRead = it } != -1) {
                    size += bytesRead
                }
                size
            } ?: 0L
        } catch (e: Exception) {
            // Any failure, or a stream that can't be opened, yields 0, which the compression ratio
            // later shows as N/A.
            0L
        }
    }

    private fun saveCompressed(): Uri {
        val bitmap = model.compressedBitmap ?: throw Exception("No compressed image available")
        // The file is produced by encoding the compressed bitmap again as JPEG at the current
        // quality.
        return saveToFile(model.context, bitmap, model.currentQuality).getOrThrow()
    }

    private fun saveToFile(context: Context, bitmap: Bitmap, quality: Int): Result<Uri> {
        return try {
            // Validate bitmap
            if (bitmap.width <= 0 || bitmap.height <= 0) {
                return Result.failure(
                    IllegalArgumentException("Invalid bitmap dimensions")
                )
            }

            val cacheDir = File(context.cacheDir, "compressed_images")
            if (!cacheDir.exists()) {
                if (!cacheDir.mkdirs()) {
                    return Result.failure(
                        IOException("Failed to create cache directory")
                    )
                }
            }

            // Puts the save time and quality in the name, e.g. quality 80 gives
            // compressed_<millis>_q80.jpg.
            val fileName = "compressed_${System.currentTimeMillis()}_q${quality}.jpg"
            val file = File(cacheDir, fileName)

            // Write to file
            val outputStream: OutputStream = FileOutputStream(file)
            outputStream.use { stream ->
                val compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream)
                // The return leaves the inline use block, so the stream is still closed; the
                // partly written file is deleted first.
                if (!compressed) {
                    file.delete()
                    return Result.failure(
                        IOException("Failed to write compressed image to file")
                    )
                }
            }

            // Validate file was created and has content
            if (!file.exists() || file.length() == 0L) {
                file.delete()
                return Result.failure(
                    IOException("Saved file is empty or doesn't exist")
                )
            }

            // Generate URI
            val uri = try {
                // getUriForFile throws IllegalArgumentException when the file isn't under a path
                // configured for this authority; a plain file Uri is returned then.
                FileProvider.getUriForFile(
                    context,
                    "${context.packageName}.fileprovider",
                    file
                )
            } catch (e: IllegalArgumentException) {
                // Fallback to file URI if FileProvider fails
                Uri.fromFile(file)
            }

            Result.success(uri)
        } catch (e: SecurityException) {
            Result.failure(SecurityException("Permission denied: Cannot save image"))
        } catch (e: IOException) {
            Result.failure(IOException("I/O error while saving image: ${e.message}"))
        } catch (e: Exception) {
            Result.failure(Exception("Unexpected error saving image: ${e.message}"))
        }
    }

}
