package com.zoho.zvoicesdk.phoneconfig;

import kotlinx.serialization.json.Json;

/**
 * One phone number entry; every String field must be non-null for equals, hashCode and toString to
 * work as written.
 */
public final class PhoneConfigItem {
    public final String numberId;
    public final String numberMapId;
    public final String displayName;
    public final String number;
    public final String countryCode;
    public final String country;
    public final String numberType;
    public final String pId;
    public final String incomingCallMode;
    public final boolean isIncomingEnabled;
    public final boolean isOutgoingEnabled;
    public final int smsPid;
    public final int smsStatus;
    public final int numberStatus;
    public final String commServerStatus;
    public final String comments;
    public final boolean isFavourite;
    public final boolean allowNumberEdit;

    /**
     * All values are stored as given, with no null or range checks.
     */
    public PhoneConfigItem(String numberId, String numberMapId, String displayName,
                           String number, String countryCode, String country,
                           String numberType, String pId, String incomingCallMode,
                           boolean isIncomingEnabled, boolean isOutgoingEnabled,
                           int smsPid, int smsStatus, int numberStatus,
                           String commServerStatus, String comments,
                           boolean isFavourite, boolean allowNumberEdit) {
        this.numberId = numberId;
        this.numberMapId = numberMapId;
        this.displayName = displayName;
        this.number = number;
        this.countryCode = countryCode;
        this.country = country;
        this.numberType = numberType;
        this.pId = pId;
        this.incomingCallMode = incomingCallMode;
        this.isIncomingEnabled = isIncomingEnabled;
        this.isOutgoingEnabled = isOutgoingEnabled;
        this.smsPid = smsPid;
        this.smsStatus = smsStatus;
        this.numberStatus = numberStatus;
        this.commServerStatus = commServerStatus;
        this.comments = comments;
        this.isFavourite = isFavourite;
        this.allowNumberEdit = allowNumberEdit;
    }

    /**
     * The Json reference is read but not used; the result depends only on countryCode and number.
     */
    public String getDisplayNumber() {
        Json json = PhoneConfigService.json;
        return PhoneConfigService.formatNumber(countryCode, number);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhoneConfigItem)) return false;
        PhoneConfigItem that = (PhoneConfigItem) o;
        // Calls equals on every String field, so a null field throws NullPointerException instead
        // of comparing.
        return numberId.equals(that.numberId)
                && numberMapId.equals(that.numberMapId)
                && displayName.equals(that.displayName)
                && number.equals(that.number)
                && countryCode.equals(that.countryCode)
                && country.equals(that.country)
                && numberType.equals(that.numberType)
                && pId.equals(that.pId)
                && incomingCallMode.equals(that.incomingCallMode)
                && isIncomingEnabled == that.isIncomingEnabled
                && isOutgoingEnabled == that.isOutgoingEnabled
                && smsPid == that.smsPid
                && smsStatus == that.smsStatus
                && numberStatus == that.numberStatus
                && commServerStatus.equals(that.commServerStatus)
                && comments.equals(that.comments)
                && isFavourite == that.isFavourite
                && allowNumberEdit == that.allowNumberEdit;
    }

    @Override
    public int hashCode() {
        // The int fields are added straight into the chain, while the boolean fields go through
        // Boolean.hashCode.
        int r = numberId.hashCode();
        r = 31 * r + numberMapId.hashCode();
        r = 31 * r + displayName.hashCode();
        r = 31 * r + number.hashCode();
        r = 31 * r + countryCode.hashCode();
        r = 31 * r + country.hashCode();
        r = 31 * r + numberType.hashCode();
        r = 31 * r + pId.hashCode();
        r = 31 * r + incomingCallMode.hashCode();
        r = 31 * r + Boolean.hashCode(isIncomingEnabled);
        r = 31 * r + Boolean.hashCode(isOutgoingEnabled);
        r = 31 * r + smsPid;
        r = 31 * r + smsStatus;
        r = 31 * r + numberStatus;
        r = 31 * r + commServerStatus.hashCode();
        r = 31 * r + comments.hashCode();
        r = 31 * r + Boolean.hashCode(isFavourite);
        r = 31 * r + Boolean.hashCode(allowNumberEdit);
        return r;
    }

    @Override
    public String toString() {
        // toString prints every field, comments and the raw number included, so be careful where
        // it gets logged.
        return "PhoneConfigItem(numberId=" + numberId +
                ", numberMapId=" + numberMapId +
                ", displayName=" + displayName +
                ", number=" + number +
                ", countryCode=" + countryCode +
                ", country=" + country +
                ", numberType=" + numberType +
                ", pId=" + pId +
                ", incomingCallMode=" + incomingCallMode +
                ", isIncomingEnabled=" + isIncomingEnabled +
                ", isOutgoingEnabled=" + isOutgoingEnabled +
                ", smsPid=" + smsPid +
                ", smsStatus=" + smsStatus +
                ", numberStatus=" + numberStatus +
                ", commServerStatus=" + commServerStatus +
                ", comments=" + comments +
                ", isFavourite=" + isFavourite +
                ", allowNumberEdit=" + allowNumberEdit + ")";
    }
}
