/*
 * Holds a coroutine shared flow for screen-recording events; the one event type carries ZAQData
 * for starting a screen recording.
 */
package com.zoho.apptics.core.quartz

import kotlinx.coroutines.flow.MutableSharedFlow

internal class ScreenRecordingEventBus {

    internal val _eventBus: MutableSharedFlow<Any> = MutableSharedFlow()
    val eventBus = _eventBus

    sealed class ZAQEvents {
        data class InitScreenRecording(val zaqData: ZAQData) : ZAQEvents()
    }

    companion object
}
