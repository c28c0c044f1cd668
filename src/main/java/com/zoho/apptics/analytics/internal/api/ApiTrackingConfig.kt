/*
 * Holds the API-tracking settings: which endpoints to track or ignore, which HTTP methods to skip,
 * a domain filter and a list of domain groups. DEFAULT supplies an instance in which every list
 * and set is empty.
 */
package com.zoho.apptics.analytics.internal.api

public class ApiTrackingConfig(
    public val trackedEndpoints: List<String>,
    public val ignoredEndpoints: List<String>,
    public val ignoredHttpMethods: Set<String>,
    public val domainFilterConfig: DomainFilterConfig,
    public val domainGroups: List<String>
) {
    /**
     * The invoke operator lets callers write ApiTrackingConfig(...) with the graph's argument
     * list. Patterns become trackedEndpoints, excludedArgs become ignoredHttpMethods,
     * endpointRules become domainGroups, and ignoredEndpoints is left empty.
     */
    public companion object {
        /** The config in the form the analytics graph builds it (status ranges, patterns, filters, rules). */
        public operator fun invoke(
            combinedStatusRanges: List<Any>,
            combinedPatterns: List<String>,
            excludedArgs: Set<String>,
            connectionFilter: DomainFilterConfig,
            endpointRules: List<String>
        ): ApiTrackingConfig = ApiTrackingConfig(combinedPatterns, emptyList(), excludedArgs, connectionFilter, endpointRules)

        /**
         * Lazy, so the empty config and its domain filter are created once, on first read.
         */
        public val DEFAULT: ApiTrackingConfig by lazy {
            ApiTrackingConfig(
                trackedEndpoints = emptyList(),
                ignoredEndpoints = emptyList(),
                ignoredHttpMethods = emptySet(),
                domainFilterConfig = DomainFilterConfig(
                    ignoredDomains = emptySet(),
                    ignoredDomainPrefixes = emptySet(),
                    ignoredDomainSuffixes = emptySet(),
                    allowOnlyDomains = emptySet(),
                    allowOnlyTLDs = emptySet(),
                    ignoredTLDs = emptySet()
                ),
                domainGroups = emptyList()
            )
        }
    }
}
