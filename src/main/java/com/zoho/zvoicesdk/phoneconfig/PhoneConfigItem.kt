package com.zoho.zvoicesdk.phoneconfig

/**
 * One phone number entry. All values are stored as given, with no null or range checks.
 */
data class PhoneConfigItem(
    val numberId: String,
    val numberMapId: String,
    val displayName: String,
    val number: String,
    val countryCode: String,
    val country: String,
    val numberType: String,
    val pId: String,
    val incomingCallMode: String,
    val isIncomingEnabled: Boolean,
    val isOutgoingEnabled: Boolean,
    val smsPid: Int,
    val smsStatus: Int,
    val numberStatus: Int,
    val commServerStatus: String,
    val comments: String,
    val isFavourite: Boolean,
    val allowNumberEdit: Boolean,
) {
    /** The result depends only on countryCode and number. */
    val displayNumber: String get() = PhoneConfigService.formatNumber(countryCode, number)
}
