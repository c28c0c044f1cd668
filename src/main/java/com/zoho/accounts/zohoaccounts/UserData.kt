package com.zoho.accounts.zohoaccounts

import android.graphics.Bitmap
import java.io.Serializable

/**
 * A signed-in account as the SDK hands it out; the database row is UserTable.
 * (IAMConstants.UserData is another thing: the names of the profile fields.)
 */
class UserData(
    @JvmField var zuid: String?,
    @JvmField var email: String?,
    @JvmField var displayName: String?,
    @JvmField var isSSOAccount: Boolean,
    @JvmField var location: String?,
    @JvmField var currScopes: String?,
    @JvmField var accountsBaseURL: String?,
    @JvmField var isSignedIn: Boolean,
    @JvmField var locale: String?,
    @JvmField var gender: String?,
    @JvmField var firstName: String?,
    @JvmField var lastName: String?,
    @JvmField var timeZone: String?,
    @JvmField var profilePicUpdatedTime: String?,
    @JvmField var profileDataUpdatedTime: String?,
    @JvmField var appLockStatus: String?,
    @JvmField var mfaWithBioMetricConfigured: Boolean,
    @JvmField var mfaSetupCompleted: Boolean,
    @JvmField var locationMeta: String?
) : Serializable {
    fun getLocation(): String? = location

    /** Told of the user's photo once it is fetched and saved. */
    interface PhotoFetchCallback {
        fun photoFetched(photo: Bitmap?)

        fun cachedPhoto(photo: Bitmap?)

        fun photoFetchFailed(message: String?)
    }
}
