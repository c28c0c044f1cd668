/*
 * One APPUSER row as public fields, with flag columns held as ints. AccountsHandler sets signedIn
 * to 1 after a sign-in.
 */
package com.zoho.accounts.zohoaccounts;

/**
 * One row of APPUSER. profilePicUpdatedTime has no column and lives only in memory.
 */
public final class UserTable {
    public String ZUID;
    public String email;
    public String displayName;
    public int isOneAuth;
    public String location;
    public int enhancedVersion;
    public String infoUpdatedTime;
    public String currentScopes;
    public String baseUrl;
    public int signedIn;
    public int status;
    public String appLockStatus;
    public boolean mfaWithBioMetricConfigured;
    public boolean mfaSetupCompleted;
    public String locale;
    public String gender;
    public String firstName;
    public String lastName;
    public String timeZone;
    public String profileUpdatedTime;
    public String locationMeta;
    public String profilePicUpdatedTime;

    /**
     * Only the value 1 counts as an SSO account; 0 or any other value reads as false.
     */
    public boolean isSsoAccount() {
        return isOneAuth == 1;
    }
}
