package com.zoho.zvoicesdk.network;

/**
 * Receives each incoming message as a single string passed to onMessage.
 */
public abstract class DMSListener {
    public abstract void onMessage(String result);

    /** The live-events socket's state changes; a listener overrides those it wants. */
    public void onConnected() {}

    public void onDisconnected() {}

    public void onReconnecting() {}

    public void onReconnected() {}

    public void onError() {}
}
