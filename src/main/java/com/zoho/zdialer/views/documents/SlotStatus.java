/*
 * Enumerates five slot states; ordinal order runs PENDING, UPLOADING, PROCESSING, DONE, FAILED.
 */
package com.zoho.zdialer.views.documents;

public enum SlotStatus { PENDING, UPLOADING, PROCESSING, DONE, FAILED }
