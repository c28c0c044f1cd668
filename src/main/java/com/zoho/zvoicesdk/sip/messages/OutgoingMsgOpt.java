/*
 * Declares getters for an outgoing message: method, getRuri, from and to URIs, body,
 * OutgoingMessageOptions and a raw List of extra headers.
 */
package com.zoho.zvoicesdk.sip.messages;

import java.util.List;

public interface OutgoingMsgOpt {
    public abstract Body getBody();

    public abstract List getExtraHeaders();

    public abstract URI getFromURI();

    public abstract String getMethod();

    public abstract OutgoingMessageOptions getOptions();

    public abstract URI getRuri();

    public abstract URI getToURI();
}
