/*
 * Checked exception that exposes its message as serverMessage too and keeps the underlying cause
 * chained.
 */
package com.zoho.zvoicesdk.orgsettings;

public final class OrgSettingsException extends Exception {
    public final String serverMessage;

    public OrgSettingsException(String serverMessage, Throwable cause) {
        super(serverMessage, cause);
        this.serverMessage = serverMessage;
    }
}
