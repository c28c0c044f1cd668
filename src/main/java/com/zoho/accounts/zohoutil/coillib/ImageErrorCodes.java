/*
 * Lists image-handling failure codes; each constant wraps its own Exception instance, all with the
 * same message, stored privately when the constant is constructed.
 */
package com.zoho.accounts.zohoutil.coillib;

/**
 * Error codes for image handling
 */
public enum ImageErrorCodes {
    PHOTO_FETCH_FAILED(new Exception("No Exception")),
    PERMISSION_FAILED_FOR_CAMERA(new Exception("No Exception")),
    PERMISSION_FAILED_FOR_STORAGE(new Exception("No Exception")),
    PHOTO_URL_FAILED(new Exception("No Exception")),
    PHOTO_UNSELECTED(new Exception("No Exception"));

    private final Exception getError;
    ImageErrorCodes(Exception exception) {
        this.getError = exception;
    }
}
