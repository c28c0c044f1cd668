package androidx.work

import android.content.Context
import androidx.compose.foundation.text.`TextLinkScope$$ExternalSyntheticLambda9`
import androidx.concurrent.futures.CallbackToFutureAdapter

abstract class Worker(
    context: Context,
    workerParams: WorkerParameters
) : ListenableWorker(context, workerParams) {

    /**
     * Does this worker's work synchronously. [startWork] runs it on the
     * background executor of the worker parameters.
     */
    abstract fun doWork(): ListenableWorker.Result.Success

    /**
     * Final, so subclasses implement only doWork(); the returned future settles with doWork()'s
     * result, run on the background executor.
     */
    final override fun startWork(): CallbackToFutureAdapter.SafeFuture<*> {
        val backgroundExecutor = mWorkerParams.mBackgroundExecutor
        // Case 0 of the shared lambda casts the target to Worker and calls doWork().
        val work = `Worker$$ExternalSyntheticLambda0`(0, this)
        return CallbackToFutureAdapter.getFuture(`TextLinkScope$$ExternalSyntheticLambda9`(backgroundExecutor, 3, work))
    }

    // The background task throws: expedited work needs an implementation of getForegroundInfo().
    final override fun getForegroundInfoAsync(): CallbackToFutureAdapter.SafeFuture<*> {
        val backgroundExecutor = mWorkerParams.mBackgroundExecutor
        // Case 0 of this lambda always throws, so the future for foreground info always fails
        // unless that case changes.
        val foregroundTask = `Worker$$ExternalSyntheticLambda1`(0, this)
        return CallbackToFutureAdapter.getFuture(`TextLinkScope$$ExternalSyntheticLambda9`(backgroundExecutor, 3, foregroundTask))
    }
}
