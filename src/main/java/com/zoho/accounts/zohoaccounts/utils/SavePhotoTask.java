/*
 * Decodes downloaded photo bytes off the main thread, scaled down toward 500x500, and writes them
 * as PNG to the temp file ImageUtil gives for the zuid. doInBackground returns whether that write
 * worked. onPostExecute then, on the main thread, reads the saved image back and hands it to both
 * photoFetched and cachedPhoto, or calls photoFetchFailed.
 */
package com.zoho.accounts.zohoaccounts.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.zoho.accounts.zohoaccounts.UserData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class SavePhotoTask extends AsyncTask<byte[], String, Boolean> {

    private String zuid = null;
    private Context context = null;
    private UserData.PhotoFetchCallback callback;

    public SavePhotoTask(String zuid, Context context, UserData.PhotoFetchCallback callback) {
        this.zuid = zuid;
        this.context = context;
        this.callback = callback;
    }

    @Override
    protected Boolean doInBackground(byte[]... params) {
        File picFile = ImageUtil.getTempFile(context,zuid);
        if (picFile.exists()) {
            Log.e("SavePhotoTask","existing photo");
            context.deleteFile(zuid);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(ImageUtil.getTempFile(context,zuid));
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // This pass only reads the image size into outWidth and outHeight without allocating
            // pixels, so calculateInSampleSize can choose a scale factor before the real decode.
            BitmapFactory.decodeByteArray(params[0], 0, params[0].length, options);
            options.inSampleSize = ImageUtil.calculateInSampleSize(options, 500, 500);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeByteArray(params[0], 0, params[0].length, options);
            // PNG is lossless, so the quality value 75 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 75, fos);
            return true;
        } catch (Exception e) {
            Log.e("SavePhotoTask", "Exception in photoCallback", e);
            return false;
        }finally {
            if (fos != null) {
                try {
                    fos.close();
                }catch (IOException e){

                }
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if(aBoolean){
            if(callback!=null) {
                callback.photoFetched(ImageUtil.getImageBitmap(context,zuid));
                callback.cachedPhoto(ImageUtil.getImageBitmap(context,zuid));
            }
        }else{
            if(callback!=null){
                callback.photoFetchFailed("Photo fetch failed");
            }
        }
    }
}
