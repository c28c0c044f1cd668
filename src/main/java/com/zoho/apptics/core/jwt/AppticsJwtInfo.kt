/*
 * Maps one row of the zohodevicejwtinfo Room table, holding a device's auth token, when it was
 * fetched and whether the device is anonymous.
 */
package com.zoho.apptics.core.jwt

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * DEVICEID is the primary key, so there is at most one row for each device id.
 */
@Entity(
    tableName = "zohodevicejwtinfo", indices =
    [Index("DEVICEID")]
)
data class AppticsJwtInfo(
    @PrimaryKey @ColumnInfo(name = "DEVICEID") @JvmField val mappedDeviceId: String,
    @ColumnInfo(name = "AUTHTOKEN") @JvmField var authToken: String,
    @ColumnInfo(name = "FETCHEDTIME") @JvmField var fetchedTimeInMillis: Long,
    @ColumnInfo(name = "ISDEVICEANONYMOUS") @JvmField val isAnonymous: Boolean
) {

    @ColumnInfo(name = "ANONYMOUS_ID_GEN_TIME")
    @JvmField var anonymousIdTime = 0L

    @ColumnInfo(name = "DEVICEID_FOR_REFRESH_TOKEN")
    @JvmField var mappedIdForRefresh: String = ""

    @ColumnInfo(name = "USERIDS")
    @JvmField var mappedUserIds: ArrayList<Any> = arrayListOf()


}
