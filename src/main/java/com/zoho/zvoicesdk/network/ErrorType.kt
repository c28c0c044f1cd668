package com.zoho.zvoicesdk.network

/** What kind of failure a socket or request reports. */
enum class ErrorType {
    CONNECTION_ERROR,
    WEBSOCKET_ERROR,
    MESSAGE_SEND_FAILED,
}
