/*
 * Feeds the view model's accountsList to the account spinner. The ArrayAdapter's own array stays
 * empty, because count, items and row text are all read straight from that list. Closed and
 * dropdown rows are built by getConvertView, and only dropdown rows get extra side padding.
 */
package com.zoho.apptics.feedback.ui

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.zoho.zdialer.R

internal class AccountsAdapter(private val activity: IZAFeedbackActivity) : ArrayAdapter<String>(activity,R.layout.za_mail_spinner_layout)
{
    /**
     * Converts 16dp to pixels using the screen density, so a density of 2.0 gives 32 px; toInt
     * truncates any fraction.
     */
    val dp16 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, activity.resources.displayMetrics).toInt()

    override fun getCount(): Int = activity.viewModel.accountsList.size
    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = getConvertView(position, convertView, parent)
        // Only the left and right padding change; the layout's top and bottom padding are kept.
        view.setPadding(dp16,view.paddingTop,dp16,view.paddingBottom)
        return view
    }
    override fun getItem(position: Int): String = activity.viewModel.accountsList[position]
    /**
     * Each id is simply its position.
     */
    override fun getItemId(position: Int): Long = position.toLong()
    override fun hasStableIds(): Boolean = true
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return getConvertView(position, convertView, parent )
    }

    fun getConvertView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled view is reused as is. Otherwise the constructor's layout is inflated without
        // attaching, because the spinner adds the row itself.
        val view = convertView?: LayoutInflater.from(activity).inflate(R.layout.za_mail_spinner_layout, parent, false)
        // The layout must contain mailLayoutItemView, or the !! throws NullPointerException.
        val text = view.findViewById<TextView>(R.id.mailLayoutItemView)!!
        text.setText(activity.viewModel.accountsList[position])
        return view
    }
}
