/*
 * Data class of the domain block and allow sets that filter tracked API calls by host. Being a
 * data class, it compares by the value of all six sets.
 */
package com.zoho.apptics.analytics.internal.api

public data class DomainFilterConfig(
    val ignoredDomains: Set<String>,
    val ignoredDomainPrefixes: Set<String>,
    val ignoredDomainSuffixes: Set<String>,
    val allowOnlyDomains: Set<String>,
    val allowOnlyTLDs: Set<String>,
    val ignoredTLDs: Set<String>,
) {
    /**
     * invoke unites both block lists into ignoredDomains and all four allow sources into
     * allowOnlyDomains, leaving the prefix, suffix and TLD sets empty. Set union drops duplicates;
     * for example, user {a} plus merged {a, b} gives {a, b}.
     */
    public companion object {
        /** The filter in the form the analytics graph builds it: block and allow lists by where they came from. */
        public operator fun invoke(
            userBlockList: Set<String>,
            userAllowList: Set<String>,
            mergedBlockList: Set<String>,
            mergedAllowList: Set<String>,
            customDomainList: Set<String>,
            appDomainList: Set<String>
        ): DomainFilterConfig = DomainFilterConfig(
            userBlockList + mergedBlockList, emptySet(), emptySet(),
            userAllowList + mergedAllowList + customDomainList + appDomainList, emptySet(), emptySet()
        )

        /**
         * Eagerly built filter with all six sets empty.
         */
        public val EMPTY: DomainFilterConfig = DomainFilterConfig(
            ignoredDomains = emptySet(),
            ignoredDomainPrefixes = emptySet(),
            ignoredDomainSuffixes = emptySet(),
            allowOnlyDomains = emptySet(),
            allowOnlyTLDs = emptySet(),
            ignoredTLDs = emptySet()
        )
    }
}
