package com.zoho.apptics.core.jwt

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Rows are keyed by DEVICEID, so storing info for an existing device id replaces that device's row
 * rather than adding a second one.
 */
@Entity(
    tableName = "zohodevicejwtinfo", indices =
    [Index("DEVICEID")]
)
data class AppticsJwtInfo(
    @PrimaryKey @ColumnInfo(name = "DEVICEID") val mappedDeviceId: String,
    @ColumnInfo(name = "AUTHTOKEN") var authToken: String,
    @ColumnInfo(name = "FETCHEDTIME") var fetchedTimeInMillis: Long,
    @ColumnInfo(name = "ISDEVICEANONYMOUS") val isAnonymous: Boolean
) {

    /**
     * Defaults to 0 until set after construction; Room stores it in its own column.
     */
    @ColumnInfo(name = "ANONYMOUS_ID_GEN_TIME")
    var anonymousIdTime = 0L

    @ColumnInfo(name = "DEVICEID_FOR_REFRESH_TOKEN")
    var mappedIdForRefresh: String = ""

    @ColumnInfo(name = "USERIDS")
    var mappedUserIds: ArrayList<Any> = arrayListOf()


}
