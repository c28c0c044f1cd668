package com.zoho.zvoicesdk.network;

public interface WebSocketListener {

    /**
     * Each callback reports a change in connection state. onReconnecting receives the current
     * attempt number.
     */
    default void onMessageReceived(WebSocketMessage message) {}

    default void onStateChanged(WebSocketState state) {}

    default void onError(Exception error) {}

    default void onConnected() {}

    default void onDisconnected() {}

    default void onReconnecting(int attempt) {}

    default void onReconnected() {}

    /**
     * A message already read as JSON; it reaches onMessageReceived as its text.
     */
    default void onMessageReceived(kotlinx.serialization.json.JsonObject message) {
        onMessageReceived(new WebSocketMessage("json", message.toString(), System.currentTimeMillis()));
    }

    /**
     * A failure of the given kind, reported as an exception carrying the description.
     */
    default void onError(ErrorType type, String description) {
        onError(new Exception(type + ": " + description));
    }

    /**
     * The device's network came back or went away (the SDK's "network" listeners).
     */
    default void onOnline() {}

    default void onOffline() {}
}
