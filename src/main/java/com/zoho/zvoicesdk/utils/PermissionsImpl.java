/*
 * Holds one shared instance plus a static list of three Android permission names: network state,
 * phone state and audio recording.
 */
package com.zoho.zvoicesdk.utils;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class PermissionsImpl {
    public static final PermissionsImpl INSTANCE = new PermissionsImpl();
    /**
     * An ArrayList, so entries can be added or removed through this shared static field.
     */
    public static final ArrayList requiredPermissions = CollectionsKt.arrayListOf(new String[]{"android.permission.ACCESS_NETWORK_STATE", "android.permission.READ_PHONE_STATE", "android.permission.RECORD_AUDIO"});
}
