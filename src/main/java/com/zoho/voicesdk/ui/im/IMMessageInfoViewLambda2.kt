/*
 * Wraps one of four composable calls as a Function2 so that a composer can run it later with
 * arguments captured at construction. Each public constructor stores its arguments in the fixed
 * slots arg0 to arg4, puts the Boolean in arg3 and sets a classId. invoke switches on that id,
 * casts the slots back to their types and forwards them along with the composer. Several
 * constructors store arguments in a different order from their parameters, so a constructor and
 * its matching invoke branch must be changed together.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui.im

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.GapComposer
import composebridge.Updater
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape

import com.zoho.voicesdk.ui.call.ContactDetailUIKt
import com.zoho.zdialer.views.credits.BuyCreditsViewKt
import com.zoho.zvoicesdk.model.ContactDetails

import org.json.JSONObject

// Composable content lambda; classId selects which composable is called with the captured arguments.
class IMMessageInfoViewLambda2 private constructor(
    private val classId: Int,
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val arg3: Boolean,
    private val arg4: Any?,
) : Function2<GapComposer, Int, Unit> {

    /**
     * Records classId 1. enabled goes to the Boolean slot, source and colors go to arg1 and arg2,
     * and shape goes to arg4.
     */
    constructor(
        defaults: TabRowDefaults,
        enabled: Boolean,
        source: InteractionSource,
        colors: TextFieldColors,
        shape: Shape,
        changed: Int,
    ) : this(
        classId = 1,
        arg0 = defaults,
        arg1 = source,
        arg2 = colors,
        arg3 = enabled,
        arg4 = shape,
    )

    /**
     * Stores details in arg1 and number in arg2, the reverse of their parameter order. Branch 2 of
     * invoke reads them back the same way before calling PhoneUI.
     */
    constructor(
        modifier: Modifier,
        number: String,
        details: ContactDetails,
        flag: Boolean,
        onAction: Function1<*, *>,
        changed: Int,
    ) : this(
        classId = 2,
        arg0 = modifier,
        arg1 = details,
        arg2 = number,
        arg3 = flag,
        arg4 = onAction,
    )

    /**
     * Rotates the three strings into the slots: second to arg0, third to arg1, first to arg2. The
     * else branch of invoke undoes this, so PackRow receives them as first, second, third.
     */
    constructor(
        first: String,
        second: String,
        third: String,
        selected: Boolean,
        onClick: Function0<*>,
        changed: Int,
    ) : this(
        classId = 3,
        arg0 = second,
        arg1 = third,
        arg2 = first,
        arg3 = selected,
        arg4 = onClick,
    )

    /**
     * classId 0 keeps parameter order in all slots.
     */
    constructor(
        message: JSONObject,
        info: JSONObject,
        text: String,
        flag: Boolean,
        onAction: Function1<*, *>,
        changed: Int,
    ) : this(
        classId = 0,
        arg0 = message,
        arg1 = info,
        arg2 = text,
        arg3 = flag,
        arg4 = onAction,
    )

    /**
     * Each branch passes a fixed constant through Updater.updateChangedFlags in place of the
     * incoming changed argument.
     */
    override fun invoke(composer: GapComposer, changed: Int) {
        // The primary constructor is private, so classId is only ever 0 to 3. A slot holding the
        // wrong type for its id would make these casts throw ClassCastException.
        when (classId) {
            0 -> {
                val message = arg0 as JSONObject
                val info = arg1 as JSONObject
                val text = arg2 as String
                val onAction = arg4 as Function1<*, *>
                IMListViewKt.IMMessageInfoView(
                    message,
                    info,
                    text,
                    arg3,
                    onAction,
                    composer,
                    Updater.updateChangedFlags(24577),
                )
            }
            // Here defaults is the receiver of Container_4EFweAY_2 rather than one of its
            // arguments.
            1 -> {
                val defaults = arg0 as TabRowDefaults
                val source = arg1 as InteractionSource
                val colors = arg2 as TextFieldColors
                val shape = arg4 as Shape
                defaults.Container_4EFweAY_2(
                    arg3,
                    source,
                    colors,
                    shape,
                    composer,
                    Updater.updateChangedFlags(114822145),
                )
            }
            2 -> {
                val modifier = arg0 as Modifier
                val number = arg2 as String
                val details = arg1 as ContactDetails
                val onAction = arg4 as Function1<*, *>
                ContactDetailUIKt.PhoneUI(
                    modifier,
                    number,
                    details,
                    arg3,
                    onAction,
                    composer,
                    Updater.updateChangedFlags(7),
                )
            }
            else -> {
                // Reached for classId 3. It reverses the rotation done in the third constructor.
                val first = arg2 as String
                val second = arg0 as String
                val third = arg1 as String
                val onClick = arg4 as Function0<*>
                BuyCreditsViewKt.PackRow(
                    first,
                    second,
                    third,
                    arg3,
                    onClick,
                    composer,
                    Updater.updateChangedFlags(1),
                )
            }
        }
    }
}
