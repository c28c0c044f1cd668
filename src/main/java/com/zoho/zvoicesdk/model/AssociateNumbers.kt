/*
 * Describes one associated number with its identifiers and its outgoing, auto-select and favourite
 * flags, for kotlinx.serialization.
 */
package com.zoho.zvoicesdk.model

import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding can omit any field and get an empty string or false.
 */
@Serializable
data class AssociateNumbers(
    val number: String = "",
    val isOutgoingEnabled: Boolean = false,
    val displayName: String = "",
    val numberMapId: String = "",
    val isAutoSelect: Boolean = false,
    val pId: String = "",
    val numberId: String = "",
    val didNumber: String = "",
    val isFavourite:Boolean = false
)
