/*
 * Shows a bottom sheet that lists the stored accounts. Picking an account dismisses the sheet and
 * reopens the SDK account chooser for that login ID. Other buttons open the login screen, open the
 * manage screen or switch the list into remove mode. Every action that hands control elsewhere
 * clears userCancelled first, and onDismiss reports user_cancelled to tokenCallback only while the
 * flag is still set. Because onPause dismisses the sheet, leaving the screen any other way counts
 * as a cancel.
 */
package com.zoho.accounts.zohoaccounts

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zoho.zdialer.R

class AccountChooserBottomSheetDialog : BottomSheetDialogFragment() {
    var accounts: ArrayList<AccountsModel>? = null
    var adapter: AccountsDialogListAdapter? = null
    lateinit var sdk: IAMOAuth2SDKImpl
    var progressBar: ProgressBar? = null
    var rvRemoveAccount: RelativeLayout? = null
    var topBar: LinearLayout? = null
    /**
     * Starts true, so any dismissal that no action of the sheet caused ends as user_cancelled in
     * onDismiss.
     */
    var userCancelled = true
    /**
     * This must be set before an account is picked, because the account listener reads it with !!.
     */
    var tokenCallback: TokenCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetStyle)
    }

    override fun onCreateView(inflater : LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ssokit_account_chooser_bottom_sheet_dialog, container, false)
    }


    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (userCancelled) {
            tokenCallback?.onTokenFetchFailed(IAMErrorCodes.user_cancelled)
        }
    }

    /**
     * Dismisses on every pause. Allowing state loss lets the dismissal go ahead even after the
     * fragment's state has been saved.
     */
    override fun onPause() {
        super.onPause()
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The sdk field is lateinit and must be assigned here, before any click handler can use
        // it. The sheet is then forced fully expanded instead of opening at its peek height.
        sdk = IAMOAuth2SDKImpl.getInstance(requireContext())
        (dialog as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
        val parent = requireView().findViewById<LinearLayout>(R.id.fixed_bottom_bar)
        topBar = view.findViewById(R.id.top_bar)
        // Posted so it runs once the view is attached. It asks the bottom bar's parents not to
        // intercept its touch events.
        parent.post { parent.requestDisallowInterceptTouchEvent(true) }

        progressBar = view.findViewById(R.id.pbProgress)
        rvRemoveAccount = view.findViewById(R.id.remove_account_layout)

        accounts = ArrayList()

        // A null account does nothing. Otherwise the flag is cleared before dismissing, so the
        // dismissal is not reported as a cancel, and the chooser runs again with the picked
        // account's loginID.
        val accountListener: (AccountsModel?) -> Unit = { account ->
            account?.let {
                userCancelled = false
                dismissAllowingStateLoss()
                sdk.presentAccountChooser(requireActivity(), tokenCallback!!, UserData(requireContext().applicationContext),
                    true, null, it.loginID,
                    null
                )
            }
        }

        adapter = AccountsDialogListAdapter(accountListener)
        adapter!!.setList(accounts)
        adapter!!.setContext(context)

        val accountLayout = requireView().findViewById<View>(R.id.rvAccountsList) as RecyclerView
        accountLayout.layoutManager = LinearLayoutManager(context)
        accountLayout.adapter = adapter
        progressBar!!.visibility = View.VISIBLE

        // Refreshes the SSO user store, then refills the list from DBHelper. If no user is stored,
        // the login screen opens at once instead of showing an empty list.
        IAMOAuth2SDK.getInstance(activity).refreshSSOUserDB()
        accounts!!.clear()
        DBHelper.getInstance(activity)
        accounts!!.addAll(DBHelper.getAllUsers())
        if (accounts!!.isEmpty()) {
            presentLoginScreen()
        }
        adapter?.notifyDataSetChanged()
        progressBar!!.visibility = View.GONE

        val signInOtherAccount = view.findViewById<LinearLayout>(R.id.ll_sign_in_other_account)
        val tvManage: TextView = view.findViewById(R.id.tv_manage)
        val tvRemoveAccount: TextView = view.findViewById(R.id.remove_account)
        val cancel_action: TextView = view.findViewById(R.id.cancel_action)
        // Manage is hidden when only one account is allowed or when no user is signed in.
        if (IAMConfig.getInstance().accountLimit == 1 || !sdk.isUserSignedIn()) {
            tvManage.visibility = View.GONE
        }
        // Remove mode starts only when more than one session exists. It hides the top bar, shows
        // the remove layout and redraws the rows. The cancel action reverses all three steps.
        tvRemoveAccount.setOnClickListener {
            if (sdk.sessionsCount > 1) {
                topBar?.visibility = View.GONE
                rvRemoveAccount?.visibility = View.VISIBLE
                adapter?.isInRemoveMode = true
                adapter?.notifyDataSetChanged()
            }
        }
        cancel_action.setOnClickListener {
            topBar!!.visibility = View.VISIBLE
            rvRemoveAccount!!.visibility = View.GONE
            adapter?.isInRemoveMode = false
            adapter?.notifyDataSetChanged()
        }
        signInOtherAccount.setOnClickListener {
            presentLoginScreen()
        }
        // Clears userCancelled, so opening ManageActivity is not reported as a cancel. The sheet
        // stays open here and closes through onPause.
        tvManage.setOnClickListener {
            userCancelled = false
            val manageAccountsIntent = Intent(activity, ManageActivity::class.java)
            startActivity(manageAccountsIntent)
        }
    }

    /**
     * Wraps the current static tokenCallback in a ManageActivityCallback that also receives the
     * previous callback, then starts login with it. Any exception from the final dismissal is
     * swallowed.
     */
    fun presentLoginScreen() {
        userCancelled = false
        val activity = requireActivity()
        val oldTokenCallbackRef = IAMOAuth2SDKImpl.tokenCallback
        IAMOAuth2SDKImpl.tokenCallback = ManageActivityCallback.getInstance(activity, oldTokenCallbackRef)
        IAMOAuth2SDKImpl.getInstance(activity).presentLoginScreen(
            activity,
            IAMOAuth2SDKImpl.tokenCallback,
            false
        )
        try {
            dismissAllowingStateLoss()
        } catch (ignore: Exception) {
        }
    }

    companion object
}
