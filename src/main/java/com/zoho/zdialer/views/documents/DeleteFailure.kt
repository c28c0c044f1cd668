/*
 * Immutable name-and-message pair, compared by value and visible only inside its module.
 */
package com.zoho.zdialer.views.documents

internal data class DeleteFailure(val name: String, val message: String)
