/*
 * Handles the feedback screen's clicks, with kind picking the action. Kind 0 closes the screen.
 * Kind 1 opens IZAFeedbackDiagnosticsActivity showing logs, and any other value opens it with
 * isLogs false.
 */
package com.zoho.apptics.feedback.ui

import android.content.Intent
import android.view.View

internal class IZAFeedbackActivityClickListener(private val activity: IZAFeedbackActivity, private val kind: Int):View.OnClickListener {
    override fun onClick(view: View?) {
        when(kind) {
            0 -> {
                with(activity) {
                    // The Quartz session ends only when nothing has cleared this flag, such as
                    // opening diagnostics or an attachment.
                    if (viewModel.shouldClearQuartzSession) {
                        AppticsFeedbackViewModel.endSession()
                    }
                    finish()
                }
            }
            1 -> {
                with(activity) {
                    // Cleared so that the later close path leaves the session running.
                    viewModel.shouldClearQuartzSession = false
                    startActivity(Intent(activity, IZAFeedbackDiagnosticsActivity::class.java).apply {
                        putExtra("isLogs", true)
                    })
                }
            }
            else -> {
                with(activity) {
                    viewModel.shouldClearQuartzSession = false
                    startActivity(Intent(activity, IZAFeedbackDiagnosticsActivity::class.java).apply {
                        putExtra("isLogs", false)
                    })
                }
            }
        }
    }
}
