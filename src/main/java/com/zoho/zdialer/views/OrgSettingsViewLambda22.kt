/*
 * Packs six different lambdas into one two-argument function, and the integer classId chooses
 * which one invoke runs. Each public constructor places its captured values into flag and
 * arg1..arg5 in its own order, and the matching invoke branch casts them back out of the same
 * slots. Branch 1 sends a "logs/respond" POST request and passes its outcome to separate success
 * and failure handlers. Every other branch treats p1 as the Composer and p2 as the Int change
 * mask, and renders its content through runComposable. If a constructor's slot order and its
 * branch's casts ever disagree, the call fails with a ClassCastException.
 */
package com.zoho.zdialer.views

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.FileData
import com.zoho.voicesdk.ui.UtilsLambda1
import com.zoho.voicesdk.ui.call.NumberPickerLambda2
import com.zoho.voicesdk.ui.logs.LogsListViewLambda130
import com.zoho.voicesdk.ui.message.MessageConvView
import com.zoho.voicesdk.ui.message.ScheduleMessageLambda9
import com.zoho.voicesdk.ui.message.newMessageTitle
import com.zoho.voicesdk.utils.DateTimeLambda0
import com.zoho.zdialer.R
import com.zoho.zdialer.views.documents.DocumentUtils
import com.zoho.zdialer.views.documents.SlotStatus
import com.zoho.zdialer.views.numbers.NumberCard
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import com.zoho.zvoicesdk.numbers.AvailableNumber
import com.zoho.zvoicesdk.orgsettings.OrgSettingsLoad
import org.json.JSONObject

/**
 * The primary constructor is private, so a variant can only be built through the constructors
 * below. flag holds the one Boolean each variant captures, and the untyped arg slots hold
 * everything else.
 */
class OrgSettingsViewLambda22 private constructor(
    private val classId: kotlin.Int,
    private val flag: kotlin.Boolean,
    private val arg1: kotlin.Any?,
    private val arg2: kotlin.Any?,
    private val arg3: kotlin.Any?,
    private val arg4: kotlin.Any?,
    private val arg5: kotlin.Any?,
) : kotlin.Function2<kotlin.Any?, kotlin.Any?, kotlin.Unit> {
  /**
   * classId 0: isAdmin goes to flag, then form, load, updateCall, context and itemScope fill arg1
   * to arg5 in parameter order.
   */
  constructor(
    isAdmin: Boolean,
    form: OrgForm,
    load: OrgSettingsLoad,
    updateCall: (Any?) -> Unit,
    context: android.content.Context,
    itemScope: LazyItemScope,
  ) : this(0, isAdmin, form, load, updateCall, context, itemScope)

  /**
   * classId 3: the slots do not follow parameter order. toast goes to arg1, selectedUserIds to
   * arg2, updateSms to arg3, context to arg4 and expanded to arg5, which is the order branch 3
   * reads them back.
   */
  constructor(
    smsPrevlw: Boolean,
    updateSms: (Any?) -> Unit,
    toast: ToasterState,
    context: android.content.Context,
    selectedUserIds: androidx.compose.runtime.snapshots.SnapshotStateMap<String, kotlin.Pair<String, String>>,
    expanded: androidx.compose.runtime.MutableState<kotlin.Boolean>,
  ) : this(3, smsPrevlw, toast, selectedUserIds, updateSms, context, expanded)

  /**
   * classId 2: contactNumber, name, onSave, email and contactId fill arg1 to arg5, so onSave sits
   * between name and email.
   */
  constructor(
    contactNumber: String,
    name: String,
    email: String,
    contactId: String,
    isCallPreference: Boolean,
    onSave: (Any?) -> Unit,
  ) : this(2, isCallPreference, contactNumber, name, onSave, email, contactId)

  /**
   * classId 1: smsPrevlw goes to flag, then entry, expanded, toast, context and logger fill arg1
   * to arg5.
   */
  constructor(
    entry: org.json.JSONObject?,
    expanded: androidx.compose.runtime.MutableState<kotlin.Boolean>,
    toast: ToasterState,
    smsPrevlw: Boolean,
    context: android.content.Context,
    logger: Logger,
  ) : this(1, smsPrevlw, entry, expanded, toast, context, logger)

  /**
   * classId 4: edit goes to flag, and label, data, status, bullet and documentAction fill arg1 to
   * arg5.
   */
  constructor(
    label: String,
    data: FileData,
    status: SlotStatus,
    bullet: String,
    edit: Boolean,
    documentAction: () -> Unit,
  ) : this(4, edit, label, data, status, bullet, documentAction)

  /**
   * classId 5 has no case of its own and reaches the else branch, as does any classId other than 0
   * to 4.
   */
  constructor(
    context: android.content.Context,
    number: AvailableNumber,
    label: String,
    isDeleted: Boolean,
    onRename: (Any?) -> Unit,
    onDelete: () -> Unit,
  ) : this(5, isDeleted, number, label, onRename, context, onDelete)

  /**
   * p1 and p2 change meaning with the branch. Branch 1 expects two (Any?) -> Unit callbacks, and
   * every other branch expects a Composer and an Int.
   */
  override fun invoke(p1: kotlin.Any?, p2: kotlin.Any?): kotlin.Unit {
    when (this.classId) {
      1 -> {
        var entry = arg1 as JSONObject?
        var expanded = arg2 as MutableState<Boolean>
        var toast = arg3 as ToasterState
        var context = arg4 as Context
        var logger = arg5 as Logger
        var onSuccess = p1 as (Any?) -> Unit
        var onComplete = p2 as (Any?) -> Unit
        var smsPrevlw = flag

        // A null entry gives an empty id. A non-null entry without "logid" makes org.json's
        // getString throw before any request is sent.
        var id = entry?.getString("logid") ?: ""
        // expanded is set to true before the request is sent, and the same state object goes to
        // both the success and the failure handler.
        expanded.value = true

        val reqParam = ReqParam(
          linkSuffix = "logs/respond",
          url = "/rest/json/zv/",
          urlParam = mutableMapOf("logid" to id)
        )
        val request = Request(reqParam)
        // The failure handler gets toast, context, logger, onComplete and expanded but not
        // onSuccess or smsPrevlw, so only onComplete can be reached on both paths.
        request.request("POST")
          .then(NumberPickerLambda2(toast, smsPrevlw, context, onSuccess, logger, onComplete, expanded))
          .catch(LogsListViewLambda130(toast, context, logger, onComplete, expanded))
      }
      0 -> {
        var form = arg1 as OrgForm
        var load = arg2 as OrgSettingsLoad
        var updateCall = arg3 as (Any?) -> Unit
        var context = arg4 as Context
        var itemScope = arg5 as LazyItemScope

        runComposable(p1, p2) {
          Text(text = stringResource(R.string.os_low_credit), modifier = Modifier.padding(top = 4.dp), style = MaterialTheme.typography.bodyLarge)
          Row(
            modifier = Modifier.padding(vertical = 6.dp), horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.Top
          ) {
            // Each of the three limits gets equal width in the row, and every edit writes the new
            // string straight back into its form field.
            SmallNumber(stringResource(R.string.os_first_limit), form.credit1, Modifier.weight(1f)) { form.credit1 = it }
            SmallNumber(stringResource(R.string.os_second_limit), form.credit2, Modifier.weight(1f)) { form.credit2 = it }
            SmallNumber(stringResource(R.string.os_third_limit), form.credit3, Modifier.weight(1f)) { form.credit3 = it }
          }
          Note(stringResource(R.string.os_low_credit_note))
          // flag holds the isAdmin value from constructor 0, so non-admins see only the low-credit
          // limits and note.
          if (this.flag) {
            Divider()
            // The toggle reads form.autoRenewal but does not write it here. Changes go to
            // UtilsLambda1, built from form, load, updateCall, context and 21.
            ToggleRow(
              label = stringResource(R.string.autio_credit_renew),
              description = null,
              checked = form.autoRenewal,
              onCheckedChange = UtilsLambda1(form, load, updateCall, context, 21)
            )
            // The renewal amount field and the four renewal notes appear only while autoRenewal is
            // true.
            if (form.autoRenewal) {
              NumberField(stringResource(R.string.credit_ren_amount), form.renewalAmount, stringResource(R.string.credit_max)) { form.renewalAmount = it }
              Note(
                listOf(R.string.os_renewal_point1, R.string.os_renewal_point2, R.string.os_renewal_point3, R.string.os_renewal_point4)
                  .joinToString("\n", transform = ContactsViewLambda7(context, 4))
              )
            }

            val str = stringResource(R.string.os_renewal_learn)
            Text(
              text = str,
              color = MaterialTheme.colorScheme.primary,
              style = MaterialTheme.typography.bodySmall,
              textDecoration = TextDecoration.Underline,
              modifier = Modifier.padding(vertical = 8.dp).clickable(onClick = DateTimeLambda0(itemScope, context))
            )
          }
        }
      }
      2 -> {
        var onSave = arg3 as (Any?) -> Unit
        var contactNumber = arg1 as String
        var name = arg2 as String
        var email = arg4 as String
        var contactId = arg5 as String
        var isCallPreference = flag

        runComposable(p1, p2) {
          // Branch 2 only forwards its six stored values to MessageConvView in that view's
          // parameter order.
          MessageConvView(contactNumber, name, email, contactId, isCallPreference, onSave)
        }
      }
      3 -> {
        var updateSms = arg3 as (Any?) -> Unit
        var toast = arg1 as ToasterState
        var context = arg4 as Context
        var selectedUserIds = arg2 as SnapshotStateMap<String, Pair<String, String>>
        var expanded = arg5 as MutableState<Boolean>
        var smsPrevlw = flag

        runComposable(p1, p2) {
          CenterAlignedTopAppBar(
            title = newMessageTitle,
            actions = ScheduleMessageLambda9(smsPrevlw, updateSms, toast, context, selectedUserIds, expanded) as @Composable RowScope.() -> Unit
          )
        }
      }
      4 -> {
        var label = arg1 as String
        var data = arg2 as FileData
        var status = arg3 as SlotStatus
        var bullet = arg4 as String
        var documentAction = arg5 as () -> Unit
        var edit = flag

        runComposable(p1, p2) {
          // edit comes from flag. The other five values are passed unchanged to FileSlotView.
          DocumentUtils.FileSlotView(label, data, status, bullet, edit, documentAction)
        }
      }
      else -> {
        var onRename = arg3 as (Any?) -> Unit
        var number = arg1 as AvailableNumber
        var label = arg2 as String
        var isDeleted = flag
        var onDelete = arg5 as () -> Unit
        var context = arg4 as Context

        runComposable(p1, p2) {
          // isDeleted comes from flag. context is read from arg4 and onDelete from arg5.
          NumberCard(context, number, label, isDeleted, onRename, onDelete)
        }
      }
    }
  }

  // Runs composable content with the composer and change flags this function receives.
  @Suppress("UNCHECKED_CAST")
  private fun runComposable(composer: kotlin.Any?, changed: kotlin.Any?, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer as Composer, changed as Int)
  }
}
