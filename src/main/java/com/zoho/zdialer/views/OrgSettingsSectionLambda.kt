/*
 * Serves as one of three functions, selected by classId. Branch 0 composes the user-management
 * section for an OrgForm. Branch 1 measures one child and lays it out at its own size. Any other
 * value composes a MockMenu for a CreditStoreGateway when flag is set. Each branch casts payload
 * and the three arguments to the types it expects, so a caller must pass arguments matching the
 * chosen classId.
 */
package com.zoho.zdialer.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Constraints
import com.zoho.voicesdk.VoiceSDKComposableLambda
import com.zoho.zdialer.R
import com.zoho.zdialer.views.credits.CreditStoreGateway
import com.zoho.zdialer.views.credits.MockMenu
import com.zoho.zvoicesdk.ZohoVoiceSDKLayoutLambda
import kotlin.Unit
import kotlin.jvm.functions.Function3

class OrgSettingsSectionLambda(
    val payload: Any?,
    val flag: Boolean,
    val classId: Int,
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * Builds the mock-menu variant by fixing classId at 2 and storing the gateway as the payload.
     */
    constructor(showMenu: Boolean, gateway: CreditStoreGateway) : this(gateway as Any, showMenu, 2)

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (classId) {
            0 -> {
                val form = payload as OrgForm
                composableLambdaInstance(1610612818, true) @Composable {
                // The section has no subtitle, and its items come from VoiceSDKComposableLambda
                // with the form, flag and index 6.
                Section(stringResource(R.string.os_user_mgmt), null,
                    VoiceSDKComposableLambda(form, flag, 6))
                }.invoke(p2 as Composer, (p3 as Int) or 1)
                Unit
            }
            1 -> {
                val slotPosition = payload as State<*>
                // The child is measured with the incoming constraints, and the layout takes
                // exactly the child's width and height.
                val placeable = (p2 as Measurable).measure(p3 as Constraints)
                (p1 as MeasureScope).layout(placeable.width, placeable.height, emptyMap(),
                    ZohoVoiceSDKLayoutLambda(slotPosition, placeable, flag, 1))
            }
            else -> {
                val gateway = payload as CreditStoreGateway
                // With flag off nothing is composed, and the call still returns Unit.
                if (flag) {
                    composableLambdaInstance(1610612819, true) @Composable {
                    MockMenu(gateway)
                    }.invoke(p2 as Composer, (p3 as Int) or 1)
                }
                Unit
            }
        }
    }
}
