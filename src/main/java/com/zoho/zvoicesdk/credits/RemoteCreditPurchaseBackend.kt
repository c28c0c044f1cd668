/*
 * Implements the credit purchase backend by sending each of its four operations as a form post of
 * a JSON payload and turning the reply text into catalog, intent or status values. Each public
 * method builds its payload with a fixed android platform tag, awaits post inside Promise.create,
 * then hands the raw body to the matching parser. The parsers read loosely: primitives are taken
 * by their text content, so numbers and booleans may arrive quoted or bare. A failed catalog reply
 * degrades to the disabled catalog, while intent and status replies that lack success throw a
 * CreditPurchaseException built by toError.
 */
package com.zoho.zvoicesdk.credits

import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

// Credit purchase backend over the /rest/json/zv/ endpoint. Request payloads go in the `data`
// form field; replies carry a top-level status that is "SUCCESS" on success.
internal object RemoteCreditPurchaseBackend : CreditPurchaseBackend {

    /**
     * Only parseToJsonElement is called on this instance, so replies are read as JsonElement trees
     * and no class is decoded with it.
     */
    private val json = Json { explicitNulls = false }

    /**
     * Catalog replies never throw on a non-SUCCESS status; they resolve to CreditCatalog.DISABLED
     * instead.
     */
    override fun catalog(): Promise<CreditCatalog, Throwable> = Promise.create {
        val raw = post("CATALOG", buildJsonObject {
            put("platform", "android")
        }.toString()).await()
        parseCatalog(raw)
    }

    override fun createIntent(pack: CreditPack): Promise<CreditPurchaseIntent, Throwable> =
        Promise.create {
            val raw = post(
                "CREATE_PURCHASE_INTENT",
                buildJsonObject {
                    put("platform", "android")
                    put("productKey", pack.productKey)
                    put("feature", "CREDIT_PACK")
                    put("storeProductId", pack.storeProductId)
                    put("sourceSurface", "APP_NEW_EXPERIENCE")
                }.toString(),
            ).await()
            parseIntent(raw)
        }

    override fun reportPurchase(report: StorePurchaseReport): Promise<CreditPurchaseStatus, Throwable> =
        Promise.create {
            val raw = post(
                "REPORT_PURCHASE",
                buildJsonObject {
                    put("platform", "android")
                    // A null intentId or purchaseToken is written as JSON null, not omitted.
                    put("intentId", report.intentId)
                    put("productId", report.productId)
                    // A missing orderId is sent as an empty string, so the field is always
                    // present.
                    put("orderId", report.orderId ?: "")
                    // Booleans go out as the strings "true" or "false", the same form the parsers
                    // compare against when reading flags.
                    put("isPending", report.isPending.toString())
                    put("sourceSurface", "APP_NEW_EXPERIENCE")
                    // The raw Play Billing purchase token.
                    put("token", report.purchaseToken)
                    put("suppressUpdatePrompt", "false")
                }.toString(),
            ).await()
            parseStatus(raw)
        }

    override fun purchaseStatus(intentId: String): Promise<CreditPurchaseStatus, Throwable> =
        Promise.create {
            val raw = post("PURCHASE_STATUS", buildJsonObject {
                put("platform", "android")
                put("intentId", intentId)
            }.toString()).await()
            parseStatus(raw)
        }

    // Map a server `code` to an error type; `message` (if present) rides along as-is.
    private fun toError(obj: JsonObject): CreditPurchaseException {
        // A missing code becomes the empty string and so falls to SERVER_MESSAGE, as does any code
        // not listed.
        val type = when (obj.strOrNull("code") ?: "") {
            "CATALOG_VERSION_STALE" -> CreditErrorType.CATALOG_VERSION_STALE
            "ORG_FROZEN" -> CreditErrorType.ORG_FROZEN
            "PRODUCT_NOT_SELLABLE" -> CreditErrorType.PRODUCT_NOT_SELLABLE
            "ROLE_NOT_ALLOWED" -> CreditErrorType.ROLE_NOT_ALLOWED
            else -> CreditErrorType.SERVER_MESSAGE
        }
        return CreditPurchaseException(type, obj.strOrNull("message"))
    }

    // Content of a primitive field; JSON null and the literal string "null" count as absent.
    private fun JsonObject.strOrNull(key: String): String? =
        (this[key] as? JsonPrimitive)?.content?.takeUnless { it == "null" }

    /**
     * Parsing through Double accepts "3", "3.9" or 1e3 and truncates, so "3.9" gives 3; a value
     * beyond Int range saturates at Int.MAX_VALUE or Int.MIN_VALUE.
     */
    private fun JsonObject.int(key: String): Int? = strOrNull(key)?.toDoubleOrNull()?.toInt()

    /**
     * Same rule as int but widened to Long, so "1e3" yields 1000 and "abc" yields null.
     */
    private fun JsonObject.long(key: String): Long? = strOrNull(key)?.toDoubleOrNull()?.toLong()

    // Form-posts [data] as the `data` field of the /rest/json/zv/ endpoint.
    private fun post(action: String, data: String): Promise<String, Throwable> {
        // Every call shares the same path and content type; only the action name and the data
        // payload differ between operations.
        val request = Request(ReqParam(
            action,
            "application/x-www-form-urlencoded",
            "/rest/json/zv/",
            mutableMapOf("data" to data),
        ))
        // The body text in data is passed unchanged to the parsers.
        return Promise.create { request.request("POST").await().data }
    }

    internal fun parseCatalog(raw: String): CreditCatalog {
        // Malformed JSON or a top-level value that is not an object throws here instead of
        // yielding the disabled catalog.
        val root = json.parseToJsonElement(raw) as JsonObject
        // A missing catalog object is checked before the status, and either failure gives the same
        // DISABLED result.
        val catalogObj = root["catalog"] as? JsonObject
            ?: return CreditCatalog.DISABLED
        if ((root.strOrNull("status") ?: "") != "SUCCESS") return CreditCatalog.DISABLED

        val walletCurrency = catalogObj.strOrNull("walletCurrency") ?: ""
        // Missing or unparseable versions become 0, which products without their own version also
        // inherit.
        val catalogVersion = catalogObj.int("catalogVersion") ?: 0
        // Only packs with a store id, positive credits and the catalog's wallet currency are kept;
        // duplicate store product ids collapse to the first occurrence.
        val products = (catalogObj["products"] as? JsonArray).orEmpty().mapNotNull { el ->
            (el as? JsonObject)?.let { o ->
                val sid = o.strOrNull("storeProductId") ?: ""
                // A product whose credits are missing or not numeric is dropped before any other
                // check.
                val credits = o.long("credits") ?: return@mapNotNull null
                // With catalog currency INR, a product with no currency of its own is treated as
                // INR and kept, while one marked USD fails the check below.
                val currency = o.strOrNull("walletCurrency").orEmpty().ifEmpty { walletCurrency }
                // Credits of "0" or an empty store id also drop the product here.
                if (sid.isEmpty() || credits <= 0L || currency != walletCurrency) return@mapNotNull null
                CreditPack(
                    productKey = o.strOrNull("productKey").orEmpty().ifEmpty { sid },
                    storeProductId = sid,
                    credits = credits,
                    walletCurrency = currency,
                    // Falls back to the catalog-level version when the product carries none.
                    catalogVersion = o.int("catalogVersion") ?: catalogVersion,
                )
            }
        }.distinctBy { it.storeProductId }
        // Balance is null when the object is missing or has no amount.
        val balance = (catalogObj["balance"] as? JsonObject)?.toBalance()
        return CreditCatalog(
            enabled = catalogObj.strOrNull("enabled") == "true",
            canPurchase = catalogObj.strOrNull("canPurchase") == "true",
            blockedReason = catalogObj.strOrNull("blockedReason"),
            dc = catalogObj.strOrNull("dc").orEmpty(),
            walletCurrency = walletCurrency,
            catalogVersion = catalogVersion,
            balance = balance,
            products = products,
        )
    }

    @Throws(CreditPurchaseException::class)
    internal fun parseIntent(raw: String): CreditPurchaseIntent {
        val root = json.parseToJsonElement(raw) as JsonObject
        val o = root["intent"] as? JsonObject
        // For example {"status":"FAILURE","code":"ORG_FROZEN"} throws ORG_FROZEN, while SUCCESS
        // without an intent object throws SERVER_MESSAGE since no code is present.
        if ((root.strOrNull("status") ?: "") != "SUCCESS" || o == null) throw toError(root)
        val intentId = o.strOrNull("intentId") ?: ""
        // An intent object without an id is a GENERIC error, not a server-coded one.
        if (intentId.isEmpty()) throw CreditPurchaseException(CreditErrorType.GENERIC, "Missing intentId")
        return CreditPurchaseIntent(
            intentId = intentId,
            storeProductId = o.strOrNull("storeProductId").orEmpty(),
            credits = o.long("credits") ?: 0L,
            walletCurrency = o.strOrNull("walletCurrency").orEmpty(),
            dc = o.strOrNull("dc").orEmpty(),
            catalogVersion = o.int("catalogVersion") ?: 0,
            appAccountToken = o.strOrNull("appAccountToken").orEmpty(),
            obfuscatedAccountId = o.strOrNull("obfuscatedAccountId").orEmpty(),
            obfuscatedProfileId = o.strOrNull("obfuscatedProfileId").orEmpty(),
        )
    }

    // Reads the `purchase` object; an unknown state maps to UNKNOWN.
    @Throws(CreditPurchaseException::class)
    internal fun parseStatus(raw: String): CreditPurchaseStatus {
        val root = json.parseToJsonElement(raw) as JsonObject
        val p = root["purchase"] as? JsonObject
        if ((root.strOrNull("status") ?: "") != "SUCCESS" || p == null) throw toError(root)
        // A missing state becomes the empty string, and valueOf needs an exact constant name, so
        // both empty and unmatched names throw and fall back to UNKNOWN.
        val state = runCatching { CreditPurchaseState.valueOf(p.strOrNull("state").orEmpty()) }
            .getOrDefault(CreditPurchaseState.UNKNOWN)
        return CreditPurchaseStatus(
            intentId = p.strOrNull("intentId"),
            state = state,
            credits = p.long("credits") ?: 0L,
            walletCurrency = p.strOrNull("walletCurrency").orEmpty(),
            balance = (p["balance"] as? JsonObject)?.toBalance(),
            completeTransaction = p.strOrNull("completeTransaction") == "true",
            retryAfterSeconds = p.int("retryAfterSeconds"),
            message = p.strOrNull("message"),
        )
    }

    private fun JsonObject.toBalance(): WalletBalance? {
        // The amount is kept as text and not parsed; without it the whole balance is discarded
        // even when version and currency are present.
        val amount = strOrNull("amount") ?: return null
        return WalletBalance(version = long("version") ?: 0L, amount = amount,
            currency = strOrNull("currency").orEmpty())
    }
}
