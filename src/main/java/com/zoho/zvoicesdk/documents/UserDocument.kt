package com.zoho.zvoicesdk.documents

/**
 * A document uploaded by a user.
 *
 * @property docId        Unique ID of the document entry.
 * @property fileId       ID of the attached file. Empty when the entry has no file.
 * @property name         Document name / title.
 * @property country      Country the document belongs to.
 * @property uploadedBy   Name of the user who uploaded the document.
 * @property createdTime  Creation time.
 * @property docType      Type of document; `null` when absent or blank.
 * @property isVerified   Whether the document is verified.
 * @property isUsers      The `isUsers` flag of the document entry.
 * @property isCbAssociate The `isCbAssociate` flag of the document entry.
 * @property associatedNumbers The phone numbers this document is associated with.
 * @property fileExtn     Extension of the attached file.
 * @property contentType  MIME type of the attached file.
 */
public data class UserDocument(
    val docId: String,
    val fileId: String,
    val name: String,
    val country: String,
    val uploadedBy: String,
    val createdTime: Long,
    val docType: String?,
    val isVerified: Boolean,
    val isUsers: Boolean,
    val isCbAssociate: Boolean,
    val associatedNumbers: ArrayList<DocAssociatedNumber>,
    val fileExtn: String,
    val contentType: String,
) {
    /** Whether this document has an attached file (i.e. [fileId] is non-empty). */
    public val hasFile: Boolean get() = fileId.isNotEmpty()

    public val id: String get() = docId
}
