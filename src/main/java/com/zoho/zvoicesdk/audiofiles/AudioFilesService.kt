/*
 * Wraps the audio-library REST endpoints and decodes their JSON replies into the package's data
 * classes. Each call builds a ReqParam on the same base path, sends it through RestCall, and
 * either checks the status envelope with ok/statusOrError or hands the raw reply to one of the
 * parse functions. Parsers read every field through str, so missing or null values turn into empty
 * strings rather than exceptions. The lists of categories and upload rights come from the current
 * voice profile, which is read again on every call rather than cached.
 */
package com.zoho.zvoicesdk.audiofiles

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.network.RestCall
import com.zoho.zvoicesdk.network.ReqParam
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.zoho.zvoicesdk.model.VoiceProfile
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object AudioFilesService
{
	val SUPPORTED_EXTENSIONS = setOf("aiff", "mp3", "xi", "wav", "w64", "voc", "sf", "sds", "sd2", "r8", "raw", "pvf", "paf", "mat", "iff", "caf", "htk", "avr", "au")
	private val json = Json { ignoreUnknownKeys = true; isLenient = true }

	// Yields the primitive's text, or "" when the key is missing, isn't a primitive, is JSON null
	// or is the literal string "null"; e.g. {"a":5} gives "5" and {"a":null} gives "".
	private fun str(o: JsonObject, key: String): String = (o[key] as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content?.takeIf { it != "null" }.orEmpty()
	// Throws if the reply isn't valid JSON or its top level isn't an object; callers either catch
	// this or let it propagate.
	private fun parse(response: String): JsonObject = json.parseToJsonElement(response) as JsonObject
	fun profile(): VoiceProfile? = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()
	// Without a profile the role is -1, which matches none of the role sets checked below.
	fun role(): Int = profile()?.zvtRole ?: -1

	// Order matters for display: with role 1 the list is IVR, VOICEMAIL_DROP, HOLD_MUSIC,
	// AGENT_GREETING, while role -1 yields only VOICEMAIL_DROP and AGENT_GREETING.
	fun categories(): List<AudioCategory> = buildList {
		if (role() in setOf(0, 1, 4)) add(AudioCategory.IVR)
		add(AudioCategory.VOICEMAIL_DROP)
		if (role() in setOf(0, 1)) add(AudioCategory.HOLD_MUSIC)
		add(AudioCategory.AGENT_GREETING)
	}

	fun canUpload(category: AudioCategory): Boolean {
		val sub = profile()?.subscription
		// A subscription with packId 1 and at most one user blocks uploads to every category, even
		// before the role is checked.
		if (sub != null && sub.packId == 1 && sub.noOfUsers <= 1) return false
		return category == AudioCategory.VOICEMAIL_DROP || category == AudioCategory.AGENT_GREETING || role() in setOf(0, 1)
	}

	// Takes the text after the last dot, lower-cased: "Song.MP3" gives "mp3", and a name with no
	// dot gives "".
	fun extensionOf(fileName: String): String = fileName.substringAfterLast('.', "").lowercase()

	// Returns an exception if `response` isn't a SUCCESS envelope, else null (GENERIC if unparseable).
	fun statusOrError(response: String): AudioFilesException? = try {
		val o = parse(response)
		// Any status other than SUCCESS becomes SERVER_MESSAGE, with a null message when the
		// server sent a blank one.
		if (str(o, "status") == "SUCCESS") null else AudioFilesException(AudioErrorType.SERVER_MESSAGE, str(o, "message").ifBlank { null })
	} catch (e: Throwable) { AudioFilesException(AudioErrorType.GENERIC) }

	// Parses the audio list response, de-duplicated by fileId.
	internal fun parseList(response: String): ArrayList<AudioFile>
	{
		val o = parse(response)
		// Unlike parseAssigned, a failed status here throws instead of returning an empty result.
		if (str(o, "status") != "SUCCESS") throw AudioFilesException(AudioErrorType.SERVER_MESSAGE, str(o, "message").ifBlank { null })
		return (o["audio"] as? JsonArray).orEmpty().mapNotNull { el ->
			val f = el as? JsonObject ?: return@mapNotNull null
			// Entries without a file_id are dropped, and distinctBy below keeps only the first
			// entry for each id.
			val fileId = str(f, "file_id"); if (fileId.isEmpty()) return@mapNotNull null
			AudioFile(
				fileId = fileId,
				name = str(f, "file_name"),
				extension = str(f, "file_extn"),
				contentType = str(f, "content_type"),
				udsId = str(f, "uds_id"),
				sizeBytes = str(f, "file_size_in_bytes").toDoubleOrNull()?.toLong() ?: 0L,
				createdTime = str(f, "created_time").toDoubleOrNull()?.toLong() ?: 0L,
				uploadedBy = str(f, "uploaded_by"),
				isDefault = str(f, "is_default") == "1" || str(f, "is_default") == "true",
				isOwn = str(f, "isUsers") == "true",
			)
		}.distinctBy { it.fileId }.toCollection(ArrayList())
	}

	// Parses the assigned-agents response → map of each data key to its agents, or empty if unsuccessful.
	internal fun parseAssigned(response: String): Map<String, List<AudioAgent>>
	{
		val o = parse(response)
		// A failed status or a missing data object yields an empty map, so callers can't tell a
		// failure from having no assignments.
		if (str(o, "status") != "SUCCESS") return emptyMap()
		val data = o["data"] as? JsonObject ?: return emptyMap()
		return data.mapValues { (_, value) ->
			(value as? JsonArray).orEmpty().mapNotNull { el ->
				val a = el as? JsonObject ?: return@mapNotNull null
				val id = str(a, "id"); if (id.isEmpty()) null else AudioAgent(id, str(a, "name"), str(a, "emailid"))
			}
		}
	}

	// Parses the delete response → per-file results.
	internal fun parseDelete(response: String): ArrayList<AudioDeleteResult>
	{
		val o = parse(response)
		if (str(o, "status") != "SUCCESS") throw AudioFilesException(AudioErrorType.SERVER_MESSAGE, str(o, "message").ifBlank { null })
		return (o["audio"] as? JsonArray).orEmpty().mapNotNull { el ->
			val r = el as? JsonObject ?: return@mapNotNull null
			// Only an explicit "ERROR" counts as failure, so a result with no status is treated as
			// deleted.
			val isSuccess = str(r, "status") != "ERROR"
			val msg = r["message"]
			val usages: List<AudioUsage> =
				if (!isSuccess && str(r, "errorCode") == "ZVT028" && msg is JsonArray)
				{
					// Usages are decoded only when the error is ZVT028 and the message is an
					// array; otherwise the message is kept as plain text below.
					msg.mapNotNull { u ->
						val uo = u as? JsonObject ?: return@mapNotNull null
						val (type, nameKey) = when (str(uo, "type"))
						{
							"number" -> AudioUsageType.NUMBER to "DIDNumber"
							"agentVmGreeting" -> AudioUsageType.AGENT_GREETING to "name"
							"queueAudioProfile" -> AudioUsageType.QUEUE_AUDIO_PROFILE to "name"
							"queueWaitMusic" -> AudioUsageType.QUEUE_WAIT_MUSIC to "name"
							"businessHours" -> AudioUsageType.BUSINESS_HOURS to "name"
							"holidayProfile" -> AudioUsageType.HOLIDAY_PROFILE to "name"
							"Call recording profile" -> AudioUsageType.RECORDING_PROFILE to "name"
							else -> AudioUsageType.OTHER to "name"
						}
						// Number usages are labelled by DIDNumber and fall back to name; entries
						// with neither are dropped.
						val label = str(uo, nameKey).ifBlank { str(uo, "name") }
						if (label.isBlank()) null else AudioUsage(type, label, str(uo, "numberId").ifBlank { null })
					}
				}
				else emptyList()
			AudioDeleteResult(
				fileId = str(r, "fileId"),
				isSuccess = isSuccess,
				usages = usages,
				message = if (!isSuccess && msg !is JsonArray) (msg as? JsonPrimitive)?.takeIf { it !is JsonNull }?.content?.takeIf { it != "null" } else null,
			)
		}.toCollection(ArrayList())
	}

	// ── Calls ──────────────────────────────────────────────────────────────────

	private const val AUDIO = "api/ivr/audio"
	private const val BASE = "/rest/json/zv/"
	private const val PAGE = 20

	// The category's filter flag of the list request; IVR has none.
	private fun flag(category: AudioCategory): Map<String, String> = when (category) {
		AudioCategory.IVR -> emptyMap()
		AudioCategory.VOICEMAIL -> mapOf("voiceDropIncld" to "true")
		AudioCategory.CALL_HOLD_MUSIC -> mapOf("chmIncld" to "true")
		AudioCategory.AGENT_GREETING -> mapOf("agentVmGreeting" to "true")
	}

	// Returns the raw reply once the envelope reads SUCCESS and throws the statusOrError exception
	// otherwise, so callers needing fields must parse it again.
	private suspend fun ok(method: String, param: ReqParam): String =
		RestCall.call(method, param).also { statusOrError(it)?.let { e -> throw e } }

	/** The page of [category]'s files from the 1-based offset [from]. */
	suspend fun list(category: AudioCategory, from: Int): AudioFilePage {
		// Example: from 1 asks for size 20 and yields next offset 21; more pages are reported only
		// when at least 20 files came back, so 7 files end paging.
		val items = parseList(RestCall.call("GET", ReqParam(AUDIO, null, BASE, flag(category) + mapOf("from" to "$from", "size" to "$PAGE"))))
		return AudioFilePage(items, from + PAGE, items.size >= PAGE)
	}

	fun get(category: AudioCategory, from: Int): Promise<List<AudioFile>, Throwable> = Promise.create { list(category, from).items }

	/** The file's bytes. */
	suspend fun download(category: AudioCategory, file: AudioFile): ByteArray =
		RestCall.decode(str(parse(ok("GET", ReqParam("$AUDIO/download", null, BASE, flag(category) + mapOf("fileId" to file.fileId, "udsId" to file.udsId)))), "content"))

	/** Deletes the file; throws with the server's message, or where the file is used, when it stays. */
	suspend fun delete(file: AudioFile, agentGreeting: Boolean, zvtRole: Int?) {
		val params = mutableMapOf<String, String>("fileIds" to file.fileId)
		if (agentGreeting) params["agentVmGreeting"] = "true"
		// Only the result whose fileId matches is checked; if none matches, or it succeeded, the
		// call returns normally.
		val result = parseDelete(RestCall.call("DELETE", ReqParam(AUDIO, null, BASE, params))).firstOrNull { it.fileId == file.fileId }
		if (result != null && !result.isSuccess) {
			// The server's text is preferred; failing that, the usage labels are joined, e.g.
			// "Main queue, Sales hours", and the message is null when both are empty.
			throw AudioFilesException(AudioErrorType.SERVER_MESSAGE, result.message ?: result.usages.joinToString(", ") { it.label }.ifBlank { null })
		}
	}

	suspend fun rename(category: AudioCategory, file: AudioFile, name: String) {
		if (name.isBlank()) throw AudioFilesException(AudioErrorType.NAME_REQUIRED)
		// The name is trimmed only after the blank check, so "  Intro " is saved as "Intro".
		ok("PUT", ReqParam(AUDIO, "application/x-www-form-urlencoded", BASE, flag(category) + mapOf("fileId" to file.fileId, "fileName" to name.trim())))
	}

	/** Uploads the picked file as [name] into [category]. */
	suspend fun upload(context: Context, category: AudioCategory, name: String, uri: Uri) {
		if (name.isBlank()) throw AudioFilesException(AudioErrorType.NAME_REQUIRED)
		val resolver = context.contentResolver
		// The display name from the content provider is preferred, falling back to the URI's last
		// path segment, and only its extension is checked and sent.
		val fileName = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
			if (it.moveToFirst()) it.getString(0) else null
		} ?: uri.lastPathSegment.orEmpty()
		val extension = extensionOf(fileName)
		if (extension !in SUPPORTED_EXTENSIONS) throw AudioFilesException(AudioErrorType.UNSUPPORTED_TYPE)
		// The whole stream is read into memory on the IO dispatcher; a null stream becomes
		// GENERIC.
		val bytes = withContext(Dispatchers.IO) { resolver.openInputStream(uri)?.use { it.readBytes() } }
			?: throw AudioFilesException(AudioErrorType.GENERIC)
		ok("POST", ReqParam(AUDIO, "application/x-www-form-urlencoded", BASE, flag(category) + mapOf("fileName" to name,
			"extension" to extension, "contentType" to (resolver.getType(uri) ?: "application/octet-stream"), "content" to RestCall.encode(bytes))))
	}

	/** Assigns the greeting [file] to [agents], in place of the agents it had. */
	suspend fun assignAgents(file: AudioFile, agents: List<AudioAgent>) {
		// Sends both the new agent ids and the file's current ones, so the request depends on
		// file.agents having been filled first, e.g. from getAssociations.
		ok("PUT", ReqParam("agent/VMGreeting/bulkAssociation", "application/x-www-form-urlencoded", BASE, mapOf(
			"fileId" to file.fileId,
			"agentIdList" to agents.joinToString(",") { it.id },
			"mappedAgents" to file.agents.joinToString(",") { it.id },
		)))
	}

	/** Agents whose name or e-mail matches [query]. */
	suspend fun searchAgents(query: String): List<AudioAgent> {
		// The status isn't checked here, and at most 25 agents are requested.
		val o = parse(RestCall.call("GET", ReqParam("api/agentList", null, BASE, mapOf("from" to "0", "offset" to "25", "searchKey" to query))))
		return (o["agentList"] as? JsonArray).orEmpty().mapNotNull { el ->
			val a = el as? JsonObject ?: return@mapNotNull null
			val id = str(a, "id"); if (id.isEmpty()) null else AudioAgent(id, str(a, "name"), str(a, "emailid"))
		}
	}

	/** For each greeting file id, the agents it is assigned to. */
	fun getAssociations(fileIds: List<String>): Promise<Map<String, List<AudioAgent>>, Throwable> = Promise.create {
		// The ids are sent as one comma-joined list, and the reply is keyed by the data object's
		// keys.
		parseAssigned(RestCall.call("GET", ReqParam("agent/VMGreeting/bulkAssociation", null, BASE, mapOf("fileIds" to fileIds.joinToString(",")))))
	}
}
