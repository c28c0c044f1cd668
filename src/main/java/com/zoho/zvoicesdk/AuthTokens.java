/*
 * Immutable pair of an auth token and an MDM token with value equality over both; the constructor
 * always sets mdmToken to an empty string.
 */
package com.zoho.zvoicesdk;

public final class AuthTokens {
    public final String token;
    public final String mdmToken;

    /** Bit 1 of {@code defaults} selects the empty default token. */
    public AuthTokens(String token, int defaults) {
        // Only the lowest bit is tested: defaults 1 or 3 store "" and ignore token, while 0 or 2
        // keep the passed token.
        this.token = (defaults & 1) != 0 ? "" : token;
        this.mdmToken = "";
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AuthTokens)) {
            return false;
        }
        AuthTokens tokens = (AuthTokens) o;
        // Fields are dereferenced, so a null token kept with an even defaults value makes equals
        // and hashCode throw.
        return token.equals(tokens.token) && mdmToken.equals(tokens.mdmToken);
    }

    @Override
    public final int hashCode() {
        int result = token.hashCode() * 31;
        return mdmToken.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "AuthTokens(token=" + token + ", mdmToken=" + mdmToken + ")";
    }
}
