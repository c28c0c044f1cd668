/*
 * Packs many differently shaped bodies into one two-argument function object, picked by classId
 * when it is built. Some are promise executors that take resolve and reject: SDK setup, marking a
 * favourite number, and hold or unhold over an inviter. Others are Compose bodies that take a
 * composer and changed flags, or a DrawScope and an Offset. Each body reads the one captured
 * object and the one flag fixed by the constructor. The caller must pair classId with a captured
 * value of the type that branch casts to, or the cast throws.
 */
package com.zoho.voicesdk

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.text.BasicTextKt
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ColorSchemeKt
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import com.zoho.voicesdk.utils.getCountryCode
import coil.util._Lifecycles
import com.zoho.zdialer.R
import com.zoho.zdialer.ZohoVoiceLambda1
import com.zoho.zdialer.views.BottomNavItem
import com.zoho.zdialer.views.CallViewKt
import com.zoho.zdialer.views.OrgForm
import com.zoho.zdialer.views.OrgSettingsViewKtLambda23
import com.zoho.zvoicesdk.Configurations
import com.zoho.zvoicesdk.ZohoVoiceSDKLambda42
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import com.zoho.zvoicesdk.network.RequestLambda2
import com.zoho.zvoicesdk.phoneconfig.PhoneConfigItem
import com.zoho.zvoicesdk.sip.invite.Inviter
import com.zoho.zvoicesdk.sip.invite.InviterLambda10
import com.zoho.zvoicesdk.sip.messages.Body
import io.ktor.client.call.UtilsKt
import kotlin.math.MathKt
import org.json.JSONObject
import org.slf4j.helpers.Util

// Shared two-argument lambda; classId selects which body runs.
class VoiceSDKLambda3 : (Any?, Any?) -> Any? {
    /**
     * Picks the branch in invoke: 0 to 8 have their own branch, and every other value falls
     * through to the hold/unhold body at the end.
     */
    @JvmField val classId: Int
    /**
     * The single object the chosen branch casts and uses, such as a Configurations, SliderColors,
     * JSONObject or Inviter, so its type must match classId.
     */
    @JvmField val captured: Any?
    @JvmField val flag: Boolean

    /**
     * Always builds the selection-toolbar body (classId 1), and the last argument is ignored.
     */
    constructor(manager: TextFieldSelectionManager, flag: Boolean, unused: Int) {
        classId = 1
        captured = manager
        this.flag = flag
    }

    constructor(captured: Any?, flag: Boolean, classId: Int) {
        this.classId = classId
        this.captured = captured
        this.flag = flag
    }

    /**
     * Same result as the constructor above, with flag and captured swapped in the argument list.
     */
    constructor(flag: Boolean, captured: Any?, classId: Int) {
        this.classId = classId
        this.flag = flag
        this.captured = captured
    }

    /**
     * Always builds the predictive-back body (classId 3), keeping the content lambda as captured.
     */
    constructor(flag: Boolean, content: (Any?, Any?) -> Any?, unused: Int) {
        classId = 3
        this.flag = flag
        captured = content
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
      when (classId) {
          0->{
            // 1. Extract required params
            val configuration = captured as Configurations
            // resolve and reject arrive as the two arguments, as in a promise executor, and the
            // casts throw if either is not a one-argument function.
            val resolve = p1 as (Any?) -> Any?
            val reject = p2 as (Any?) -> Any?
            // 2. Start foreground flag synchronously
            VoiceSDK.isForeground = !flag
            // On success, VoiceSDKLambda4 branch 0 adds VoiceSDK.callListener under "call" before
            // resolving with Unit, and on failure branch 4 hands the Throwable to reject.
            Promise.create(ZohoVoiceLambda1(VoiceSDK, 26, configuration))
                .then(VoiceSDKLambda4(0, resolve))
                .`catch`(VoiceSDKLambda4(4, reject))
            // Runs as soon as the chain is set up, without waiting for it to settle.
            VoiceSDK.addListener(VoiceSDKInitialize1Listener(), "applifecycle")
            return Unit
        }
          1->{
              // p2 is not read, and the changed mask always comes from updateChangedFlags(1);
              // branch 3 follows the same pattern.
              BasicTextKt.SelectionToolbarAndHandles(captured as TextFieldSelectionManager, flag, p1 as GapComposer, Updater.updateChangedFlags(1))
              return Unit
          }
          2->{
              val colors = captured as SliderColors
              val scope = p1 as DrawScope
              val offset = p2 as Offset
              // flag is the first argument of the colour lookup and true the second, so only flag
              // varies the dot's colour.
              val trackColor = colors.`trackColor_WaAFU9c$material3`(flag, true)
              val stopSize = SliderDefaults.TrackStopIndicatorSize
              // The radius is half the stop-indicator size in pixels, so a 4dp size at density 2.0
              // gives 8px and a 4px radius, centred on the packed offset.
              DrawScope.`drawCircle_VaOC9Bg$default`(scope, trackColor, scope.toPx_0680j_4(stopSize) / 2.0f, offset.packedValue, 0, 120)
              return Unit
          }
          3->{
              Util.PredictiveBackHandler(Updater.updateChangedFlags(1), p1 as GapComposer, captured as (Any?, Any?) -> Any?, flag)
              return Unit
          }
          4->{
              // Bit 0 of p2, and whether its low two bits equal 2, decide whether the body runs or
              // the group is skipped. When it runs, a vertically centred Row node is created on
              // first insertion and reused after. Its measure policy, locals, key hash and
              // modifier are then set in that order.
              p1 as GapComposer; p2 as Int; if (p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) { val rowAligns = Alignment.CenterVertically; val rowMeasurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, rowAligns, p1, 48); val hashCode = p1.compositeKeyHashCode.hashCode(); val remember = p1.currentCompositionLocalScope(); val companion2 = Modifier.Companion; val materializeModifier = AbsoluteAlignment.materializeModifier(p1, companion2); p1.startReusableNode(); if (p1.inserting) { p1.createNode(LayoutNode.Constructor) } else { p1.useNode() }; Updater.set_impl(p1, rowMeasurePolicy, ComposeUiNode.Companion.SetMeasurePolicy); Updater.set_impl(p1, remember, ComposeUiNode.Companion.SetResolvedCompositionLocals); Updater.set_impl(p1, hashCode, ComposeUiNode.Companion.SetCompositeKeyHash); Updater.reconcile_impl(p1); Updater.set_impl(p1, materializeModifier, ComposeUiNode.Companion.SetModifier)
                  // getString throws JSONException if nameCode, name or, with flag set, phoneCode
                  // is missing. With flag set and phoneCode "91", the row shows the flag image,
                  // then "+91" in the outline colour at 13sp, then the name. Each side of the if
                  // opens a replace group with its own key.
                  val jsonObj = captured as JSONObject; val nameCode = jsonObj.getString("nameCode"); val res = getCountryCode(nameCode); OffsetKt.Spacer(p1, SizeKt.width_3ABfNKs(companion2, 12f)); ImageKt.Image(_Lifecycles.painterResource(res, 0, p1), jsonObj.getString("name"), companion2, null, null, 0f, null, p1, 392, 120); OffsetKt.Spacer(p1, SizeKt.width_3ABfNKs(companion2, 12f)); if (flag) { p1.startReplaceGroup(1948377913); val sp = UtilsKt.getSp(13); val outline = (p1.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).outline; TextKt.Text_Nvy7gAk("+" + jsonObj.getString("phoneCode"), null, outline, sp, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, p1, 24576, 0, 262122); OffsetKt.Spacer(p1, SizeKt.width_3ABfNKs(companion2, 6f)); p1.end(false) } else { p1.startReplaceGroup(1948670057); p1.end(false) }; val name = jsonObj.getString("name")
                  TextKt.Text_Nvy7gAk(name, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, p1, 0, 0, 262142); p1.end(true)
              } else { p1.skipToGroupEnd() }
              return Unit
          }
          5->{
              p1 as GapComposer; p2 as Int; if (p1.shouldExecute(1 and p2, (p2 and 3) != 2)) {
                  // The icon gets 12 horizontal and 3 vertical padding, then a size of 22, with
                  // the item's label as its content description.
                  val erasedItem = captured as BottomNavItem; val painterResource = _Lifecycles.painterResource(erasedItem.icon, 0, p1); val contentDescription = erasedItem.label; val modifier = SizeKt.size_3ABfNKs(OffsetKt.padding_VpY3zN4(Modifier.Companion, 12f, 3f), 22f)
                  // flag picks primary or onSurfaceVariant as the tint, and the single end(false)
                  // after the expression closes whichever replace group was opened.
                  val color = if (flag) { p1.startReplaceGroup(490043142); (p1.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).primary } else { p1.startReplaceGroup(490044399); (p1.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurfaceVariant }; p1.end(false); ImageKt.Image(painterResource, contentDescription, modifier, null, null, 0f, BlendModeColorFilter(color, 5), p1, 392, 56)
              } else { p1.skipToGroupEnd() }
              return Unit
          }
          6->{
              val form = captured as OrgForm
              // The toggle's change lambda is rebuilt only on first composition or when form is a
              // different instance, so recomposing with the same form reuses the remembered one.
              p1 as GapComposer; p2 as Int; if (p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) { val stringResource = MathKt.stringResource(R.string.mandate_tech_super, p1); val mandateTech = form.mandateTech; val changedInstance = p1.changedInstance(form); var rememberedValue = p1.rememberedValue(); if (changedInstance || rememberedValue === Composer.Companion.Empty) { val lambda = OrgSettingsViewKtLambda23(form, 16); p1.updateRememberedValue(lambda); rememberedValue = lambda }; CallViewKt.ToggleRow(stringResource, null, mandateTech, rememberedValue as (Any?) -> Any?, p1, 48)
                  // With flag set, a divider and a notifySms toggle follow; otherwise an empty
                  // group keeps the slot layout the same.
                  if (flag) { p1.startReplaceGroup(715287093); CallViewKt.Divider(0, p1); val stringResource2 = MathKt.stringResource(R.string.notify_sms, p1); val notifySms = form.notifySms; val changedInstance2 = p1.changedInstance(form); var rememberedValue2 = p1.rememberedValue(); if (changedInstance2 || rememberedValue2 === Composer.Companion.Empty) { val lambda2 = OrgSettingsViewKtLambda23(form, 17); p1.updateRememberedValue(lambda2); rememberedValue2 = lambda2 }; CallViewKt.ToggleRow(stringResource2, null, notifySms, rememberedValue2 as (Any?) -> Any?, p1, 48); p1.end(false) } else { p1.startReplaceGroup(715437009); p1.end(false) }
              } else { p1.skipToGroupEnd() }
              return Unit
          }
          7->{
              p1 as GapComposer; p2 as Int; if (p1.shouldExecute(p2 and 1, (p2 and 3) != 2)) {
                  // flag true shows the list's size, for example "3" for three entries; otherwise
                  // it shows the documents string resource.
                  val text2: String; if (flag) { p1.startReplaceGroup(2049031103); p1.end(false); text2 = (captured as SnapshotStateList<*>).size.toString() } else { p1.startReplaceGroup(2049031980); val stringResource3 = MathKt.stringResource(R.string.documents, p1); p1.end(false); text2 = stringResource3 }; TextKt.Text_Nvy7gAk(text2, null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, p1, 0, 0, 262142)
              } else { p1.skipToGroupEnd() }
              return Unit
          }
          8->{
              // POSTs the item's numberMapId as a form field. Success goes to ZohoVoiceSDKLambda42
              // with resolve, reject and flag, and failure goes to reject through RequestLambda2.
              val item = captured as PhoneConfigItem
              val resolve = p1 as (Any?) -> Any?
              val reject = p2 as (Any?) -> Any?
              val params = mutableMapOf(Pair("numberMapId", item.numberMapId))
              Request(ReqParam("api/agent/favouritenumber", "application/x-www-form-urlencoded", "/rest/json/zv/", params, null, 82)).request("POST")
                .then(ZohoVoiceSDKLambda42(resolve, reject, flag, 5))
                .`catch`(RequestLambda2(15, reject))
              return Unit
          }
      }
        // Reached for any classId outside 0 to 8. It sends INFO through the inviter with a JSON
        // body asking for hold when flag is true and unhold otherwise, and passes the result to
        // resolve.
        val inviter = captured as Inviter
        val resolve = p1 as (Any?) -> Any?
        val reject = p2 as (Any?) -> Any?
        val body = if (flag) "{\"action\":\"hold\"}" else "{\"action\":\"unhold\"}"
        val inviterBody = Body(1, "application/json", body)
        inviter.info(inviterBody, null).then(resolve).`catch`(InviterLambda10(inviter, reject, 0))
        return Unit
    }
}
