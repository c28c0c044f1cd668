package com.zoho.zdialer.views

import android.content.Context

import androidx.compose.runtime.MutableState

import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.zdialer.R
import com.zoho.zdialer.views.credits.await
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.orgsettings.OrgSettings
import com.zoho.zvoicesdk.orgsettings.OrgSettingsException
import com.zoho.zvoicesdk.orgsettings.OrgSettingsLoad
import com.zoho.zvoicesdk.orgsettings.OrgSettingsService
import com.zoho.zvoicesdk.orgsettings.OrgSettingsServiceLambda6

/**
 * A suspend function that saves the organization settings.
 * @param settings The organization settings to be saved.
 * @param load The organization settings load.
 * @param showSms The flag indicating whether to show SMS settings.
 * @param showData The flag indicating whether to show data settings.
 * @param showRenewal The flag indicating whether to show renewal settings.
 * @param showQueue The flag indicating whether to show queue settings.
 * @param toaster The toaster state for displaying messages.
 * @param context The context of the application.
 * @param loaded The mutable state for storing the loaded organization settings.
 * @param isSaving The mutable state for indicating whether the organization settings are being saved.
 */
suspend fun saveOrgSettings(
    settings: OrgSettings,
    load: OrgSettingsLoad,
    showSms: Boolean,
    showData: Boolean,
    showRenewal: Boolean,
    showQueue: Boolean,
    toaster: ToasterState,
    context: Context,
    loaded: MutableState<OrgSettingsLoad?>,
    isSaving: MutableState<Boolean>
) {
    try {
        val values = OrgSettingsService.PEAK_HOUR_VALUES
        val settings1 = load.settings
        // Any error from the save, including cancellation, lands in the catch below instead of
        // propagating.
        Promise.create(
            OrgSettingsServiceLambda6(
                settings, showSms, showData, showQueue, showRenewal, settings1
            )
        ).await()
        // The loaded state is replaced only after the save succeeds, keeping the credit balance
        // and queue flag from the earlier load.
        loaded.value = OrgSettingsLoad(settings, load.creditBalance, load.isQueueStatsEnabled)
        toaster.show(
            context.getString(R.string.os_saved),
            type = ToastType.Success
        )
    } catch (throwable: Throwable) {
        // A server message from OrgSettingsException is shown when present; otherwise a generic
        // failure text is used.
        val message =
            (throwable as? OrgSettingsException)?.serverMessage ?: context.getString(
                R.string.os_save_failed
            )
        toaster.show(message, type = ToastType.Error)
    }
    // Runs after both success and failure, so the save button is enabled again.
    isSaving.value = false
}
