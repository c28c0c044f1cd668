/*
 * Handles the save click on the organisation settings screen. It reads the current load and form
 * state, builds an OrgSettings payload from the form's text fields and checks it against ordered
 * rules. It shows the first failing rule as an error toast. Only when every rule passes does it
 * hide the keyboard, mark saving as started and launch OrgSettingsSaveCoroutine with the payload
 * and shared state.
 */
package com.zoho.zdialer.views

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.orgsettings.OrgSettings
import com.zoho.zvoicesdk.orgsettings.OrgSettingsError
import com.zoho.zvoicesdk.orgsettings.OrgSettingsLoad
import com.zoho.zvoicesdk.orgsettings.OrgSettingsService
import com.zoho.zvoicesdk.orgsettings.QueueStatsConfig
import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OrgSettingsSaveClickLambda(
    val context: Context,
    val loadState: MutableState<OrgSettingsLoad?>,
    val formState: MutableState<com.zoho.zdialer.views.OrgForm?>,
    val savingState: MutableState<Boolean>,
    val keyboard: SoftwareKeyboardController?,
    val toaster: ToasterState,
    val scope: CoroutineScope,
    val validateRetention: Boolean,
    val validateRenewal: Boolean,
    val singleUseNumberCapable: Boolean
) : Function0<Unit> {
    override fun invoke() {
        // Nothing happens while settings have not loaded or no form exists, so a click before
        // loading is ignored.
        val load = loadState.value ?: return
        val currentSettings = load.settings
        val queueStatsSnapshot = currentSettings.queueStats
        val f = formState.value ?: return
        // Queue stats are only validated when enabled and present in the current settings.
        val showQueueStats = load.isQueueStatsEnabled && queueStatsSnapshot != null
        // Retention is null when auto-delete is off, so its rules are skipped. When num yields
        // null the value becomes 0, which fails RETENTION_MIN if retention checks are on.
        val retention = if (f.autoDelete) OrgForm.num(f.retention) ?: 0 else null
        // Each missing or unparsable credit level becomes 0, so CREDIT_REQUIRED catches blank
        // fields before the range check runs.
        val credits = listOf(
            OrgForm.num(f.credit1) ?: 0, OrgForm.num(f.credit2) ?: 0, OrgForm.num(f.credit3) ?: 0)
        val renewAmt = if (f.autoRenewal) OrgForm.num(f.renewalAmount) ?: 0 else null
        val payload = OrgSettings(
            mandateTech = f.mandateTech,
            notifySupervisor = f.notifySms,
            retentionDays = retention,
            creditLevels = credits,
            autoRenewalCredits = renewAmt,
            callsOnlyWhenAgentsAvailable = f.callsOnlyWhenAvailable,
            callsWhenOnCall = f.callsWhenOnCall,
            allowUserOverride = f.userOverride,
            queueStats = if (queueStatsSnapshot != null) QueueStatsConfig(
                talkTime = OrgForm.secs(f.talkMin, f.talkSec),
                waitTime = OrgForm.secs(f.waitMin, f.waitSec),
                holdTime = OrgForm.secs(f.holdMin, f.holdSec),
                shortAbandonedTime = OrgForm.secs(f.abandonMin, f.abandonSec),
                peakHourIndex = f.peak.toInt(),
                onDemand = f.onDemand,
            ) else null,
        )
        val peaks = OrgSettingsService.PEAK_HOUR_VALUES
        val balanceSnapshot = load.creditBalance
        // The first matching branch wins, so the order sets which message appears when several
        // fields are wrong, for example blank credits are reported before a negative queue time.
        val validationError: OrgSettingsError? = when {
            validateRetention && retention != null && retention < 1 -> OrgSettingsError.RETENTION_MIN
            validateRetention && retention != null && retention > 730 -> OrgSettingsError.RETENTION_MAX
            credits.size != 3 || !credits.all { it > 0 } -> OrgSettingsError.CREDIT_REQUIRED
            credits.any { it < 1 || it > 1000 } -> OrgSettingsError.CREDIT_RANGE
            // Credit levels must not increase from first to third: 100, 50, 10 passes, while 50,
            // 100, 10 gives CREDIT_ORDER.
            !(credits[0] >= credits[1] && credits[1] >= credits[2]) -> OrgSettingsError.CREDIT_ORDER
            // Once the descending check passes, this only catches equal neighbours, such as 100,
            // 100, 10.
            credits.toSet().size != 3 -> OrgSettingsError.CREDIT_DISTINCT
            // Queue times are checked only when queue stats are enabled and were present in the
            // loaded settings. Otherwise the branch is false even if the payload holds negative
            // times.
            showQueueStats && payload.queueStats?.let { q ->
                listOf(q.talkTime, q.waitTime, q.holdTime, q.shortAbandonedTime).any { it < 0 }
            } == true -> OrgSettingsError.QUEUE_NEGATIVE
            validateRenewal && renewAmt != null && (renewAmt < 1 || renewAmt > 500) -> OrgSettingsError.RENEWAL_RANGE
            // Applies only when auto-renewal is being turned on, meaning the saved settings have
            // no renewal amount yet. It fails when a known balance is below the third, smallest
            // credit level: for example, a balance of 5 with levels 100, 50, 10 fails.
            validateRenewal && renewAmt != null && currentSettings.autoRenewalCredits == null &&
                balanceSnapshot != null && balanceSnapshot < credits[2] -> OrgSettingsError.RENEWAL_BALANCE
            else -> null
        }
        if (validationError != null) {
            // Every OrgSettingsError value is matched to a string resource, so the when needs no
            // else branch.
            toaster.show(
                when (validationError) {
                    OrgSettingsError.RETENTION_MIN -> context.getString(R.string.retention_min_error)
                    OrgSettingsError.RETENTION_MAX -> context.getString(R.string.os_retention_max)
                    OrgSettingsError.CREDIT_REQUIRED -> context.getString(R.string.os_all_fields)
                    OrgSettingsError.CREDIT_RANGE -> context.getString(R.string.credit_error_range)
                    OrgSettingsError.CREDIT_ORDER -> context.getString(R.string.os_descending)
                    OrgSettingsError.CREDIT_DISTINCT -> context.getString(R.string.os_distinct)
                    OrgSettingsError.QUEUE_NEGATIVE -> context.getString(R.string.os_negative)
                    OrgSettingsError.RENEWAL_RANGE -> context.getString(R.string.os_renewal_range)
                    OrgSettingsError.RENEWAL_BALANCE -> context.getString(R.string.os_renewal_error)
                },
                type = ToastType.Error,
            )
            // Returning here leaves savingState and the keyboard untouched, so the user can
            // correct the field and retry.
            return
        }
        // Hide the keyboard before saving.
        keyboard?.hide()
        // Saving is flagged before the coroutine starts, so the screen can reflect it at once.
        savingState.value = true
        scope.launch(
            block = OrgSettingsSaveCoroutine(
                payload,
                load,
                singleUseNumberCapable,
                validateRetention,
                validateRenewal,
                showQueueStats,
                toaster,
                context,
                loadState,
                savingState,
                null
            )
        )
    }
}
