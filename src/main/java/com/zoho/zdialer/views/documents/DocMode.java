/*
 * Enumerates the two document modes, MANDATORY and OTHER, as plain constants.
 */
package com.zoho.zdialer.views.documents;

public enum DocMode { MANDATORY, OTHER }
