/*
 * Feeds a RecyclerView one row per UserData, showing its name and email. The row whose zuid equals
 * selectedZuid is marked selected, and a tap hands that row's user to the listener. A null account
 * list shows as an empty list.
 */
package com.zoho.accounts.zohoaccounts

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * The rows of the account chooser: each signed-in user by name and email; a tap picks that user.
 */
class AccountsDialogListAdapter(
    private val context: Context?,
    private val accounts: List<UserData>?,
    private val selectedZuid: String?,
    private val listener: OnAccountClickedListener
) : RecyclerView.Adapter<AccountsDialogListAdapter.AccountHolder>() {

    interface OnAccountClickedListener {
        fun onAccountClicked(userData: UserData)

        fun onAccountRemoved(userData: UserData)
    }

    class AccountHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The non-null assertion makes a layout without these ids fail when the holder is created,
         * not later at bind time.
         */
        val name = view.findViewById<TextView>(R.id.tvAccountName)!!
        val email = view.findViewById<TextView>(R.id.tvAccountEmail)!!
    }

    /**
     * Falls back to the parent's context when the adapter was given none.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountHolder =
        AccountHolder(LayoutInflater.from(context ?: parent.context).inflate(R.layout.account_list_item, parent, false))

    override fun onBindViewHolder(holder: AccountHolder, position: Int) {
        // getItemCount reports 0 for a null list, so bind is never asked for a position then and
        // this assertion holds.
        val user = accounts!![position]
        holder.name.text = user.displayName
        holder.email.text = user.email
        holder.itemView.isSelected = user.zuid == selectedZuid
        // Each bind replaces the listener, so a recycled view reports the user now shown in it.
        holder.itemView.setOnClickListener { listener.onAccountClicked(user) }
    }

    override fun getItemCount(): Int = accounts?.size ?: 0
}
