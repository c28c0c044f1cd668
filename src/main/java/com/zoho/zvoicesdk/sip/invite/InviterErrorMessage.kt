/*
 * Turns an exception into log text for each error case the inviter code reports, with one enum
 * entry per case and each entry supplying its own wording through message. Callers get a supplier
 * rather than a string, either by invoking an entry with the exception or through InviterLambda5
 * with a numeric kind. The text, including any stack trace, is built only when that supplier is
 * called. The numeric kind is the entry's position in declaration order, which here matches the
 * number in each INVITER_ name and puts LISTENER_EXCEPTION at position 29.
 */
package com.zoho.zvoicesdk.sip.invite

/**
 * Declaration order is part of the contract, because InviterLambda5 looks entries up by position.
 * Inserting or reordering entries changes which text every existing numeric caller gets. A kind
 * outside 0 to 29 makes the list lookup throw IndexOutOfBoundsException instead of returning a
 * supplier.
 */
internal enum class InviterErrorMessage {
    INVITER_0_INBOUND_DTMF_ERROR {
        // A null exception message is rendered as the text null by string interpolation, so the
        // result reads "Error inserting DTMF: null".
        override fun message(error: Exception):String {return "Error inserting DTMF: ${error.message}"}
    },
    INVITER_1_RECONNECTION_SCHEDULING_ERROR {
        override fun message(error: Exception):String {return "Reconnection scheduling failed: ${error.message}"}
    },
    INVITER_2_RECONNECTING_LISTENER_ERROR {
        override fun message(error: Exception):String {return "Error in reconnecting listener: ${error.message}"}
    },
    INVITER_3_APP_LIFECYCLE_MONITORING_ERROR {
        override fun message(error: Exception):String {return "Error in app lifecycle monitoring: ${error.message}"}
    },
    INVITER_4_INITIAL_HEARTBEAT_FAILED {
        override fun message(error: Exception):String {return "Failed to send initial Single CRLF heartbeat: ${error.message}"}
    },
    INVITER_5_HEARTBEAT_SEND_FAILED {
        override fun message(error: Exception):String {return "Failed to send Single CRLF heartbeat: ${error.message}"}
    },
    INVITER_6_CRITICAL_HEARTBEAT_ERROR {
        override fun message(error: Exception):String {return "Critical Single CRLF heartbeat error: ${error.message}"}
    },
    INVITER_7_WATCHDOG_TIMEOUT_HANDLER_ERROR {
        override fun message(error: Exception):String {return "Error in watchdog timeout handler: ${error.message}"}
    },
    INVITER_8_FALLBACK_WATCHDOG_ERROR {
        override fun message(error: Exception):String {return "Error in fallback watchdog: ${error.message}"}
    },
    INVITER_9_WEBRTC_INITIALIZATION_FAILED {
        override fun message(error: Exception):String {return "WebRTC initialization failed: ${error.message}"}
    },
    INVITER_10_TURN_RESPONSE_PROCESSING_ERROR {
        override fun message(error: Exception):String {return "Error deserializing TURN server response: ${error.message}"}
    },
    INVITER_11_INFO_FAILED_TO_PARSE {
        override fun message(error: Exception):String {return "Info JSON parse Error ${error.message}"}
    },
    INVITER_12_SYNC_ERROR {
        // Besides the message, this entry appends the full stack trace, so its text can run to
        // many lines. Entries 13, 17, 24, 27 and 29 also include the stack trace. Entries 13 and
        // 17 print the exception itself, whose toString adds the class name in front of the
        // message.
        override fun message(error: Exception):String {return "Parse Error ${error.message} ${error.stackTraceToString()}"}
    },
    INVITER_13_FROM_HEADER_PARSE_ERROR {
        override fun message(error: Exception):String {return "Error parsing header ${error} ${error.stackTraceToString()}"}
    },
    INVITER_14_FROM_HEADER_HANDLE_REGISTER_ERROR {
        override fun message(error: Exception):String {return "Error in handleRegister: ${error.message}"}
    },
    INVITER_15_FROM_HEADER_HANDLE_CALL_ERROR {
        override fun message(error: Exception):String {return "Error invoking UIListener error callback: ${error.message}"}
    },
    INVITER_16_FROM_HEADER_HANDLE_CALL_ERROR {
        override fun message(error: Exception):String {return "Error invoking UIListener error callback: ${error.message}"}
    },
    INVITER_17_ONMESSAGE_ERROR {
        override fun message(error: Exception):String {return "onMessage Error ${error} ${error.stackTraceToString()}"}
    },
    INVITER_18_ENABLE_MIC_TRACK_ERROR {
        override fun message(error: Exception):String {return "enableMicrophone: audioTrack disposed, cannot set enabled ${error.message}"}
    },
    INVITER_19_PEER_CONNECTION_CREATION_ERROR {
        override fun message(error: Exception):String {return "Error creating peer connection: ${error.message}"}
    },
    INVITER_20_MANUAL_RETRY_FAILED {
        override fun message(error: Exception):String {return "Manual retry failed: ${error.message}"}
    },
    INVITER_21_RETRY_EXECUTION_FAILED {
        override fun message(error: Exception):String {return "Retry execution failed: ${error.message}"}
    },
    INVITER_22_ADDICECANDIDATE_ERROR {
        override fun message(error: Exception):String {return "Error invoking listener: ${error.message}"}
    },
    INVITER_23_SETREMOTEDESC_ERROR {
        override fun message(error: Exception):String {return "Error invoking RTCListener.onInit: ${error.message}"}
    },
    /**
     * Prints only the stack trace, whose first line already carries the exception's class and
     * message, so leaving out error.message drops nothing.
     */
    INVITER_24_REINVITE_ERROR {
        override fun message(error: Exception):String {return "Exception: ${error.stackTraceToString()}"}
    },
    INVITER_25_ONICECANDIDATE_ERROR {
        override fun message(error: Exception):String {return "Error invoking listener: ${error.message}"}
    },
    INVITER_26_ICERESTART {
        override fun message(error: Exception):String {return "Error invoking listener in ICE restart: ${error.message}"}
    },
    INVITER_27_ADDTMRTCPEERCONNECTION_ERROR {
        override fun message(error: Exception):String {return "Exception: ${error.stackTraceToString()}"}
    },
    INVITER_28_ONCONNECTIONSTATECHANGE_ERROR {
        override fun message(error: Exception):String {return "Error invoking RTCListener.onConnectionStateChange: ${error.message}"}
    },
    /**
     * This entry is not numbered in its name, but it is still reachable through InviterLambda5
     * with kind 29.
     */
    LISTENER_EXCEPTION {
        override fun message(error: Exception): String {
            return "Listener exception: ${error.stackTraceToString()}"
        }
    };

    /** Returns a lazy message supplier for the given error. */
    operator fun invoke(error: Exception): () -> String = { message(error) }

    /**
     * Each entry overrides this with its fixed wording. A direct call builds the string at once,
     * while invoke wraps the same call so it runs only when the supplier is read.
     */
    abstract fun message(error: Exception): String
}

/** The messages under the merged-lambda name their callers use: `InviterLambda5(e, n)` is entry n. */
internal fun InviterLambda5(error: Exception, kind: Int): () -> String = InviterErrorMessage.entries[kind](error)
