/*
 * Holds a product id and its price as text, compared by value.
 */
package com.zoho.zdialer.views.credits

data class StoreProduct(
    val productId: String,
    val displayPrice: String,
)
