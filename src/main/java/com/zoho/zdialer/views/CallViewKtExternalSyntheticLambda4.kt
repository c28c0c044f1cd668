/*
 * Writes a shared MutableState, or reads from it, according to classId, so that one class serves
 * many callbacks. Most ids store p1 cast to String or Boolean, or store a fixed false, null or new
 * JSONObject. Id 11 builds a Promise from the JSONObject held in state, and id 23 feeds the
 * JSONArray held in state into a lazy list. invoke returns that Promise for id 11 and Unit for
 * every other id.
 */
package com.zoho.zdialer.views

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.window.`AndroidPopup_androidKt$SimpleStack$1$1$3`
import com.zoho.voicesdk.ui.im.IMConversationViewKtExternalSyntheticLambda29
import com.zoho.voicesdk.ui.logs.LogsListViewKtTranscriptionConvViewLambda20InlinedItemsDefault4
import com.zoho.voicesdk.utils.RemoteImage
import com.zoho.zvoicesdk.common.Promise
import org.json.JSONArray
import org.json.JSONObject

typealias `CallViewKt$$ExternalSyntheticLambda4` = CallViewKtExternalSyntheticLambda4

class CallViewKtExternalSyntheticLambda4(
  state: MutableState<*>,
  private val classId: Int,
) : Function1<Any?, Any?> {
  @Suppress("UNCHECKED_CAST")
  private val state = state as MutableState<Any?>
  override fun invoke(p1: Any?): Any? {
    when (classId) {
      0,
      1,
      2,
      5,
      6,
      7,
      15,
      16,
      27 -> {
        // If p1 has another type, this cast throws ClassCastException, and so do the other casting
        // branches.
        state.value = p1 as String
      }

      18,
      19,
      3,
      4,
      20,
      28 -> {
        state.value = p1 as Boolean
      }

      10 -> {
        state.value = JSONObject()
      }

      11 -> {
        val noNumber: String? = null
        // The state must hold a JSONObject here. When there is no actor, both fields are null, and
        // org.json drops a key that is put with null, so the result has neither key. An actor that
        // lacks name or phone throws JSONException.
        val actor = (state.value as JSONObject).optJSONObject("actor")
        return Promise.Companion.create(
          IMConversationViewKtExternalSyntheticLambda29(
            JSONObject().apply {
              put("contactName", actor?.getString("name"))
              put("contactNumber", if (actor != null) actor.getString("phone") else noNumber)
            },
            p1 as String,
            0))
      }

      9,
      12,
      13 -> {
        state.value = false
      }

      24,
      21,
      25,
      22 -> {
        state.value = false
      }

      23 -> {
        (p1 as LazyListIntervalContent).apply {
          val list = mutableListOf<JSONObject>()
          (state.value as JSONArray).apply { for (i in 0 until this.length()) list.add(this.optJSONObject(i) ?: JSONObject()) }
          items(
            list.size,
            null,
            `AndroidPopup_androidKt$SimpleStack$1$1$3`(list, 2),
            ComposableLambdaImpl(LogsListViewKtTranscriptionConvViewLambda20InlinedItemsDefault4(2, list), true, 802480018))
        }
      }

      8 -> {
        state.value = null
      }

      14 -> {
        state.value = null
      }

      // Only true clears the state; false leaves it unchanged.
      17 -> {
        if (p1 as Boolean) {
          state.value = false
        }
      }

      26 -> {
        RemoteImage.log.e("File Downloaded failed " + (p1 as Throwable).stackTraceToString())
        state.value = false
      }

      else -> {
        state.value = p1 as Boolean
      }
    }
    return Unit
  }
}
