package com.zoho.zvoicesdk.credits

import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Promise

/**
 * Shared helpers for the Credits store: the per-user catalog cache, the role
 * check and amount formatting.
 */
object CreditPurchaseService {

    // zuid -> catalog.
    var cached: Pair<Long, CreditCatalog>? = null

    /** HTTP layer for the credits calls. */
    var backend: CreditPurchaseBackend = RemoteCreditPurchaseBackend

    /** The catalog from the backend, cached for the current user. */
    fun catalog(): Promise<CreditCatalog, Throwable> = Promise.create {
        backend.catalog().await().also { catalog -> currentZuid()?.let { cached = it to catalog } }
    }

    /** The cached catalog for the current user, or null. */
    fun cachedCatalog(): CreditCatalog? {
        val z = currentZuid() ?: return null
        // A catalog cached for another zuid is never returned, so switching users yields null
        // instead of the previous user's packs.
        cached?.let { if (it.first == z) return it.second }
        return null
    }

    // Only roles 0 and 1 may buy credits.
    fun isRoleAllowed(): Boolean {
        val role = ZohoVoiceSDK.getInstance()?.getVoiceProfileOrNull()?.zvtRole ?: return false
        return role == 0 || role == 1
    }

    fun currentZuid(): Long? = ZohoVoiceSDK.getInstance()?.getVoiceProfileOrNull()?.zuid

    /** "USD" -> "US$"; unknown codes get the code followed by a space. */
    fun currencySymbol(code: String): String = when (code.uppercase()) {
        "USD" -> "US$"; "AUD" -> "A$"; "EUR" -> "\u20AC"; "INR" -> "\u20B9"; else -> "$code "
    }

    fun formatBalance(balance: WalletBalance): String {
        val raw = balance.amount.trim()
        val negative = raw.startsWith("-")
        val s = raw.removePrefix("-").removePrefix("+")
        // Leading zeros are dropped and an empty whole part becomes "0", so ".5" and "007.5" both
        // give whole "0" or "7".
        val whole = s.substringBefore('.').ifEmpty { "0" }.trimStart('0').ifEmpty { "0" }
        // The fraction is padded or cut to two digits, not rounded: "12.345" shows as ".34" and
        // "12.3" as ".30".
        val frac = s.substringAfter('.', "").padEnd(2, '0').take(2)
        val formatted = currencySymbol(balance.currency) + group(whole, balance.currency) + "." + frac
        // A negative zero is shown without its sign.
        if (negative && (whole != "0" || frac != "00")) {
            return "-$formatted"
        }
        return formatted
    }

    /** Thousands separators in the region's grouping: INR is 2,00,00,000; the rest 3-3-3. */
    fun group(whole: String, currency: String): String {
        if (whole.length <= 3) return whole
        val last3 = whole.takeLast(3)
        val rest = whole.dropLast(3).reversed()
        val segments = if (currency.uppercase() == "INR") rest.chunked(2) else rest.chunked(3)
        // Groups are built on the reversed digits and flipped back; "12345678" in INR gives
        // "1,23,45,678".
        return segments.joinToString(",").reversed() + "," + last3
    }
}
