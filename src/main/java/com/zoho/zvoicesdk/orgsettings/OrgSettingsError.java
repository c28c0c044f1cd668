/*
 * Constants with no fields or behavior; each case is told apart only by identity.
 */
package com.zoho.zvoicesdk.orgsettings;

public enum OrgSettingsError {
    RETENTION_MIN,
    RETENTION_MAX,
    CREDIT_REQUIRED,
    CREDIT_RANGE,
    CREDIT_ORDER,
    CREDIT_DISTINCT,
    QUEUE_NEGATIVE,
    RENEWAL_RANGE,
    RENEWAL_BALANCE
}
