/*
 * Read-only access to a status string and an incoming message.
 */
package com.zoho.zvoicesdk.network;

import com.zoho.zvoicesdk.sip.messages.IncomingMessage;

public interface MessageCallback {

    String getStatus();
    IncomingMessage getIncomingMessage();
}
