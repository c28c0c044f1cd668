/*
 * Holds one of three sets of captured values and, when Compose calls it with a Composer and change
 * flags, draws the part of the screen that classId selects. Each constructor fixes classId and
 * spreads its arguments over shared fields, so one field carries a different type in each variant.
 * The private body for that variant casts the fields back using the same slots its constructor
 * filled. Variant 0 builds a Scaffold with a Toaster. Variant 1 loads rows once and shows a
 * loading, empty or list state. Variant 2 draws Cancel and Submit buttons that are disabled while
 * busyState is true.
 */
package com.zoho.voicesdk.ui.call

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.`TimePickerKt$TimePicker$1$1`
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dokar.sonner.Toaster
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.LoadingInlineView
import com.zoho.voicesdk.ui.SetStatusBarColor
import com.zoho.voicesdk.ui.logs.LogsListViewLambda
import com.zoho.zdialer.views.ProfileVIewLambda
import com.zoho.zdialer.views.SettingsViewLambda
import com.zoho.zvoicesdk.ZohoVoiceSDK
import com.zoho.zvoicesdk.common.Logger
import kotlinx.coroutines.CoroutineScope
import java.io.Serializable
import java.util.LinkedHashMap
import kotlin.jvm.internal.Ref

// Composable content shared by three call sites; classId selects which body runs.
@Suppress("UNCHECKED_CAST")
class NumberPickerLambda : Function2<Composer, Int, Unit> {
    /**
     * Set only by the constructors: 0 for the dialer scaffold, 1 for the number list and 2 for the
     * button row. invoke treats any value other than 0 or 1 as 2.
     */
    private val classId: Int
    /**
     * Passed to the Toaster in variant 0, to SettingsViewLambda in variant 1 and to the submit
     * handler in variant 2.
     */
    private val toasterState: ToasterState
    /**
     * Holds a Function1 in variant 0, a SnapshotStateList in variant 1 and the cancel callback in
     * variant 2. Each body's casts must match this mapping, or the first composition fails with
     * ClassCastException.
     */
    private val callbackOrList: Any?
    private val refOrText: Serializable
    /**
     * Holds a LazyListState in variant 0, a fourth MutableState in variant 1 and a CoroutineScope
     * in variant 2.
     */
    private val stateOrScope: Any?
    private val busyState: MutableState<Boolean>
    /**
     * Holds a LinkedHashMap in variants 0 and 1 and the submit callback in variant 2.
     */
    private val mapOrCallback: Any?
    private val secondState: MutableState<*>
    /**
     * Holds a Ref.ObjectRef in variant 0, a MutableIntState in variant 1 and a String in variant
     * 2.
     */
    private val holderOrText: Any?
    private val thirdState: MutableState<*>
    /**
     * Holds a Ref.BooleanRef in variant 0, a MutableIntState in variant 1 and a MutableState in
     * variant 2.
     */
    private val flagOrState: Any?
    private val counterOrState: Any?
    private val contextOrIntState: Any?
    private val loggerOrState: Any?

    constructor(
        context: Context,
        listState: LazyListState,
        busyState: MutableState<Boolean>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        toasterState: ToasterState,
        logger: Logger,
        map: LinkedHashMap<*, *>,
        callback: Function1<*, *>,
        flag: Ref.BooleanRef,
        counter: Ref.IntRef,
        firstRef: Ref.ObjectRef<*>,
        secondRef: Ref.ObjectRef<*>
    ) {
        // Variant 0 puts firstRef in refOrText and secondRef in holderOrText. DialerScaffold reads
        // them back from those same slots.
        this.classId = 0
        this.toasterState = toasterState
        this.callbackOrList = callback
        this.refOrText = firstRef
        this.stateOrScope = listState
        this.busyState = busyState
        this.mapOrCallback = map
        this.secondState = secondState
        this.holderOrText = secondRef
        this.thirdState = thirdState
        this.flagOrState = flag
        this.counterOrState = counter
        this.contextOrIntState = context
        this.loggerOrState = logger
    }

    /**
     * Variant 1 keeps its three MutableIntState values in holderOrText, flagOrState and
     * contextOrIntState. NumberList casts them back in that order.
     */
    constructor(
        busyState: MutableState<Boolean>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        firstIntState: MutableIntState,
        secondIntState: MutableIntState,
        thirdIntState: MutableIntState,
        items: SnapshotStateList<*>,
        toasterState: ToasterState,
        logger: Logger,
        map: LinkedHashMap<*, *>,
        counter: Ref.IntRef,
        ref: Ref.ObjectRef<*>
    ) {
        this.classId = 1
        this.loggerOrState = logger
        this.mapOrCallback = map
        this.busyState = busyState
        this.secondState = secondState
        this.thirdState = thirdState
        this.refOrText = ref
        this.callbackOrList = items
        this.holderOrText = firstIntState
        this.stateOrScope = fourthState
        this.counterOrState = counter
        this.toasterState = toasterState
        this.flagOrState = secondIntState
        this.contextOrIntState = thirdIntState
    }

    /**
     * Variant 2 stores the two strings in refOrText and holderOrText. refOrText is typed
     * Serializable, so it accepts both a String here and a Ref.ObjectRef in the other variants.
     */
    constructor(
        onCancel: () -> Unit,
        toasterState: ToasterState,
        context: Context,
        firstText: String,
        secondText: String,
        scope: CoroutineScope,
        callback: () -> Unit,
        busyState: MutableState<Boolean>,
        secondState: MutableState<*>,
        thirdState: MutableState<*>,
        fourthState: MutableState<*>,
        fifthState: MutableState<*>,
        sixthState: MutableState<*>
    ) {
        this.classId = 2
        this.callbackOrList = onCancel
        this.toasterState = toasterState
        this.contextOrIntState = context
        this.refOrText = firstText
        this.holderOrText = secondText
        this.stateOrScope = scope
        this.mapOrCallback = callback
        this.busyState = busyState
        this.secondState = secondState
        this.thirdState = thirdState
        this.flagOrState = fourthState
        this.counterOrState = fifthState
        this.loggerOrState = sixthState
    }

    override fun invoke(composer: Composer, changed: Int) {
        // Runs the selected body as a composable lambda so the runtime skips it when nothing changed.
        val body: @Composable () -> Unit = when (classId) {
            // The changed flags go to the chosen body unchanged.
            0 -> { { DialerScaffold() } }
            1 -> { { NumberList() } }
            else -> { { RequestButtons() } }
        }
        (body as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    @Composable
    private fun DialerScaffold() {
        // These casts undo the first constructor's slot mapping. Changing the order on either side
        // only fails at runtime.
        val callback = callbackOrList as Function1<*, *>
        val firstRef = refOrText as Ref.ObjectRef<*>
        val listState = stateOrScope as LazyListState
        val map = mapOrCallback as LinkedHashMap<*, *>
        val secondRef = holderOrText as Ref.ObjectRef<*>
        val flag = flagOrState as Ref.BooleanRef
        val counter = counterOrState as Ref.IntRef
        val context = contextOrIntState as Context
        val logger = loggerOrState as Logger
        val background = MaterialTheme.colorScheme.background
        // Falls back to false when the SDK instance, its voice profile or the preference is null.
        // The negated value is passed to SetStatusBarColor.
        val darkTheme = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.darktheme ?: false
        SetStatusBarColor(background, !darkTheme)
        // Both slots are wrapped with rememberComposableLambda so the lambda objects stay the same
        // across recompositions. The content receives all thirteen dialer values in the order the
        // first constructor took them.
        Scaffold(
            topBar = rememberComposableLambda(-175087536, true, TransferUILambda(5, callback))
                as @Composable () -> Unit,
            content = rememberComposableLambda(
                -98877669,
                true,
                DialerScreenLambda(
                    context, listState, busyState, secondState, thirdState, toasterState, logger, map,
                    callback, flag, counter, firstRef, secondRef
                )
            ) as @Composable (PaddingValues) -> Unit
        )
        // Emitted after the Scaffold, so toasts draw at the top center over it. The `== true`
        // check gives the same false default as the status bar code above.
        Toaster(
            state = toasterState,
            richColors = true,
            darkTheme = ZohoVoiceSDK.instance?.getVoiceProfileOrNull()?.preference?.darktheme == true,
            showCloseButton = true,
            alignment = Alignment.TopCenter
        )
    }

    @Composable
    private fun NumberList() {
        val logger = loggerOrState as Logger
        val map = mapOrCallback as LinkedHashMap<*, *>
        val ref = refOrText as Ref.ObjectRef<*>
        val items = callbackOrList as SnapshotStateList<*>
        val firstIntState = holderOrText as MutableIntState
        val fourthState = stateOrScope as MutableState<*>
        val counter = counterOrState as Ref.IntRef
        val secondIntState = flagOrState as MutableIntState
        val thirdIntState = contextOrIntState as MutableIntState
        // loading and loadedItems are remembered, so they survive recomposition and are filled by
        // the load block rather than by the caller.
        val loading = remember { mutableStateOf(false) }
        val loadedItems = remember { mutableStateListOf<Any?>() }
        // The block is rebuilt only when logger changes. It receives the loading flag and the list
        // it fills; null and 12 are passed as they stand.
        val loadBlock = remember(logger) {
            `TimePickerKt$TimePicker$1$1`(loading, loadedItems, logger, null, 12)
        }
        // The effect is keyed only on Unit, so the load starts once when this enters composition.
        // A new loadBlock created after a logger change does not relaunch it.
        LaunchedEffect(Unit, loadBlock as suspend CoroutineScope.() -> Unit)
        // Loading takes priority even if rows already exist. Next, an empty list shows the no_data
        // string. Otherwise the rows are listed.
        if (loading.value) {
            LoadingInlineView()
        } else if (loadedItems.isEmpty()) {
            Text(stringResource(R.string.no_data))
        } else {
            // SettingsViewLambda gets the loaded rows first, followed by the remaining variant 1
            // values.
            LazyColumn(
                Modifier,
                content = SettingsViewLambda(
                    loadedItems, map, busyState, secondState, thirdState, ref, items, firstIntState,
                    fourthState, counter, logger, toasterState, secondIntState, thirdIntState
                ) as LazyListScope.() -> Unit
            )
        }
    }

    @Composable
    private fun RequestButtons() {
        // These casts undo the third constructor's mapping. In this variant, mapOrCallback holds
        // the submit callback, not a map.
        val onCancel = callbackOrList as () -> Unit
        val context = contextOrIntState as Context
        val firstText = refOrText as String
        val secondText = holderOrText as String
        val scope = stateOrScope as CoroutineScope
        val callback = mapOrCallback as () -> Unit
        val fourthState = flagOrState as MutableState<*>
        val fifthState = counterOrState as MutableState<*>
        val sixthState = loggerOrState as MutableState<*>
        // imePadding lifts the divider and both buttons above the on-screen keyboard when it is
        // shown.
        Column(modifier = Modifier.imePadding()) {
            HorizontalDivider()
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 15.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp, Alignment.CenterHorizontally)
            ) {
                // Both buttons read busyState, so neither can be pressed while it is true.
                val cancelEnabled = !busyState.value
                // weight(1f) on both buttons splits the row width evenly, and heightIn keeps each
                // button at least 48dp tall.
                OutlinedButton(onClick = onCancel, modifier = Modifier.weight(1f).heightIn(min = 48.dp), enabled = cancelEnabled) {
                    Text(stringResource(R.string.cancel))
                }
                val submitEnabled = !busyState.value
                // The handler is remembered on these six keys only. The MutableState objects are
                // not keys, so after a recomposition that passes different state objects, the
                // handler still holds the earlier ones.
                val onSubmit = remember(toasterState, context, firstText, secondText, scope, callback) {
                    LogsListViewLambda(
                        toasterState, context, firstText, secondText, busyState, secondState, thirdState,
                        fourthState, fifthState, sixthState, scope, callback
                    ) as () -> Unit
                }
                // The button label is built by ProfileVIewLambda from busyState and 6.
                Button(
                    onClick = onSubmit,
                    modifier = Modifier.weight(1f).heightIn(min = 48.dp),
                    enabled = submitEnabled,
                    content = rememberComposableLambda(-1609385200, true, ProfileVIewLambda(busyState, 6))
                        as @Composable RowScope.() -> Unit
                )
            }
        }
    }
}
