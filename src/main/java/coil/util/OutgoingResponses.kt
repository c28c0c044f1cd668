@file:JvmName("OutgoingResponses")
package coil.util

import com.zoho.zvoicesdk.sip.messages.IncomingMessage
import com.zoho.zvoicesdk.sip.messages.OutgoingResponse
import com.zoho.zvoicesdk.sip.messages.ResponseOptions

/** A SIP response to a received request, under the home R8 gave it (the inviter's answer and cancel steps import it here). */
fun outgoingResponse(request: IncomingMessage, options: ResponseOptions): OutgoingResponse =
    com.zoho.zvoicesdk.sip.messages.outgoingResponse(request, options)
