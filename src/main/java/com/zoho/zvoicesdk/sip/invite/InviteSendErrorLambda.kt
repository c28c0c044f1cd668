/*
 * Builds, when invoked, a log line naming the targets an init could not be sent to, followed by
 * the error's full stack trace.
 */
package com.zoho.zvoicesdk.sip.invite

class InviteSendErrorLambda(private val targets: List<String?>, private val error: Exception, private val classId: Int) : () -> String?{
     override fun invoke(): String = when (classId) {
         0 -> "Error sending init to $targets: ${error.stackTraceToString()}"
         else -> "Error sending init to $targets: ${error.stackTraceToString()}"
     }
}
