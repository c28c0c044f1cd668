/*
 * Shows a privacy-policy consent dialog that keeps the accept button usable only while a checkbox
 * is ticked. newInstance stores a callback and a calling-method tag on the fragment. onViewCreated
 * wires the checkbox to enable and tint the accept button. Accepting saves consent in stored
 * preferences and then branches on the tag to start the next sign-in or sign-up flow. Rejecting
 * reports user_cancelled to the callback, and pausing the fragment closes the dialog.
 */
package com.zoho.accounts.zohoaccounts

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.room.SharedSQLiteStatement
import com.zoho.zdialer.R
import org.slf4j.helpers.Util

class PrivacyPolicyDialogFragment : DialogFragment() {
    private lateinit var  checkBox : CheckBox
    private lateinit var  agreeTerms : TextView
    /**
     * Set only by newInstance as a plain field, not through the fragment arguments.
     */
    private var tokenCallback: SharedSQLiteStatement? = null
    /**
     * Picks which flow the accept button continues to; a null or unrecognised value falls through
     * to the sign-up screen.
     */
    private var callingMethod : String? = null
    companion object {
        /**
         * Builds the dialog and hands it the callback and tag; the caller is expected to show it
         * afterwards.
         */
        fun newInstance(
            parentSDK: IAMOAuth2SDKImpl?,
            callbackArg: SharedSQLiteStatement,
            callingMethod : String
        ): PrivacyPolicyDialogFragment {
           val  dialogFragment =  PrivacyPolicyDialogFragment()
           dialogFragment.tokenCallback =  callbackArg
            dialogFragment.callingMethod = callingMethod
            return dialogFragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.privacy_policy_bottom_sheet_dialog, container, false)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
    }

    override fun onPause() {
        super.onPause()
        // Any pause, such as switching apps, closes the dialog without running either button
        // handler, so the callback hears nothing from this dialog in that case.
        super.dismiss()
    }

    override fun onResume() {
        super.onResume()
        // Swaps the dialog window's default background for a transparent one so only the inflated
        // layout is visible; the window exists by the time onResume runs.
        dialog!!.window!!.setBackgroundDrawable(
            ColorDrawable(android.graphics.Color.TRANSPARENT)
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val acceptButton = view.findViewById<Button>(R.id.accept)
        val rejectButton = view.findViewById<Button>(R.id.reject)
        checkBox = view.findViewById(R.id.checkbox)
        agreeTerms = view.findViewById(R.id.acknowledgment_note)
        // The accept button's enabled state and colours track the checkbox, and unticking restores
        // the disabled look.
        checkBox.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                acceptButton.isEnabled = true
                acceptButton.setTextColor(view.context.getColor(R.color.white))
                acceptButton.background.setTint(view.context.getColor(R.color.primary_orange))
            } else {
                acceptButton.isEnabled = false
                acceptButton.setTextColor(view.context.getColor(R.color.primary_text_light))
                acceptButton.background.setTint(view.context.getColor(R.color.secondary_background_light))
            }
        }
        acceptButton.setOnClickListener {
            // Consent is recorded under the "privacy_policy" key before any flow starts; apply
            // writes the change asynchronously.
            Util.getStoredPref(requireContext()).edit().putBoolean("privacy_policy",true).apply()
            // For example, "account_chooser" opens the account chooser sheet on the activity's
            // fragment manager, while "privacy_screen" only saves consent and closes.
            when (callingMethod) {
                "login_screen" -> (IAMOAuth2SDK.getInstance(requireContext()) as IAMOAuth2SDKImpl).presentLoginScreen(requireActivity(),tokenCallback!!)
                "privacy_screen" -> {}
                "account_chooser" -> AccountChooserBottomSheetDialog.getInstance(requireActivity(),tokenCallback).show(requireActivity().supportFragmentManager,"")
                "wechat_login_screen" -> (IAMOAuth2SDK.getInstance(requireContext()) as IAMOAuth2SDKImpl).presentWeChatLogin(requireActivity(),tokenCallback!!)
                // Any other or missing calling method falls back to the sign-up screen
                else -> IAMOAuth2SDKImpl.getInstance(requireContext()).internalPresentSignUpScreen(requireActivity(),tokenCallback)
            }
            dismiss()
        }
        rejectButton.setOnClickListener {
            // With no callback set, rejecting just closes the dialog.
            tokenCallback?.onTokenFetchFailed(IAMErrorCodes.user_cancelled)
            dismiss()
        }

        // Makes links inside the acknowledgment text respond to taps.
        agreeTerms.movementMethod = LinkMovementMethod.getInstance()

    }
}
