/*
 * Pairs a number type label with an observable list of numbers as a value type for equality,
 * hashing and printing.
 */
package com.zoho.voicesdk.ui.call;

import androidx.compose.runtime.snapshots.SnapshotStateList;

public final class NumberGroup {
    public final String numType;
    public final SnapshotStateList numbers;

    public NumberGroup(String numType, SnapshotStateList numbers) {
        this.numType = numType;
        this.numbers = numbers;
    }

    @Override
    public final boolean equals(Object obj) {
        NumberGroup numberGroup;
        if (this == obj) {
            return true;
        }
        // Labels compare by content but lists only by identity, so two groups holding equal but
        // separate lists are not equal.
        return (obj instanceof NumberGroup) && this.numType.equals((numberGroup = (NumberGroup) obj).numType) && this.numbers == numberGroup.numbers;
    }

    @Override
    public final int hashCode() {
        return (this.numType.hashCode() * 31) + this.numbers.hashCode();
    }

    @Override
    public final String toString() {
        return "NumberGroup(numType=" + this.numType + ", numbers=" + this.numbers + ')';
    }
}
