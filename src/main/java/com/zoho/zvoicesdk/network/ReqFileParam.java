/*
 * Holds one named file (part name, file name, content type and bytes) and gives it value equality,
 * a hash and text that all treat the bytes by content rather than by array identity.
 */
package com.zoho.zvoicesdk.network;

import java.util.Arrays;

public final class ReqFileParam {

    public final String name;
    public final String fileName;
    public final byte[] file;
    public final String contentType;

    /**
     * Arguments come in the order name, fileName, contentType, file, which differs from the field
     * order. The array is stored as given, so later changes to it show through getFile, equals and
     * hashCode.
     */
    public ReqFileParam(String name, String fileName, String contentType, byte[] file) {
        this.name = name;
        this.fileName = fileName;
        this.file = file;
        this.contentType = contentType;
    }

    public final String getContentType() {
        return contentType;
    }

    public final byte[] getFile() {
        return file;
    }

    public final String getFileName() {
        return fileName;
    }

    public final String getName() {
        return name;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ReqFileParam that = (ReqFileParam) o;
        // A null name, fileName or contentType makes this throw NullPointerException. A null file
        // is allowed, and two null files compare equal.
        return name.equals(that.name) && fileName.equals(that.fileName) &&
                Arrays.equals(file, that.file) && contentType.equals(that.contentType);
    }

    @Override
    public final int hashCode() {
        int result = name.hashCode();
        result = 31 * result + fileName.hashCode();
        result = 31 * result + Arrays.hashCode(file);
        result = 31 * result + contentType.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        // Lists every byte as a signed decimal, so a three-byte file prints as [1, -2, 3] and a
        // large file gives a very long string.
        String fileText = Arrays.toString(this.file);
        return "ReqFileParam(name=" + this.name + ", fileName=" + this.fileName + ", file=" + fileText + ", contentType=" + this.contentType + ")";
    }
}
