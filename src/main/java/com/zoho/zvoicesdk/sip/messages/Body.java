/*
 * Holds a message body's disposition, type and text, compares two bodies on all three fields, and
 * prints all three in toString.
 */
package com.zoho.zvoicesdk.sip.messages;

import composebridge.Key$$ExternalSyntheticOutline0;

public final class Body {
    public final String contentDisposition;
    public final String contentType;
    /**
     * The only mutable field; equals and hashCode both read it, so changing it changes their
     * results, and it must not be null when either runs.
     */
    public String content;

    /**
     * With bit 2 clear, contentType is kept as given, so a null passed here is stored and later
     * makes equals throw.
     */
    public Body(int mask, String contentType, String content) {
        // Bit 2 of the defaults mask selects the default content type
        String type = (mask & 2) != 0 ? "application/sdp" : contentType;
        this.contentDisposition = "render";
        this.contentType = type;
        this.content = content;
    }


    public boolean equals(Object obj) {
        if (this != obj) {
            if ((obj instanceof Body) && this.contentDisposition.equals(((Body) obj).contentDisposition) && this.contentType.equals(((Body) obj).contentType) && this.content.equals(((Body) obj).content)) {
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        return this.content.hashCode() + Key$$ExternalSyntheticOutline0.m(this.contentDisposition.hashCode() * 31, 31, this.contentType);
    }

    @Override // java.lang.Object
    public String toString() {
        return "Body(contentDisposition=" + this.contentDisposition + ", contentType=" + this.contentType + ", content=" + this.content + ")";
    }
}
