package com.zoho.apptics.core.jwt

import com.zoho.apptics.core.AppticsDB

// classId selects the lookup: 0-3 JWT info, 4 user by id, anything else user by Apptics id
class JwtForDeviceIdQuery(private val deviceId: String,private val classId: Int =0): suspend (AppticsDB) -> Any? {

    override suspend fun invoke(appticsDB: AppticsDB): Any? {
        return when (classId) {
            // Values 0 through 3 all read JWT info for deviceId.
            0, 1, 2, 3->{
                appticsDB.jwtDao.getJwtInfo(deviceId)
            }
            4->{
                appticsDB.userDao.getUserWithId(deviceId,"")
            }
            else -> {
                appticsDB.userDao.getUserWithAppticsId(deviceId)
            }
        }
    }
}
