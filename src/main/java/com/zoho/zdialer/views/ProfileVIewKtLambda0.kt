/*
 * Draws the profile screen frame. It takes the theme's background color and gives it to the status
 * bar, choosing the icon contrast from the user's dark-theme preference. It then lays out a
 * Scaffold whose top bar and body are built by ProfileVIewKtLambda4 and ProfileVIewKtLambda5, and
 * each receives an overlapping slice of the state held here. The same MutableState and
 * Ref.ObjectRef holders go to both, so a change made through one side, such as flipping editing or
 * saving, is what the other reads when it next recomposes.
 */
package com.zoho.zdialer.views

import android.content.Context
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.SetStatusBarColor
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger

/**
 * Takes every piece of screen state through its constructor only so that invoke can forward it.
 * Apart from the theme lookup, invoke reads none of these values itself.
 */
class ProfileVIewKtLambda0(private val onBack: () -> Unit, private val toasterState: ToasterState, private val context: Context, private val nameRef: kotlin.jvm.internal.Ref.ObjectRef<Any?>, private val phoneRef: kotlin.jvm.internal.Ref.ObjectRef<Any?>, private val emailRef: kotlin.jvm.internal.Ref.ObjectRef<Any?>, private val addressRef: kotlin.jvm.internal.Ref.ObjectRef<Any?>, private val birthdayRef: kotlin.jvm.internal.Ref.ObjectRef<Any?>, private val noteRef: kotlin.jvm.internal.Ref.ObjectRef<Any?>, private val companyRef: kotlin.jvm.internal.Ref.ObjectRef<Any?>, private val keyboardController: SoftwareKeyboardController?, private val logger: Logger?, private val editing: MutableState<Boolean>, private val showDialog: MutableState<Boolean>, private val saving: MutableState<Boolean>, private val loading: MutableState<Boolean>, private val errorText: MutableState<String?>, private val selectedTab: MutableState<Int>, private val showPicker: MutableState<Boolean>, private val confirmDelete: MutableState<Boolean>, private val showMenu: MutableState<Boolean>, private val expanded: MutableState<Boolean>, private val focused: MutableState<Boolean>, private val avatarRef: kotlin.jvm.internal.Ref.ObjectRef<Any?>, private val showAvatar: MutableState<Boolean>, private val showTimePicker: MutableState<Boolean>, private val timeRef: kotlin.jvm.internal.Ref.ObjectRef<Any?>, private val phoneNumbers: List<PhoneRow>, private val emailsRef: kotlin.jvm.internal.Ref.ObjectRef<List<EmailEntry>>, private val addressesRef: kotlin.jvm.internal.Ref.ObjectRef<List<AddressEntry>>, private val websiteRef: kotlin.jvm.internal.Ref.ObjectRef<Any?>, private val socialLinks: Map<SocialPlatform, kotlin.jvm.internal.Ref.ObjectRef<Any?>>, private val titleRef: kotlin.jvm.internal.Ref.ObjectRef<Any?>, private val isDirty: MutableState<Boolean>, private val tagsRef: kotlin.jvm.internal.Ref.ObjectRef<Any?>, private val labels: List<String>, private val timePickerState: TimePickerState) {
    @Composable
    operator fun invoke() {
        // Rebuilds a Color from the packed value of the theme background, so the status bar gets
        // exactly the color of the screen surface.
        val background = androidx.compose.ui.graphics.Color(androidx.compose.material3.MaterialTheme.colorScheme.background.value)
       
        // A null anywhere along the chain falls back to false, which is treated here as the light
        // theme. That covers a missing SDK instance, a missing voice profile and a missing
        // preference.
        val isDarkMode = ZohoVoiceSDK.instance?.getVoiceProfile()?.preference?.darktheme ?: false
        
        // Light status bar icons unless the user picked the dark theme
        SetStatusBarColor(background, !isDarkMode)

        // Scaffold hands its inner padding to the content slot as it, and that padding is
        // forwarded to ProfileVIewKtLambda5. New holder objects are created whenever a slot
        // recomposes, but they only wrap the long-lived state passed in.
        Scaffold(
            topBar = { ProfileVIewKtLambda4(onBack, toasterState, context, nameRef, phoneRef, emailRef, addressRef, birthdayRef, noteRef, companyRef, keyboardController, logger, editing, showDialog, saving, loading, errorText, selectedTab, showPicker, confirmDelete, showMenu, expanded, focused).invoke() },
            content = { ProfileVIewKtLambda5(toasterState, avatarRef, nameRef, showAvatar, editing, showDialog, showTimePicker, saving, timeRef, birthdayRef, phoneNumbers, emailsRef, phoneRef, context, addressesRef, emailRef, websiteRef, addressRef, selectedTab, socialLinks, showPicker, showMenu, confirmDelete, expanded, titleRef, companyRef, loading, errorText, isDirty, tagsRef, noteRef, labels, timePickerState).invoke(it) }
        )                
    }
}
