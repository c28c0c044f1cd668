/*
 * Shows each attachment in the view model as a za_attachment_item row in a RecyclerView. Tapping a
 * row opens IZAImageAnnotationActivity for a result under request code 501, sending the image uri,
 * row index and name. The close icon passes the attachment to the activity's removeAttachment.
 */
package com.zoho.apptics.feedback.ui

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zoho.apptics.feedback.data.IZAFeedbackAttachment.ImageAttachment
import com.zoho.zdialer.R

internal class AttachmentAdapter(private val activity: IZAFeedbackActivity):RecyclerView.Adapter<AttachmentViewHolder>() {
    override fun getItemCount(): Int = activity.viewModel.attachments.size

    override fun onBindViewHolder(holder: AttachmentViewHolder, position: Int) {
        with(holder.attachmentView) {
            // Every attachment must be an ImageAttachment, since any other type throws
            // ClassCastException here.
            val attachment = activity.viewModel.attachments[position] as ImageAttachment
            findViewById<ImageView>(R.id.attachmentIcon)!!.setImageBitmap(attachment.thumbnail)
            findViewById<TextView>(R.id.attachmentMainTitle)!!.text = attachment.name
            findViewById<TextView>(R.id.attachmentSubTitle)!!.text = attachment.size
            findViewById<View>(R.id.editIcon)!!.visibility = if (attachment is ImageAttachment) View.GONE else View.VISIBLE
            setOnClickListener {
                with(holder) {
                    // Cleared first so the session is not ended while the annotation screen is
                    // open. The close path in IZAFeedbackActivityClickListener only ends it when
                    // this flag is true.
                    activity.viewModel.shouldClearQuartzSession = false
                    when (attachment) {
                        is ImageAttachment -> {
                            activity.startActivityForResult(Intent(activity, IZAImageAnnotationActivity::class.java).apply {
                                data = attachment.uri
                                // Sends the row index as captured when this row was bound.
                                putExtra("attachmentPosition", position)
                                putExtra("fileName", attachment.name)
                            }, 501)
                        }
                    }
                }
            }
            findViewById<ImageView>(R.id.closeIcon)!!.setOnClickListener { activity.removeAttachment(attachment) }
        }
    }

    /**
     * Every holder gets the activity along with the inflated row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AttachmentViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.za_attachment_item, parent, false)
        return AttachmentViewHolder(activity, view)
    }
}
