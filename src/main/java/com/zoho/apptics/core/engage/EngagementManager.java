package com.zoho.apptics.core.engage;

/**
 * Marker interface with no members.
 */
public interface EngagementManager {
}
