/*
 * Maps an integer id to one fixed piece of Compose UI. invoke() switches on classId and emits a
 * text label, a tinted icon, a whole-screen composable or, for id 14, a scrolling text view with
 * its own state. The id is set at construction and never changes, so each instance always draws
 * the same content. Any id outside 0 to 28, negative ones included, falls through to a
 * more-options icon.
 */
package com.zoho.zdialer.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.voicesdk.R as VoiceSdkR
import com.zoho.voicesdk.ui.AppColors
import com.zoho.voicesdk.ui.LoadingInlineView
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.ZVSDKAndroidLambda0

// Each instance renders one fixed piece of composable content, chosen by classId.
class MainViewLambda(private val classId : Int) {
    /**
     * Declaring invoke as an operator lets a caller run an instance like a composable lambda, as
     * instance(), inside any composable scope.
     */
    @Composable
    operator fun invoke() {
        when (classId) {
            0 -> MainView()
            1 -> Text(stringResource(R.string.permission_error_desc))
            2 -> Text(stringResource(R.string.language))
            3 -> Text(stringResource(R.string.myprofile))
            // BlendMode.SrcIn keeps the drawable's alpha and replaces its colour with the theme's
            // onSurface, so the icon follows light and dark themes.
            4 -> Image(painterResource(R.drawable.icon_arrow_back), stringResource(R.string.back), colorFilter = BlendModeColorFilter(
                MaterialTheme.colorScheme.onSurface, BlendMode.SrcIn))
            5 -> Text(stringResource(R.string.name))
            6 -> Text(stringResource(R.string.email_phone))
            7 -> Text(stringResource(R.string.company))
            8 ->  Text(stringResource(R.string.greeting_message))
            9 -> Text(stringResource(R.string.enter_message))
            10 -> Text(stringResource(R.string.settings))
            11 -> Image(painterResource(R.drawable.icon_arrow_back), stringResource(R.string.back), colorFilter = BlendModeColorFilter(
                MaterialTheme.colorScheme.onSurface, BlendMode.SrcIn))
            // Unlike the other icons, this one is tinted with AppColors.ZRecordBtn.resolve()
            // rather than a theme colour, and its size is fixed at 24 dp.
            12 -> Image(
                painterResource(R.drawable.icon_power_settings_new),
                stringResource(R.string.log_out),
                Modifier.size(24.dp),
                colorFilter = BlendModeColorFilter(AppColors.ZRecordBtn.resolve(), BlendMode.SrcIn)
            )
            13 -> {

                TextButton(
                    onClick = remember { ZVSDKAndroidLambda0(5) },
                    content = {
                        CallViewLambda()
                    },
                )

            }
            14 -> {
                // remember keeps these holders across recompositions. They are passed by reference
                // to getLogFileEffect, so anything it writes to them triggers recomposition here.
                var messages = remember { mutableStateOf("") }
                var scrollState = rememberScrollState()
                val isLoading = remember { mutableStateOf(true) }

                // With the key Unit, the effect starts once when case 14 enters composition. It is
                // cancelled if that branch leaves composition and starts again if it returns.
                LaunchedEffect(Unit) {
                    getLogFileEffect(messages, isLoading)
                }

                // isLoading starts as true, so the loading view shows until something sets it to
                // false. In this code, only getLogFileEffect holds that state.
                if (isLoading.value) {
                    LoadingInlineView()
                } else {
                    // Wrapping the text in verticalScroll lets long text scroll, and
                    // rememberScrollState keeps the scroll position across recompositions. Because
                    // padding comes after fillMaxSize, the 20 dp inset sits inside the scrolling
                    // area.
                    Text(
                        text = messages.value,
                        modifier = Modifier
                            .verticalScroll(scrollState)
                            .fillMaxSize()
                            .padding(20.dp),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
            }
            15 -> ContactsView()
            16 -> RowDivider()
            17 -> Chevron()
            18 -> EmptyCallLogScreen()
            19 -> Divider()
            20 -> ProfileError()
            21 -> Image(
                painterResource(R.drawable.icon_close), stringResource(R.string.cancel),
                colorFilter = BlendModeColorFilter(MaterialTheme.colorScheme.onSurface, BlendMode.SrcIn)
            )
            22 -> Text(stringResource(R.string.af_name_required))
            23 -> Text(stringResource(R.string.af_display_name))
            24 -> Text(stringResource(R.string.af_upload_title))
            25 -> Text(stringResource(R.string.af_display_name))
            26 -> Text(stringResource(R.string.af_delfail_title))
            27 -> Text(stringResource(R.string.af_assign))
            28 -> Image(painterResource(R.drawable.icon_close), contentDescription = stringResource(R.string.close),
                colorFilter = BlendModeColorFilter(MaterialTheme.colorScheme.onSurface, BlendMode.SrcIn))
            else -> Image(
                painter = painterResource(R.drawable.icon_more_vert),
                contentDescription = stringResource(VoiceSdkR.string.more_options),
                colorFilter = BlendModeColorFilter(MaterialTheme.colorScheme.onSurfaceVariant, BlendMode.SrcIn)

            )
        }
    }
}
