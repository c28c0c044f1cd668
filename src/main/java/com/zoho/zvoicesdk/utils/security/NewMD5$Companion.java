/*
 * Static helpers for the first two MD5 round functions; each calls getClass on the companion
 * first, so a null companion throws NullPointerException.
 */
package com.zoho.zvoicesdk.utils.security;

public final class NewMD5$Companion{
    // MD5 round-one function F
    public static final int _access$f(NewMD5$Companion companion, int b, int c, int d) {
        companion.getClass();
        return c & b | ~b & d;
    }

    // MD5 round-two function G
    public static final int _access$g(NewMD5$Companion companion, int b, int c, int d) {
        companion.getClass();
        return b & d | ~d & c;
    }
}
