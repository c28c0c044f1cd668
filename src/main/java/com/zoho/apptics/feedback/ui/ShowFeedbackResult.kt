/*
 * Reports the outcome of sending feedback. Both paths dismiss the progress dialog in the ref and
 * show a snackbar. Only success finishes the activity, so after a failure the user stays on the
 * form.
 */
package com.zoho.apptics.feedback.ui

import androidx.appcompat.app.AlertDialog

import com.zoho.zdialer.R

import kotlin.jvm.internal.Ref

/**
 * progressDialog.element must already hold a dialog before this is called.
 */
internal fun IZAFeedbackActivity.showFeedbackResult(isSuccess:Boolean, progressDialog:Ref.ObjectRef<AlertDialog>) {
    if(isSuccess) {
        progressDialog.element.dismiss()
        showSnackBar(getString(R.string.AppticsFeedbackSuccessMessage))
        finish()
    }
    else {
        progressDialog.element.dismiss()
        showSnackBar(getString(R.string.AppticsFeedbackFailedMessage))
    }

}
