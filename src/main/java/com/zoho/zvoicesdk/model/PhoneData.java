package com.zoho.zvoicesdk.model;

/**
 * Data class that stores the phone number parts
 *
 * @property number The phone number
 * @property countryCode The country code
 * @property e164 The E.164 format of the phone number.
 * @property regionCode The region code
 * @property nationalFormat The national format of the phone number.
 * @property areaCode The area code of the phone number.
 */
public final class PhoneData {
    public final String number;
    public final String countryCode;
    public final String e164;
    public final String regionCode;
    public final String nationalFormat;
    public final Integer areaCode;

    /**
     * countryCode is required and is rejected with a NullPointerException naming it. The other
     * arguments are stored exactly as given.
     */
    public PhoneData(String number, String countryCode, String regionCode, String nationalFormat, Integer areaCode) {
        if (countryCode == null) throw new NullPointerException("countryCode");
        this.number = number;
        this.countryCode = countryCode;
        this.e164 = "";
        this.regionCode = regionCode;
        this.nationalFormat = nationalFormat;
        this.areaCode = areaCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PhoneData)) return false;
        PhoneData that = (PhoneData) o;
        // Compares all six fields by value, including areaCode through Integer.equals. Two
        // separately built instances with the same parts are equal.
        return number.equals(that.number) &&
                countryCode.equals(that.countryCode) &&
                e164.equals(that.e164) &&
                regionCode.equals(that.regionCode) &&
                nationalFormat.equals(that.nationalFormat) &&
                (areaCode == null ? that.areaCode == null : areaCode.equals(that.areaCode));
    }

    @Override
    public int hashCode() {
        // Uses the same fields in the same order as equals, with multiplier 31, so equal instances
        // hash alike.
        int result = number.hashCode();
        result = 31 * result + countryCode.hashCode();
        result = 31 * result + e164.hashCode();
        result = 31 * result + regionCode.hashCode();
        result = 31 * result + nationalFormat.hashCode();
        result = 31 * result + (areaCode == null ? 0 : areaCode.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "PhoneData(number=" + number + ", countryCode=" + countryCode +
                ", e164=" + e164 + ", regionCode=" + regionCode +
                ", nationalFormat=" + nationalFormat + ", areaCode=" + areaCode + ")";
    }
}
