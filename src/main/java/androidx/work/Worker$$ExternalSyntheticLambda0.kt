/*
 * Bundles thirty parameterless callbacks into one Function0. The constructor fixes a case number
 * in classId and the object that case works on in target, and invoke branches on classId, casts
 * target to that case's type and runs the case. The cases cover running a Worker's doWork, packing
 * a version into one number, enqueuing a work continuation inside a database transaction,
 * cancelling and rescheduling system jobs, mock credit purchase steps and building WebSocket URLs;
 * the remaining cases return log message text. A target of the wrong type fails at the cast with
 * ClassCastException, and any classId outside 0 to 28 falls to the last case.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package androidx.work

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.media.AudioManager
import android.os.Build
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.runtime.ParcelableSnapshotMutableState
import composebridge.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`
import androidx.window.core.Version
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.systemjob.SystemJobScheduler
import androidx.work.impl.background.systemjob.getWmJobScheduler
import androidx.work.impl.utils.EnqueueRunnable
import androidx.work.impl.utils.checkContentUriTriggerWorkerLimits
import com.dokar.sonner.ItemHeightProvider
import com.dokar.sonner.ToasterItemProvider
import com.zoho.voicesdk.CallScreen
import com.zoho.voicesdk.`CallScreen$$ExternalSyntheticLambda8`
import com.zoho.voicesdk.services.ZVCallService
import com.zoho.voicesdk.ui.ButtonOptions
import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.ui.logs.LogDetailActivity
import com.zoho.zdialer.nativedialer.ZVIncomingService
import com.zoho.zdialer.views.CallLogEntry
import com.zoho.zvoicesdk.common.SimpleLock
import com.zoho.zvoicesdk.credits.CreditErrorType
import com.zoho.zvoicesdk.credits.CreditPack
import com.zoho.zvoicesdk.credits.CreditPurchaseException
import com.zoho.zvoicesdk.credits.CreditPurchaseIntent
import com.zoho.zvoicesdk.credits.CreditPurchaseState
import com.zoho.zvoicesdk.credits.CreditPurchaseStatus
import com.zoho.zvoicesdk.credits.MockCreditPurchaseBackend
import com.zoho.zvoicesdk.credits.StorePurchaseReport
import com.zoho.zvoicesdk.model.DTMFOptions
import com.zoho.zvoicesdk.model.TurnInfo
import com.zoho.zvoicesdk.network.WebSocketConfig
import com.zoho.zvoicesdk.network.WebSocketMessage
import com.zoho.zvoicesdk.network.WebSocketState
import com.zoho.zvoicesdk.sip.invite.CallOptions
import com.zoho.zvoicesdk.sip.invite.TerminateReason
import com.zoho.zvoicesdk.sip.messages.URI
import com.zoho.zvoicesdk.webrtc.`ZWebRTCStats$start$1`
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import java.math.BigInteger
import kotlin.jvm.internal.Reflection
import kotlin.jvm.internal.Ref
import composebridge.MathKt
import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid
import kotlinx.coroutines.JobKt
import kotlinx.serialization.json.JsonElement

/**
 * classId selects the case and target is the one captured object; both are fixed at construction,
 * so an instance runs the same case every time it is invoked.
 */
public final class `Worker$$ExternalSyntheticLambda0`(
    val classId: Int,
    val target: Any?
) : Function0<Any?> {

    @OptIn(ExperimentalUuidApi::class)
    override fun invoke(): Any? {
        return when (classId) {
            0 -> {
                val worker = target as Worker
                // Runs doWork on whatever thread calls invoke and returns its Result;
                // Worker.startWork passes this lambda with the worker as target to the background
                // executor.
                worker.doWork()
            }
            1 -> {
                val version = target as Version
                // Packs the three parts into one number, 32 bits per part: major 1, minor 2, patch
                // 3 gives 1·2^64 + 2·2^32 + 3, so comparing the results orders versions by major,
                // then minor, then patch.
                BigInteger.valueOf(version.major.toLong()).shiftLeft(32).or(BigInteger.valueOf(version.minor.toLong()))
                    .shiftLeft(32).or(BigInteger.valueOf(version.patch.toLong()))
            }
            2 -> {
                val wc = target as WorkContinuationImpl
                
                val TAG = EnqueueRunnable.TAG
                val workManagerImpl = wc.mWorkManagerImpl
                val workDatabase = workManagerImpl.mWorkDatabase
                
                // At this point the set holds only this continuation's own ids, so the loop below
                // tests just those ids against the result of prerequisitesFor.
                val idAndPrerequisiteIds = HashSet<String>()
                idAndPrerequisiteIds.addAll(wc.mIds)
                
                val prerequisiteIds = WorkContinuationImpl.prerequisitesFor(wc)
                // A cycle: one of this continuation's ids is also among its prerequisites
                var hasCyclicalDependencies = false
                for (id in idAndPrerequisiteIds) {
                    if (prerequisiteIds.contains(id)) {
                        hasCyclicalDependencies = true
                        break
                    }
                }
                if (!hasCyclicalDependencies) {
                    idAndPrerequisiteIds.removeAll(wc.mIds)
                }
                
                if (!hasCyclicalDependencies) {
                    val configuration = workManagerImpl.mConfiguration
                    
                    val needsScheduling: Boolean
                    // The limit check and processContinuation share one transaction, so their
                    // database writes are committed together or not at all.
                    workDatabase.beginTransaction()
                    try {
                        // If this check or processContinuation throws, setTransactionSuccessful is
                        // skipped, so the finally block ends the transaction without committing
                        // and the exception propagates.
                        checkContentUriTriggerWorkerLimits(workDatabase, configuration, wc)
                        needsScheduling = EnqueueRunnable.processContinuation(wc)
                        workDatabase.setTransactionSuccessful()
                    } finally {
                        workDatabase.internalEndTransaction()
                    }
                    
                    // Scheduling runs only after the transaction has ended and only when
                    // processContinuation reported that scheduling is needed.
                    if (needsScheduling) {
                        Schedulers.schedule(configuration, workDatabase, workManagerImpl.mSchedulers)
                    }
                    Unit
                } else {
                    `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$$ExternalSyntheticLambda0`.m(
                        wc, ")", "WorkContinuation has cycles ("
                    )
                    // When a cycle is found, nothing is written to the database or scheduled, and
                    // this case returns null instead of Unit.
                    null
                }
            }
            3 -> {
                val workManager = target as WorkManagerImpl
                val workDatabase = workManager.mWorkDatabase
                val context = workManager.mContext
                
                val TAG = SystemJobScheduler.TAG
                
                // From API 34, also cancel everything on the WorkManager job scheduler
                if (Build.VERSION.SDK_INT >= 34) {
                    getWmJobScheduler(context).cancelAll()
                }
                
                // Every pending job on the system JobScheduler is cancelled by id, and the workers
                // are then scheduled again from the database, so the reschedule starts from an
                // empty set of jobs.
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
                val jobInfoIds = SystemJobScheduler.getPendingJobs(context, jobScheduler)
                // getPendingJobs can return null; a null list and an empty list both skip
                // cancellation.
                if (jobInfoIds != null && !jobInfoIds.isEmpty()) {
                    for (jobInfo in jobInfoIds) {
                        SystemJobScheduler.cancelJobById(jobScheduler, (jobInfo as JobInfo).id)
                    }
                }
                
                // Runs a blocking operation on the work spec database
                (MathKt.performBlocking(
                    workDatabase.workSpecDao().__db, false, true, `Data$$ExternalSyntheticLambda0`(25)
                ) as Number).toInt()
                
                // Reschedule Workers
                Schedulers.schedule(
                    workManager.mConfiguration,
                    workDatabase,
                    workManager.mSchedulers
                )
                Unit
            }
            4 -> {
                val provider = target as ItemHeightProvider
                // Returns the map currently held in the item height state, cast to a Map without
                // element types.
                provider.itemHeights.value as Map<*, *>
            }
            5 -> {
                // Checks the target's type and returns the target unchanged.
                target as ToasterItemProvider
            }
            6 -> {
                val transitionState = target as MutableTransitionState<*>
                val currentState = transitionState.currentState
                val targetState = transitionState.targetState
                // Idle holds only when the current and target states are equal, the flag held in
                // values is false and the target state is itself false; any other combination
                // yields false.
                val isIdle = currentState == targetState &&
                    !((transitionState.values as ParcelableSnapshotMutableState<*>).value as Boolean) &&
                    !(targetState as Boolean)
                isIdle
            }
            7 -> {
                val callScreen = target as CallScreen
                // Posts a second lambda to the UI thread and returns Unit at once, without waiting
                // for that lambda to run.
                callScreen.runOnUiThread(`CallScreen$$ExternalSyntheticLambda8`(0, callScreen))
                Unit
            }
            8 -> {
                // Builds message text that shows the service's started flag; this case does not
                // stop the service.
                val service = target as ZVCallService
                "StopService..... ${service.isStarted}"
            }
            9 -> {
                val buttonOptions = target as ButtonOptions
                // While isProcessing is set, the click handler is skipped, so repeated taps during
                // processing do not invoke onClick again.
                if (!buttonOptions.isProcessing) {
                    buttonOptions.onClick.invoke()
                }
                Unit
            }
            10 -> {
                val activity = target as LogDetailActivity
                activity.finish()
                Unit
            }
            11 -> {
                val service = target as ZVIncomingService
                "StopService..... ${service.isStarted}"
            }
            12 -> {
                // Copies the entry's phone number to the clipboard and returns Unit.
                val callLogEntry = target as CallLogEntry
                val log = Utils.log
                
                // Copying to Clipboard
                Utils.copyClipboard(callLogEntry.phoneNumber)
                Unit
            }
            13 -> {
                val callOptions = target as CallOptions
                "MakeCall ${callOptions.number}"
            }
            14 -> {
                val audio = target as AudioManager
                "playRingTone ${audio.getRingerMode()}"
            }
            15 -> {
                val pack = target as CreditPack
                // In the BLOCKED scenario, the exception is thrown before any intent is created or
                // stored.
                if (MockCreditPurchaseBackend.scenario === MockCreditPurchaseBackend.Scenario.BLOCKED) {
                    throw CreditPurchaseException(CreditErrorType.ROLE_NOT_ALLOWED)
                }

                // A random UUID string serves as the intent id and also fills two further fields
                // of the intent below.
                val intentId = Uuid.random().toString()
                val organizationId = "mock-org"

                val intent = CreditPurchaseIntent(
                    intentId,
                    pack.storeProductId,
                    pack.credits,
                    pack.walletCurrency,
                    MockCreditPurchaseBackend.dc(),
                    pack.catalogVersion,
                    intentId,
                    organizationId,
                    intentId
                )

                // Both maps are updated under one lock, so a reader that also takes the lock never
                // sees the intent without its AWAITING_PAYMENT status.
                synchronized(MockCreditPurchaseBackend.lock.lock) {
                    MockCreditPurchaseBackend.intents.put(intentId, intent)
                    MockCreditPurchaseBackend.states.put(
                        intentId,
                        MockCreditPurchaseBackend.status(
                            intent,
                            CreditPurchaseState.AWAITING_PAYMENT,
                            false
                        )
                    )
                }
                intent
            }
            16 -> {
                val report = target as StorePurchaseReport
                val intentId = report.intentId
                // A report with no intent id skips the lookup, and this falls through to the
                // FAILED status below.
                val intent: CreditPurchaseIntent? = if (intentId != null) {
                    val lock: SimpleLock = MockCreditPurchaseBackend.lock
                    synchronized(lock.lock) {
                        MockCreditPurchaseBackend.intents.get(intentId) as CreditPurchaseIntent?
                    }
                } else {
                    null
                }
                // Only a mock store report with a known intent moves forward: a pending report
                // becomes PENDING_PAYMENT and any other becomes VERIFYING, and that status is
                // stored before the coroutine is launched.
                val status = if (report.isMockStore && intent != null) {
                    val pendingState = if (report.isPending) {
                        CreditPurchaseState.PENDING_PAYMENT
                    } else {
                        CreditPurchaseState.VERIFYING
                    }
                    val statusObj = MockCreditPurchaseBackend.status(intent, pendingState, false)
                    val lock: SimpleLock = MockCreditPurchaseBackend.lock
                    synchronized(lock.lock) {
                        MockCreditPurchaseBackend.states.put(intent.intentId, statusObj)
                    }
                    // Launches a coroutine in the backend's scope with the report and the intent
                    // and returns without waiting, so the caller gets the status stored above.
                    JobKt.`launch$default`(MockCreditPurchaseBackend.scope, null, null, `ZWebRTCStats$start$1`(report, intent, null, 4), 3)
                    statusObj
                } else {
                    // Any report that is not from the mock store, or whose intent is unknown, gets
                    // a FAILED status carrying the report's intent id and a fixed message, and
                    // nothing is stored.
                    CreditPurchaseStatus(
                        report.intentId,
                        CreditPurchaseState.FAILED,
                        0L,
                        "",
                        null,
                        false,
                        null,
                        "Mock backend does not process real store purchases"
                    )
                }
                status
            }
            17 -> {
                val intent = target as CreditPurchaseIntent

                // A status that is already terminal is left untouched, so calling this again after
                // completion neither grants credits twice nor overwrites the result.
                val currentStatus = MockCreditPurchaseBackend.states.get(intent.intentId) as CreditPurchaseStatus?
                if (currentStatus == null || !currentStatus.state.isTerminal()) {
                    val statusObj: CreditPurchaseStatus
                    val scenario = MockCreditPurchaseBackend.scenario
                    // The branch depends on the scenario's declaration position: ordinal 2 fails,
                    // ordinal 3 credits another organization, and every other ordinal grants
                    // credits.
                    when (scenario.ordinal) {
                        2 -> {
                            statusObj = MockCreditPurchaseBackend.status(intent, CreditPurchaseState.FAILED, false)
                        }
                        3 -> {
                            statusObj = MockCreditPurchaseBackend.status(intent, CreditPurchaseState.CREDITED_TO_OTHER_ORG, true)
                        }
                        else -> {
                            // Adds 100 cents for each credit: an intent of 50 credits raises
                            // balanceCents by 5000, and balanceVersion goes up by one with each
                            // grant.
                            MockCreditPurchaseBackend.balanceCents = intent.credits * 100L + MockCreditPurchaseBackend.balanceCents
                            MockCreditPurchaseBackend.balanceVersion += 1L
                            statusObj = MockCreditPurchaseBackend.status(intent, CreditPurchaseState.GRANTED, true)
                        }
                    }
                    // The new status is stored without taking the lock that cases 15 and 16 hold
                    // when they write this map.
                    MockCreditPurchaseBackend.states.put(intent.intentId, statusObj)
                }
                Unit
            }
            18 -> {
                val element = target as JsonElement?
                "JSON parse Error: Element is not a JsonObject $element"
            }
            19 -> {
                val state = target as WebSocketState?
                "WebSocket state during error: $state"
            }
            20 -> {
                val message = target as WebSocketMessage
                val data = message.data
                "⇩ Socket onMessage $data"
            }
            21 -> {
                val config = target as WebSocketConfig
                val params = config.queryParams
                // With no query parameters, the configured URL list itself is returned; otherwise
                // a new list is built.
                if (params.isEmpty()) {
                    config.serverUrls
                } else {
                    val serverUrls = config.serverUrls
                    val list = ArrayList<String>()
                    for (url in serverUrls) {
                        var newUrl = url
                        if (!params.isEmpty()) {
                            // Uses "&" when the URL already has a query: "host/path?a=1" with
                            // parameter t=x becomes "host/path?a=1&t=x", and "host/path" becomes
                            // "host/path?t=x". Keys and values are joined exactly as given.
                            val separator = if (newUrl.contains("?", false)) "&" else "?"
                            val querySuffix = params.entries
                                .joinToString("&", "", "") { entry -> "${entry.key}=${entry.value}" }
                            newUrl = "$newUrl$separator$querySuffix"
                        }
                        list.add(newUrl)
                    }
                    list
                }
            }
            22 -> {
                // The counter is zero-based and the message adds one, so element 0 reads "server
                // 1".
                val attempt = target as Ref.IntRef
                "Connection timeout after adaptive timeout to server ${attempt.element + 1}"
            }
            23 -> {
                val reason = target as CloseReason?
                "Received close frame: $reason"
            }
            24 -> {
                val frame = target as Frame
                // Logs only the simple name of the frame's runtime class, not the frame's content.
                val simpleName = Reflection.getOrCreateKotlinClass(frame.javaClass).simpleName
                "Received frame: $simpleName"
            }
            25 -> {
                val e = target as IllegalArgumentException
                "Invalid WebSocket configuration: ${e.message}"
            }
            26 -> {
                val options = target as DTMFOptions
                val sb = StringBuilder()
                // Produces text such as "DTMF tone = <tone> <duration> <type>", with each field
                // separated by a single space.
                sb.append("DTMF tone = ")
                sb.append(options.tone)
                sb.append(" ")
                sb.append(options.duration)
                sb.append(" ")
                sb.append(options.type)
                sb.toString()
            }
            27 -> {
                val reason = target as TerminateReason?
                "terminate $reason"
            }
            28 -> {
                val uri = target as URI?
                "Sending ACK user = $uri"
            }
            else -> { // 29
                val turnInfo = target as TurnInfo
                // joinToString with no arguments separates the URLs with ", ".
                val urlsStr = turnInfo.urls.joinToString()
                "Turn server expired: $urlsStr at ${turnInfo.timestamp}"
            }
        }
    }
}
