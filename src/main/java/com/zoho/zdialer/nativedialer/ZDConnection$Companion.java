/*
 * An empty class whose instance ZDConnection exposes as its static Companion field.
 */
package com.zoho.zdialer.nativedialer;

public final class ZDConnection$Companion {
}
