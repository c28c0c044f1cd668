/*
 * Holds a fixed pairing of a prefix string with a grouped name, which is compared, hashed and
 * printed by both fields together.
 */
package com.zoho.apptics.analytics.internal.api;

public final class DomainGroupPattern {
    public final String prefix;
    public final String groupedName;

    public DomainGroupPattern(String prefix, String groupedName) {
        this.prefix = prefix;
        this.groupedName = groupedName;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DomainGroupPattern)) return false;
        DomainGroupPattern that = (DomainGroupPattern) o;
        // Both fields must be non-null, because equals and hashCode call methods on them directly.
        return prefix.equals(that.prefix) && groupedName.equals(that.groupedName);
    }

    @Override
    public final int hashCode() {
        // Multiplying by 31 before adding mixes the two hashes, so swapping the prefix and the
        // grouped name usually changes the result.
        return (prefix.hashCode() * 31) + groupedName.hashCode();
    }

    @Override
    public final String toString() {
        return "DomainGroupPattern(prefix=" + prefix + ", groupedName=" + groupedName + ")";
    }
}
