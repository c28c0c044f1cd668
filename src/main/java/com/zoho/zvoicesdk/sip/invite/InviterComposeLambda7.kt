/*
 * Groups small callable classes that capture their arguments at construction. SendDtmf is a
 * promise executor that sends tones through an Inviter and routes the outcome to resolve or
 * reject. The rest are Compose wrappers whose invoke calls one Material 3 component or composable
 * lambda object. Apart from the MutableState fields that PurchaseButton reads, each wrapper shows
 * only what it captured. The slot contents of the top bars and buttons are remembered composable
 * lambda objects, invoked with the current composer.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.zoho.zvoicesdk.sip.invite

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.zoho.voicesdk.ui.ImageCompressorViewLambda
import com.zoho.voicesdk.ui.NotificationViewLambda
import com.zoho.voicesdk.ui.SearchBoxLambda
import com.zoho.voicesdk.ui.im.IMNewMessage
import com.zoho.zdialer.ui.theme.ThemeLambda
import com.zoho.zdialer.views.MainViewLambda
import com.zoho.zdialer.views.OrgSettingsViewLambda
import com.zoho.zdialer.views.ProfileVIewLambda
import com.zoho.zdialer.views.credits.BuyCreditsViewLambda
import com.zoho.zdialer.views.credits.CreditStoreGateway
import com.zoho.zdialer.views.credits.buyCreditsTitle
import com.zoho.zdialer.views.numbers.NumberUtilsLambda
import com.zoho.zvoicesdk.DtmfResolveCallback
import com.zoho.zvoicesdk.model.DTMFOptions
import org.json.JSONObject

/**
 * Only a namespace for the nested classes; it holds no state.
 */
class InviterComposeLambda7
{
    // Promise executor: sends the DTMF tones and reports the outcome through resolve/reject
    class SendDtmf(private val inviter: Inviter, private val tones: String, private val flag: Boolean) : ((Any?) -> Unit, (Any?) -> Unit) -> Unit {
        /**
         * dtmf validates the tones first, so invalid or blank tones take the catch path; flag is
         * passed through to DtmfResolveCallback.
         */
        override fun invoke(resolve: (Any?) -> Unit, reject: (Any?) -> Unit) {
            inviter.dtmf(DTMFOptions(tones))
                .then(DtmfResolveCallback(resolve, inviter, flag))
                .catch(InviterRejectCallback(inviter, reject, 1))
        }
    }
    // Draws the dropdown arrow in its expanded or collapsed form, as expanded says.
    class DropdownTrailingIcon(private val expanded: Boolean, private val modifier: Modifier) {
        @Composable
        operator fun invoke() {
            ExposedDropdownMenuDefaults.TrailingIcon(expanded, modifier)
        }
    }
    // The icon slot shows activeContent while active is true.
    class SegmentedIcon(private val active: Boolean, private val activeContent: @Composable () -> Unit) {
        @Composable
        operator fun invoke() {
            SegmentedButtonDefaults.Icon(active, activeContent)
        }
    }
    // compact uses titleLarge and hides the subtitle; otherwise the title is headlineMedium, with
    // the subtitle below in labelSmall and the onSurfaceVariant color.
    class TitleColumn(private val title: String, private val subtitle: String, private val compact: Boolean) {
        @Composable
        operator fun invoke() {
            Column(
                modifier = Modifier.padding(5.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title,
                    style = if (compact) {
                        MaterialTheme.typography.titleLarge
                    } else {
                        MaterialTheme.typography.headlineMedium
                    },
                    fontWeight = FontWeight.Normal
                )

                if (!compact) {
                    Text(
                        text = subtitle,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                        fontWeight = FontWeight.Normal
                    )
                }
            }
        }
    }
    class NewMessage(private val message: JSONObject, private val flag: Boolean, private val onClick: () -> Unit) {
        @Composable
        operator fun invoke() {
            IMNewMessage(message, flag, onClick)
        }
    }
    class BuyCreditsTopBar(private val controller: NavHostController, private val flag: Boolean, private val gateway: CreditStoreGateway) {
        @Composable
        operator fun invoke() {
            // The slot contents are separate composable lambda objects run in the current composition
            val navigationContent = rememberComposableLambda(-1113929548, true, MainViewLambda(controller, 20))
            val actionsContent = rememberComposableLambda(775565675, true, OrgSettingsViewLambda(flag, gateway))
            TopAppBar(
                title = { buyCreditsTitle(currentComposer, 0) },
                navigationIcon = { navigationContent(currentComposer, 0) },
                actions = { actionsContent(currentComposer, 0) }
            )
        }
    }
    class NavigationIconButton(private val flag: Boolean, private val controller: NavHostController, private val items: SnapshotStateList<*>) {
        @Composable
        operator fun invoke() {
            // Keyed on flag and controller only, so a new items list alone does not rebuild the
            // click handler.
            val onClick = remember(flag, controller) { ThemeLambda(flag, items, controller, 4) }
            val content = rememberComposableLambda(-1191951606, true, NotificationViewLambda(3, flag))
            IconButton(onClick = { onClick() }) {
                content(currentComposer, 0)
            }
        }
    }
    class PurchaseButton(private val inProgress: MutableState<Boolean>, private val clickState: MutableState<*>, private val flag: Boolean) {
        @Composable
        operator fun invoke() {
            // The button is disabled while inProgress holds true, and it recomposes when that
            // changes, since the state is read here.
            val enabled = !inProgress.value
            val modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 48.dp)
            // Remembered without keys, so it stays bound to the clickState of the first
            // composition.
            val onClick = remember { BuyCreditsViewLambda(clickState, 24) }
            val content = rememberComposableLambda(-1541457270, true, ImageCompressorViewLambda(1, flag))
            OutlinedButton(
                onClick = { onClick() },
                modifier = modifier,
                enabled = enabled
            ) {
                content(currentComposer, 0)
            }
        }
    }
    class TitleTopBar(private val title: String, private val flag: Boolean, private val onClick: () -> Unit) {
        @Composable
        operator fun invoke() {
            // Title, navigation and action slots each come from their own remembered lambda
            // object; onClick is shared by the navigation and action content.
            val titleContent = rememberComposableLambda(1716870586, true, SearchBoxLambda(title, 25))
            val navigationContent = rememberComposableLambda(1068853820, true, ProfileVIewLambda(11, onClick))
            val actionsContent = rememberComposableLambda(1702528549, true, NumberUtilsLambda(flag, onClick))
            TopAppBar(
                title = { titleContent(currentComposer, 0) },
                navigationIcon = { navigationContent(currentComposer, 0) },
                actions = { actionsContent(currentComposer, 0) }
            )
        }
    }
}
