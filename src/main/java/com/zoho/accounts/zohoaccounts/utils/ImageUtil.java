package com.zoho.accounts.zohoaccounts.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * The user's saved profile photo: one file per ZUID in the app's files folder.
 */
public final class ImageUtil {
    private ImageUtil() {
    }

    public static File getTempFile(Context context, String zuid) {
        return new File(context.getFilesDir(), zuid);
    }

    /** The largest power of two that keeps the decoded image at least reqWidth by reqHeight. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        int halfHeight = options.outHeight / 2;
        int halfWidth = options.outWidth / 2;
        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /** The saved photo, or null when there is none. */
    public static Bitmap getImageBitmap(Context context, String zuid) {
        File file = getTempFile(context, zuid);
        return file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
    }
}
