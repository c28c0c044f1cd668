/*
 * Logs a failed request or parse through the captured logger. The classId picks the message
 * prefix, and the throwable's message is appended.
 */
package com.zoho.voicesdk.ui.call

import com.zoho.zvoicesdk.common.Logger

class DialerScreenKtExternalSyntheticLambda5(
    val `$logger`: Logger,
    val `$classId`: Int
) : (Throwable) -> Unit {
    private final fun logApiParseError(it: Throwable) {

        `$logger`.f("API parse Error ${it.message}");
        return
    }

    private final fun logStatusParseError(it: Throwable) {

        `$logger`.f("getStatus API Parse Error ${it.message}");
        return
    }

    private final fun logMarkAsReadParseError(it: Throwable) {

        `$logger`.f("markAsRead API parse Error ${it.message}");
        return
    }

    private final fun logSenderListParseError(it: Throwable) {

        `$logger`.f("getSenderList API parse Error ${it.message}");
        return
    }

    /**
     * Ids 0 to 4 share the generic "API parse Error" text. Id 5 is for getStatus and id 6 for
     * markAsRead. Any id above 6 logs the getSenderList text.
     */
    override fun invoke(it: Throwable) {
        val tempId = this.`$classId`
        when(tempId){
            0 -> logApiParseError(it)
            1 -> logApiParseError(it)
            2 -> logApiParseError(it)
            3 -> logApiParseError(it)
            4 -> logApiParseError(it)
            5 -> logStatusParseError(it)
            6 -> logMarkAsReadParseError(it)
            else -> logSenderListParseError(it)
        }
    }

}
