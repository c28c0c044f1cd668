/*
 * Five connection states of a web socket, made serializable through a lazily built enum serializer
 * that the Companion returns.
 */
package com.zoho.zvoicesdk.network;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import kotlinx.serialization.Serializable;

@Serializable
public enum WebSocketState {

    DISCONNECTED,
    CONNECTING,
    CONNECTED,
    RECONNECTING,
    ERROR;

    public static final WebSocketState$Companion Companion = new WebSocketState$Companion();
    /**
     * Under PUBLICATION mode, concurrent first calls may each build a serializer, but only one
     * value is kept and returned from then on.
     */
    public static final Lazy $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> kotlinx.serialization.internal.EnumsKt.createSimpleEnumSerializer("com.zoho.zvoicesdk.network.WebSocketState", values()));
}
