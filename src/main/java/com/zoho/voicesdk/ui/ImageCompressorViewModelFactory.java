/*
 * Lets a ViewModelProvider build ImageCompressorViewModel instances that need constructor
 * arguments, handing each one the context and image URI held by the factory.
 */
package com.zoho.voicesdk.ui;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import okio.Path$$ExternalSyntheticBUOutline1;

public final class ImageCompressorViewModelFactory implements ViewModelProvider.Factory {
    public final Context context;
    public final Uri imageUri;

    public ImageCompressorViewModelFactory(Context context, Uri imageUri) {
        this.context = context;
        this.imageUri = imageUri;
    }

    @Override
    public final ViewModel create(Class modelClass) {
        // isAssignableFrom also accepts a request for a supertype, such as ViewModel itself.
        if (modelClass.isAssignableFrom(ImageCompressorViewModel.class)) {
            return new ImageCompressorViewModel(this.context, this.imageUri);
        }
        // Any other class is passed the message "Unknown ViewModel class" and null is returned.
        Path$$ExternalSyntheticBUOutline1.m$3("Unknown ViewModel class");
        return null;
    }
}
