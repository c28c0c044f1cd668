/*
 * Configures the Ktor HTTP client for one request path. Mode 0 receives the client config and
 * installs a user agent, logging and a timeout. Mode 1 receives the logging config and routes
 * messages to the Request's verbose log.
 */
package com.zoho.zvoicesdk.network

import com.zoho.zvoicesdk.ZohoVoiceSDK
import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.LoggingConfig
import io.ktor.client.plugins.logging.Logging

class RequestExternalSyntheticLambda8(
    private val path: String,
    private val request: Request,
    private val classId: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (classId) {
            0 -> {
                val config = value as HttpClientConfig<*>
                config.install(UserAgent) {
                    agent = ZohoVoiceSDK.ua
                }
                // A nested instance with classId 1 shares this path and Request, so the logging
                // level follows the same path.
                config.install(Logging, RequestExternalSyntheticLambda8(path, request, 1))
                config.install(HttpTimeout) {
                    // The timeout comes from timing() on the path, so each path can set its own
                    // limit.
                    this.requestTimeoutMillis = path.timing().socket
                }
            }
            else -> {
                val config = value as LoggingConfig
                config.logger = object : Logger {
                    override fun log(message: String) {
                        request.log.v(message)
                    }
                }
                // Paths prefixed with "RAW_" log only the request line, not headers and bodies
                config.level = if (path.startsWith("RAW_")) LogLevel.INFO else LogLevel.ALL
            }
        }
    }
}
