/*
 * Plain holder for the five text strings that describe one number type.
 */
package com.zoho.zdialer.views.numbers

data class NumberTypeTexts(
    val type: String,
    val header: String,
    val description: String,
    val info: String,
    val assignAgent: String
)
