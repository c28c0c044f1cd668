/*
 * Logs a setFav failure with the exception's message and hands the same Throwable to reject; both
 * classId branches run identical steps, so classId changes nothing here.
 */
package com.zoho.voicesdk.ui.message

import com.zoho.zvoicesdk.common.Logger

class MessageConvViewLambda2(
    val logger: Logger,
    val reject: (e: Throwable) -> Unit,
    val classId: Int,
) : Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        when (classId) {
            0 -> {
                logger.e("setFav API parse Error ${e.message}")
                reject(e)
            }
            else -> {
                logger.e("setFav API parse Error ${e.message}")
                reject(e)
            }
        }
    }
}
