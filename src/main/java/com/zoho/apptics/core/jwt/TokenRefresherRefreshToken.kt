package com.zoho.apptics.core.jwt

import com.zoho.apptics.core.AppticsDB

/** Writes a changed token row back (the DB task form of [TokenRefresherRefreshTokenLambda.updateJwt]). */
internal class TokenRefresherRefreshToken(private val info: AppticsJwtInfo) : suspend (AppticsDB) -> Unit {
    override suspend fun invoke(db: AppticsDB) {
        TokenRefresherRefreshTokenLambda(info).updateJwt(db)
    }
}
