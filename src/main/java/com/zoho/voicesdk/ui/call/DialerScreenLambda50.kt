/*
 * Holds the arguments for one of four composable calls and replays that call when it is invoked
 * with a composer: DialButton, NavigationRailItem, WideNavigationRailItem_pli_t6k, or
 * IMWhatsappTemplate. Each constructor stores its arguments in the same untyped fields. invoke
 * casts them back to the types that constructor took and passes the stored change flags through
 * Updater.updateChangedFlags. The file-level suppression allows references to members the compiler
 * treats as invisible, and allows the unchecked casts in invoke.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package com.zoho.voicesdk.ui.call

import androidx.compose.material3.NavigationItemColors
import androidx.compose.material3.NavigationRailItemColors
import composebridge.NavigationRailKt
import composebridge.WideNavigationRailKt
import androidx.compose.runtime.GapComposer
import composebridge.Updater
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import com.zoho.voicesdk.ui.im.IMListViewKt
import com.zoho.zdialer.ZohoVoiceLambda0
import org.json.JSONObject

// One class serves several composable lambdas; classId selects which one runs.
class DialerScreenLambda50 : Function2<Any?, Any?, Any?> {
    /**
     * Set only by the constructors: 0 runs DialButton, 1 NavigationRailItem, 2
     * WideNavigationRailItem_pli_t6k, and 3 (or any other value) IMWhatsappTemplate.
     */
    val classId: Int
    /**
     * The field names match the DialButton arguments. Other constructors store unrelated values
     * here, for example a Modifier for classIds 1 and 2 and a JSONObject for classId 3.
     */
    val dialMax: Any?
    val lettersMain: Any?
    val lettersSubText: Any?
    val isDTMF: Boolean
    val isVoiceSDkOn: Boolean
    /**
     * Declared as Function<*> because it holds a Function0 for classIds 0 and 3, a Function2 for
     * classId 1, and a ComposableLambdaImpl for classId 2.
     */
    val onClick: Function<*>
    val onClickSettings: Any?
    val changed: Int
    val changed1: Int

    /**
     * classId 0 (DialButton). The parameter order matches the order of the DialButton call in
     * invoke.
     */
    constructor(
        dialMax: Modifier,
        lettersMain: String,
        lettersSubText: String,
        isDTMF: Boolean,
        isVoiceSDkOn: Boolean,
        onClick: Function0<Unit>,
        onClickSettings: Function0<Unit>,
        changed: Int,
        changed1: Int
    ) {
        this.classId = 0
        this.dialMax = dialMax
        this.lettersMain = lettersMain
        this.lettersSubText = lettersSubText
        this.isDTMF = isDTMF
        this.isVoiceSDkOn = isVoiceSDkOn
        this.onClick = onClick
        this.onClickSettings = onClickSettings
        this.changed = changed
        this.changed1 = changed1
    }

    /**
     * classId 3 (IMWhatsappTemplate). Its parameters arrive in a different order from classId 0,
     * so the same field can hold a String, a JSONObject or a lambda depending on the constructor.
     */
    constructor(
        lettersMain: String,
        dialMax: JSONObject,
        lettersSubText: JSONObject,
        isDTMF: Boolean,
        onClick: Function0<Unit>,
        isVoiceSDkOn: Boolean,
        onClickSettings: Function1<*, *>,
        changed: Int,
        changed1: Int
    ) {
        this.classId = 3
        this.lettersMain = lettersMain
        this.dialMax = dialMax
        this.lettersSubText = lettersSubText
        this.isDTMF = isDTMF
        this.onClick = onClick
        this.isVoiceSDkOn = isVoiceSDkOn
        this.onClickSettings = onClickSettings
        this.changed = changed
        this.changed1 = changed1
    }

    /**
     * classId 2. onClickSettings here is a NavigationItemColors, and changed sits in the middle of
     * the argument list because the target takes it as a plain value.
     */
    constructor(
        isDTMF: Boolean,
        lettersMain: ZohoVoiceLambda0,
        lettersSubText: ComposableLambdaImpl,
        onClick: ComposableLambdaImpl,
        isVoiceSDkOn: Boolean,
        dialMax: Modifier,
        changed: Int,
        onClickSettings: NavigationItemColors,
        changed1: Int
    ) {
        this.classId = 2
        this.isDTMF = isDTMF
        this.lettersMain = lettersMain
        this.lettersSubText = lettersSubText
        this.onClick = onClick
        this.isVoiceSDkOn = isVoiceSDkOn
        this.dialMax = dialMax
        this.changed = changed
        this.onClickSettings = onClickSettings
        this.changed1 = changed1
    }

    /**
     * classId 1. onClickSettings holds NavigationRailItemColors, and onClick holds a Function2.
     */
    constructor(
        isDTMF: Boolean,
        lettersMain: ZohoVoiceLambda0,
        lettersSubText: ComposableLambdaImpl,
        dialMax: Modifier,
        onClick: Function2<*, *, *>,
        isVoiceSDkOn: Boolean,
        onClickSettings: NavigationRailItemColors,
        changed: Int,
        changed1: Int
    ) {
        this.classId = 1
        this.isDTMF = isDTMF
        this.lettersMain = lettersMain
        this.lettersSubText = lettersSubText
        this.dialMax = dialMax
        this.onClick = onClick
        this.isVoiceSDkOn = isVoiceSDkOn
        this.onClickSettings = onClickSettings
        this.changed = changed
        this.changed1 = changed1
    }

    /**
     * p1 must be the GapComposer, and p2 is ignored. A field holding a type other than the one its
     * branch casts to throws ClassCastException here.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (classId) {
            0 -> {
                val composer = p1 as GapComposer
                // Bit 0 is ORed into the first flag word before it goes through
                // updateChangedFlags; for example, changed = 6 becomes 7. changed1 is passed
                // unchanged.
                DialerScreenKt.DialButton(
                    dialMax as Modifier, lettersMain as String, lettersSubText as String,
                    isDTMF, isVoiceSDkOn, onClick as Function0<Unit>, onClickSettings as Function0<Unit>,
                    composer,
                    Updater.updateChangedFlags(changed or 1),
                    changed1
                )
            }
            1 -> {
                val composer = p1 as GapComposer
                NavigationRailKt.NavigationRailItem(
                    isDTMF, lettersMain as ZohoVoiceLambda0, lettersSubText as ComposableLambdaImpl,
                    dialMax as Modifier, onClick as Function2<*, *, *>, isVoiceSDkOn,
                    onClickSettings as NavigationRailItemColors,
                    composer,
                    Updater.updateChangedFlags(changed or 1),
                    changed1
                )
            }
            2 -> {
                val composer = p1 as GapComposer
                // Unlike the other branches, changed goes in as an ordinary argument and only
                // changed1 gets the OR-with-1 treatment; for example, changed1 = 0 becomes 1.
                WideNavigationRailKt.WideNavigationRailItem_pli_t6k(
                    isDTMF, lettersMain as ZohoVoiceLambda0, lettersSubText as ComposableLambdaImpl,
                    onClick as ComposableLambdaImpl, isVoiceSDkOn, dialMax as Modifier, changed,
                    onClickSettings as NavigationItemColors,
                    composer,
                    Updater.updateChangedFlags(changed1 or 1)
                )
            }
            else -> {
                val composer = p1 as GapComposer
                IMListViewKt.IMWhatsappTemplate(
                    lettersMain as String, dialMax as JSONObject, lettersSubText as JSONObject,
                    isDTMF, onClick as Function0<Unit>, isVoiceSDkOn, onClickSettings as Function1<*, *>,
                    composer,
                    Updater.updateChangedFlags(changed or 1),
                    changed1
                )
            }
        }
        // Every branch ends here, so invoke always returns Unit, whatever the called composable
        // produced.
        return Unit
    }
}
