/*
 * Token rows are addressed by zuid and type, such as the "AT" and "RT" that AccountsHandler
 * stores. get returns one row, while getTokens returns the whole list.
 */
package com.zoho.accounts.zohoaccounts.database;

import java.util.List;

/**
 * Access to IAMOAuthTokens; TokenDao_Impl runs it on Room.
 */
public interface TokenDao {
    void insert(TokenTable token);

    void delete(TokenTable token);

    void update(String zuid, String scopes, String type, String token, long expiry);

    void update(long expiry, String zuid, String scopes, String type, String token, String apiDomain);

    void deleteAllOf(String zuid);

    void deleteAll(String zuid, String type);

    List<TokenTable> getAll();

    TokenTable get(String zuid, String type);

    List<TokenTable> getTokens(String zuid, String type);
}
