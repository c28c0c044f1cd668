/*
 * Pairs a uri string with a name; not marked Serializable, unlike the notes models.
 */
package com.zoho.zvoicesdk.model

data class PortalAction(
    val uri: String,
    val name: String
)
