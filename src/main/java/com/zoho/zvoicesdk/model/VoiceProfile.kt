/*
 * Models one user profile record as a single serializable value. Its equals and hashCode are
 * written by hand so that two profiles whose TurnInfo arrays hold equal elements compare and hash
 * alike. Both methods check or mix the same set of fields, which keeps equal profiles at equal
 * hash codes.
 */
package com.zoho.zvoicesdk.model

import kotlinx.serialization.Serializable

/**
 * Parameters with default values may be absent from the serialized input. Under
 * kotlinx.serialization's default settings, every parameter without a default is required, and
 * decoding fails if it is missing. The var fields (datetimeFormat, turnInfo, timezone, lang) feed
 * hashCode, so reassigning one changes the hash of a profile that is already stored in a
 * hash-based set or map.
 */
@Serializable
data class VoiceProfile(
    val isNotesAllowed: Boolean,
    var datetimeFormat: String,
    val mobileNumber: String,
    val userid: String,
    val defaultDid: AssociateNumbers?,
    val im_allowed: Boolean,
    val dmsDomain: String,
    val zsoid: String,
    val profileImg: String,
    val preference: Preference,
    val zuid: Long,
    var turnInfo: Array<TurnInfo>,
    val zvtRoleName: String,
    val isSMSEnabled: Boolean,
    val domain: String,
    val name: String,
    val hasIntegration: Boolean,
    val status: Int,
    val reportTime: String,
    val isSMSAllowed: Boolean,
    val extension: Int,
    val krispEnabled: Boolean,
    val wmsPrd: String,
    val agentInfo: AgentInfo,
    var timezone: String,
    val subscription: Subscription,
    val isZohoCorpINReg:  Boolean,
    val icePolicy: String,
    val hasNativeIntegration: Boolean,
    val zvtRole: Int,
    val countryCode: Int,
    val agent_metrics_allowed: Boolean? = false,
    val homeDC: String,
    var lang: String,
    val retentionPeriod: Int,
    val byoc_enable: Boolean,
    val staticTurn: Array<TurnInfo>,
    val is_call_transcription_enabled: Boolean? = false,
    val isVmAllowed: Boolean,
    val emailid: String,
    val createTime: Long,
    val productTourCompleted: Boolean,
    val location: String,
    val is10DLCRegistered: Boolean,
    val udsService: String?=null,
    val udsUploadURL: String?=null,
    val udsDownloadURL: String?=null,
    val queue_dashboard_allowed: Boolean?=null,
    val iceRestartWithIncompleteEnabled: Boolean = false,
) {
    // Arrays are compared by content; the uds* fields and queue_dashboard_allowed are not part of equality.
    override fun equals(other: Any?): Boolean {
        // Comparing a profile with itself returns at once, without walking the fields.
        if (this === other) return true
        // A null argument makes other?.javaClass null, so null returns false here, before the cast
        // below.
        if (javaClass != other?.javaClass) return false

        // This cast cannot fail, because the class check above already passed.
        other as VoiceProfile

        // Primitive fields are checked first and the object fields after them. The order only
        // decides how early a mismatch returns; the result is the same either way.
        if (isNotesAllowed != other.isNotesAllowed) return false
        if (im_allowed != other.im_allowed) return false
        if (zuid != other.zuid) return false
        if (isSMSEnabled != other.isSMSEnabled) return false
        if (hasIntegration != other.hasIntegration) return false
        if (status != other.status) return false
        if (isSMSAllowed != other.isSMSAllowed) return false
        if (extension != other.extension) return false
        if (krispEnabled != other.krispEnabled) return false
        if (isZohoCorpINReg != other.isZohoCorpINReg) return false
        if (hasNativeIntegration != other.hasNativeIntegration) return false
        if (zvtRole != other.zvtRole) return false
        if (countryCode != other.countryCode) return false
        // On this nullable Boolean, null and false are different values. A profile decoded with an
        // explicit null is therefore not equal to one that took the default false.
        if (agent_metrics_allowed != other.agent_metrics_allowed) return false
        if (retentionPeriod != other.retentionPeriod) return false
        if (byoc_enable != other.byoc_enable) return false
        if (is_call_transcription_enabled != other.is_call_transcription_enabled) return false
        if (isVmAllowed != other.isVmAllowed) return false
        if (createTime != other.createTime) return false
        if (productTourCompleted != other.productTourCompleted) return false
        if (is10DLCRegistered != other.is10DLCRegistered) return false
        if (datetimeFormat != other.datetimeFormat) return false
        if (mobileNumber != other.mobileNumber) return false
        if (userid != other.userid) return false
        if (defaultDid != other.defaultDid) return false
        if (dmsDomain != other.dmsDomain) return false
        if (zsoid != other.zsoid) return false
        if (profileImg != other.profileImg) return false
        if (preference != other.preference) return false
        // contentEquals compares the arrays element by element with TurnInfo.equals. Plain array
        // equality compares references, so two separately decoded profiles with identical entries
        // would never be equal.
        if (!turnInfo.contentEquals(other.turnInfo)) return false
        if (zvtRoleName != other.zvtRoleName) return false
        if (domain != other.domain) return false
        if (name != other.name) return false
        if (reportTime != other.reportTime) return false
        if (wmsPrd != other.wmsPrd) return false
        if (agentInfo != other.agentInfo) return false
        if (timezone != other.timezone) return false
        if (subscription != other.subscription) return false
        if (icePolicy != other.icePolicy) return false
        if (homeDC != other.homeDC) return false
        if (lang != other.lang) return false
        if (!staticTurn.contentEquals(other.staticTurn)) return false
        if (emailid != other.emailid) return false
        if (location != other.location) return false

        // Reached only when every listed field matched.
        return true
    }

    // Any field added to or removed from equals must be changed here too. Otherwise two equal
    // profiles could produce different hash codes.
    override fun hashCode(): Int {
        // Field hashes are folded as result = 31 * result + next. For example, isNotesAllowed true
        // (1231 on the JVM) and im_allowed false (1237) give 31 * 1231 + 1237 = 39398. Int
        // overflow in later steps wraps around silently.
        var result = isNotesAllowed.hashCode()
        result = 31 * result + im_allowed.hashCode()
        result = 31 * result + zuid.hashCode()
        result = 31 * result + isSMSEnabled.hashCode()
        result = 31 * result + hasIntegration.hashCode()
        // Int fields are added as they are, because an Int's hash code is its own value.
        result = 31 * result + status
        result = 31 * result + isSMSAllowed.hashCode()
        result = 31 * result + extension
        result = 31 * result + krispEnabled.hashCode()
        result = 31 * result + isZohoCorpINReg.hashCode()
        result = 31 * result + hasNativeIntegration.hashCode()
        result = 31 * result + zvtRole
        result = 31 * result + countryCode
        // A null nullable field contributes 0.
        result = 31 * result + (agent_metrics_allowed?.hashCode() ?: 0)
        result = 31 * result + retentionPeriod
        result = 31 * result + byoc_enable.hashCode()
        result = 31 * result + (is_call_transcription_enabled?.hashCode() ?: 0)
        result = 31 * result + isVmAllowed.hashCode()
        // Long.hashCode folds the upper and lower 32 bits together with XOR, so the whole
        // createTime value affects the result.
        result = 31 * result + createTime.hashCode()
        result = 31 * result + productTourCompleted.hashCode()
        result = 31 * result + is10DLCRegistered.hashCode()
        result = 31 * result + datetimeFormat.hashCode()
        result = 31 * result + mobileNumber.hashCode()
        result = 31 * result + userid.hashCode()
        result = 31 * result + (defaultDid?.hashCode() ?: 0)
        result = 31 * result + dmsDomain.hashCode()
        result = 31 * result + zsoid.hashCode()
        result = 31 * result + profileImg.hashCode()
        result = 31 * result + preference.hashCode()
        // contentHashCode matches the contentEquals check in equals, so equal array contents give
        // equal hashes.
        result = 31 * result + turnInfo.contentHashCode()
        result = 31 * result + zvtRoleName.hashCode()
        result = 31 * result + domain.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + reportTime.hashCode()
        result = 31 * result + wmsPrd.hashCode()
        result = 31 * result + agentInfo.hashCode()
        result = 31 * result + timezone.hashCode()
        result = 31 * result + subscription.hashCode()
        result = 31 * result + icePolicy.hashCode()
        result = 31 * result + homeDC.hashCode()
        result = 31 * result + lang.hashCode()
        result = 31 * result + staticTurn.contentHashCode()
        result = 31 * result + emailid.hashCode()
        result = 31 * result + location.hashCode()
        // The result can be any Int, including negative values.
        return result
    }
}
