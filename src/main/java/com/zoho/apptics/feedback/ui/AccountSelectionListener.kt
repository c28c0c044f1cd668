/*
 * Handles picks in the feedback screen's account spinner. An ordinary pick stores its position in
 * the activity's view model. Picking the first entry can show an anonymous-sender alert, and
 * picking the last entry opens the system account chooser.
 */
package com.zoho.apptics.feedback.ui

import android.accounts.AccountManager
import android.view.View
import android.widget.AdapterView

import com.zoho.apptics.feedback.AppticsFeedback
import com.zoho.zdialer.R

internal class AccountSelectionListener(private val activity: IZAFeedbackActivity) : AdapterView.OnItemSelectedListener {

    /**
     * Stays false until one selection callback has run, so the alert is skipped on that first call
     * and only later picks of position 0 can show it.
     */
    private var checkIsAnonymous = false

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // All four must hold: position 0, not the first callback, the "anonymousAlertPopup"
        // preference not turned off (it defaults to true), and the anonymous address present in
        // accountsList.
        if(position==0 && checkIsAnonymous && AppticsFeedback.feedbackModule.feedbackPreference.getBoolean("anonymousAlertPopup",true) && activity.viewModel.accountsList.contains(activity.getString(R.string.AppticsFeedbackAnonymousEmailId))) {
            activity.showAnonymousAlert()
        }
        checkIsAnonymous = true
        // The last entry opens the system account chooser
        if(position == activity.viewModel.accountsList.size-1 && AppticsFeedback.isChooseAccountEnabled){
            // Only accounts of type com.google are offered, and the result returns to the activity
            // under request code 502. For example, with three entries, position 2 launches the
            // chooser and leaves currentSelectedAccountPosition unchanged.
            val chooser = AccountManager.newChooseAccountIntent(null,null, arrayOf("com.google"),null,null,null,null)
            activity.startActivityForResult(chooser, 502)
        }else{
            activity.viewModel.currentSelectedAccountPosition = position
        }
    }
}
