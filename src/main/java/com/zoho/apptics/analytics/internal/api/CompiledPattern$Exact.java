/*
 * Declares an empty final subclass of _Collections that adds no members.
 */
package com.zoho.apptics.analytics.internal.api;

import coil.util._Collections;

public final class CompiledPattern$Exact extends _Collections {
}
