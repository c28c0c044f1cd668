/*
 * Immutable value that holds a title, a message and the list of files for one delete request.
 * Equality, hashing and the text form all come from those three fields, so two requests built from
 * equal values compare equal and hash alike.
 */
package com.zoho.zdialer.views.audiofiles;

import androidx.annotation.NonNull;

import java.util.List;

public final class DeleteRequest {
    public final List files;
    public final String title;
    public final String message;

    public DeleteRequest(@NonNull String title, @NonNull String message, @NonNull List files) {
        this.files = files;
        this.title = title;
        this.message = message;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else {
            return (obj instanceof DeleteRequest &&
                    files.equals(((DeleteRequest) obj).files) &&
            title.equals(((DeleteRequest) obj).title) &&
            message.equals(((DeleteRequest) obj).message));
        }
    }

    @Override
    public int hashCode() {
        // Folds the fields in the same order that equals compares them, multiplying by 31 before
        // each add. Requests that are equal under equals therefore always get the same hash.
        int code = files.hashCode();
        code = 31 * code + title.hashCode();
        code = 31 * code + message.hashCode();
        return code;
    }

    @NonNull
    @Override
    public String toString() {
        return "DeleteRequest(files=" + files + ", title=" + title + ", message=" + message + ")";
    }
}
