/*
 * Rotates a decoded photo upright using the EXIF orientation stored in its file.
 */
package com.zoho.voicesdk.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.zoho.zvoicesdk.common.Logger;

import java.io.File;

import composebridge.FileSystem$$ExternalSyntheticOutline2;

public abstract class CameraPhotoHelper {
    public static final Logger log = FileSystem$$ExternalSyntheticOutline2.m(Logger.Companion, "CameraPhotoHelper");

    public static Bitmap rotateForExif(Bitmap bitmap, File file) {
        float f;
        try {
            // A missing tag reads as 1; values 3, 6 and 8 map to 180, 90 and 270 degrees, and
            // every other value, mirrored ones included, maps to 0.
            int attributeInt = new ExifInterface(file.getAbsolutePath()).getAttributeInt("Orientation", 1);
            f = 180.0f;
            if (attributeInt != 3) {
                f = 90.0f;
                if (attributeInt != 6) {
                    f = 270.0f;
                    if (attributeInt != 8) {
                        f = 0.0f;
                    }
                }
            }
        } catch (Exception e) {
            // An unreadable file or EXIF block is treated as needing no rotation.
            f = 0.0f;
        }
        if (f == 0.0f) {
            return bitmap;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postRotate(f);
        Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        // The input is recycled when a new bitmap comes back, so callers must use only the
        // returned bitmap afterwards.
        if (createBitmap != bitmap) {
            bitmap.recycle();
        }
        return createBitmap;
    }
}
