/*
 * Sets up a shared Json instance whose contextual serializer turns values declared as Any into
 * ordinary Kotlin values and back. Decoding rebuilds the element tree as maps, lists, strings,
 * booleans, longs or doubles, and encoding walks them back into JsonElement nodes. Unknown keys
 * make decoding fail, and default-valued properties are not written.
 */
package com.zoho.zvoicesdk.utils

import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonEncoder
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.modules.SerializersModule

object JsonUtils {
    val json = Json {
        encodeDefaults = false
        ignoreUnknownKeys = false
        // A @Contextual Any (DynamicObject's values) is read as a plain value: text, number, boolean, map or list.
        serializersModule = SerializersModule { contextual(Any::class, AnyValueSerializer) }
    }

    /**
     * Works only with the Json format: under any other format the JsonDecoder and JsonEncoder
     * casts throw ClassCastException.
     */
    private object AnyValueSerializer : KSerializer<Any> {
        override val descriptor = JsonElement.serializer().descriptor

        override fun deserialize(decoder: kotlinx.serialization.encoding.Decoder): Any = plain((decoder as JsonDecoder).decodeJsonElement())

        override fun serialize(encoder: kotlinx.serialization.encoding.Encoder, value: Any) =
            (encoder as JsonEncoder).encodeJsonElement(element(value))

        /**
         * Unquoted primitives are tried as boolean, then long, then double, so true stays Boolean,
         * 42 becomes Long and 4.5 becomes Double. JsonNull is kept as an object because the result
         * cannot be null.
         */
        private fun plain(e: JsonElement): Any = when (e) {
            is JsonObject -> e.mapValues { plain(it.value) }
            is JsonArray -> e.map { plain(it) }
            JsonNull -> JsonNull
            is JsonPrimitive -> if (e.isString) e.content else e.booleanOrNull ?: e.longOrNull ?: e.doubleOrNull ?: e.content
        }

        /**
         * Map keys become text through toString, and a JsonElement passes through unchanged, so a
         * decoded JsonNull encodes again as null.
         */
        private fun element(v: Any?): JsonElement = when (v) {
            null -> JsonNull
            is JsonElement -> v
            is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to element(it.value) })
            is List<*> -> JsonArray(v.map { element(it) })
            is Boolean -> JsonPrimitive(v)
            is Number -> JsonPrimitive(v)
            else -> JsonPrimitive(v.toString())
        }
    }
}
