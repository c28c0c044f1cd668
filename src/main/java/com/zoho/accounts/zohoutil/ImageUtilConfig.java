/*
 * Exposes one instance, built at class load, that owns a private string-to-string map; the nested
 * Companion declares no members.
 */
package com.zoho.accounts.zohoutil;

import java.util.HashMap;

public final class ImageUtilConfig {
    private final HashMap<String, String> stringHashMap = new HashMap<>();
    public static final ImageUtilConfig instance = new ImageUtilConfig();
    public static final Companion Companion = new Companion();

    public static final class Companion {
    }
}
