/*
 * Shows a dialog listing the locally stored accounts, so the user can switch to one or add a new
 * one, and reports the result through an IAMTokenCallback. onCreateDialog builds the view and ties
 * the adapter to the shared accounts list, then calls populateAccounts. That first copies SSO
 * users from the OneAuth source into the database, then reloads the list from DBHelper. The
 * userCancelled flag links the click handlers to onDismiss: choosing an account or opening login
 * clears it, so the callback gets user_cancelled only when the dialog closes any other way.
 */
package com.zoho.accounts.zohoaccounts

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The params map is put into the fragment's arguments bundle as a serializable under the key
 * "params".
 */
internal class KotlinAccountChooser(
    private val hostActivity: Activity,
    private var callback: IAMTokenCallback?,
    params: java.util.HashMap<String, String>
) : DialogFragment(), CoroutineScope {

    private var manager: LinearLayoutManager? = null
    private var adapter: AccountsDialogListAdapter? = null
    private var accounts: ArrayList<UserData>? = null
    /**
     * Starts true, so any dismissal that is not preceded by a selection or a login request counts
     * as a cancellation.
     */
    private var userCancelled = true
    private var progressBar: ProgressBar? = null

    init {
        val bundle = Bundle()
        bundle.putSerializable("params", params)
        this.arguments = bundle
    }

    /**
     * Coroutines launched from this scope run on the main thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        manager = LinearLayoutManager(hostActivity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

    }


    override fun onResume() {
        try {
            // Widens the dialog window to the full width with a content-wrapping height; a null
            // dialog or window is logged instead of crashing.
            val params = dialog!!.window!!.attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            this.dialog!!.window!!.attributes = params as android.view.WindowManager.LayoutParams
        } catch (e: NullPointerException) {
            Log.logNonFatalToJanalytics(e)
        }
        super.onResume()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        // The dialog is built on the host activity, and the dialog returned by the super call is
        // discarded.
        val accChooserDialog = Dialog(hostActivity)
        try {
            accChooserDialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        } catch (e: NullPointerException) {
            Log.logNonFatalToJanalytics(e)
        }
        accChooserDialog.setContentView(R.layout.accont_chooser_dialog)
        progressBar = accChooserDialog.findViewById(R.id.pbProgress)

        val appName = accChooserDialog.findViewById<TextView>(R.id.tvTitle)!!
        try {
            val dialogTitle = kotlin.run {
                val applicationInfo = hostActivity.applicationInfo
                // A labelRes of 0 means the application has no string resource for its label, so
                // the raw nonLocalizedLabel is used instead.
                if (applicationInfo.labelRes == 0)
                    applicationInfo.nonLocalizedLabel.toString()
                else hostActivity.getString(applicationInfo.labelRes)
            }
            appName.text = "${resources.getString(R.string.account_chooser_title)} for ${dialogTitle}"
        }
        catch (e:Exception)
        {
            e.printStackTrace()
        }
        val currentUser = IAMOAuth2SDKImpl.getInstance(hostActivity).currentUser
        // This is null when there is no current user, in which case the adapter gets no selected
        // zuid.
        val selectedAccount = currentUser?.zuid
        accounts = ArrayList()
        let {
            adapter = AccountsDialogListAdapter(
                context, accounts, selectedAccount,
                object : AccountsDialogListAdapter.OnAccountClickedListener {
                    override fun onAccountClicked(userData: UserData) {
                        callback?.onTokenFetchInitiated()
                        // The token flow is started before dismissal, and userCancelled is cleared
                        // before dismissAllowingStateLoss so that onDismiss does not also report a
                        // cancellation.
                        AccountsHandler.getInstance(context!!).switchUser(userData, callback)
                        userCancelled = false
                        dismissAllowingStateLoss()

                    }

                    override fun onAccountRemoved(userData: UserData) {

                    }

                }
            )

        }
        val accList = accChooserDialog.findViewById<RecyclerView>(R.id.rvAccountsList)!!
        // Cap the list height at 900 px
        var lp = accList.layoutParams
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are both at most 900, so those values stay
        // unchanged; only a fixed height such as 1200 becomes 900.
        lp.height = if (lp.height <= 900) lp.height else 900
        accList.layoutParams = lp
        accList.layoutManager = manager

        accList.adapter = adapter
        // This is called after the adapter is attached, because the success path refreshes it
        // through notifyDataSetChanged.
        populateAccounts()
        val addAccount = accChooserDialog.findViewById<Button>(R.id.bAddAccount)!!
        addAccount.setOnClickListener {
            presentLoginScreen()
        }
        return accChooserDialog
    }

    private fun populateAccounts() {
        progressBar!!.visibility = View.VISIBLE
        checkForSSOUserAndAddtoDB(object : SuccessCallBack {
            override fun success() {
                accounts!!.clear()
                accounts!!.addAll(DBHelper.getInstance(activity).allUsers)
                // With no stored accounts, the dialog skips straight to the login screen, which
                // also dismisses it.
                if (accounts!!.isEmpty())
                    presentLoginScreen()
                adapter!!.notifyDataSetChanged()
                progressBar!!.visibility = View.GONE
            }

            override fun photoFetched() {
                adapter!!.notifyDataSetChanged()

            }

        })


    }

    private fun presentLoginScreen() {
        // The flag is cleared first so that the dismissal below is not reported as a user
        // cancellation; the login parameters are rebuilt from the stored "login_params"
        // preference.
        userCancelled = false
        val accountHandler = AccountsHandler.getInstance(activity)
        val params: Map<String, String?> =
            Util.getParamMap(Util.getFromStoredPref(context, "login_params"))
        accountHandler?.addNewAccount(callback, params)
        try {
            dismissAllowingStateLoss()
        } catch (e: Exception) {
            Log.logNonFatalToJanalytics(e)
        }
    }

    fun present(fragmentManager: FragmentManager) {
        val transaction = fragmentManager.beginTransaction()
        // Adding with commitAllowingStateLoss lets the dialog show even after the host saved its
        // state, at the cost of the transaction being lost on restore.
        transaction.add(this, "ZACC_CHOOSER")
        transaction.commitAllowingStateLoss()
    }

    private fun checkForSSOUserAndAddtoDB(successCallBack: SuccessCallBack) {

        val handler = AccountsHandler.getInstance(activity)
        val oneauthList = handler?.getSSOUserFrom("com.zoho.accounts.oneauth")
        // Both branches call success synchronously, so the list reloads whether or not any SSO
        // users were found.
        if (oneauthList != null && !oneauthList.isEmpty()) {
            for (userData in oneauthList) {
                val db = DBHelper.getInstance(activity)
                val store = db.getUser(userData.zuid)
                if (userData.zuid == null) {
                    continue
                }
                // An existing row is kept unless its zuid differs, in which case it is deleted and
                // replaced with the SSO copy.
                if (store != null) {
                    if (store.zuid != userData.zuid) {
                        db.deleteUser(userData.zuid)
                        db.addUser(userData)
                    }
                    continue
                }
                // This is reached only when no row was found, so the SSO user is added.
                db.getUser(userData.zuid) ?: db.addUser(userData)
            }
            successCallBack.success()
            return
        }
        successCallBack.success()
    }

    override fun onPause() {
        super.onPause()
        // Dismissing on pause means that leaving the app while the chooser is open is reported as
        // a cancellation.
        dismissAllowingStateLoss()

    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (userCancelled && callback != null) {
            callback?.onTokenFetchFailed(IAMErrorCodes.user_cancelled)
        }

    }


    private interface SuccessCallBack {
        fun success()
        fun photoFetched()
    }

}
