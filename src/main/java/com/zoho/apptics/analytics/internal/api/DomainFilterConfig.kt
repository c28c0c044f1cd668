package com.zoho.apptics.analytics.internal.api

/**
 * Six independent sets of domain rules; EMPTY leaves every one of them blank.
 */
public data class DomainFilterConfig(
    val ignoredDomains: Set<String>,
    val ignoredDomainPrefixes: Set<String>,
    val ignoredDomainSuffixes: Set<String>,
    val allowOnlyDomains: Set<String>,
    val allowOnlyTLDs: Set<String>,
    val ignoredTLDs: Set<String>,
) {
    public companion object {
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
