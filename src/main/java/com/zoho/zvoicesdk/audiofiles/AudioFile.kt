package com.zoho.zvoicesdk.audiofiles

// A single audio file in the library.
// extension excludes the dot (e.g. "mp3"); downloadName is name + "." + extension, or just name if extension is blank.
data class AudioFile(
	val fileId: String, val name: String, val extension: String, val contentType: String, val udsId: String,
	val sizeBytes: Long, val createdTime: Long, val uploadedBy: String, val isDefault: Boolean, val isOwn: Boolean,
	val agents: List<AudioAgent> = emptyList())
{
	/**
	 * A blank extension yields just the name, so "clip" with extension "" stays "clip" instead of
	 * "clip.".
	 */
	val id: String get() = fileId

	val downloadName: String get() = if (extension.isBlank()) name else "$name.$extension"
}
