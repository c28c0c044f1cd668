/*
 * Holds an attachment row's root view together with the feedback activity.
 */
package com.zoho.apptics.feedback.ui

import android.view.View

import androidx.recyclerview.widget.RecyclerView

internal class AttachmentViewHolder(val activity: IZAFeedbackActivity, val attachmentView:View): RecyclerView.ViewHolder(attachmentView)
