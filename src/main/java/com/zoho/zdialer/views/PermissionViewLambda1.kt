/*
 * Writes a fixed pair of values into the two shared MutableState holders, chosen by classId, so
 * Compose readers of those states recompose.
 */
package com.zoho.zdialer.views

import androidx.compose.runtime.MutableState
import com.zoho.voicesdk.ui.call.more.PromptMode
import com.zoho.voicesdk.ui.message.NewMessageViewKt
import org.json.JSONObject

// Several click handlers share this class; classId picks which one runs.
class PermissionViewLambda1(private val map: MutableState<Any?>,
                            private val map2: MutableState<Any?>, private val classId: Int): () -> Unit {

    override fun invoke(){
        when(classId){
    0 ->{
        map.value = false
        map2.value = false
    }
     1 ->{
        map.value = JSONObject().apply {
            put("name", "")
        }
        map2.value = PromptMode.Add
    }
     2 ->{
        map.value = "TEMPLATE"
        map2.value = true
    }
     3 ->{
        map.value = false
        map2.value = true
    }
     4 ->{
        map.value = false
        map2.value = true
    }
     5 ->{
        map.value = false
        map2.value = true
    }
     6 ->{
        // Here map goes to the NewMessageViewKt helper with false while map2 is set directly; case
        // 7 swaps the roles.
        NewMessageViewKt.`MessageConvView$lambda$30`(map, false)
        map2.value = true
    }
     7 ->{
        map.value = true
        NewMessageViewKt.`MessageConvView$lambda$30`(map2, false)
    }
     8 ->{
        map.value = false
        map2.value = true
    }
     9 ->{
        map.value = ""
        map2.value = true
    }
     10 ->{
        map.value = ""
        map2.value = true
    }
     else ->{
        // Any classId above 10 lands here; PermissionViewLambda10 uses 11 for its IconButton,
        // which resets both states to an empty string.
        map.value = ""
        map2.value = ""
    }
       }
     }
}
