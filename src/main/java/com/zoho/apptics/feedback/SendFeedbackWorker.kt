/*
 * Runs under WorkManager to send one stored feedback entry whose row id arrives in the work input
 * data. On construction it fills in the core graph's app context from the worker's context if none
 * is set yet, so the core calls made during doWork have one.
 */
package com.zoho.apptics.feedback

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.zoho.apptics.core.di.AppticsCoreGraph
import com.zoho.apptics.core.feedback.FeedbackManagerImpl

class SendFeedbackWorker(appContext: Context, val workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {
    private val feedbackManager by lazy {
        val feedbackModule = AppticsFeedback.feedbackModule
        feedbackModule.feedbackManagerInstance
    }


    init {
        val feedbackModule = AppticsFeedback.feedbackModule
        val feedbackManager = feedbackModule.feedbackManagerInstance.run {
            return@run this as FeedbackManagerImpl;
        }

        if (AppticsCoreGraph.appContext == null) AppticsCoreGraph.appContext = appContext

    }


    override suspend fun doWork(): Result {
        val inputData = workerParams.inputData

        // A missing key yields -1, which is passed on unchanged.
        val feedbackId = inputData.getInt(AppticsFeedback.FEEDBACK_ROW_ID, -1)

        // The manager's Result decides whether WorkManager treats this run as success, failure or
        // retry.
        return (feedbackManager as FeedbackManagerImpl).sendFeedbackViaWorkManager(feedbackId)
    }

}
