/*
 * Re-exports the shared PermissionsImpl instance through the static field permissions.
 */
package com.zoho.zvoicesdk.utils;

public abstract class PermissionsKt {
    public static final PermissionsImpl permissions = PermissionsImpl.INSTANCE;
}
