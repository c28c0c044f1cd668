/*
 * For classId 0, fills a lazy list from a map held in ref. For any other classId, reads an
 * APIResponse and appends its senderId objects to a SnapshotStateList held in ref. After the
 * response is read, state is set to false whatever the status.
 */
package com.zoho.zdialer.views

import androidx.compose.foundation.lazy.LazyListIntervalContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.zoho.voicesdk.ui.Utils
import com.zoho.zvoicesdk.model.APIResponse
import kotlin.jvm.internal.Ref

class CallViewKtExternalSyntheticLambda6(private val classId: Int,private val state: MutableState<Any?>,private val ref: Ref.ObjectRef<Any?>) : Function1<Any?, Unit> {
  override fun invoke(p1: Any?) {
    when(classId){
      0 -> {
        (p1 as LazyListIntervalContent).apply {
          // ref must hold a SnapshotStateMap, and its entry count at this call becomes the item
          // count.
          items(((ref.element as SnapshotStateMap<Any?,Any?>).entries).size,itemContent = ComposableLambdaImpl(CallViewKtExternalSyntheticLambda19(ref, state, 0), true, 543215496))
        }
      }

      else -> {
        (p1 as APIResponse).apply {
          val json = Utils.stringToJson(data)
          // A missing status key, or a senderId entry that is not an object, throws JSONException
          // before state is reset.
          if(json.getString("status") == "SUCCESS") {
            val set = json.getJSONArray("senderId")
            for(r in 0 until set.length()){
              (ref.element as SnapshotStateList<Any?>).add( set.getJSONObject(r) !! )
            }
            state.value = false
          }else{
            state.value = false
          }
        }
      }
    }
  }
}
