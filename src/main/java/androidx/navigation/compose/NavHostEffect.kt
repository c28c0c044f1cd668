/*
 * Runs one of five effects chosen by classId, each reading the same seven constructor slots as
 * whatever types that branch casts them to. Branch 0 settles a finished navigation transition,
 * branch 1 fetches a caller record by GET and publishes its name and image, branch 2 loads media
 * into a reused MediaPlayer, branch 3 checks call-log permission and loads logs on Dispatchers.IO,
 * and any other value resets call state inside a supplied scope. Results flow back only through
 * the MutableState, Ref and map objects passed in, so callers must fill each slot with the type
 * its branch expects.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package androidx.navigation.compose

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.AudioManager
import android.media.MediaPlayer

import androidx.collection.MutableObjectFloatMap
import androidx.compose.animation.core.TransitionInstance
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.app.NavUtils
import androidx.core.content.ContextCompat
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.zoho.voicesdk.ui.Utils
import com.zoho.voicesdk.utils.AudioPlayerData
import com.zoho.zdialer.views.CallLogRepository
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Slots are typed Any? (visibleEntries as State) so one constructor fits every branch; a slot's
 * meaning depends on classId.
 */
class NavHostEffect(
    private val transition: Any?,
    private val navController: Any?,
    private val backStackEntry: Any?,
    private val zIndices: Any?,
    private val visibleEntries: State<*>,
    private val composeNavigator: Any?,
    private val classId: Int,
) {
    /**
     * Branch 3 and the fallback branch launch coroutines and return without waiting for them.
     */
    suspend fun execute() {
        when (classId) {
            0 -> {
                val transition = this.transition as TransitionInstance<NavBackStackEntry>
                // Acts only once the animation has settled; mid-transition calls do nothing.
                if (transition.currentState == transition.targetState) {
                    // Proceeds when the controller has no current entry or the settled target is
                    // this effect's entry, so an effect for another entry leaves state alone.
                    if ((navController as NavHostController).currentBackStackEntry == null || transition.targetState == backStackEntry as NavBackStackEntry) {
                        // Mark all visible entries as transition complete
                        for (entry in visibleEntries.value as List<NavBackStackEntry>) {
                            (composeNavigator as ComposeNavigator).state.markTransitionComplete(
                                entry
                            )
                        }
                        // Then remove all awaiting entries that are no longer part of the
                        // currently visible Transition
                        (zIndices as MutableObjectFloatMap<String>).removeIf { key, _ ->
                            key != transition.targetState.id
                        }
                    }
                }
            }
            // Here navController is a loading flag, set true first and cleared in both the success
            // and the failure callback.
            1 -> {
                (navController as MutableState<Boolean>).value = true
                // The transition slot must be a String, and it forms the path, as in "logs/"
                // followed by that id.
                Request(ReqParam("logs/${transition as String}"))
                    .request("GET")
                    .then( { output ->
                        val user = if (output.length() > 0) (output[0] as HashMap<String, String>) else HashMap()
                        (backStackEntry as Ref.ObjectRef<String>).element = user["name"] ?: ""
                        (zIndices as Logger).debug("img : ${user["img"]}")
                        (visibleEntries as MutableState<HashMap<String, String>>).value = user
                        (composeNavigator as MutableState<String?>).value = user["img"]
                        // Cleared last, after name, user map and image have been published; an
                        // empty result publishes an empty map and name "".
                        navController.value = false
                    })
                    .catch_ {
                        (zIndices as Logger).error("Logger: Error in MainView CallerInfo : $it")
                        // Failure leaves the name, user map and image as they were.
                        navController.value = false
                    }
            }
            // Context, AudioPlayerData (param and fName pick the media) and a reused MediaPlayer
            // come from the first three slots.
            2 -> {
                Utils.loadMedia(
                    (transition as Context),
                    (navController as AudioPlayerData).param,
                    navController.fName
                ).then({
                    (backStackEntry as MediaPlayer).apply {
                        // Returns the reused player to the idle state, where setDataSource is
                        // allowed even after earlier playback.
                        reset()
                        // Registered before prepareAsync; on prepare, playback starts and
                        // visibleEntries receives the duration in milliseconds.
                        setOnPreparedListener {
                            start()
                            (visibleEntries as MutableState<Float>).value = duration.toFloat()
                        }
                        setOnErrorListener { _, what, _ ->
                            Utils.log.error("Error in mediaPlayer : $what")
                            (zIndices as MutableState<Boolean?>).value = false
                            // Returning true marks the error handled, so MediaPlayer does not go
                            // on to call its completion listener.
                            true
                        }
                        setDataSource(it.toString())
                        prepareAsync()
                    }
                }).catch_ {
                    (zIndices as MutableState<Boolean?>).value = false
                    (composeNavigator as MutableState<Boolean?>).value = false
                    // A failed load clears both flags without touching the player.
                    Utils.log.error("execute: audio play error", it)
                }
            }
            // backStackEntry records whether READ_CALL_LOG is granted.
            3 -> {
                (backStackEntry as MutableState<Boolean>).value =
                    ContextCompat.checkSelfPermission(
                        transition as Context,
                        Manifest.permission.READ_CALL_LOG
                    ) == PackageManager.PERMISSION_GRANTED

                // Without permission nothing loads and the zIndices loading flag stays as it was.
                if (backStackEntry.value) {
                    (zIndices as MutableState<Boolean>).value = true
                    CoroutineScope(Dispatchers.IO).launch {
                        (navController as CallLogRepository).getAllLogs { logs ->
                            (visibleEntries as MutableState<Boolean>).value = (logs as List<*>).isNotEmpty()
                            (composeNavigator as MutableState<Any?>).value = logs
                            // Cleared after the list and its non-empty flag are set; zero logs
                            // gives false.
                            zIndices.value = false
                        }
                    }
                }
            }
            else -> {
                (transition as CoroutineScope).launch {
                    (navController as Logger).run {
                        // Mute receives the AudioManager state plus the current zIndices flag and
                        // visibleEntries value; navController serves only as the run receiver.
                        Utils.mute((backStackEntry as MutableState<AudioManager?>), (zIndices as MutableState<Boolean?>).value, (visibleEntries as MutableState<Long>).value)
                        (composeNavigator as MutableState<Boolean?>).value = false
                        if (Utils.isAnswered) {
                            Utils.isAnswered = false
                        }
                        // Marks the call ended and moves the UI state to IDLE before timers are
                        // destroyed.
                        Utils.isCallEnded = true
                        Utils.callUiInit.value = Utils.IDLE
                        Utils.destroyTimers()
                        // The Long held in visibleEntries resets to 0 when the UI state is
                        // declined or idle.
                        if (Utils.callUiInit.value == Utils.CALL_DECLINED || Utils.callUiInit.value == Utils.IDLE) {
                            (visibleEntries as MutableState<Long>).value = 0L
                        }
                    }
                }
            }
        }
    }
}
