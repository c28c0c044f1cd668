/*
 * Mutable token record; apiDomain and state start as empty strings, and the other strings start as
 * null.
 */
package com.zoho.accounts.zohoaccounts.database;

public final class TokenTable {
    public String token;
    public String ZUID;
    public long expiry;
    public String type;
    public String scopes;
    public String apiDomain = "";
    public String state = "";
}
