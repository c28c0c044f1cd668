/*
 * Lets one callback serve many call sites: classId chooses what to do with the single incoming
 * value before passing something on. A branch may forward the value as is, swap it for true,
 * false, Unit or an error, strip a string to its digits, or wrap gesture-node and snapshot
 * lookups. Most branches cast p1 first, so the cast acts as a type check that throws on a
 * mismatched value. Branches 1, 2 and 3 return a value, and the rest return Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk

import androidx.compose.foundation.GestureNode
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotIdSet
import composebridge.SnapshotKt
import androidx.compose.ui.node.TraversableNode
import com.zoho.voicesdk.ui.Utils
import com.zoho.zdialer.views.CallViewKt
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.model.CallerInfo

// Shared one-argument lambda; classId selects which body runs.
class VoiceSDKLambda4(@JvmField val classId: Int, @JvmField val callback: (Any?) -> Any?) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (classId) {
            0->{
                p1 as Unit
                // The listener is added only when an SDK instance exists, but callback runs with
                // Unit either way; this is the success handler for setup in VoiceSDKLambda3.
                val instance = ZohoVoiceSDK.instance
                instance?.addListener(VoiceSDK.callListener, "call")
                callback.invoke(p1)
                return Unit
            }
            1->{
                p1 as Long
                // Returns the callback's own result rather than Unit.
                return callback.invoke(p1)
            }
            2->{
                val node = p1 as TraversableNode
                var result: Any? = null
                if (node is GestureNode) {
                    val connection = node.gestureConnection
                    // A GestureNode with no connection counts as true; otherwise the callback
                    // decides, and its result must be a Boolean.
                    result = if (connection == null) true else (callback.invoke(connection) as Boolean)
                } else {
                    // A node that is not a GestureNode is refused.
                    throw IllegalStateException("Node is not a GestureNode instance")
                }
                return result
            }
            3->{
                // The callback builds the snapshot from the id set. Its id is then added to
                // openSnapshots while SnapshotKt.lock is held, and the snapshot itself is
                // returned.
                val invoke = (callback.invoke(p1 as SnapshotIdSet) as Snapshot)
                  synchronized(SnapshotKt.lock) {
                      SnapshotKt.openSnapshots = SnapshotKt.openSnapshots.set(invoke.snapshotId)
                  }
                  return invoke
            }
            4->{
                p1 as Throwable
                callback.invoke(p1)
                return Unit
            }
            5->{
                p1 as Float
                callback.invoke(p1.toInt())
                return Unit
            }
            6->{
                p1 as Throwable
                // Logs the full stack trace before forwarding the same Throwable.
                Utils.log.e(p1.stackTraceToString())
                callback.invoke(p1)
                return Unit
            }
            7->{
                p1 as Boolean
                callback.invoke(p1)
                return Unit
            }
            8->{
                p1 as Throwable
                // Branches 8 to 10 drop the error and report false.
                callback.invoke(false)
                return Unit
            }
            9->{
                p1 as Throwable
                callback.invoke(false)
                return Unit
            }
            10->{
                p1 as Throwable
                callback.invoke(false)
                return Unit
            }
            11->{
                p1 as CallerInfo
                // The caller info is not passed on; only true is reported.
                callback.invoke(true)
                return Unit
            }
            12->{
                // Branches 12 and 13 never read p1, so any value, null included, just calls
                // callback with Unit.
                callback.invoke(Unit)
                return Unit
            }
            13->{
                callback.invoke(Unit)
                return Unit
            }
            14->{
                p1 as Throwable
                val string = "getTemplate Error " + p1.stackTraceToString(); println(string)
                // The stack trace is printed, but callback gets a new Error with a fixed message,
                // so the original Throwable is not forwarded; branch 15 does the same.
                callback.invoke(Error("API Parse Error"))
                return Unit
            }
            15->{
                p1 as Throwable
                val string = "getTemplate Error " + p1.stackTraceToString(); println(string)
                callback.invoke(Error("API Parse Error"))
                return Unit
            }
            16->{
                p1 as Map<*, *>
                callback.invoke(p1)
                return Unit
            }
            17->{
                val input = p1 as String
                // Branches 17 to 20 pass the text through CallViewKt.digitsOnly before forwarding
                // it.
                val digitsOnly = CallViewKt.digitsOnly(input)
                callback.invoke(digitsOnly)
                return Unit
            }
            18->{
                val input = p1 as String
                val digitsOnly = CallViewKt.digitsOnly(input)
                callback.invoke(digitsOnly)
                return Unit
            }
            19->{
                val input = p1 as String
                val digitsOnly = CallViewKt.digitsOnly(input)
                callback.invoke(digitsOnly)
                return Unit
            }
            20->{
                val input = p1 as String
                val digitsOnly = CallViewKt.digitsOnly(input)
                callback.invoke(digitsOnly)
                return Unit
            }
            21->{
                p1 as Throwable
                callback.invoke(p1)
                return Unit
            }
            22->{
                p1 as String
                callback.invoke(p1)
                return Unit
            }
            23->{
                p1 as Throwable
                callback.invoke(p1)
                return Unit
            }
            24->{
                p1 as CallerInfo
                callback.invoke(p1)
                return Unit
            }
            25->{
                p1 as CallerInfo
                callback.invoke(p1)
                return Unit
            }
            26->{
                p1 as Throwable
                callback.invoke(p1)
                return Unit
            }
            27->{
                p1 as CallerInfo
                callback.invoke(p1)
                return Unit
            }
            28->{
                p1 as Throwable
                callback.invoke(p1)
                return Unit
            }
            else->{
                // Any classId below 0 or above 28 lands here and expects a CallerInfo.
                p1 as CallerInfo
                callback.invoke(p1)
                return Unit
            }
        }
    }
}
