/*
 * Turns the config's ignored-endpoint and domain-group strings into matchable forms, compiling
 * each list lazily on first use and then reusing it. Ignored endpoints become exact,
 * single-segment wildcard or prefix patterns. Domain-group entries lose a trailing wildcard but
 * keep their original text alongside.
 */
package com.zoho.apptics.analytics.internal.api

import java.util.regex.Pattern

public class EndpointNormalizer(
    private val config: ApiTrackingConfig,
) {
    private companion object {
        val PLACEHOLDER_REGEX = Regex("""\{[^}]+\}""")
    }

    private val pathSegmentDetector = PathSegmentDetector

    private val compiledIgnoredEndpoints: List<CompiledPattern> by lazy {
        config.ignoredEndpoints.map { pattern ->
            compileIgnoredPattern(pattern)
        }
    }

    private val compiledDomainGroups: List<DomainGroupPattern> by lazy {
        // ".*" is stripped before "*", so "cdn.*" becomes "cdn" rather than "cdn." and "cdn*" also
        // becomes "cdn".
        config.domainGroups.map { pattern ->
            val normalizedPattern = pattern
                .removeSuffix(".*")
                .removeSuffix("*")
            DomainGroupPattern(
                normalizedPattern,
                pattern,
            )
        }
    }

    // {placeholder} and "*" match one path segment; a trailing "**" matches any deeper path.
    private fun compileIgnoredPattern(pattern: String): CompiledPattern {
        val normalized = PLACEHOLDER_REGEX.replace(pattern.removePrefix("/").removeSuffix("/"), "*")
        return when {
            normalized.endsWith("**") -> CompiledPattern.PrefixWildcard(normalized.dropLast(2).removeSuffix("/"))
            normalized.contains("*") -> CompiledPattern.Wildcard(Pattern.compile(normalized.replace("*", "[^/]+")))
            else -> CompiledPattern.Exact(normalized)
        }
    }
}
