/*
 * Screen that lists the stored accounts in a RecyclerView, offers a button to add one and reports
 * outcomes to the caller through setResult. onCreate wires the adapter to the accounts list and to
 * an observer holding this activity, the current zuid and the SDK instance. populateAccounts then
 * refills that list from DBHelper and closes the screen when it is empty.
 */
package com.zoho.accounts.zohoaccounts

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.`Toolbar$4`
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.network.RealNetworkObserver

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.zoho.zdialer.R

open class ManageActivity : AppCompatActivity() {

    lateinit var progressBar: ProgressBar
    lateinit var adapter: AccountsDialogListAdapter
    lateinit var accounts: ArrayList<UserData>

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_manage)
        var title = intent.getStringExtra("TITLE")
        // A missing TITLE extra falls back to a string resource.
        if (title == null) title = getString(2131886203)
        supportActionBar?.apply {
            this.title = title
            setDisplayHomeAsUpEnabled(true)
        }
        progressBar = findViewById(R.id.pbProgress)
        val fabAddAccount = findViewById<FloatingActionButton>(R.id.fabAddAccount)
        fabAddAccount.setOnClickListener(`Toolbar$4`(4, this))
        val useraccounts = IAMOAuth2SDK.getInstance(this)
        IAMOAuth2SDK.getInstance(this)
        val currentUserData = IAMOAuth2SDKImpl.currentUserData
        val zuid = currentUserData?.zuid
        accounts = arrayListOf()
        // The current zuid is null when no user is current; the adapter receives it as its
        // listener and the observer as its context.
        val observer = RealNetworkObserver(this, zuid, useraccounts)
        adapter = AccountsDialogListAdapter(1).also {
            it.accounts = accounts
            it.listener = zuid
            it.context = observer
        }
        findViewById<RecyclerView>(R.id.rvAccountsList).apply {
            layoutManager = LinearLayoutManager()
            adapter = this@ManageActivity.adapter
        }
        populateAccounts()

    }

    final override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    fun populateAccounts() {
        val sdk = IAMOAuth2SDK.getInstance(this@ManageActivity)
        sdk.refreshSSOUserDB()
        progressBar.visibility = View.VISIBLE
        accounts.clear()
        DBHelper.getInstance(this)
        accounts.addAll(DBHelper.getAllUsers())
        adapter.notifyDataSetChanged()
        progressBar.visibility = View.GONE
        // With no accounts left, the caller gets RESULT_OK with ALL_REMOVED and the screen
        // finishes. This also happens straight from onCreate when the database holds no users.
        if (accounts.isEmpty()) {
            val intent = Intent()
            intent.putExtra("ALL_REMOVED", true)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }
}
