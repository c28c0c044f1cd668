/*
 * Checked exception carrying a numeric HTTP status and an error header value alongside its message
 * text.
 */
package com.zoho.zvoicesdk.network;

public final class HttpStatusException extends Exception {

    public final int status;
    public final String errorHeader;

    public HttpStatusException(int status, String errorHeader, String message) {
        super(message);
        this.status = status;
        this.errorHeader = errorHeader;
    }

}
