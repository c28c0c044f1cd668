package com.zoho.apptics.core.featureFlags

/**
 * The SDK's feature flags; the token generators take it but read no flag yet.
 */
internal class FeatureFlagsImpl
