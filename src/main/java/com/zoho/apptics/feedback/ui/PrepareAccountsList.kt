/*
 * Builds the account chooser on the feedback screen, picks its starting entry, and separately
 * decides whether to show the anonymous alert. The list lives in the view model and is filled only
 * while empty. Entries go in a fixed order: anonymous, current user, then choose another account.
 * The default selection relies on that order, and a position already saved in the view model is
 * reused.
 */
package com.zoho.apptics.feedback.ui

import com.zoho.apptics.feedback.AppticsFeedback
import com.zoho.apptics.feedback.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun IZAFeedbackActivity.prepareAccountsList(isRestored: Boolean, viewModel: AppticsFeedbackViewModel, isAnonymousOptionNeeded: Boolean) {
    // The current user is read on the IO dispatcher; the list is then built back on the caller's
    // context.
    val currentUser =
        withContext(Dispatchers.IO) {
            viewModel.currentUser
        }
    viewModel.apply {
        if (accountsList.isEmpty()) {
            val anonymous = AppticsFeedback.isAnonymousOptionNeeded
            if (anonymous) {
                accountsList.add(getString(R.string.apptics_feedback_anonymous))
            }

            if (!currentUser.isNullOrBlank()) {
                accountsList.add(
                    currentUser
                )
            }


            // With neither the anonymous nor the choose-account option enabled, an empty list here
            // means no user is known, so the activity is finished.
            if (!anonymous && !AppticsFeedback.isChooseAccountEnabled) {
                if (accountsList.isEmpty()) {
                    finish()
                }
            }

            if (AppticsFeedback.isChooseAccountEnabled) {
                accountsList.add(getString(R.string.apptics_feedback_choose_another_account))
            }
        }
    }

    mailLayout.apply {
        adapter = IZAFeedbackActivity.AccountsAdapter(this@prepareAccountsList)
        onItemSelectedListener = AccountSelectionListener(this@prepareAccountsList)

        if (viewModel.currentSelectedAccountPosition != -1) {
            setSelection(viewModel.currentSelectedAccountPosition)
        } else {
            viewModel.currentSelectedAccountPosition = 0
            // Example: anonymous, user and choose give three entries, so position 1 is chosen;
            // anonymous and choose alone give two entries including choose, so position 0 is
            // chosen.
            if (!AppticsFeedback.isAnonymousOptionNeeded) {
                viewModel.currentSelectedAccountPosition = 0
            } else if (viewModel.accountsList.size == 3 || (viewModel.accountsList.size == 2 && !viewModel.accountsList.contains(
                    getString(R.string.apptics_feedback_choose_another_account)
                ))
            ) {
                // The current user follows the anonymous entry, so preselect it
                viewModel.currentSelectedAccountPosition = 1
            } else {
                viewModel.currentSelectedAccountPosition = 0
            }

            setSelection(viewModel.currentSelectedAccountPosition)
        }
    }
}

internal suspend fun IZAFeedbackActivity.showAnonymousAlertIfNeeded() {
    val currentUser =
        withContext(Dispatchers.IO) {
            viewModel.currentUser
        }
    // The alert is skipped for a blank but non-null user, and the preference defaults to false.
    if (AppticsFeedback.feedbackModule.feedbackPreference.getBoolean("anonymousAlertByDefault", false) && currentUser == null) {
        showAnonymousAlert()
    }
}
