/*
 * Pairs a reply's raw body bytes with its header map; both references are fixed at construction.
 */
package com.zoho.accounts.zohoaccounts.networking;

import java.util.Map;

public final class IAMResponse {
    public final byte[] data;
    public final Map header;

    public IAMResponse(byte[] data, Map header) {
        this.data = data;
        this.header = header;
    }
}
