/*
 * Immutable value holding a country's ISO code, name and phone code, with equality and hashing
 * over all three fields so it behaves as a map key or list entry.
 */
package com.zoho.zdialer.views.numbers;

public final class CountryOption {
    public final String iso;
    public final String name;
    public final String phoneCode;

    public CountryOption(String iso, String name, String phoneCode) {
        this.iso = iso;
        this.name = name;
        this.phoneCode = phoneCode;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof CountryOption)) {
            return false;
        }
        CountryOption option = (CountryOption) o;
        // Every field is dereferenced, so a null field makes equals throw NullPointerException
        // instead of returning false.
        return iso.equals(option.iso) && name.equals(option.name) && phoneCode.equals(option.phoneCode);
    }

    @Override
    public final int hashCode() {
        // Combines hashes as (iso*31 + name)*31 + phoneCode, matching equals; e.g. hashes 1, 2, 3
        // give (1*31+2)*31+3 = 1026.
        int result = (iso.hashCode() * 31 + name.hashCode()) * 31;
        return phoneCode.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "CountryOption(iso=" + iso + ", name=" + name + ", phoneCode=" + phoneCode + ")";
    }
}
