package com.zoho.apptics.appupdates;

/**
 * Wire value of each stat; two constants share "ignore", so the value alone cannot tell them
 * apart.
 */
public enum AppticsInAppUpdates$AppticsInAppUpdateStats {
    IMPRESSION("impression"),
    UPDATE_CLICKED("download"),
    IGNORE_CLICKED("ignore"),
    REMIND_LATER_CLICKED("later"),
    NON_SUPPORTED_UPDATED_ALERT_IGNORED("ignore");

    public final String value;

    AppticsInAppUpdates$AppticsInAppUpdateStats(String value) {
        this.value = value;
    }
}
