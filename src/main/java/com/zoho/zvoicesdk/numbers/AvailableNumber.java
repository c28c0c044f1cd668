/*
 * Describes one phone number with its country, type, cost and deletion state. It derives display
 * text and SMS support from those stored fields. Both the display form and the national form
 * depend on whether number begins with countryCode. Equality and hash cover all eight fields.
 */
package com.zoho.zvoicesdk.numbers;

public final class AvailableNumber {

    /**
     * With an empty countryCode the raw number is returned. Otherwise, for countryCode "1" and
     * number "15551234567", the result is "+1 5551234567".
     */
    public final String getDisplayNumber() {
        if (this.countryCode.length() == 0) {
            return this.number;
        }
        return "+" + this.countryCode + " " + getNationalNumber();
    }

    public final String getNationalNumber() {
        // The prefix is removed only when number starts with countryCode: "447700" with code "44"
        // gives "7700", while "7700" with code "44" is returned unchanged.
        if (this.countryCode.length() <= 0 || !this.number.startsWith(this.countryCode)) {
            return this.number;
        }
        return this.number.substring(this.countryCode.length());
    }

    public final boolean getHasSmsCapability() {
        // Country matching is case sensitive, so only lowercase "us" or "ca" pass. A numberType of
        // exactly "0" rules the number out even in those countries.
        return (this.country.equals("us") || this.country.equals("ca")) && !this.numberType.equals("0");
    }

    public static final AvailableNumber$Companion Companion = new AvailableNumber$Companion();
    public final long deletedTime;
    public final String numberId;
    public final String number;
    public final String countryCode;
    public final String country;
    public final String numberType;
    public final String cost;
    public final boolean isDeletedNumber;

    public AvailableNumber(String numberId, String number, String countryCode, String country, String numberType, String cost, boolean isDeletedNumber, long deletedTime) {
        this.numberId = numberId;
        this.number = number;
        this.countryCode = countryCode;
        this.country = country;
        this.numberType = numberType;
        this.cost = cost;
        this.isDeletedNumber = isDeletedNumber;
        this.deletedTime = deletedTime;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AvailableNumber)) {
            return false;
        }
        AvailableNumber availableNumber = (AvailableNumber) other;
        return this.numberId.equals(availableNumber.numberId) && this.number.equals(availableNumber.number) && this.countryCode.equals(availableNumber.countryCode) && this.country.equals(availableNumber.country) && this.numberType.equals(availableNumber.numberType) && this.cost.equals(availableNumber.cost) && this.isDeletedNumber == availableNumber.isDeletedNumber && this.deletedTime == availableNumber.deletedTime;
    }

    @Override
    public final int hashCode() {
        int result = this.numberId.hashCode();
        result = (result * 31 + this.number.hashCode()) * 31 + this.countryCode.hashCode();
        result = (result * 31 + this.country.hashCode()) * 31 + this.numberType.hashCode();
        // deletedTime is added after the final multiply, which completes the usual 31-based
        // combination over all eight fields in declaration order.
        result = ((result * 31 + this.cost.hashCode()) * 31 + Boolean.hashCode(this.isDeletedNumber)) * 31;
        return Long.hashCode(this.deletedTime) + result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("AvailableNumber(numberId=").append(this.numberId).append(", number=").append(this.number).append(", countryCode=");
        builder.append(this.countryCode).append(", country=").append(this.country).append(", numberType=");
        builder.append(this.numberType).append(", cost=").append(this.cost).append(", isDeletedNumber=");
        builder.append(this.isDeletedNumber);
        builder.append(", deletedTime=");
        builder.append(this.deletedTime);
        builder.append(")");
        return builder.toString();
    }
}
