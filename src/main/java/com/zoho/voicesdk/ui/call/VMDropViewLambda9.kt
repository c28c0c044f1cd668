/*
 * Wraps a one-argument function as a no-argument one, passing a fixed argument chosen by classId:
 * null, a ScheduleData, Unit, false, true, an empty string or a DisplayMode. Case 5 also sets the
 * minimised-screen flag and notifies UI listeners. A null function throws NullPointerException in
 * every case except 14.
 */
package com.zoho.voicesdk.ui.call

import androidx.compose.material3.DisplayMode
import com.zoho.voicesdk.VoiceSDK
import com.zoho.voicesdk.ui.message.ScheduleData
import com.zoho.zvoicesdk.UIListener
import com.zoho.zvoicesdk.ZohoVoiceSDK

class VMDropViewLambda9(
    private val classId:Int,
    private val function: Function1<Any?, Unit>?):Function0<Any?> {
    override fun invoke(): Any {
        when (classId) {
            18 -> {
                function!!.invoke(null)
            }
            19 -> {
                function!!.invoke(ScheduleData("", "", true))
            }
            12,13,11,10,9,8,7,6->{
                function!!.invoke(Unit)
            }
            20,17,4,0->{
                function!!.invoke(Unit)
            }
            5->{
                // Switch to the minimised call screen and tell the UI listeners it is no longer shown
                VoiceSDK.isMinScreen = true
                // With no SDK instance or no "ui" entry, no listener is notified, yet the flag is
                // still set and function still receives false.
                val content = ZohoVoiceSDK.instance?.content as LinkedHashMap<*, *>?
                (content?.get("ui") as List<*>?)?.forEach { listener ->
                    (listener as UIListener).onCallScreenDisplayed(false)
                }
                function!!.invoke(false)
            }
            16->{
                function!!.invoke("")
            }
            15->{
                function!!.invoke(Unit)
            }
            14->{
                // Only this case tolerates a null function and then does nothing.
                function?.invoke(Unit)
            }
            3->{
                function!!.invoke(false)
            }
            21->{
                function!!.invoke(true)
            }
            2->{
               function!!(DisplayMode.Picker)
            }
            1->{
               function!!(DisplayMode.Input)
            }
            else->{
                function!!.invoke("")
            }
        }
        return Unit
    }

}
