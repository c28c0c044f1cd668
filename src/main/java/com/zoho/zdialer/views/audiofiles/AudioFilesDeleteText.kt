/*
 * Composable lambda that shows one text from a delete request: the title when classId is 0, and
 * the message for any other classId. Both branches skip to the group end when shouldExecute
 * returns false.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views.audiofiles

import composebridge.TextKt
import androidx.compose.runtime.GapComposer
import composebridge.shouldExecute

internal class AudioFilesDeleteText(
    private val request: DeleteRequest,
    private val classId: Int,
) : (GapComposer, Int) -> Unit {
    override fun invoke(composer: GapComposer, integer: Int) {
        // classId is fixed at construction, so a given instance always renders the same field.
        if (classId == 0) {
            if (composer.shouldExecute(integer and 1, (integer and 3) != 2)) {
                TextKt.Text_Nvy7gAk(
                    request.title, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composer, 0, 0, 262142,
                )
            } else {
                composer.skipToGroupEnd()
            }
        } else {
            if (composer.shouldExecute(integer and 1, (integer and 3) != 2)) {
                TextKt.Text_Nvy7gAk(
                    request.message, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, composer, 0, 0, 262142,
                )
            } else {
                composer.skipToGroupEnd()
            }
        }
    }
}
