/*
 * Mutable per-call record holding the caller's identity, the call state and in-call UI flags such
 * as mute, speaker and keypad.
 */
package com.zoho.zdialer

data class NativeCallData(
    val name: String,
    val number: String,
    val id: String,
    var state: String,
    val isNativeCall: Boolean,
    var connectedTime: Long = -1L,
    var isInCall:Boolean = false,
    var isConnected:Boolean = false,
    var isEnded:Boolean = false,
    var isMute:Boolean = false,
    var isSpeaker:Boolean = false,
    var isKeypadActive:Boolean = false,
) {
    /**
     * Reads and writes state directly.
     */
    var status: String by this::state
}
