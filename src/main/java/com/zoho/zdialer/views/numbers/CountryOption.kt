package com.zoho.zdialer.views.numbers

/**
 * Immutable value type; all three fields take part in equality, so two options with the same ISO
 * but different names are unequal. Built by name as its callers do (iso, name, dialCode).
 */
class CountryOption(@JvmField val iso: String, @JvmField val name: String, dialCode: String) {
    @JvmField val phoneCode: String = dialCode

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CountryOption) {
            return false
        }
        return iso == other.iso && name == other.name && phoneCode == other.phoneCode
    }

    override fun hashCode(): Int {
        // Standard 31-multiplier combination; kept consistent with equals, which compares the same
        // three fields.
        val result = (iso.hashCode() * 31 + name.hashCode()) * 31
        return phoneCode.hashCode() + result
    }

    override fun toString(): String = "CountryOption(iso=$iso, name=$name, phoneCode=$phoneCode)"
}
