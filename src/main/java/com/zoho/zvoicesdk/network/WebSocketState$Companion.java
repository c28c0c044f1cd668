/*
 * Hands out the WebSocketState serializer, which is built once on first use and then reused.
 */
package com.zoho.zvoicesdk.network;

import kotlinx.serialization.KSerializer;

public final class WebSocketState$Companion {

    public final KSerializer serializer() {
        return (KSerializer) WebSocketState.$cachedSerializer$delegate.getValue();
    }
}
