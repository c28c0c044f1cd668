/*
 * Immutable country record filled by PhoneConfigUtils.loadCountries, which lowercases iso before
 * construction; the constructor itself does not normalise case. Equality and hashing compare all
 * three fields, so entries that differ only in ISO case would be unequal.
 */
package com.zoho.zdialer.views.phoneconfig;

/** One country from the SDK list. */
public final class PcCountry {
    public final String iso;   // lowercase ISO
    public final String name;
    /**
     * Empty rather than null when the source entry has no phoneCode, since loadCountries reads it
     * with optString.
     */
    public final String phoneCode;

    public PcCountry(String iso, String name, String phoneCode) {
        this.iso = iso;
        this.name = name;
        this.phoneCode = phoneCode;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PcCountry)) {
            return false;
        }
        PcCountry country = (PcCountry) o;
        return iso.equals(country.iso) && name.equals(country.name) && phoneCode.equals(country.phoneCode);
    }

    @Override
    public final int hashCode() {
        // Hash is (iso*31 + name)*31 + phoneCode, consistent with equals over the same fields.
        int result = (iso.hashCode() * 31 + name.hashCode()) * 31;
        return phoneCode.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "PcCountry(iso=" + iso + ", name=" + name + ", phoneCode=" + phoneCode + ")";
    }
}
