/*
 * Draws one contact row from a JSONObject picked by index: a round badge with initials, the full
 * name with an optional favourite star, the mobile number, an optional email line and trailing SMS
 * and call buttons. A tap on the row goes to ContactsListItemClick, which writes the shared
 * selectedContactId when isExpanded is true and otherwise opens the contact detail. The SMS and
 * call buttons get their own remembered actions built from the same item, and the call action also
 * gets the logger and toaster.
 */
package com.zoho.voicesdk.ui.contacts

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Email
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.AppColors
import com.zoho.voicesdk.ui.call.NumberPickerCallAction
import com.zoho.voicesdk.utils.LicenseAccess
import com.zoho.zvoicesdk.common.Logger
import org.json.JSONObject

/**
 * One instance holds the list and the shared state and is then invoked once per row index;
 * selectedContactId is written only through the row click, and logger and toaster are only passed
 * to the call action.
 */
internal class ContactListItem(
    private val items: List<JSONObject>,
    private val isExpanded: Boolean,
    private val selectedContactId: MutableState<String>,
    private val logger: Logger,
    private val toaster: ToasterState
) {

    @Composable
    operator fun invoke(index: Int) {
        // index must lie in 0 until items.size, otherwise the list lookup throws
        // IndexOutOfBoundsException.
        val item = items[index]

        val selectedItem = item

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    onClick = remember(isExpanded, selectedItem) {
                        ContactsListItemClick(isExpanded, selectedItem, selectedContactId)
                    }
                )
                .padding(start = 15.dp, top = 8.dp, end = 15.dp, bottom = 8.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start
        ) {
            // The outer box fixes the 40 dp circle and the 12 dp gap before the text, and the
            // inner box fills it and centres the initials.
            Box(
                modifier = Modifier
                    .padding(end = 12.dp)
                    .height(40.dp)
                    .width(40.dp)
                    .background(
                        color = MaterialTheme.colorScheme.primary.copy(alpha = 0.1f),
                        shape = CircleShape
                    )
                    .border(
                        1.dp,
                        MaterialTheme.colorScheme.primary,
                        CircleShape
                    ),
                contentAlignment = Alignment.Center
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            color = MaterialTheme.colorScheme.primary.copy(alpha = 0.1f),
                            shape = CircleShape
                        )
                        .border(
                            1.dp,
                            MaterialTheme.colorScheme.primary,
                            CircleShape
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    // optString yields an empty string for a missing key instead of throwing, so
                    // the badge shows "AL" for "alex", "J" for "j" and nothing when first_name is
                    // absent.
                    Text(
                        text = item.optString("first_name").take(2).uppercase(),
                        color = MaterialTheme.colorScheme.primary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            // weight(1f) gives this column all width left after the badge and the buttons, so the
            // buttons keep their natural size at the row end.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // getString throws JSONException when first_name or last_name is missing,
                    // unlike the optString call used for the badge.
                    Text(
                        "" + item.getString("first_name") + " " + item.getString("last_name"),
                        style = MaterialTheme.typography.titleMedium
                    )
                    // optBoolean gives false when is_favourite is missing, so the star appears
                    // only for items that mark it true.
                    if (item.optBoolean("is_favourite")) {
                        Spacer(Modifier.width(5.dp))
                        Image(
                            painter = painterResource(R.drawable.icon_star_fill),
                            contentDescription = stringResource(R.string.favourite),
                            modifier = Modifier.size(14.dp),
                            colorFilter = ColorFilter.tint(
                                AppColors.breaks
                            )
                        )
                    }
                }
                // mobile is read with getString as well, so an item without it throws while the
                // row is composed.
                Text(
                    "" + item.getString("mobile"),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium
                )

                // The email key must exist for getString, but an empty value hides the line rather
                // than leaving a blank row.
                val email = item.getString("email")
                if (email.isNotEmpty()) {
                    Text(
                        email,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }

            Column {
                Row {
                    // The SMS button is drawn only when LicenseAccess.isValid("sms") returns true;
                    // the call button below is always drawn.
                    if (LicenseAccess.isValid("sms")) {
                        IconButton(
                            onClick = remember(selectedItem) {
                                AgentsListViewSmsAction(item, 1)
                            }
                        ) {
                            Icon(Icons.Default.Email, contentDescription = null)
                        }
                    }
                    IconButton(
                        onClick = remember(selectedItem, logger, toaster) {
                            NumberPickerCallAction(item, logger, toaster, 1)
                        }
                    ) {
                        Icon(Icons.Default.Call, contentDescription = null)
                    }
                }
            }
        }
    }
}
