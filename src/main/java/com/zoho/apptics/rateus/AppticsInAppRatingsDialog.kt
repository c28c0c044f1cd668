/*
 * Shows a dialog asking whether the user likes the app, with buttons to open the app's Play Store
 * page, to decide later or, when the in-app feedback module is registered, to open feedback. Every
 * button dismisses the dialog and then pops the back stack entry named "appticsrateus" together
 * with everything above it. Choosing later, or cancelling the dialog, stores isPopupCancelled as
 * true in the ratings shared preferences.
 */
package com.zoho.apptics.rateus

import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.feedback.AppticsFeedback

class AppticsInAppRatingsDialog : androidx.fragment.app.DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        val criteriaId = arguments?.getLong("criteriaid")
        // A missing argument gives 0, which lets the builder take the activity's default dialog
        // theme.
        val theme = arguments?.getInt("theme") ?: 0
        // Falls back to the plain AlertDialog builder when the Material library is not linked.
        val builderM: AlertDialog.Builder = try {
            MaterialAlertDialogBuilder(requireActivity(), theme)
        } catch (e: NoClassDefFoundError) {
            AlertDialog.Builder(requireActivity(), theme)
        }
        val builder = builderM.setTitle(getString(R.string.apptics_do_you_like_this_app_title))
            .setMessage(getString(R.string.apptics_ratings_popup_message)).setPositiveButton(
                getString(R.string.apptics_rate_us_feedback_rate_us)
            ) { _, _ ->
                val activity = requireActivity()
                // The store URL ends with the running app's package name, so a package
                // com.example.app gives details?id=com.example.app.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)
                )
                // These flags start the store page in its own task and clear any activities above
                // it if that task already exists.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                activity.startActivity(intent)
                dismiss()
                // The inclusive flag removes the named entry itself as well as every entry above
                // it.
                requireActivity().supportFragmentManager.popBackStack(
                    "appticsrateus",
                    androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }.setNeutralButton(
                getString(R.string.rate_us_feedback_later)
            ) { _, _ ->
                AppticsInAppRatings.getSharedPreferences().edit {
                    // Uses the same flag that onCancel writes, so deferring is recorded the same
                    // way as dismissing without choosing.
                    putBoolean("isPopupCancelled", true)
                }
                dismiss()
                requireActivity().supportFragmentManager.popBackStack(
                    "appticsrateus",
                    androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
        // The feedback button is added only when a module id exists for in-app feedback.
        if (AppticsModule.getModuleId(AppticsModule.Modules.IN_APP_FEEDBACK) != null) {
            builder.setNegativeButton(
                getString(R.string.rate_us_feedback)
            ) { _, _ ->
                val activity = requireActivity()
                AppticsFeedback.openFeedback(activity, "2")
                dismiss()
                requireActivity().supportFragmentManager.popBackStack(
                    "appticsrateus",
                    androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
        }
        return builder.create()
    }

    /**
     * Back presses or touches outside the dialog reach this method, but the button handlers do
     * not, because they call dismiss().
     */
    override fun onCancel(dialog: DialogInterface) {
        val criteriaId = arguments?.getLong("criteriaid")
        AppticsInAppRatings.getSharedPreferences().edit {
            putBoolean("isPopupCancelled", true)
        }
    }
}
