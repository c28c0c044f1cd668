package com.zoho.accounts.zohoaccounts

import android.net.Uri

/** [this] with each entry of [params] added as a query parameter (entries without a value are left out). */
fun Uri.appendParamMap(params: Map<*, *>): Uri {
    val builder = buildUpon()
    for ((key, value) in params) {
        // Entries with a null key or value are skipped; the others are added through toString().
        if (key != null && value != null) builder.appendQueryParameter(key.toString(), value.toString())
    }
    return builder.build()
}
