/*
 * Provides a no-op callback wherever a function value is required.
 */
package com.zoho.voicesdk.ui.message

internal object MessageConvViewEmptyAction : () -> Unit {
    override fun invoke() = Unit
}
