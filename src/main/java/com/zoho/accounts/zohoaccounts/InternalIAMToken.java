package com.zoho.accounts.zohoaccounts;

/**
 * A stored token row: validUpto is the expiry time in millis (-1 for tokens that do not expire).
 */
public final class InternalIAMToken {
    public long validUpto;
    public String token;
    public String scopes;
    public String type;
    public String zuid;
    public String apiDomain = "";

    public InternalIAMToken() {
    }

    public InternalIAMToken(long validUpto, String token, String scopes, String type, String zuid, String apiDomain) {
        this.validUpto = validUpto;
        this.token = token;
        this.scopes = scopes;
        this.type = type;
        this.zuid = zuid;
        this.apiDomain = apiDomain;
    }

    /**
     * A token counts as expired a few minutes before its end (seven for WMS, five otherwise), so a
     * call made with it does not fail on the way.
     */
    public boolean hasExpired(boolean forWMS) {
        // Example: validUpto 1,000,000 with the five-minute offset of 300,000 counts as expired
        // once now passes 700,000.
        long offset = forWMS ? 7 * 60 * 1000 : 5 * 60 * 1000;
        // A null token is always expired, and so is a -1 row, because -1 minus the offset is below
        // any current time.
        return token == null || validUpto - offset < System.currentTimeMillis();
    }
}
