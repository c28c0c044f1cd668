/*
 * Renders one of many composable pieces, picked by an integer id each time it is invoked with a
 * composer and change flags: full screens, icon buttons, a top bar, or a root column that hosts
 * the navigation graph. Each instance holds a nullable navigation controller and hands it to
 * whichever screen or click handler the id selects. Most branches read the incoming flags and skip
 * their group when the composer allows it. Others ignore the flags and force the call. Button
 * branches keep their click lambda in the composition and rebuild it only when the controller
 * instance changes. One branch nests another instance of this class, and one walks the back stack
 * to decide whether its button appears at all.
 */
package com.zoho.zdialer.views

import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.FlowRowOverflow
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.UnionInsets
import androidx.compose.material3.AppBarKt
import androidx.compose.material3.CardKt
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.node.`ComposeUiNode$Companion`
import androidx.compose.ui.node.LayoutNode
import androidx.navigation.NavBackStackEntry
import androidx.navigation.`NavController$$ExternalSyntheticLambda0`
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController

import com.zoho.voicesdk.ui.logs.LogsListViewKt
import com.zoho.zdialer.views.audiofiles.AudioFilesViewKt
import com.zoho.zdialer.views.credits.BuyCreditsViewKt
import com.zoho.zdialer.views.documents.DocumentUtils
import com.zoho.zdialer.views.numbers.NumberUtilsKt
import com.zoho.zdialer.views.phoneconfig.PhoneConfigDetailViewKt
import com.zoho.zdialer.views.phoneconfig.PhoneConfigListViewKt

/** Composable content of the app's screens and top bar buttons, chosen by [classId]. */
class MainViewLambda3(
    @JvmField val controller: NavHostController?,
    @JvmField val classId: Int
) : Function2<Any?, Any?, Unit> {

    // The middle argument is ignored.
    constructor(controller: NavHostController?, unused: Int, classId: Int) : this(controller, classId)

    /**
     * Both arguments arrive untyped. The first must be a GapComposer, and in branches that read it
     * the second must be an Int of change flags, or the casts throw ClassCastException. Nothing is
     * returned, because all output goes through the composer.
     */
    override fun invoke(rawComposer: Any?, rawChanged: Any?) {
        // This is the sentinel that rememberedValue returns when nothing has been stored at the
        // current slot yet. The button branches compare against it by identity to decide whether
        // to build their click lambda.
        val empty = `Composer$Companion`.Empty
        // Ids 0 to 27 each have their own branch. Any other value, including a negative one, falls
        // to the last branch and draws that branch's icon button.
        when (classId) {
            0 -> {
                val composer = rawComposer as GapComposer
                val changed = rawChanged as Int
                // Only the low two bits of the flags are read. For example, changed = 2 gives (2
                // and 1) = 0 and (2 and 3) == 2, so the second argument is false, while changed =
                // 3 gives 1 and true. When shouldExecute returns false, the else branch skips the
                // whole group.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Full-size column padded by the system bars and display cutout, hosting the navigation graph.
                    val element = SizeKt.FillWholeMaxSize
                    // Both inset values are read through the composer on every execution of this
                    // branch, so the padding is recomputed on each pass rather than stored.
                    val systemBars = FlowRowOverflow.current(composer).systemBars
                    val displayCutout = FlowRowOverflow.current(composer).displayCutout
                    // UnionInsets takes the larger of the two insets on each side. For example, a
                    // 24-pixel status bar and a 32-pixel top cutout give 32 pixels of top padding,
                    // not 56.
                    val modifier = OffsetKt.windowInsetsPadding(element, UnionInsets(systemBars, displayCutout))
                    // Children are stacked from the top and aligned to the start edge.
                    val measurePolicy = ColumnKt.columnMeasurePolicy(OffsetKt.Top, `Alignment$Companion`.Start, composer, 0)
                    // The key hash, the local scope and the materialized modifier are computed
                    // before the node is opened, and each is written into that node below.
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                    // This opens the node group. Every Updater write below targets this node until
                    // end(true) closes it, so those writes and the NavigationGraph call must stay
                    // between the two.
                    composer.startReusableNode()
                    // On the first composition a new LayoutNode is created. On later passes the
                    // existing node is reused, and only the writes that follow run again.
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy, composition locals and key hash are written first.
                    // reconcile_impl runs next, and the materialized modifier is written last.
                    Updater.set_impl(composer, measurePolicy, `ComposeUiNode$Companion`.SetMeasurePolicy)
                    Updater.set_impl(composer, localMap, `ComposeUiNode$Companion`.SetResolvedCompositionLocals)
                    Updater.set_impl(composer, keyHash, `ComposeUiNode$Companion`.SetCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, materialized, `ComposeUiNode$Companion`.SetModifier)
                    // The navigation graph is composed as the column's only child, so it receives
                    // the inset padding set above. It is given 0 in place of the incoming flags.
                    CallViewKt.NavigationGraph(controller, composer, 0)
                    // Passing true closes a node group, matching startReusableNode. The replace
                    // groups in the back-button branch close with false instead.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            1 -> {
                val composer = rawComposer as GapComposer
                // This ignores rawChanged and passes updateChangedFlags(1), which sets the low
                // bit. The logs list is therefore called without the shouldExecute check that most
                // later branches use.
                LogsListViewKt.LogsListView(controller, composer, Updater.updateChangedFlags(1))
            }

            2 -> {
                val composer = rawComposer as GapComposer
                // MoreView also appears under id 6. This id forces the call, while id 6 may be
                // skipped.
                MoreViewKt.MoreView(controller, composer, Updater.updateChangedFlags(1))
            }

            3 -> {
                val composer = rawComposer as GapComposer
                // The call log screen is likewise forced, with no skip check.
                CallViewKt.CallLogScreen(controller, composer, Updater.updateChangedFlags(1))
            }

            4 -> {
                val composer = rawComposer as GapComposer
                val changed = rawChanged as Int
                // From here through id 13, each branch gives its screen 0 as flags and runs only
                // when shouldExecute allows.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    DocumentUtils.DocumentsView(controller, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            5 -> {
                val composer = rawComposer as GapComposer
                val changed = rawChanged as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    NumberUtilsKt.NumbersView(controller, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            6 -> {
                val composer = rawComposer as GapComposer
                val changed = rawChanged as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // This is the same screen as id 2, but behind the skip check.
                    MoreViewKt.MoreView(controller, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            7 -> {
                val composer = rawComposer as GapComposer
                val changed = rawChanged as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    DocumentUtils.DocumentUploadView(controller, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            8 -> {
                val composer = rawComposer as GapComposer
                val changed = rawChanged as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // changedInstance compares the controller with the one recorded at this slot.
                    // A different controller, or an empty slot, rebuilds the lambda; otherwise the
                    // stored lambda is reused, so the profile view keeps receiving the same
                    // handler instance.
                    val changedInstance = composer.changedInstance(controller)
                    var onClick = composer.rememberedValue()
                    if (changedInstance || onClick === empty) {
                        // The new lambda captures the controller and the number 4 and is stored
                        // before use. Other button branches follow the same pattern with different
                        // numbers.
                        onClick = `NavController$$ExternalSyntheticLambda0`(controller, 4)
                        composer.updateRememberedValue(onClick)
                    }
                    CallViewKt.ProfileView(onClick as Function0<*>, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            9 -> {
                val composer = rawComposer as GapComposer
                val changed = rawChanged as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // This screen is also reachable as id 21, which forces the call instead.
                    BuyCreditsViewKt.BuyCreditsView(controller, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            10 -> {
                val composer = rawComposer as GapComposer
                val changed = rawChanged as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // This screen is also reachable as id 19, without the skip check.
                    AudioFilesViewKt.AudioFilesView(controller, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            11 -> {
                val composer = rawComposer as GapComposer
                val changed = rawChanged as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // SettingsView takes one more integer than the other screens here, and both
                    // integers are passed as 0.
                    CallViewKt.SettingsView(controller, composer, 0, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            12 -> {
                val composer = rawComposer as GapComposer
                val changed = rawChanged as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    PhoneConfigListViewKt.PhoneConfigListView(controller, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            13 -> {
                val composer = rawComposer as GapComposer
                val changed = rawChanged as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // This screen is also reachable as id 15, which forces the call.
                    CallViewKt.OrgSettingsView(controller, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            14 -> {
                val composer = rawComposer as GapComposer
                // This is a forced-call variant of the navigation graph, without the inset-padded
                // column that id 0 wraps around it.
                CallViewKt.NavigationGraph(controller, composer, Updater.updateChangedFlags(1))
            }

            15 -> {
                val composer = rawComposer as GapComposer
                CallViewKt.OrgSettingsView(controller, composer, Updater.updateChangedFlags(1))
            }

            16 -> {
                val composer = rawComposer as GapComposer
                val changed = rawChanged as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val changedInstance = composer.changedInstance(controller)
                    var onClick = composer.rememberedValue()
                    if (changedInstance || onClick === empty) {
                        onClick = `NavController$$ExternalSyntheticLambda0`(controller, 5)
                        composer.updateRememberedValue(onClick)
                    }
                    // The icon content comes from a lambda held in CallViewKt. The trailing
                    // integers 1572864 and 62 are the same in every icon button branch of this
                    // class.
                    CardKt.IconButton(onClick as Function0<*>, null, false, null, null, CallViewKt.`_lambda$_1818467872`,
                        composer, 1572864, 62)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            17 -> {
                val composer = rawComposer as GapComposer
                val changed = rawChanged as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Previous back stack entry that is not a navigation graph.
                    var previousEntry: NavBackStackEntry? = null
                    // With no controller there is no back stack to read, so previousEntry stays
                    // null and no button is drawn.
                    if (controller != null) {
                        // reversed() makes iteration start from the top entry. The single next()
                        // then drops that top entry, which is the screen currently shown.
                        val iterator = controller.impl.backQueue.reversed().iterator()
                        if (iterator.hasNext()) {
                            iterator.next()
                        }
                        // This scans downward for the nearest entry whose destination is not a
                        // NavGraph. For example, a queue of graph, home, logs reverses to logs,
                        // home, graph; logs is dropped and home is found, so the button shows. A
                        // queue of graph, home drops home, meets only graph, and shows nothing.
                        for (entry in iterator.asSequence()) {
                            if (entry.destination !is NavGraph) {
                                previousEntry = entry
                                break
                            }
                        }
                    }
                    if (previousEntry != null) {
                        // The two branches open replace groups with different keys. This lets the
                        // composer treat the button and its absence as distinct content when the
                        // result flips between passes.
                        composer.startReplaceGroup(964604910)
                        val changedInstance = composer.changedInstance(controller)
                        var onClick = composer.rememberedValue()
                        if (changedInstance || onClick === empty) {
                            // The handler is remembered the same way as in the other button
                            // branches. It is built only on this path, when a previous entry
                            // exists.
                            onClick = `NavController$$ExternalSyntheticLambda0`(controller, 6)
                            composer.updateRememberedValue(onClick)
                        }
                        CardKt.IconButton(onClick as Function0<*>, null, false, null, null, CallViewKt.`_lambda$_1570840279`,
                            composer, 1572864, 62)
                        composer.end(false)
                    } else {
                        // This group is empty, so nothing is drawn, but it still opens and closes
                        // so the group structure stays balanced.
                        composer.startReplaceGroup(965083488)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            18 -> {
                val composer = rawComposer as GapComposer
                val changed = rawChanged as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val changedInstance = composer.changedInstance(controller)
                    var onClick = composer.rememberedValue()
                    if (changedInstance || onClick === empty) {
                        // This uses the same remember pattern with the number 7, and the icon
                        // comes from AudioFilesViewKt.
                        onClick = `NavController$$ExternalSyntheticLambda0`(controller, 7)
                        composer.updateRememberedValue(onClick)
                    }
                    CardKt.IconButton(onClick as Function0<*>, null, false, null, null, AudioFilesViewKt.`lambda$1328152451`,
                        composer, 1572864, 62)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            19 -> {
                val composer = rawComposer as GapComposer
                // This forced call shows the same screen as id 10.
                AudioFilesViewKt.AudioFilesView(controller, composer, Updater.updateChangedFlags(1))
            }

            20 -> {
                val composer = rawComposer as GapComposer
                val changed = rawChanged as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val changedInstance = composer.changedInstance(controller)
                    var onClick = composer.rememberedValue()
                    if (changedInstance || onClick === empty) {
                        // This is the same remember pattern with the number 8, and the icon comes
                        // from BuyCreditsViewKt.
                        onClick = `NavController$$ExternalSyntheticLambda0`(controller, 8)
                        composer.updateRememberedValue(onClick)
                    }
                    CardKt.IconButton(onClick as Function0<*>, null, false, null, null, BuyCreditsViewKt.`_lambda$_1815504554`,
                        composer, 1572864, 62)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            21 -> {
                val composer = rawComposer as GapComposer
                // Ids 21, 22, 23 and 25 force their screens in the same way as id 1, each
                // mirroring a skip-checked id above.
                BuyCreditsViewKt.BuyCreditsView(controller, composer, Updater.updateChangedFlags(1))
            }

            22 -> {
                val composer = rawComposer as GapComposer
                DocumentUtils.DocumentUploadView(controller, composer, Updater.updateChangedFlags(1))
            }

            23 -> {
                val composer = rawComposer as GapComposer
                DocumentUtils.DocumentsView(controller, composer, Updater.updateChangedFlags(1))
            }

            24 -> {
                val composer = rawComposer as GapComposer
                val changed = rawChanged as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val changedInstance = composer.changedInstance(controller)
                    var onClick = composer.rememberedValue()
                    if (changedInstance || onClick === empty) {
                        // This is the same remember pattern with the number 12. This button is
                        // also drawn inside the top bar of id 26.
                        onClick = `NavController$$ExternalSyntheticLambda0`(controller, 12)
                        composer.updateRememberedValue(onClick)
                    }
                    CardKt.IconButton(onClick as Function0<*>, null, false, null, null, NumberUtilsKt.`_lambda$_1453391076`,
                        composer, 1572864, 62)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            25 -> {
                val composer = rawComposer as GapComposer
                NumberUtilsKt.NumbersView(controller, composer, Updater.updateChangedFlags(1))
            }

            26 -> {
                val composer = rawComposer as GapComposer
                val changed = rawChanged as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The third argument is a remembered composable lambda that wraps a new
                    // instance of this class with id 24, so that icon button is drawn inside this
                    // top bar. The key 371626234 lets the same lambda be found again on later
                    // passes.
                    AppBarKt.TopAppBar_GHTll3U(NumberUtilsKt.`_lambda$_1992839236`, null,
                        Expect_jvmKt.rememberComposableLambda(371626234,
                            MainViewLambda3(controller, 24), composer), null, 0.0f, null,
                        null, composer, 390, 250)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            27 -> {
                val composer = rawComposer as GapComposer
                val changed = rawChanged as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val changedInstance = composer.changedInstance(controller)
                    var onClick = composer.rememberedValue()
                    if (changedInstance || onClick === empty) {
                        // This is the same remember pattern with the number 13, and the icon comes
                        // from PhoneConfigDetailViewKt.
                        onClick = `NavController$$ExternalSyntheticLambda0`(controller, 13)
                        composer.updateRememberedValue(onClick)
                    }
                    CardKt.IconButton(onClick as Function0<*>, null, false, null, null,
                        PhoneConfigDetailViewKt.`lambda$1653569807`, composer, 1572864, 62)
                } else {
                    composer.skipToGroupEnd()
                }
            }

            else -> {
                val composer = rawComposer as GapComposer
                val changed = rawChanged as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val changedInstance = composer.changedInstance(controller)
                    var onClick = composer.rememberedValue()
                    if (changedInstance || onClick === empty) {
                        // The fallback branch uses the number 14 and its own
                        // PhoneConfigDetailViewKt icon, and it also serves every id outside 0 to
                        // 27.
                        onClick = `NavController$$ExternalSyntheticLambda0`(controller, 14)
                        composer.updateRememberedValue(onClick)
                    }
                    CardKt.IconButton(onClick as Function0<*>, null, false, null, null,
                        PhoneConfigDetailViewKt.`lambda$2112550786`, composer, 1572864, 62)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
