/*
 * Draws one of twenty-nine small pieces of call-screen UI, picked by the integer given to the
 * constructor, each time the instance is invoked as a composable lambda. If classId is outside 0
 * to 28, a fallback title is drawn instead. invoke takes the composer and an Int of change bits
 * and asks whether this group must run. If so, it emits the content; otherwise it skips to the end
 * of the group. Most branches emit a single Image, Icon, Text, app bar or message list. Six
 * branches build a horizontal row node by hand, emit an icon, an optional spacer and a label
 * inside it, and then close the node. The file-level suppression lets the code reference members
 * that Kotlin visibility would otherwise hide, and each call's state lives only in the composer
 * passed in.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views

import composebridge.ImageKt
import composebridge.OffsetKt
import composebridge.RowKt
import composebridge.SizeKt
import composebridge.AppBarKt
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import composebridge.IconKt
import composebridge.TextKt
import androidx.compose.runtime.GapComposer
import composebridge.Updater
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import composebridge.BlendModeColorFilter
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode

import composebridge._Lifecycles

import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.AppColors
import com.zoho.voicesdk.ui.message.NewMessageViewKt
import com.zoho.zdialer.R as ZdialerR

import composebridge.MathKt
import composebridge.currentCompositionLocalScope
import composebridge.end
import composebridge.shouldExecute

/**
 * Shared composable content lambdas for the call views; [classId] selects which one is drawn.
 */
class CallViewLambda(val classId: Int) : Function2<Any?, Any?, Any> {
    /**
     * Reads p1 as the composer and p2 as the change bits, then runs the branch selected by
     * classId. If p1 is not a GapComposer, or p2 is not an Int, the casts below throw
     * ClassCastException before anything is emitted. The declared return type is Any, but every
     * branch ends with return Unit, so callers always get Unit back.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        val composer = p1 as GapComposer
        // The branches read only the lowest two bits of intVal. Bit 0 goes to shouldExecute
        // unchanged, and bits 0 and 1 together decide its second argument.
        val intVal = p2 as Int;
        // These four node setters and the node constructor are fetched on every call, whatever
        // classId is. Only the row branches (1, 2, 11, 12, 22 and 23) use them, passing them to
        // Updater.set_impl and createNode.
        val setModifier = ComposeUiNode.Companion.SetModifier
        val setCompositeKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
        val setResolvedCompositionLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
        val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
        // nodeConstructor goes to createNode only while the composer is inserting, that is, when
        // the row node has not been created in an earlier composition.
        val nodeConstructor = LayoutNode.Constructor
        // Each numbered branch stands alone and shares no state with the others. Values 0 to 28
        // pick fixed content; any other value, negatives included, falls to else. Some numbers
        // draw identical content: 0 and 14, 3 and 5, 17 and 26.
        when (classId) {
            0 -> {
                // The second argument is false only when the low two bits of intVal equal 2. For
                // example, intVal 2 gives 2 and 3 = 2, so false, while 0, 1 and 3 give true. Every
                // branch opens with this same test, and when shouldExecute returns false the
                // branch emits nothing.
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    // Close icon from ZdialerR, tinted a fixed Color.Gray that ignores the theme
                    // and drawn with an empty content description.
                    val painter = _Lifecycles.painterResource(
                        ZdialerR.drawable.icon_close, 0, composer
                    )
                    val tint = Color.Gray;
                    // The colour filter built from tint is the only styling given. Modifier,
                    // alignment and content scale are left null, and the trailing integers are the
                    // same as in case 14.
                    ImageKt.Image(
                        painter,
                        "",
                        null,
                        null,
                        null,
                        0.0f,
                        BlendModeColorFilter(tint, 5),
                        composer,
                        1572920,
                        60
                    );
                } else {
                    // Reached when shouldExecute lets the group be skipped. skipToGroupEnd jumps
                    // past this group so content emitted by an earlier run stays in place instead
                    // of being recomposed.
                    composer.skipToGroupEnd()
                }
                // Unit is returned on both paths, which satisfies the Any return type of invoke.
                return Unit
            }

            // Builds a row holding a send icon, a gap of 5 and the send-now label, laid out from
            // the start and centred vertically.
            1 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    // The row's measure policy uses the horizontal arrangement OffsetKt.Start_2
                    // and centres each child with Alignment.CenterVertically. It is computed
                    // before the node is opened and stored on it through setMeasurePolicy.
                    val rowPolicy =
                        RowKt.rowMeasurePolicy(
                            OffsetKt.Start_2,
                            Alignment.CenterVertically,
                            composer,
                            48
                        );
                    // The composite key hash is folded to an Int with hashCode, then stored on the
                    // node through setCompositeKeyHash.
                    val currentCompositeKeyHash = composer.compositeKeyHashCode.hashCode();
                    // Captures the composition locals visible at this point. They are applied to
                    // the node through setResolvedCompositionLocals.
                    val localMap = composer.currentCompositionLocalScope()
                    // The empty Modifier.Companion is materialized against this composer. The
                    // result is applied last, after reconcile_impl, through setModifier.
                    val materialized =
                        AbsoluteAlignment.materializeModifier(composer, Modifier.Companion)
                    // Opens the row node's group, which must be closed by composer.end(true) at
                    // the end of this branch. Without that, the groups that follow would be nested
                    // under this row.
                    composer.startReusableNode();
                    // While inserting, a fresh node is built with nodeConstructor. Otherwise the
                    // node from the previous composition is reused, and the set_impl calls below
                    // bring it up to date.
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    // Each Updater.set_impl call pairs a value with one of the setters fetched at
                    // the top of invoke. The order is measure policy, composition locals, key
                    // hash, reconcile_impl, then modifier, and every row branch repeats it.
                    Updater.set_impl(
                        composer,
                        rowPolicy,
                        setMeasurePolicy
                    )
                    Updater.set_impl(
                        composer,
                        localMap,
                        setResolvedCompositionLocals
                    )
                    Updater.set_impl(composer, currentCompositeKeyHash, setCompositeKeyHash)
                    // reconcile_impl sits between the key hash and the modifier in every row
                    // branch, so the modifier is always set after it.
                    Updater.reconcile_impl(composer);
                    Updater.set_impl(composer, materialized, setModifier);
                    // Icon and label both come from R. send_now is read here as the image
                    // description and again below as the Text content, so both show the same
                    // string.
                    val icon_send_filled =
                        _Lifecycles.painterResource(R.drawable.icon_send_filled, 0, composer);
                    val send_now =
                        MathKt.stringResource(R.string.send_now, composer);
                    // default is the empty Modifier companion. It is used for the icon size and
                    // again for the spacer width below.
                    val default = Modifier.Companion;
                    // The icon is sized to 13 on both axes, smaller than the 16, 20 and 24 sizes
                    // used in later branches.
                    val iconSize =
                        SizeKt.size_3ABfNKs(default as Modifier, 13.0f);
                    // The tint is the current theme's primary colour, read from LocalColorScheme
                    // through composer.consume. It follows the active ColorScheme rather than a
                    // fixed colour.
                    val tint =
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).primary;
                    // Passing iconSize as the modifier is why the trailing integers here differ
                    // from the Image calls that pass null.
                    ImageKt.Image(
                        icon_send_filled,
                        send_now,
                        iconSize,
                        null,
                        null,
                        0.0f,
                        BlendModeColorFilter(tint, 5),
                        composer,
                        392,
                        56
                    );
                    // A Spacer 5 wide separates the icon from the label inside the row.
                    OffsetKt.Spacer(
                        composer,
                        SizeKt.width_3ABfNKs(default as Modifier, 5.0f)
                    );
                    // Label showing only its text: every other Text parameter is null, zero or
                    // false. The trailing integers are the same in every Text call that passes no
                    // colour.
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.send_now, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    );
                    // Closes the node opened by startReusableNode, so the Image, Spacer and Text
                    // above become the row's children.
                    composer.end(true)
                } else {
                    // A skipped row still leaves its earlier node in place, since nothing between
                    // startReusableNode and end ran this time.
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Same row layout as case 1, with the schedule-send icon and the schedule-message
            // label from R.
            2 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    val rowPolicy =
                        RowKt.rowMeasurePolicy(
                            OffsetKt.Start_2,
                            Alignment.CenterVertically,
                            composer,
                            48
                        );
                    val currentCompositeKeyHash = composer.compositeKeyHashCode.hashCode();
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized =
                        AbsoluteAlignment.materializeModifier(composer, Modifier.Companion)
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(
                        composer,
                        rowPolicy,
                        setMeasurePolicy
                    )
                    Updater.set_impl(
                        composer,
                        localMap,
                        setResolvedCompositionLocals
                    )
                    Updater.set_impl(composer, currentCompositeKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer);
                    Updater.set_impl(composer, materialized, setModifier);
                    // schedule_message serves as the image description, and the same string
                    // resource is read again for the Text label below.
                    val icon_schedule_send =
                        _Lifecycles.painterResource(R.drawable.icon_schedule_send, 0, composer);
                    val schedule_message =
                        MathKt.stringResource(R.string.schedule_message, composer);
                    val default = Modifier.Companion;
                    val iconSize =
                        SizeKt.size_3ABfNKs(default as Modifier, 13.0f);
                    // Unlike case 1, the tint is the theme's onSurface colour rather than primary,
                    // so this row's icon is not drawn in the accent colour.
                    val tint =
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface;
                    ImageKt.Image(
                        icon_schedule_send,
                        schedule_message,
                        iconSize,
                        null,
                        null,
                        0.0f,
                        BlendModeColorFilter(tint, 5),
                        composer,
                        392,
                        56
                    );
                    // Same 5-wide gap as case 1, built from the same empty modifier.
                    OffsetKt.Spacer(
                        composer,
                        SizeKt.width_3ABfNKs(default as Modifier, 5.0f)
                    );
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.schedule_message, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    );
                    // Pairs with startReusableNode at the top of this branch, which keeps the
                    // row's children inside it.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Delete icon from R, described by the delete string and tinted with
            // AppColors.ZRecordBtn. Case 5 draws exactly the same content with the same arguments.
            3 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    val painter = _Lifecycles.painterResource(
                        R.drawable.icon_delete, 0, composer
                    );
                    val description = MathKt.stringResource(R.string.delete, composer);
                    val default = AppColors.ZRecordBtn;
                    // resolve_WaAFU9c takes the composer, so this colour is worked out during
                    // composition each time the branch runs rather than being fixed in advance.
                    val tint = default.resolve_WaAFU9c(composer);
                    // No modifier is passed, so the image keeps the painter's own size. The
                    // trailing integers match the other unsized Images that pass a resource
                    // description.
                    ImageKt.Image(
                        painter,
                        description,
                        null,
                        null,
                        null,
                        0.0f,
                        BlendModeColorFilter(tint, 5),
                        composer,
                        8,
                        60
                    );
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Close icon drawn with Icon rather than Image, described by R's close string. 0L sits
            // in the colour position, as in cases 11 and 12, whereas cases 7 and 8 pass an
            // AppColors value there.
            4 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    IconKt.Icon_ww6aTOc(
                        _Lifecycles.painterResource(R.drawable.icon_close, 0, composer),
                        MathKt.stringResource(R.string.close, composer),
                        null,
                        0L,
                        composer,
                        8,
                        12
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Identical to case 3: same drawable, description, ZRecordBtn tint and integer
            // arguments.
            5 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    val painter = _Lifecycles.painterResource(
                        R.drawable.icon_delete, 0, composer
                    );
                    val description = MathKt.stringResource(R.string.delete, composer);
                    val default = AppColors.ZRecordBtn;
                    val tint = default.resolve_WaAFU9c(composer);
                    ImageKt.Image(
                        painter,
                        description,
                        null,
                        null,
                        null,
                        0.0f,
                        BlendModeColorFilter(tint, 5),
                        composer,
                        8,
                        60
                    );
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Compress icon from R with the compress string, tinted with the current theme's
            // onSurface colour.
            6 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    val painter = _Lifecycles.painterResource(
                        R.drawable.icon_compress, 0, composer
                    );
                    val description = MathKt.stringResource(R.string.compress, composer);
                    val tint =
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface;
                    ImageKt.Image(
                        painter,
                        description,
                        null,
                        null,
                        null,
                        0.0f,
                        BlendModeColorFilter(tint, 5),
                        composer,
                        8,
                        60
                    );
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Schedule-send icon described by the send string. AppColors.breaks is passed in the
            // Icon's colour position, and the last integer is 4 instead of the 12 used by Icon
            // calls that pass 0L.
            7 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    IconKt.Icon_ww6aTOc(
                        _Lifecycles.painterResource(
                            R.drawable.icon_schedule_send, 0, composer
                        ),
                        MathKt.stringResource(R.string.send, composer),
                        null,
                        AppColors.breaks,
                        composer,
                        8,
                        4
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Same shape as case 7, but with the plain send drawable and AppColors.log_outgoing as
            // the colour.
            8 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    IconKt.Icon_ww6aTOc(
                        _Lifecycles.painterResource(R.drawable.icon_send, 0, composer),
                        MathKt.stringResource(R.string.send, composer),
                        null,
                        AppColors.log_outgoing,
                        composer,
                        8,
                        4
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Add-circle icon described by the attachments string, tinted with the theme's primary
            // colour like the send icon in case 1.
            9 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    val painter = _Lifecycles.painterResource(
                        R.drawable.icon_add_circle, 0, composer
                    );
                    val description = MathKt.stringResource(R.string.attachments, composer);
                    val tint =
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).primary;
                    ImageKt.Image(
                        painter,
                        description,
                        null,
                        null,
                        null,
                        0.0f,
                        BlendModeColorFilter(tint, 5),
                        composer,
                        8,
                        60
                    );
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Emits only a Text with the attach_camera string and default styling.
            10 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.attach_camera, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Row holding a download icon and the save_to_gallery label. Unlike cases 1 and 2, it
            // has no Spacer and no size modifier, so the Icon and Text sit directly side by side.
            11 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    val rowPolicy =
                        RowKt.rowMeasurePolicy(
                            OffsetKt.Start_2,
                            Alignment.CenterVertically,
                            composer,
                            48
                        );
                    val currentCompositeKeyHash = composer.compositeKeyHashCode.hashCode();
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized =
                        AbsoluteAlignment.materializeModifier(composer, Modifier.Companion)
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(
                        composer,
                        rowPolicy,
                        setMeasurePolicy
                    )
                    Updater.set_impl(
                        composer,
                        localMap,
                        setResolvedCompositionLocals
                    )
                    Updater.set_impl(composer, currentCompositeKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer);
                    Updater.set_impl(composer, materialized, setModifier);
                    // The download icon, described by the download string, goes through Icon with
                    // 0L in the colour position, the same as case 4.
                    IconKt.Icon_ww6aTOc(
                        _Lifecycles.painterResource(R.drawable.icon_download, 0, composer),
                        MathKt.stringResource(R.string.download, composer),
                        null,
                        0L,
                        composer,
                        8,
                        12
                    );
                    // The label text comes from save_to_gallery, while the icon description above
                    // comes from download, so the two strings differ in this row.
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.save_to_gallery, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    );
                    // Closes this row's node; without it the next group would be attached under
                    // the row.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Same row structure as case 11, except that both the icon description and the label
            // read the download string.
            12 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    val rowPolicy =
                        RowKt.rowMeasurePolicy(
                            OffsetKt.Start_2,
                            Alignment.CenterVertically,
                            composer,
                            48
                        );
                    val currentCompositeKeyHash = composer.compositeKeyHashCode.hashCode();
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized =
                        AbsoluteAlignment.materializeModifier(composer, Modifier.Companion)
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(
                        composer,
                        rowPolicy,
                        setMeasurePolicy
                    )
                    Updater.set_impl(
                        composer,
                        localMap,
                        setResolvedCompositionLocals
                    )
                    Updater.set_impl(composer, currentCompositeKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer);
                    Updater.set_impl(composer, materialized, setModifier);
                    IconKt.Icon_ww6aTOc(
                        _Lifecycles.painterResource(R.drawable.icon_download, 0, composer),
                        MathKt.stringResource(R.string.download, composer),
                        null,
                        0L,
                        composer,
                        8,
                        12
                    );
                    // This label repeats the string used for the icon description above.
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(R.string.download, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    );
                    // Closes the node opened at startReusableNode in this branch.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Call-end icon from ZdialerR with an empty description, tinted with
            // AppColors.ZRecordBtn resolved through the composer. Its trailing integers differ
            // from cases 3 and 5, which share the tint but pass a resource description.
            13 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    val painter = _Lifecycles.painterResource(
                        ZdialerR.drawable.icon_call_end, 0, composer
                    );
                    // The colour is resolved inline here rather than first stored in a local, as
                    // cases 3 and 5 do. The result is the same.
                    val tint = AppColors.ZRecordBtn.resolve_WaAFU9c(composer);
                    ImageKt.Image(
                        painter,
                        "",
                        null,
                        null,
                        null,
                        0.0f,
                        BlendModeColorFilter(tint, 5),
                        composer,
                        56,
                        60
                    );
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Identical to case 0: gray close icon, empty description and the same integer
            // arguments, with only the filter call wrapped across lines.
            14 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    val painter = _Lifecycles.painterResource(
                        ZdialerR.drawable.icon_close, 0, composer
                    );
                    val tint = Color.Gray;
                    ImageKt.Image(
                        painter,
                        "",
                        null,
                        null,
                        null,
                        0.0f,
                        BlendModeColorFilter(
                            tint, 5
                        ),
                        composer,
                        1572920,
                        60
                    );
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Emits only a Text with ZdialerR's more string.
            15 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(ZdialerR.string.more, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Top app bar whose first argument is CallViewKt.topAppBarTitle. The remaining
            // arguments are null or 0.0f, and the trailing integers differ from every other call
            // in this file.
            16 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    AppBarKt.TopAppBar_GHTll3U(
                        CallViewKt.topAppBarTitle,
                        null,
                        null,
                        null,
                        0.0f,
                        null,
                        null,
                        composer,
                        6,
                        254
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Back arrow from ZdialerR, described by the back string and tinted onSurface. Case 26
            // draws the same content.
            17 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    val painter = _Lifecycles.painterResource(
                        ZdialerR.drawable.icon_arrow_back, 0, composer
                    );
                    val description = MathKt.stringResource(ZdialerR.string.back, composer);
                    val tint =
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface;
                    ImageKt.Image(
                        painter,
                        description,
                        null,
                        null,
                        null,
                        0.0f,
                        BlendModeColorFilter(tint, 5),
                        composer,
                        8,
                        60
                    );
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Literal placeholder text in Color.Gray, not a string resource, so unlike the other
            // labels it is not translated through ZdialerR. Because a colour is passed in the
            // third position, its trailing integers differ from the other Text calls.
            18 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    TextKt.Text_Nvy7gAk(
                        "Search contacts and places",
                        null,
                        Color.Gray,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        390,
                        0,
                        262138
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Back arrow sized 24 and tinted gray, with the literal description "Back" rather than
            // ZdialerR's back string. Case 20 has the same layout with the close drawable and
            // "Clear".
            19 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    val painter = _Lifecycles.painterResource(
                        ZdialerR.drawable.icon_arrow_back, 0, composer
                    );
                    val companion = Modifier.Companion;
                    // Sizing to 24 through the modifier is what separates this from case 17, which
                    // draws the same drawable at its own size.
                    val iconSize =
                        SizeKt.size_3ABfNKs(companion as Modifier, 24.0f);
                    val tint = Color.Gray;
                    ImageKt.Image(
                        painter,
                        "Back",
                        iconSize,
                        null,
                        null,
                        0.0f,
                        BlendModeColorFilter(tint, 5),
                        composer,
                        1573304,
                        56
                    );
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Gray close icon sized 24 with the literal description "Clear". It matches case 19
            // argument for argument apart from the drawable and text.
            20 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    val painter = _Lifecycles.painterResource(
                        ZdialerR.drawable.icon_close, 0, composer
                    );
                    val companion = Modifier.Companion;
                    val iconSize =
                        SizeKt.size_3ABfNKs(companion as Modifier, 24.0f);
                    val tint = Color.Gray;
                    ImageKt.Image(
                        painter,
                        "Clear",
                        iconSize,
                        null,
                        null,
                        0.0f,
                        BlendModeColorFilter(tint, 5),
                        composer,
                        1573304,
                        56
                    );
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Phone icon sized 20 with the literal description "Call", tinted with the theme's
            // primary colour.
            21 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    val painter = _Lifecycles.painterResource(
                        ZdialerR.drawable.icon_phone, 0, composer
                    );
                    val companion = Modifier.Companion;
                    val iconSize =
                        SizeKt.size_3ABfNKs(companion as Modifier, 20.0f);
                    val tint =
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).primary;
                    // The trailing integers differ from cases 19 and 20 because the tint here is
                    // read from the theme, not fixed to Color.Gray.
                    ImageKt.Image(
                        painter,
                        "Call",
                        iconSize,
                        null,
                        null,
                        0.0f,
                        BlendModeColorFilter(tint, 5),
                        composer,
                        440,
                        56
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Row with a 16-sized copy icon, a gap of 5 and the copy_number label. The description
            // and the label read the same ZdialerR string.
            22 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    val rowPolicy =
                        RowKt.rowMeasurePolicy(
                            OffsetKt.Start_2,
                            Alignment.CenterVertically,
                            composer,
                            48
                        );
                    val currentCompositeKeyHash = composer.compositeKeyHashCode.hashCode();
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized =
                        AbsoluteAlignment.materializeModifier(composer, Modifier.Companion)
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(
                        composer,
                        rowPolicy,
                        setMeasurePolicy
                    )
                    Updater.set_impl(
                        composer,
                        localMap,
                        setResolvedCompositionLocals
                    )
                    Updater.set_impl(composer, currentCompositeKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer);
                    Updater.set_impl(composer, materialized, setModifier);
                    val painter = _Lifecycles.painterResource(
                        ZdialerR.drawable.icon_content_copy, 0, composer
                    );
                    val copy_number =
                        MathKt.stringResource(ZdialerR.string.copy_number, composer);
                    val default = Modifier.Companion;
                    val iconSize =
                        SizeKt.size_3ABfNKs(default as Modifier, 16.0f);
                    // The null in the colour-filter position leaves the drawable in its own
                    // colours, unlike the tinted Images elsewhere. That is also why the last
                    // integer is 120 here instead of 56.
                    ImageKt.Image(
                        painter,
                        copy_number,
                        iconSize,
                        null,
                        null,
                        0.0f,
                        null,
                        composer,
                        392,
                        120
                    );
                    OffsetKt.Spacer(
                        composer,
                        SizeKt.width_3ABfNKs(default as Modifier, 5.0f)
                    );
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(ZdialerR.string.copy_number, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    );
                    // Closes the row node, so the icon, spacer and label stay grouped as its
                    // children.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Same row as case 22, with the sms drawable and the sms string as both description
            // and label.
            23 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    val rowPolicy =
                        RowKt.rowMeasurePolicy(
                            OffsetKt.Start_2,
                            Alignment.CenterVertically,
                            composer,
                            48
                        );
                    val currentCompositeKeyHash = composer.compositeKeyHashCode.hashCode();
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized =
                        AbsoluteAlignment.materializeModifier(composer, Modifier.Companion)
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(
                        composer,
                        rowPolicy,
                        setMeasurePolicy
                    )
                    Updater.set_impl(
                        composer,
                        localMap,
                        setResolvedCompositionLocals
                    )
                    Updater.set_impl(composer, currentCompositeKeyHash, setCompositeKeyHash)
                    Updater.reconcile_impl(composer);
                    Updater.set_impl(composer, materialized, setModifier);
                    val painter = _Lifecycles.painterResource(
                        ZdialerR.drawable.icon_sms, 0, composer
                    );
                    val sms = MathKt.stringResource(ZdialerR.string.sms, composer);
                    val default = Modifier.Companion;
                    val iconSize =
                        SizeKt.size_3ABfNKs(default as Modifier, 16.0f);
                    ImageKt.Image(
                        painter,
                        sms,
                        iconSize,
                        null,
                        null,
                        0.0f,
                        null,
                        composer,
                        392,
                        120
                    );
                    OffsetKt.Spacer(
                        composer,
                        SizeKt.width_3ABfNKs(default as Modifier, 5.0f)
                    );
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(ZdialerR.string.sms, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                    // Pairs with startReusableNode in this branch; every row branch ends its
                    // executed path this way.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Emits the message list from NewMessageViewKt, passing 0 ahead of the composer.
            24 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    NewMessageViewKt.MessageListView(0, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Emits only a Text with ZdialerR's os_title string.
            25 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(ZdialerR.string.os_title, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Identical to case 17: back arrow, back string, onSurface tint and the same integers.
            26 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    val painter = _Lifecycles.painterResource(
                        ZdialerR.drawable.icon_arrow_back, 0, composer
                    );
                    val description = MathKt.stringResource(ZdialerR.string.back, composer);
                    val tint =
                        (composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme).onSurface;
                    ImageKt.Image(
                        painter,
                        description,
                        null,
                        null,
                        null,
                        0.0f,
                        BlendModeColorFilter(tint, 5),
                        composer,
                        8,
                        60
                    );
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Emits only a Text with ZdialerR's os_mins string. Case 28 does the same with
            // os_secs.
            27 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(ZdialerR.string.os_mins, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            // Emits only a Text with ZdialerR's os_secs string and default styling.
            28 -> {
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(ZdialerR.string.os_secs, composer),
                        null,
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        null,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        null,
                        composer,
                        0,
                        0,
                        262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // Fallback for any classId outside 0 to 28, such as 29 or -1: it emits a Text with
                // ZdialerR's permission_title string, guarded by the same skip test as the
                // numbered branches.
                if (composer.shouldExecute(intVal and 1, intVal and 3 != 2)) {
                    TextKt.Text_Nvy7gAk(
                        MathKt.stringResource(ZdialerR.string.permission_title, composer),
                        null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, composer, 0, 0, 262142
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
