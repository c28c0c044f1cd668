package com.zoho.zvoicesdk.network;

/**
 * Receives each incoming message as a single string passed to onMessage.
 */
public abstract class DMSListener {
    public abstract void onMessage(String result);
}
