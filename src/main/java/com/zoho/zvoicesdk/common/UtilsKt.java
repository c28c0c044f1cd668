/*
 * Exposes the shared UtilsImpl singleton as a static field set at class load.
 */
package com.zoho.zvoicesdk.common;

public abstract class UtilsKt {
public static final UtilsImpl utils;

static {
    utils = UtilsImpl.INSTANCE;
}
}
