package com.zoho.zvoicesdk.documents

import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.common.utils
import com.zoho.zvoicesdk.network.RestCall
import com.zoho.zvoicesdk.network.ReqParam

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * User document service: upload constraints and parsing of document entries.
 */
public abstract class UserDocumentService {

    public companion object {

        /** MIME types accepted by the upload endpoint. */
        public val SUPPORTED_MIME_TYPES: List<String> = listOf("image/jpeg", "image/png", "application/pdf")

        /** File extensions accepted by the upload endpoint. */
        public val SUPPORTED_EXTENSIONS: List<String> = listOf("jpg", "jpeg", "png", "pdf")

        /**
         * coerceInputValues replaces nulls and unknown enum values with defaults; isLenient
         * accepts unquoted strings and keys.
         */
        public val json: Json = Json { ignoreUnknownKeys = true; isLenient = true; coerceInputValues = true }

        /** True when [sizeInBytes] is within (0, 10MB]. */
        public fun isWithinSizeLimit(sizeInBytes: Long): Boolean =
            sizeInBytes in 1..10_485_760L

        public fun isWithinSizeLimit(sizeInBytes: Int): Boolean = isWithinSizeLimit(sizeInBytes.toLong())

        public fun fileExtension(name: String): String {
            val dot = name.lastIndexOf('.')
            // Returns empty for names with no dot or a trailing dot, so "scan." yields "" and
            // "a.tar.pdf" yields "pdf"; the result keeps its original case.
            return if (dot < 0 || dot == name.length - 1) "" else name.substring(dot + 1)
        }

        /**
         * Ensure a value is safe for an HTTP header: a run of printable ASCII (0x20–0x7E; control
         * characters and DEL are not permitted). Leaves the value untouched when it is already valid;
         * otherwise returns its URI-encoded form.
         */
        internal fun headerSafe(value: String): String {
            // Non-ASCII characters such as accented letters also fail this check and force
            // encoding.
            val ok = value.all { it.code in 0x20..0x7E }
            return if (ok) value else utils.encodeURIComp(value)
        }

        /**
         * Throws when the body is valid JSON but not an object, such as a top-level array;
         * malformed text throws from the parser.
         */
        public fun parse(body: String): JsonObject = json.parseToJsonElement(body) as JsonObject

        /**
         * Returns null for a missing key, or when the value is an object or array rather than a
         * primitive.
         */
        public fun JsonObject.strOrNull(key: String): String? {
            val primitive = this[key] as? JsonPrimitive ?: return null
            // A JSON literal null is itself a JsonPrimitive, so it must be caught here before
            // content is read; the string "null" is also treated as absent below, so both "x":
            // null and "x": "null" yield null.
            if (primitive is JsonNull) return null
            val content = primitive.content
            return if (content == "null") null else content
        }

        /** Converts a JSON document entry into a [UserDocument]. */
        public fun toUserDocument(doc: JsonObject): UserDocument = UserDocument(
            docId = doc.strOrNull("doc_id").orEmpty(),
            fileId = doc.strOrNull("file_id").orEmpty(),
            name = doc.strOrNull("doc_name").orEmpty(),
            country = doc.strOrNull("country").orEmpty(),
            uploadedBy = doc.strOrNull("uploaded_user_name").orEmpty(),
            createdTime = doc.strOrNull("created_time")?.toLongOrNull() ?: 0L,
            docType = doc.strOrNull("doc_type")?.takeIf { it.isNotBlank() },
            isVerified = doc.strOrNull("is_verified")?.toBooleanStrictOrNull() ?: false,
            isUsers = doc.strOrNull("isUsers")?.toBooleanStrictOrNull() ?: false,
            isCbAssociate = doc.strOrNull("isCbAssociate")?.toBooleanStrictOrNull() ?: false,
            associatedNumbers = toAssociatedNumbers(doc["associatedNums"] as? JsonArray),
            fileExtn = doc.strOrNull("file_extn").orEmpty(),
            contentType = doc.strOrNull("content_type").orEmpty(),
        )

        /** Parses an `associatedNums` JSON array into number+name pairs; a missing `number` skips the entry. */
        public fun toAssociatedNumbers(arr: JsonArray?): ArrayList<DocAssociatedNumber> = (arr ?: emptyList<JsonElement>())
            .mapNotNull { element ->
                val obj = element as? JsonObject ?: return@mapNotNull null
                // An empty or null number is skipped, so the resulting list may be shorter than
                // the array.
                val number = obj.strOrNull("number").orEmpty()
                if (number.isEmpty()) return@mapNotNull null
                DocAssociatedNumber(number = number, displayName = obj.strOrNull("displayName")?.takeIf { it.isNotBlank() })
            }.let { ArrayList(it) }

        // ── Calls ──────────────────────────────────────────────────────────

        private const val DOC = "api/user/doc"
        private const val BASE = "/rest/json/zv/"

        /** A SUCCESS reply's object; any other status throws with the server's message. */
        private suspend fun ok(method: String, param: ReqParam): JsonObject {
            val root = parse(RestCall.call(method, param))
            if (root.strOrNull("status") != "SUCCESS") {
                throw DocumentException(DocErrorType.SERVER_MESSAGE, root.strOrNull("message"), null, 4)
            }
            return root
        }

        /** A page of [size] documents from [from], matching [search], for the number provider [providerId]. */
        public fun listDocuments(from: Int, size: Int, search: String, providerId: String, listType: Int = 0): Promise<List<UserDocument>, Throwable> =
            Promise.create {
                val root = ok("GET", ReqParam(DOC, null, BASE, mapOf("from" to "$from", "limit" to "$size",
                    "searchStr" to search, "providerId" to providerId, "listType" to "$listType")))
                (root["documents"] as? JsonArray).orEmpty().mapNotNull { (it as? JsonObject)?.let(::toUserDocument) }
            }

        /** Creates the document record; resolves with its id. */
        public fun createDocument(docName: String, country: String, type: String?): Promise<String, Throwable> = Promise.create {
            val data = JsonObject(buildMap {
                put("docName", JsonPrimitive(docName.trim()))
                put("country", JsonPrimitive(country))
                if (!type.isNullOrEmpty()) put("type", JsonPrimitive(type))
            }).toString()
            val root = ok("POST", ReqParam(DOC, "application/x-www-form-urlencoded", BASE, mapOf("data" to data)))
            (root["document"] as? JsonObject)?.strOrNull("doc_id") ?: throw DocumentException(DocErrorType.GENERIC, null, null, 6)
        }

        /** Uploads the file's [bytes] to the document [docId]. */
        public fun uploadDocumentFile(contentType: String, fileName: String, docId: String, description: String, bytes: ByteArray): Promise<String, Throwable> =
            Promise.create {
                ok("POST", ReqParam("$DOC/upload", "application/x-www-form-urlencoded", BASE, mapOf("docId" to docId,
                    "fileName" to headerSafe(fileName), "description" to description, "contentType" to contentType,
                    "content" to RestCall.encode(bytes))))
                docId
            }

        public fun deleteDocuments(ids: List<String>): Promise<List<String>, Throwable> = Promise.create {
            ok("DELETE", ReqParam(DOC, null, BASE, mapOf("docIds" to ids.joinToString(","))))
            ids
        }

        public fun downloadDocument(id: String): Promise<ByteArray, Throwable> = Promise.create {
            RestCall.decode(ok("GET", ReqParam("$DOC/download", null, BASE, mapOf("docId" to id))).strOrNull("content").orEmpty())
        }

        /** The document types the org must upload. */
        public fun getUploadTypes(): Promise<List<String>, Throwable> = Promise.create {
            (ok("GET", ReqParam("$DOC/types", null, BASE))["types"] as? JsonArray).orEmpty().mapNotNull { (it as? JsonPrimitive)?.content }
        }
    }
}
