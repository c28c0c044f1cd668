/*
 * Wraps a call to CallActionButton_jB83MbM as a two-argument function. Every button setting is
 * fixed at construction, the composer comes in as p1 and p2 is ignored. Bit 1 is ORed into the
 * stored changed mask before the call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags

class CallViewKtExternalSyntheticLambda21(
  private val iconRes: Int,
  private val label: String,
  private val enabled: Boolean,
  private val backgroundColor: Long,
  private val contentColor: Long,
  private val onClick: () -> Unit,
  private val changed: Int,
  private val defaults: Int,
) : Function2<Any?, Any?, Unit> {
  override fun invoke(p1: Any?, p2: Any?) {
    CallActionButton_jB83MbM(
      iconRes, label, enabled, backgroundColor, contentColor, onClick, p1 as GapComposer, updateChangedFlags(changed or 1),
      defaults
    )
  }
}
