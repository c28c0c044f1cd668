package com.zoho.accounts.zohoaccounts;

import java.util.HashMap;

/**
 * Process-wide state held in static fields and set up through TokenHandler$Companion.getInstance.
 */
public final class TokenHandler {
    public static final TokenHandler$Companion Companion = new TokenHandler$Companion();
    public static HashMap oauthAccessTokenCache;
    public static TokenHandler tokenHandler;
}
