package com.zoho.apptics.core.jwt

import com.zoho.apptics.core.AppticsDBWrapperImpl
import kotlinx.coroutines.sync.Mutex

class AppticsJwtManagerImpl(
    val appticsDB: AppticsDBWrapperImpl,
    val freshTokenGenerator: FreshTokenGenerator,
    val tokenRefresher: TokenRefresher
) {
    /**
     * Held by GetBearerTokenBlock for the whole lookup and refresh, so concurrent callers wait
     * instead of fetching tokens in parallel.
     */
    val mutex = Mutex()
}
