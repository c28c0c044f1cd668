package com.zoho.zvoicesdk.documents

/**
 * A phone number associated with a [UserDocument], with an optional [displayName].
 */
public data class DocAssociatedNumber(val number: String, val displayName: String?)
