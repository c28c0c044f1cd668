/*
 * Lazily builds one shared shake detector, a shake feedback manager from the feedback module's
 * context plus that detector, and a lifecycle object wrapping that manager, each created on first
 * access.
 */
package com.zoho.apptics.feedback.di

import com.zoho.apptics.feedback.AppticsFeedback
import com.zoho.apptics.feedback.FeedbackAppLifeCycle
import com.zoho.apptics.feedback.IZAShakeDetector
import com.zoho.apptics.feedback.IZAShakeFeedbackManager

object AppticsFeedbackGraph{
    val shakeDetector: IZAShakeDetector by lazy {
        IZAShakeDetector()
    }

    val shakeFeedbackManager by lazy {
        IZAShakeFeedbackManager(AppticsFeedback.feedbackModule.feedbackContext, shakeDetector)
    }

    val feedbackLifeCycle by lazy {
        FeedbackAppLifeCycle(shakeFeedbackManager)
    }
}
