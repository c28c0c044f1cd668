package com.zoho.zvoicesdk.network;

public interface WebSocketListener {

    /**
     * Each callback reports a change in connection state. onReconnecting receives the current
     * attempt number.
     */
    void onMessageReceived(WebSocketMessage message);

    void onStateChanged(WebSocketState state);

    void onError(Exception error);

    void onConnected();

    void onDisconnected();

    void onReconnecting(int attempt);

    void onReconnected();
}
