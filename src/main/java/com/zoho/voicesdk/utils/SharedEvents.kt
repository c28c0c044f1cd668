/*
 * Process-wide event stream; each new collector replays up to 20 earlier events.
 */
package com.zoho.voicesdk.utils

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

object SharedEvents {
    val _events = MutableSharedFlow<Any>(
        replay = 20,
        extraBufferCapacity = 4
    )

    val events: SharedFlow<Any> = _events
}
