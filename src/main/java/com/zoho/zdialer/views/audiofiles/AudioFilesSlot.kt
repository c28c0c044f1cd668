/*
 * Composable lambda with two modes chosen by the constructor: classId 0 draws the audio files top
 * app bar, and classId 1 draws a LazyVerticalGrid. Each field does double duty and holds a
 * different type in each mode. invoke casts the fields back using the same mapping the constructor
 * wrote, so a field read under the other classId would fail its cast. In top-bar mode, flag
 * chooses between the selection bar and the plain bar.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views.audiofiles

import android.content.Context
import androidx.compose.foundation.AndroidEdgeEffectOverscrollEffect
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import composebridge.AppBarKt
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import composebridge.Updater
import composebridge.Expect_jvmKt
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.zoho.voicesdk.ui.call.VMDropViewActionsSlot
import com.zoho.zdialer.views.MainViewNavigationSlot
import com.zoho.zdialer.views.documents.DocumentsViewListSlot
import composebridge.MathKt
import kotlinx.coroutines.CoroutineScope
import composebridge.end
import composebridge.shouldExecute

internal class AudioFilesSlot : (GapComposer, Int) -> Unit {
    /**
     * Set to 0 by the top-bar constructor and to 1 by the grid constructor; it decides which set
     * of casts invoke applies.
     */
    private val classId: Int
    /**
     * In top-bar mode this is the selection flag; in grid mode it is passed to LazyVerticalGrid in
     * eighth position.
     */
    private val flag: Boolean
    /**
     * Holds the file list in mode 0 and the grid cells in mode 1; each field after it pairs two
     * types in the same way.
     */
    private val listOrCells: Any?
    private val categoryOrModifier: Any?
    private val scopeOrGridState: Any?
    private val selectedIdOrPadding: Any?
    private val contextOrVertical: Any?
    private val firstStateOrHorizontal: Any?
    private val secondStateOrFling: Any?
    private val thirdStateOrOverscroll: Any?
    private val controllerOrContent: Any?

    constructor(showTopBar: Boolean, list: SnapshotStateList<*>, state: CategoryState, scope: CoroutineScope, integer: Int?, context: Context, state1: MutableState<*>, state2: MutableState<*>, state3: MutableState<*>, controller: NavHostController) {
        // Every field gets the top-bar argument that matches the first half of its name.
        classId = 0
        flag = showTopBar
        listOrCells = list
        categoryOrModifier = state
        scopeOrGridState = scope
        selectedIdOrPadding = integer
        contextOrVertical = context
        firstStateOrHorizontal = state1
        secondStateOrFling = state2
        thirdStateOrOverscroll = state3
        controllerOrContent = controller
    }

    constructor(fixed: GridCells.Fixed, modifier: Modifier, state: LazyGridState, values: PaddingValues, vertical: Arrangement.Vertical, horizontal: Arrangement.Horizontal, behavior: FlingBehavior, z: Boolean, effect: AndroidEdgeEffectOverscrollEffect, function: Function1<*, *>, i: Int) {
        // Every field gets the grid argument that matches the second half of its name.
        classId = 1
        listOrCells = fixed
        categoryOrModifier = modifier
        scopeOrGridState = state
        selectedIdOrPadding = values
        contextOrVertical = vertical
        firstStateOrHorizontal = horizontal
        secondStateOrFling = behavior
        flag = z
        thirdStateOrOverscroll = effect
        controllerOrContent = function
    }

    override fun invoke(composer: GapComposer, integer: Int) {
        if (classId == 0) {
            // These casts hold only because classId 0 is set by the top-bar constructor alone.
            val list = listOrCells as SnapshotStateList<*>
            val state = categoryOrModifier as CategoryState
            val scope = scopeOrGridState as CoroutineScope
            val selectedId = selectedIdOrPadding as Int?
            val context = contextOrVertical as Context
            val state1 = firstStateOrHorizontal as MutableState<*>
            val state2 = secondStateOrFling as MutableState<*>
            val state3 = thirdStateOrOverscroll as MutableState<*>
            val controller = controllerOrContent as NavHostController
            // Only the low two bits of integer are checked; a value of 2 in those bits passes
            // false.
            if (composer.shouldExecute(integer and 1, (integer and 3) != 2)) {
                // The selection bar builds its title and navigation slots from the list, and its
                // actions slot from the context, three states, list, category, selected id and
                // scope.
                if (flag) {
                    // Selection mode top bar
                    composer.startReplaceGroup(74938098)
                    AppBarKt.TopAppBar_GHTll3U(
                        Expect_jvmKt.rememberComposableLambda(-1014902772, DocumentsViewListSlot(list, 1), composer), null,
                        Expect_jvmKt.rememberComposableLambda(1517238798, DocumentsViewListSlot(list, 2), composer),
                        Expect_jvmKt.rememberComposableLambda(
                            -1281101129,
                            VMDropViewActionsSlot(context, state1, state2, state3, list, state, selectedId, scope),
                            composer,
                        ),
                        0.0f, null, null, composer, 3462, 242,
                    )
                    composer.end(false)
                } else {
                    composer.startReplaceGroup(76234487)
                    // The plain bar's navigation icon is built from the navigation controller.
                    val navigationIcon = Expect_jvmKt.rememberComposableLambda(-112187035, MainViewNavigationSlot(controller, 18), composer)
                    // The plain bar uses a fixed title and has no actions slot.
                    AppBarKt.TopAppBar_GHTll3U(AudioFilesViewKt.topBarTitle, null, navigationIcon, null, 0.0f, null, null, composer, 390, 250)
                    composer.end(false)
                }
            } else {
                composer.skipToGroupEnd()
            }
            // Returning here keeps the grid casts from running on top-bar fields.
            return
        }
        val fixed = listOrCells as GridCells.Fixed
        val modifier = categoryOrModifier as Modifier
        val state = scopeOrGridState as LazyGridState
        val values = selectedIdOrPadding as PaddingValues
        val vertical = contextOrVertical as Arrangement.Vertical
        val horizontal = firstStateOrHorizontal as Arrangement.Horizontal
        val behavior = secondStateOrFling as FlingBehavior
        val effect = thirdStateOrOverscroll as AndroidEdgeEffectOverscrollEffect
        val function = controllerOrContent as Function1<*, *>
        // The grid gets its changed flags from a fixed constant rather than from the incoming
        // integer, so they are the same on every call.
        val updateChangedFlags = Updater.updateChangedFlags(1769473)
        // The grid arguments are passed in the same order in which the grid constructor stored
        // them.
        MathKt.LazyVerticalGrid(fixed, modifier, state, values, vertical, horizontal, behavior, flag, effect, function, composer, updateChangedFlags)
    }
}
