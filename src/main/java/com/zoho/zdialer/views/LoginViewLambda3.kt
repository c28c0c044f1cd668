/*
 * Draws one of many small composable fragments, chosen by a fixed integer, and each fragment reads
 * or writes one shared MutableState whose held type depends on that integer. invoke dispatches on
 * classId. Each branch casts state.value straight to the type it expects: a Boolean for loading
 * labels and switches, a String for text, ContactDetails, a List of phone numbers, or a JSONObject
 * of app or call fields. Fragments that edit write a new value back into the same state, so
 * whoever owns it recomposes with the change. The scope argument is never read.
 */
package com.zoho.zdialer.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.AppColors
import com.zoho.voicesdk.ui.LoadingInlineView
import com.zoho.voicesdk.utils.DateTime
import com.zoho.voicesdk.utils.RemoteImage
import com.zoho.zvoicesdk.model.ContactDetails
import com.zoho.zvoicesdk.network.ReqParam
import org.json.JSONObject

/**
 * Composable content shared by several screens; [classId] selects which content is drawn
 * from the captured [state].
 */
class LoginViewLambda3(private val state: MutableState<Any?>, private val classId: Int) :
    @Composable (Any?) -> Unit {

    /**
     * The classId given at construction must match the type already stored in state, because every
     * branch casts state.value without a check and a mismatch throws ClassCastException. Ids 0 to
     * 28 each map to their own branch. Any other id, including a negative one, falls through to
     * updateLabel.
     */
    @Composable
    override fun invoke(scope: Any?) {
        when (classId) {
            0 -> loginButtonLabel(state)
            1 -> endCallLabel(state)
            2 -> blockLabel(state)
            3 -> addressDetails(state)
            // Ids 4 and 5 share numberListItems. They differ only in the title string and in
            // whether the leading 8 dp spacer is drawn, which id 4 shows and id 5 omits.
            4 -> numberListItems(state, stringResource(R.string.mobile), true)
            5 -> numberListItems(state, stringResource(R.string.phone), false)
            6 -> addressField(state)
            7 -> pickupLabel(state)
            8 -> appSelectorRow(state)
            9 -> messageIdRow(state)
            10 -> sendLabel(state)
            11 -> callerNameRow(state)
            12 -> businessHoursRow(state)
            13 -> durationRow(state)
            14 -> ratingRow(state)
            15 -> agentRow(state)
            16 -> startsRow(state)
            17 -> endsRow(state)
            18 -> departmentRow(state)
            19 -> callStatusRow(state)
            20 -> callDescriptionRow(state)
            21 -> disconnectedByRow(state)
            22 -> callsListRow(state)
            23 -> transcribeLabel(state)
            24 -> emailNotifRow(state)
            25 -> transcriptRow(state)
            26 -> scheduledMsgRow(state)
            27 -> orgSettingsRow(state)
            28 -> permissionRow(state)
            else -> updateLabel(state)
        }
    }

    /**
     * state must hold a non-null Boolean. true shows the loading string and false the login
     * string. Both are drawn in onPrimary so the text contrasts with the theme's primary colour.
     */
    @Composable
    private fun loginButtonLabel(state: MutableState<Any?>) {
        if (state.value as Boolean) {
            Text(
                text = stringResource(com.zoho.zdialer.R.string.loading),
                color = MaterialTheme.colorScheme.onPrimary
            )
        } else {
            Text(
                text = stringResource(com.zoho.zdialer.R.string.login),
                color = MaterialTheme.colorScheme.onPrimary
            )
        }
    }

    @Composable
    private fun endCallLabel(state: MutableState<Any?>) {
        // SrcIn keeps only the drawable's shape and paints it white, so the icon is white whatever
        // colours the drawable has.
        Image(
            painter = painterResource(R.drawable.call_end),
            contentDescription = stringResource(R.string.call_end),
            colorFilter = BlendModeColorFilter(Color.White, BlendMode.SrcIn)
        )
        Spacer(modifier = Modifier.width(4.dp))
        // state.value must be a String here. It is shown as the label after a 4 dp gap from the
        // icon.
        Text(text = state.value as String)
    }

    @Composable
    private fun blockLabel(state: MutableState<Any?>) {
        // is_spam true shows the unblock string and false shows the block string, both in red.
        Text(
            text = stringResource(
                if ((state.value as ContactDetails).is_spam) R.string.unblock else R.string.block
            ),
            color = Color.Red
        )
    }

    @Composable
    private fun addressDetails(state: MutableState<Any?>) {
        // Each block is drawn only when its field is non-empty, so a contact with an empty address
        // and an empty state draws nothing. The 12 dp spacer belongs to the address block and is
        // drawn only when the address is.
        if ((state.value as ContactDetails).address.isNotEmpty()) {
            Text(
                text = stringResource(R.string.address),
                modifier = Modifier.padding(bottom = 6.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                text = (state.value as ContactDetails).address,
                style = MaterialTheme.typography.bodyMedium
            )
            Spacer(modifier = Modifier.height(12.dp))
        }
        // The state heading and value have no trailing spacer, so anything the caller places after
        // them sits right below.
        if ((state.value as ContactDetails).state.isNotEmpty()) {
            Text(
                text = stringResource(R.string.state),
                modifier = Modifier.padding(bottom = 6.dp),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                text = (state.value as ContactDetails).state,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

    /**
     * Edits a List<String> of phone numbers held in state. Each change builds a new list and
     * assigns it to state.value rather than mutating the held list. The assignment is the state
     * write that Compose observes, while an in-place mutation of the old list would not notify it.
     */
    @Composable
    private fun numberListItems(state: MutableState<Any?>, title: String, showTopSpacer: Boolean) {
        if (showTopSpacer) {
            Spacer(modifier = Modifier.height(8.dp))
        }
        Text(
            text = title,
            style = MaterialTheme.typography.titleMedium
        )
        // Each row captures its index, so the edit and delete callbacks act by position on
        // whatever list state holds when they fire.
        @Suppress("UNCHECKED_CAST")
        (state.value as List<String>).forEachIndexed { index, number ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                OutlinedTextField(
                    value = number,
                    onValueChange = { updated ->
                        @Suppress("UNCHECKED_CAST")
                        state.value = (state.value as List<String>).toMutableList().also { it[index] = updated }
                    },
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    label = { Text(text = title) },
                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Phone),
                    singleLine = true,
                    shape = RoundedCornerShape(8.dp)
                )
                // The delete button appears only while more than one number is present. With a
                // single entry the row shows just the field, so the list can't be emptied from
                // here.
                if ((state.value as List<*>).size > 1) {
                    IconButton(onClick = {
                        @Suppress("UNCHECKED_CAST")
                        state.value = (state.value as List<String>).toMutableList().also { it.removeAt(index) }
                    }) {
                        Icon(imageVector = Icons.Default.Delete, contentDescription = null)
                    }
                }
            }
            // Adds 8 dp below every number row, including the last one, before the add button.
            Spacer(modifier = Modifier.height(8.dp))
        }
        // At most four numbers can be entered
        if ((state.value as List<*>).size < 4) {
            // Appends an empty string, which shows as a new blank field on the next composition.
            // Pressing it at size 3 gives 4 entries, and the button then disappears.
            TextButton(onClick = {
                @Suppress("UNCHECKED_CAST")
                state.value = (state.value as List<String>) + ""
            }) {
                Icon(imageVector = Icons.Default.Add, contentDescription = null)
            }
        }
    }

    /**
     * Binds a String state to a text field. Every keystroke replaces state.value with the field's
     * full new text.
     */
    @Composable
    private fun addressField(state: MutableState<Any?>) {
        Text(
            text = stringResource(R.string.address),
            style = MaterialTheme.typography.titleMedium
        )
        OutlinedTextField(
            value = state.value as String,
            onValueChange = { state.value = it },
            modifier = Modifier.fillMaxWidth().height(100.dp),
            label = { Text(text = stringResource(R.string.address)) },
            singleLine = true,
            shape = RoundedCornerShape(8.dp)
        )
    }

    /**
     * true swaps the pickup text for an inline loading indicator.
     */
    @Composable
    private fun pickupLabel(state: MutableState<Any?>) {
        if (state.value as Boolean) {
            LoadingInlineView()
        } else {
            Text(text = stringResource(R.string.pickup))
        }
    }

    /**
     * state holds a JSONObject describing an app. "logoURL" and "label" are read with getString,
     * which throws JSONException when the key is absent. "id" is read with optString, which yields
     * "" when absent, and that value is passed to RemoteImage.Load with the logo request.
     */
    @Composable
    private fun appSelectorRow(state: MutableState<Any?>) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The logo is drawn in a 30 dp box, and ContentScale.FillBounds stretches it to fill
            // that box exactly, ignoring its aspect ratio.
            RemoteImage.Load(
                Modifier.size(30.dp),
                ReqParam((state.value as JSONObject).getString("logoURL"), null, "", null, null),
                (state.value as JSONObject).optString("id"),
                false,
                true,
                "",
                false,
                Alignment.Center,
                ContentScale.FillBounds
            )
            Text(text = (state.value as JSONObject).getString("label"))
            // The down-arrow is tinted with onSurface through SrcIn so it follows the current
            // theme colours.
            Image(
                painter = painterResource(R.drawable.icon_keyboard_arrow_down),
                contentDescription = stringResource(R.string.apps),
                colorFilter = BlendModeColorFilter(
                    color = MaterialTheme.colorScheme.onSurface,
                    blendMode = BlendMode.SrcIn
                )
            )
        }
    }

    @Composable
    private fun messageIdRow(state: MutableState<Any?>) {
        Text(
            text = stringResource(R.string.message_id),
            color = Color.Gray,
            style = MaterialTheme.typography.bodySmall
        )
        // LocalClipboardManager.current can only be read during composition and not inside the
        // onClick lambda, so it is captured here and used later by the click handler.
        val clipboardManager = LocalClipboardManager.current
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = (state.value as JSONObject).getString("id"),
                style = MaterialTheme.typography.bodySmall
            )
            // Reads "id" from state when the button is clicked and puts it on the clipboard as an
            // AnnotatedString. getString throws JSONException if the key is missing.
            IconButton(onClick = {
                clipboardManager.setText(AnnotatedString((state.value as JSONObject).getString("id")))
            }) {
                Icon(imageVector = Icons.Default.Share, contentDescription = null)
            }
        }
    }

    /**
     * true shows the processing string and false the send string.
     */
    @Composable
    private fun sendLabel(state: MutableState<Any?>) {
        Text(
            text = stringResource(
                if (state.value as Boolean) R.string.processing else R.string.send
            )
        )
    }

    /**
     * Sets the label-and-value pattern reused by the following detail rows. Both Texts have weight
     * 1f, so each takes half the row and the value is end-aligned. optString gives "" for a
     * missing key, and ifEmpty turns that into "-".
     */
    @Composable
    private fun callerNameRow(state: MutableState<Any?>) {
        Row(
            modifier = Modifier.padding(vertical = 3.dp),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.caller_name),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                text = (state.value as JSONObject).optString("caller_id_name").ifEmpty { "-" },
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

    /**
     * The whole row is skipped when bh_profile is missing or empty, so nothing is drawn for calls
     * without a business-hours profile.
     */
    @Composable
    private fun businessHoursRow(state: MutableState<Any?>) {
        val businessHours = (state.value as JSONObject).optString("bh_profile")
        if (businessHours.isNotEmpty()) {
            Row(
                modifier = Modifier.padding(vertical = 3.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.business_hours),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.titleSmall
                )
                Text(
                    text = businessHours,
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.bodyMedium,
                )
                // Read with getBoolean, so when bh_profile is present the key is_bh_off_duty must
                // also be present or JSONException is thrown. When it is true, an off-duty marker
                // in the ZRecordBtn colour follows the value after a 5 dp gap.
                if ((state.value as JSONObject).getBoolean("is_bh_off_duty")) {
                    Spacer(modifier = Modifier.width(5.dp))
                    Text(
                        text = stringResource(R.string.off_duty_call),
                        color = AppColors.ZRecordBtn.resolve(),
                    )
                }

            }
        }
    }

    /**
     * duration is shown as given, with no "-" fallback. A missing key therefore leaves the value
     * cell empty.
     */
    @Composable
    private fun durationRow(state: MutableState<Any?>) {
        Row(
            modifier = Modifier.padding(vertical = 3.dp),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.duration),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                text = (state.value as JSONObject).optString("duration"),
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }

    /**
     * The label takes the free width through its weight, and the five fixed 18 dp stars sit after
     * it at the row's end.
     */
    @Composable
    private fun ratingRow(state: MutableState<Any?>) {


        Row(
            modifier = Modifier.padding(vertical = 3.dp),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.rating),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleSmall
            )
            // optInt yields 0 when feedback is missing or not numeric, so all stars are drawn
            // empty.
            val selectedRate = (state.value as JSONObject).optInt("feedback")
            // Star it (0-based) is filled when it + 1 <= selectedRate. With feedback 3, stars 1 to
            // 3 use the filled drawable in ZFav and stars 4 and 5 use the outline drawable in
            // ZDarkGray. A value above 5 fills all five stars, and 0 or a negative value fills
            // none.
            repeat(5) {
                Image(
                    painter = painterResource(
                        if (it + 1 <= selectedRate)
                            R.drawable.icon_star_fill
                        else
                            R.drawable.icon_star
                    ),
                    contentDescription = stringResource(R.string.feedback),
                    modifier = Modifier.size(18.dp),
                    colorFilter = BlendModeColorFilter(
                        (if (it + 1 <= selectedRate)
                            AppColors.ZFav
                        else
                            AppColors.ZDarkGray).resolve(),
                        BlendMode.SrcIn
                    )
                )
            }
        }
    }

    /**
     * Shows agent_number, or "-" when it is missing or empty.
     */
    @Composable
    private fun agentRow(state: MutableState<Any?>) {


        Row(
            modifier = Modifier.padding(vertical = 3.dp),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.agent),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                text = (state.value as JSONObject).optString("agent_number").ifEmpty { "-" },
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodyMedium
            )
        }

    }

    /**
     * start_time is read as a string. Missing or empty becomes "0" before toLong, so
     * DateTime.formatDateTime receives 0 for an absent time. A non-numeric string throws
     * NumberFormatException.
     */
    @Composable
    private fun startsRow(state: MutableState<Any?>) {


        Row(
            modifier = Modifier.padding(vertical = 3.dp),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.starts),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                text = DateTime.formatDateTime(
                    (state.value as JSONObject).optString("start_time").ifEmpty { "0" }.toLong()
                ),
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodyMedium
            )
        }

    }

    /**
     * Same rule as startsRow, applied to end_time: missing or empty is formatted from 0, and a
     * non-numeric value throws at toLong.
     */
    @Composable
    private fun endsRow(state: MutableState<Any?>) {


        Row(
            modifier = Modifier.padding(vertical = 3.dp),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.ends),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                text = DateTime.formatDateTime(
                    (state.value as JSONObject).optString("end_time").ifEmpty { "0" }.toLong()
                ),
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodyMedium
            )
        }

    }

    /**
     * Shows department, or "-" when it is missing or empty.
     */
    @Composable
    private fun departmentRow(state: MutableState<Any?>) {


        Row(
            modifier = Modifier.padding(vertical = 3.dp),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.department),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                text = (state.value as JSONObject).optString("department").ifEmpty { "-" },
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

    /**
     * Shows hangup_cause_displayname, or "-" when it is missing or empty.
     */
    @Composable
    private fun callStatusRow(state: MutableState<Any?>) {


        Row(
            modifier = Modifier.padding(vertical = 3.dp),
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.call_status),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                text = (state.value as JSONObject).optString("hangup_cause_displayname")
                    .ifEmpty { "-" },
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

    /**
     * Shows hangup_cause_description, or "-" when it is missing or empty. Each Text is weighted
     * 1f, so long descriptions wrap within the right half of the row.
     */
    @Composable
    private fun callDescriptionRow(state: MutableState<Any?>) {


        Row(
            modifier = Modifier.padding(vertical = 3.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(R.string.call_description),
                modifier = Modifier.weight(1f),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                text = (state.value as JSONObject).optString("hangup_cause_description")
                    .ifEmpty { "-" },
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.End,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }

    /**
     * The row is drawn only when disconnected_by is non-empty. Calls without that field show no
     * row at all.
     */
    @Composable
    private fun disconnectedByRow(state: MutableState<Any?>) {


        if ((state.value as JSONObject).optString("disconnected_by").isNotEmpty()) {
            Row(
                modifier = Modifier.padding(vertical = 3.dp),
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.disconnected_by),
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.titleSmall
                )
                Text(
                    text = (state.value as JSONObject).optString("disconnected_by").ifEmpty { "-" },
                    modifier = Modifier.weight(1f),
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
    }

    /**
     * state.value must be a String title.
     */
    @Composable
    private fun callsListRow(state: MutableState<Any?>) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f, fill = false) lets the title be only as wide as its text but never wider
            // than the space left beside the arrow. A long title is cut to one ellipsized line and
            // the arrow stays visible.
            Text(
                text = state.value as String,
                modifier = Modifier.weight(1f, fill = false),
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.Normal,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Spacer(modifier = Modifier.width(4.dp))
            Image(
                painter = painterResource(R.drawable.icon_keyboard_arrow_down),
                contentDescription = stringResource(R.string.views),
                colorFilter = BlendModeColorFilter(
                    color = MaterialTheme.colorScheme.onSurface,
                    blendMode = BlendMode.SrcIn
                )
            )
        }

    }

    /**
     * true shows the processing string and false the transcribe string.
     */
    @Composable
    private fun transcribeLabel(state: MutableState<Any?>) {
        Text(
            text = stringResource(
                if (state.value as Boolean) R.string.processing else R.string.transcribe
            )
        )
    }

    /**
     * The Switch shows whatever Boolean state holds, and its change callback writes the new value
     * straight back. If the owner of the state resets it, the switch follows.
     */
    @Composable
    private fun emailNotifRow(state: MutableState<Any?>) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.enable_email_notif),
                modifier = Modifier.Companion.weight(1f)
            )
            Switch(
                checked = state.value as Boolean,
                onCheckedChange = { isChecked -> state.value = isChecked }
            )
        }
    }

    /**
     * Works like emailNotifRow but for attaching the transcript, and it writes to its own captured
     * state.
     */
    @Composable
    private fun transcriptRow(state: MutableState<Any?>) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.attach_transcript),
                modifier = Modifier.Companion.weight(1f)
            )
            Switch(
                checked = state.value as Boolean,
                onCheckedChange = { isChecked -> state.value = isChecked }
            )
        }
    }

    /**
     * Clicking only ever sets state to true, and nothing in this fragment sets it back to false.
     */
    @Composable
    private fun scheduledMsgRow(state: MutableState<Any?>) {
        IconButton(onClick = { state.value = true }) {
            Icon(imageVector = Icons.Default.Add, contentDescription = null)
        }
    }

    /**
     * true shows the processing string and false the org-settings update string, both from the
     * app's own resources.
     */
    @Composable
    private fun orgSettingsRow(state: MutableState<Any?>) {
        Text(
            text = stringResource(
                if (state.value as Boolean) com.zoho.zdialer.R.string.processing else com.zoho.zdialer.R.string.os_update
            )
        )
    }

    /**
     * true shows the processing string and false the allow-access string.
     */
    @Composable
    private fun permissionRow(state: MutableState<Any?>) {
        Text(
            text = (
                    stringResource(
                        if (state.value as Boolean) com.zoho.zdialer.R.string.processing else com.zoho.zdialer.R.string.allow_access
                    )
                    )
        )
    }

    /**
     * This is the fallback for every classId without its own branch. true shows the processing
     * string and false the update string.
     */
    @Composable
    private fun updateLabel(state: MutableState<Any?>) {
        Text(
            text = stringResource(
                if (state.value as Boolean) com.zoho.zdialer.R.string.processing else com.zoho.zdialer.R.string.update
            )
        )
    }
}
