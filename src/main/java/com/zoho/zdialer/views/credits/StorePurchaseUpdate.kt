package com.zoho.zdialer.views.credits

/** A purchase the store reported outside a running purchase (e.g. a pending one that completed). */
data class StorePurchaseUpdate(val transaction: StoreTransaction)
