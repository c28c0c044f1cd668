/*
 * Calls one of three composables, chosen by classId, and passes the composer in as p1. classId 0
 * calls CallView and classId 1 calls NewMessageView, each with s and function. Any other classId
 * draws an IconButton whose click handler wraps function, and only when s is not empty. The
 * two-argument constructor chooses the IconButton path.
 */
package com.zoho.zdialer.views

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import com.zoho.voicesdk.ui.call.VMDropViewKtExternalSyntheticLambda9
import com.zoho.voicesdk.ui.message.NewMessageView

class CallViewKtExternalSyntheticLambda2 private constructor(
  private val s: String,
  private val function: (Any?) -> Any?,
  private val classId: Int,
) : Function2<Any?, Any?, Unit> {
  constructor(s: String, function: (Any?) -> Any?) : this(s, function, 2)

  // The third argument is not read.
  constructor(s: String, function: (Any?) -> Any?, flags: Int, classId: Int) : this(s, function, classId)

  override fun invoke(p1: Any?, p2: Any?) {
    when (classId) {
      0 -> {
        CallView(s, function, p1 as GapComposer, updateChangedFlags(1))
      }

      1 -> {
        NewMessageView(s, function, p1 as GapComposer, updateChangedFlags(1))
      }

      else -> {
        val i = p2 as Int
        val composer = p1 as GapComposer

        // The body runs unless the low two bits of the changed mask p2 equal 2 and the composer
        // allows skipping. For example, p2 = 2 ends in skipToGroupEnd when shouldExecute returns
        // false.
        if (composer.shouldExecute(parametersChanged = (i and 3) != 2, flags = i and 1)) {
          if (s.length > 0) {
            composer.startReplaceGroup(-1559672917)
            val i0 = 6
            val changed = composer.changed(function)
            var onClick = composer.rememberedValue()
            // The handler is rebuilt on first composition or when function changes, so a click
            // never calls an old function.
            if (changed || onClick == Composer.Empty) {
              onClick = VMDropViewKtExternalSyntheticLambda9(22, function)
              composer.updateRememberedValue(onClick)
            }
            IconButton(onClick as () -> Unit, null, false, null, null, lambda437498013, composer, i0 shl 18, 62)
            composer.end(false)
          } else {
            // An empty s still opens and closes a group of its own, so both branches keep the
            // group structure balanced.
            composer.startReplaceGroup(-1559247194)
            composer.end(false)
          }
        } else {
          composer.skipToGroupEnd()
        }
      }
    }
  }
}
