/*
 * Stateless holder; its single instance is LiveTrackImpl.Companion.
 */
package com.zoho.apptics.core;

public final class LiveTrackImpl$Companion {
}
