package com.zoho.zvoicesdk.common

/** The device's network state, as the SDK's sockets and calls read it. */
val networkListener: NetworkListenerImpl get() = NetworkListenerImpl
