/*
 * Runs delayed work on coroutines on the default dispatcher: an interval loop that calls its task
 * after each wait, and one-shot tasks that run once after a delay. Each call returns a TaskHandle
 * whose cancel stops the job, and a zero delay runs at once and returns a handle with nothing to
 * cancel.
 */
package com.zoho.zvoicesdk.common

import com.zoho.zvoicesdk.utils.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

internal abstract class Scheduler {

    class Tick

    companion object {
        private val logger = Logger.newLogger("Scheduler")

        fun scheduleInterval(delayMs: Long, task: (Tick) -> Unit):  TaskHandle {
            val job = CoroutineScope(Dispatchers.Default).launch {
                try {
                    // The delay comes before each call, so the first tick arrives after delayMs
                    // rather than at once, and a task that throws ends the loop through the catch
                    // below.
                    while (isActive) {
                        delay(delayMs)
                        task(Tick())
                    }
                } catch (e: Exception) {
                    // Cancellation of the job is expected and not logged
                    if (e.message?.contains("cancelled") != true) {
                        logger.e({ e.printStackTrace() })
                    }
                }
            }
            return JobHandle(job)
        }


        /** The registerer's form: [task] after [delayMs]; a task that throws reports to [onError]. */
        fun scheduleTask(tag: String, delayMs: Int, task: () -> Unit, onError: (Int, String) -> Unit): TaskHandle =
            scheduleTask(tag, delayMs.toLong(), null) {
                // A thrown exception is reported with code -1 and its message, or its string form
                // when the message is null.
                try { task() } catch (e: Exception) { onError(-1, e.message ?: e.toString()) }
            }

        fun scheduleTask(tag: String,delayMs: Long,failTask:(()->Unit)?,callback: (Tick) -> Unit):  TaskHandle{

            // A zero delay runs the callback synchronously on the caller's thread before
            // returning.
            if (delayMs == 0L) {
                callback(Tick())
                return NoOpHandle()
            }

            val registeredTime = Utils.getCurrentTimestamp()
            val job = CoroutineScope(Dispatchers.Default).launch {
                delay(delayMs)
                val executionTime = Utils.getCurrentTimestamp()-registeredTime
                // Fired more than a second late: run the fail task instead of the task
                if(executionTime > delayMs+1000) {
                    logger.d({ "[SchedulerExecutionTimeMismatch]: $tag:${executionTime}ms:${delayMs+1000}ms" })
                    failTask?.invoke()
                    return@launch
                }
                callback(Tick())
            }

            return JobHandle(job)
        }

    }

    class NoOpHandle : TaskHandle {
        override fun cancel() {
        }
    }

    class JobHandle(private val job: Job): TaskHandle {
        override fun cancel(){
            job.cancel()
        }
    }
}
