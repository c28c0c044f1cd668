package com.zoho.zvoicesdk.numbers;

import androidx.compose.ui.input.key.Key$$ExternalSyntheticOutline0;
import androidx.work.OperationKt$$ExternalSyntheticLambda0;

import kotlin.text.StringsKt__StringsJVMKt;

public final class AvailableNumber {

    /**
     * With an empty country code the raw number is returned. For example, code "1" and number
     * "15551234567" give "+1 5551234567".
     */
    public final String getDisplayNumber() {
        if (this.countryCode.length() == 0) {
            return this.number;
        }
        return "+" + this.countryCode + " " + getNationalNumber();
    }

    public final String getNationalNumber() {
        // The code is stripped only when the number starts with it, and the check is
        // case-sensitive. Otherwise the number comes back unchanged, e.g. code "44" with
        // "15551234567".
        if (this.countryCode.length() <= 0 || !StringsKt__StringsJVMKt.startsWith(this.number, this.countryCode, false)) {
            return this.number;
        }
        return this.number.substring(this.countryCode.length());
    }

    public final boolean getHasSmsCapability() {
        // Country matching is exact and case-sensitive, so only the lowercase values "us" and "ca"
        // qualify. A numberType of "0" never counts as SMS-capable.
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
        // All string fields must be non-null. Both the deleted flag and deletedTime take part in
        // equality.
        return this.numberId.equals(availableNumber.numberId) && this.number.equals(availableNumber.number) && this.countryCode.equals(availableNumber.countryCode) && this.country.equals(availableNumber.country) && this.numberType.equals(availableNumber.numberType) && this.cost.equals(availableNumber.cost) && this.isDeletedNumber == availableNumber.isDeletedNumber && this.deletedTime == availableNumber.deletedTime;
    }

    @Override
    public final int hashCode() {
        // Combines each field in declaration order using a multiplier of 31. The long timestamp is
        // added last, which keeps the hash consistent with equals.
        int result = OperationKt$$ExternalSyntheticLambda0.m(Key$$ExternalSyntheticOutline0.m(Key$$ExternalSyntheticOutline0.m(Key$$ExternalSyntheticOutline0.m(Key$$ExternalSyntheticOutline0.m(Key$$ExternalSyntheticOutline0.m(this.numberId.hashCode() * 31, 31, this.number), 31, this.countryCode), 31, this.country), 31, this.numberType), 31, this.cost), 31, this.isDeletedNumber);
        return Long.hashCode(this.deletedTime) + result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = OperationKt$$ExternalSyntheticLambda0.m_5("AvailableNumber(numberId=", this.numberId, ", number=", this.number, ", countryCode=");
        OperationKt$$ExternalSyntheticLambda0.m_7(builder, this.countryCode, ", country=", this.country, ", numberType=");
        OperationKt$$ExternalSyntheticLambda0.m_7(builder, this.numberType, ", cost=", this.cost, ", isDeletedNumber=");
        builder.append(this.isDeletedNumber);
        builder.append(", deletedTime=");
        builder.append(this.deletedTime);
        builder.append(")");
        return builder.toString();
    }
}
