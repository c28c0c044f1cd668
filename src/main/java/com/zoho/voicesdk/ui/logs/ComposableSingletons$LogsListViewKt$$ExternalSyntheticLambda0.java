/*
 * Supplies fixed pieces of the call-logs UI as two-argument composable bodies chosen by an integer
 * id: single icons, dialog titles and messages, and rows that pair an icon with a label. Each
 * instance keeps the id given to its constructor, and invoke switches on it, taking the composer
 * from the first argument and the change flags from the second. Every case first asks the composer
 * whether it must run; when it need not, it skips to the end of its group and emits nothing new.
 * The row cases open a layout node by hand, set it up in one fixed order, emit their children and
 * then close the node. Any id outside 0 to 28 reaches the default branch, which shows the
 * confirmation text.
 */
package com.zoho.voicesdk.ui.logs;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.TextKt$$ExternalSyntheticLambda1;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.StaticProvidableCompositionLocal;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.Updater$$ExternalSyntheticLambda0;
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap;
import androidx.compose.ui.AbsoluteAlignment;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.BiasAlignment$Vertical;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.graphics.BlendModeColorFilter;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.text.SaversKt$$ExternalSyntheticLambda0;

import coil.util._Lifecycles;

import com.zoho.voicesdk.R$drawable;
import com.zoho.voicesdk.R$string;
import com.zoho.voicesdk.ui.AppColors;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;

// Composable lambdas of the logs screens, selected by id.
public final class ComposableSingletons$LogsListViewKt$$ExternalSyntheticLambda0 implements Function2 {
    /**
     * Fixed at construction and read on every call to invoke, so one instance always renders the
     * same content. Ids 0 to 28 each have their own case; any other value, negative ones included,
     * reaches the default branch.
     */
    public final int classId;

    /**
     * Stores the id without checking its range. An out-of-range id is not rejected; it shows the
     * default confirmation text.
     */
    public ComposableSingletons$LogsListViewKt$$ExternalSyntheticLambda0(int i) {
        this.classId = i;
    }

    /**
     * Each case casts the first argument to GapComposer and the second to Integer, so callers must
     * pass them in that order. A wrong type throws ClassCastException, and a null second argument
     * throws NullPointerException when it is unboxed to int. Every branch returns Unit.INSTANCE,
     * whether it emitted content or skipped.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // These node setters and the node constructor are read on every call, whatever the id.
        // Only the row cases 14 and 17 to 25 pass them on to Updater and createNode.
        Updater$$ExternalSyntheticLambda0 setModifier = ComposeUiNode$Companion.SetModifier;
        SaversKt$$ExternalSyntheticLambda0 setCompositeKeyHash = ComposeUiNode$Companion.SetCompositeKeyHash;
        SaversKt$$ExternalSyntheticLambda0 setResolvedCompositionLocals = ComposeUiNode$Companion.SetResolvedCompositionLocals;
        SaversKt$$ExternalSyntheticLambda0 setMeasurePolicy = ComposeUiNode$Companion.SetMeasurePolicy;
        TextKt$$ExternalSyntheticLambda1 nodeConstructor = LayoutNode.Constructor;
        // The empty modifier chain. The size, width and materialize calls below start from it, so
        // a modifier built here carries nothing but what those calls add.
        Modifier$Companion companion = Modifier$Companion.$$INSTANCE;
        switch (this.classId) {
            case 0: {
                GapComposer composer = (GapComposer) obj;
                // Only the two low bits of changed are examined. Bit 0 is passed as the first
                // argument of shouldExecute, and the second argument is false only when the two
                // bits read binary 10. For example, changed = 2 gives 2 & 3 = 2 and so false,
                // while 0, 1 or 3 give true.
                int changed = (Integer) obj2;
                // Runs unless the arguments are unchanged and the group can be skipped.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Filter icon. The painter that _Lifecycles.painterResource returns for
                    // icon_filter_list goes to ImageKt.Image, and the filter string serves as its
                    // content description.
                    Painter painter = _Lifecycles.painterResource(R$drawable.icon_filter_list, 0, composer);
                    String description = MathKt.stringResource(R$string.filter, composer);
                    // The tint comes from the ColorScheme that the composer consumes from
                    // LocalColorScheme, so it follows whatever scheme the caller's theme provides
                    // and is not a fixed color.
                    long onSurface = ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).onSurface;
                    // With no modifier passed, the two trailing integers are 8 and 60. Calls in
                    // this file that pass a 20-unit size modifier use 392 and 56 instead, so these
                    // numbers change along with the modifier argument.
                    ImageKt.Image(painter, description, null, null, null, 0.0F, new BlendModeColorFilter(onSurface, 5), composer, 8, 60);
                } else {
                    // Skipping leaves the content from the last run in place instead of removing
                    // it, so nothing is rebuilt while the inputs stay the same.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Confirmation title. Cases 11, 12 and 26 and the default branch render exactly the
            // same text, so changing the wording for one id leaves the others untouched.
            case 1: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // Only the string and the composer carry real values; every other parameter
                    // gets a zero, null or false placeholder. The trailing 262142 is shared by
                    // every Text call in this file except the weighted label in case 25.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.confirmation, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Unblock confirmation message. Case 13 renders identical content, so each id has to
            // be edited on its own.
            case 2: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.unblock_cnfrm_msg, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Plain notes text. The same notes string is the content description of the add icon
            // in case 9.
            case 3: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.notes, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Back-arrow icon tinted with onSurface. Cases 16 and 28 are identical to this one,
            // while case 10 draws the same arrow with onPrimaryContainer.
            case 4: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Painter painter = _Lifecycles.painterResource(R$drawable.icon_arrow_back, 0, composer);
                    String description = MathKt.stringResource(R$string.back, composer);
                    long onSurface = ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).onSurface;
                    ImageKt.Image(painter, description, null, null, null, 0.0F, new BlendModeColorFilter(onSurface, 5), composer, 8, 60);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Delete icon drawn at a fixed size rather than the painter's own size, tinted with
            // the ZRecordBtn color.
            case 5: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Painter painter = _Lifecycles.painterResource(R$drawable.icon_delete, 0, composer);
                    // SizeKt.size_3ABfNKs with 20.0F sets the width and the height to 20 units
                    // each, so the icon is a 20 by 20 square whatever the drawable's size.
                    Modifier iconModifier = SizeKt.size_3ABfNKs(companion, 20.0F);
                    String description = MathKt.stringResource(R$string.delete, composer);
                    // ZRecordBtn is resolved by passing the composer to resolve_WaAFU9c, unlike
                    // the plain AppColors fields such as online or busy that the row cases read
                    // directly.
                    long color = AppColors.ZRecordBtn.resolve_WaAFU9c(composer);
                    ImageKt.Image(painter, description, iconModifier, null, null, 0.0F, new BlendModeColorFilter(color, 5), composer, 392, 56);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Edit icon at the same fixed 20-unit size as case 5, tinted with the ZBlue color,
            // which is also resolved through the composer.
            case 6: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Painter painter = _Lifecycles.painterResource(R$drawable.icon_edit_square, 0, composer);
                    Modifier iconModifier = SizeKt.size_3ABfNKs(companion, 20.0F);
                    String description = MathKt.stringResource(R$string.edit, composer);
                    long color = AppColors.ZBlue.resolve_WaAFU9c(composer);
                    ImageKt.Image(painter, description, iconModifier, null, null, 0.0F, new BlendModeColorFilter(color, 5), composer, 392, 56);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Title text showing confirm_delete.
            case 7: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.confirm_delete, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Message text showing delete_desc.
            case 8: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.delete_desc, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Add icon described by the notes string, tinted with onPrimaryContainer from the
            // consumed color scheme instead of onSurface.
            case 9: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Painter painter = _Lifecycles.painterResource(R$drawable.icon_add, 0, composer);
                    String description = MathKt.stringResource(R$string.notes, composer);
                    long onPrimaryContainer = ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).onPrimaryContainer;
                    ImageKt.Image(painter, description, null, null, null, 0.0F, new BlendModeColorFilter(onPrimaryContainer, 5), composer, 8, 60);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Back arrow like case 4 but tinted with onPrimaryContainer, so it contrasts with a
            // primary-container background and not a surface.
            case 10: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Painter painter = _Lifecycles.painterResource(R$drawable.icon_arrow_back, 0, composer);
                    String description = MathKt.stringResource(R$string.back, composer);
                    long onPrimaryContainer = ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).onPrimaryContainer;
                    ImageKt.Image(painter, description, null, null, null, 0.0F, new BlendModeColorFilter(onPrimaryContainer, 5), composer, 8, 60);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Confirmation title again, identical to cases 1, 12 and 26.
            case 11: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.confirmation, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Confirmation title, identical to case 11 and the others that show this string.
            case 12: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.confirmation, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Unblock confirmation message, the same content as case 2.
            case 13: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.unblock_cnfrm_msg, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Recording row: the radio_button_checked icon at 20 units in ZRecordBtn, a 5-unit
            // gap, then the recording label. The same string serves as both the icon's description
            // and the visible text.
            case 14: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    BiasAlignment$Vertical vertical = Alignment$Companion.CenterVertically;
                    // The measure policy is built before the node opens so it can be handed to the
                    // node below. Items start at the leading edge (OffsetKt.Start_2) and are
                    // centered vertically.
                    RowMeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, vertical, composer, 48);
                    // Long.hashCode folds the 64-bit composite key into an int by XOR of its upper
                    // and lower 32 bits. For example, a key of 0x0000000100000002 gives 1 ^ 2 = 3.
                    int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                    // Captures the composition locals in scope at this point. The node receives
                    // them, so it sees the same theme values as the code that invoked this body.
                    PersistentCompositionLocalHashMap localMap = composer.currentCompositionLocalScope();
                    // The modifier is resolved against the composer before the node opens. Here it
                    // is the bare companion chain, so the row has no size or padding of its own.
                    Modifier modifier = AbsoluteAlignment.materializeModifier(composer, companion);
                    // Opens the node group. Every path from here must reach composer.end(true), or
                    // the composer's group nesting no longer matches.
                    composer.startReusableNode();
                    // inserting is true when this spot is composed for the first time, and then a
                    // new LayoutNode is built through LayoutNode.Constructor. On later
                    // recompositions the existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    // The node is set up in this order: measure policy, composition locals, key
                    // hash, then reconcile_impl, and the modifier last. Every row case in this
                    // file repeats the same sequence.
                    Updater.set_impl(composer, rowMeasurePolicy, setMeasurePolicy);
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals);
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash);
                    Updater.reconcile_impl(composer);
                    Updater.set_impl(composer, modifier, setModifier);
                    // Everything emitted between the node setup and end(true) becomes a child of
                    // the row, placed from the start edge in call order: icon, spacer, text.
                    Painter painter = _Lifecycles.painterResource(R$drawable.icon_icon_radio_button_checked, 0, composer);
                    Modifier iconModifier = SizeKt.size_3ABfNKs(companion, 20.0F);
                    String description = MathKt.stringResource(R$string.recording, composer);
                    long color = AppColors.ZRecordBtn.resolve_WaAFU9c(composer);
                    ImageKt.Image(painter, description, iconModifier, null, null, 0.0F, new BlendModeColorFilter(color, 5), composer, 392, 56);
                    // A fixed 5-unit horizontal gap between the icon and its label. Every row case
                    // in this file uses the same width.
                    OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 5.0F));
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.recording, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    // Closes the node opened by startReusableNode; the true argument marks the
                    // group being closed as a node group.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Overflow icon, icon_more_vert, tinted with onSurface and described by the more
            // string.
            case 15: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Painter painter = _Lifecycles.painterResource(R$drawable.icon_more_vert, 0, composer);
                    String description = MathKt.stringResource(R$string.more, composer);
                    long onSurface = ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).onSurface;
                    ImageKt.Image(painter, description, null, null, null, 0.0F, new BlendModeColorFilter(onSurface, 5), composer, 8, 60);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Back arrow tinted with onSurface, identical to cases 4 and 28.
            case 16: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Painter painter = _Lifecycles.painterResource(R$drawable.icon_arrow_back, 0, composer);
                    String description = MathKt.stringResource(R$string.back, composer);
                    long onSurface = ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).onSurface;
                    ImageKt.Image(painter, description, null, null, null, 0.0F, new BlendModeColorFilter(onSurface, 5), composer, 8, 60);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // View row: the visibility icon, a gap and the view label. The icon has no size
            // modifier, so it takes the painter's own size, unlike the 20-unit icons of cases 14
            // and 20 to 25.
            case 17: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    BiasAlignment$Vertical vertical = Alignment$Companion.CenterVertically;
                    RowMeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, vertical, composer, 48);
                    int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap localMap = composer.currentCompositionLocalScope();
                    Modifier modifier = AbsoluteAlignment.materializeModifier(composer, companion);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set_impl(composer, rowMeasurePolicy, setMeasurePolicy);
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals);
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash);
                    Updater.reconcile_impl(composer);
                    Updater.set_impl(composer, modifier, setModifier);
                    Painter painter = _Lifecycles.painterResource(R$drawable.icon_visibility, 0, composer);
                    String description = MathKt.stringResource(R$string.view, composer);
                    // AppColors.online is read as a plain field, not resolved through the composer
                    // as ZRecordBtn and ZBlue are.
                    long online = AppColors.online;
                    ImageKt.Image(painter, description, null, null, null, 0.0F, new BlendModeColorFilter(online, 5), composer, 8, 60);
                    OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 5.0F));
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.view, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Download row tinted with AppColors.onCall. The icon keeps its own size, as in cases
            // 17 and 19, and the download string is both its description and the label.
            case 18: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    BiasAlignment$Vertical vertical = Alignment$Companion.CenterVertically;
                    RowMeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, vertical, composer, 48);
                    int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap localMap = composer.currentCompositionLocalScope();
                    Modifier modifier = AbsoluteAlignment.materializeModifier(composer, companion);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set_impl(composer, rowMeasurePolicy, setMeasurePolicy);
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals);
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash);
                    Updater.reconcile_impl(composer);
                    Updater.set_impl(composer, modifier, setModifier);
                    Painter painter = _Lifecycles.painterResource(R$drawable.icon_download, 0, composer);
                    String description = MathKt.stringResource(R$string.download, composer);
                    long onCall = AppColors.onCall;
                    ImageKt.Image(painter, description, null, null, null, 0.0F, new BlendModeColorFilter(onCall, 5), composer, 8, 60);
                    OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 5.0F));
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.download, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Delete row: the icon_delete drawable at its own size, tinted with AppColors.busy,
            // followed by the delete label.
            case 19: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    BiasAlignment$Vertical vertical = Alignment$Companion.CenterVertically;
                    RowMeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, vertical, composer, 48);
                    int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap localMap = composer.currentCompositionLocalScope();
                    Modifier modifier = AbsoluteAlignment.materializeModifier(composer, companion);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set_impl(composer, rowMeasurePolicy, setMeasurePolicy);
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals);
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash);
                    Updater.reconcile_impl(composer);
                    Updater.set_impl(composer, modifier, setModifier);
                    Painter painter = _Lifecycles.painterResource(R$drawable.icon_delete, 0, composer);
                    String description = MathKt.stringResource(R$string.delete, composer);
                    long busy = AppColors.busy;
                    ImageKt.Image(painter, description, null, null, null, 0.0F, new BlendModeColorFilter(busy, 5), composer, 8, 60);
                    OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 5.0F));
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.delete, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Add-contact row: a 20-unit icon_person_add tinted with AppColors.onCall, then the
            // add_contact label, which also serves as the icon's description.
            case 20: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    BiasAlignment$Vertical vertical = Alignment$Companion.CenterVertically;
                    RowMeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, vertical, composer, 48);
                    int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap localMap = composer.currentCompositionLocalScope();
                    Modifier modifier = AbsoluteAlignment.materializeModifier(composer, companion);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set_impl(composer, rowMeasurePolicy, setMeasurePolicy);
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals);
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash);
                    Updater.reconcile_impl(composer);
                    Updater.set_impl(composer, modifier, setModifier);
                    Painter painter = _Lifecycles.painterResource(R$drawable.icon_person_add, 0, composer);
                    Modifier iconModifier = SizeKt.size_3ABfNKs(companion, 20.0F);
                    String description = MathKt.stringResource(R$string.add_contact, composer);
                    long onCall = AppColors.onCall;
                    ImageKt.Image(painter, description, iconModifier, null, null, 0.0F, new BlendModeColorFilter(onCall, 5), composer, 392, 56);
                    OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 5.0F));
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.add_contact, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Make-call row: a 20-unit phone icon in AppColors.onCall and the make_call label.
            case 21: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    BiasAlignment$Vertical vertical = Alignment$Companion.CenterVertically;
                    RowMeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, vertical, composer, 48);
                    int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap localMap = composer.currentCompositionLocalScope();
                    Modifier modifier = AbsoluteAlignment.materializeModifier(composer, companion);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set_impl(composer, rowMeasurePolicy, setMeasurePolicy);
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals);
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash);
                    Updater.reconcile_impl(composer);
                    Updater.set_impl(composer, modifier, setModifier);
                    Painter painter = _Lifecycles.painterResource(R$drawable.icon_phone, 0, composer);
                    Modifier iconModifier = SizeKt.size_3ABfNKs(companion, 20.0F);
                    String description = MathKt.stringResource(R$string.make_call, composer);
                    long onCall = AppColors.onCall;
                    ImageKt.Image(painter, description, iconModifier, null, null, 0.0F, new BlendModeColorFilter(onCall, 5), composer, 392, 56);
                    OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 5.0F));
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.make_call, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // SMS row: a 20-unit icon_sms tinted with AppColors.log_bridged and the sms label.
            case 22: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    BiasAlignment$Vertical vertical = Alignment$Companion.CenterVertically;
                    RowMeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, vertical, composer, 48);
                    int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap localMap = composer.currentCompositionLocalScope();
                    Modifier modifier = AbsoluteAlignment.materializeModifier(composer, companion);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set_impl(composer, rowMeasurePolicy, setMeasurePolicy);
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals);
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash);
                    Updater.reconcile_impl(composer);
                    Updater.set_impl(composer, modifier, setModifier);
                    Painter painter = _Lifecycles.painterResource(R$drawable.icon_sms, 0, composer);
                    Modifier iconModifier = SizeKt.size_3ABfNKs(companion, 20.0F);
                    String description = MathKt.stringResource(R$string.sms, composer);
                    long logBridged = AppColors.log_bridged;
                    ImageKt.Image(painter, description, iconModifier, null, null, 0.0F, new BlendModeColorFilter(logBridged, 5), composer, 392, 56);
                    OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 5.0F));
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.sms, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Voicemail row: a 20-unit voicemail icon in AppColors.onCall and the voicemail label.
            case 23: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    BiasAlignment$Vertical vertical = Alignment$Companion.CenterVertically;
                    RowMeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, vertical, composer, 48);
                    int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap localMap = composer.currentCompositionLocalScope();
                    Modifier modifier = AbsoluteAlignment.materializeModifier(composer, companion);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set_impl(composer, rowMeasurePolicy, setMeasurePolicy);
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals);
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash);
                    Updater.reconcile_impl(composer);
                    Updater.set_impl(composer, modifier, setModifier);
                    Painter painter = _Lifecycles.painterResource(R$drawable.icon_voicemail, 0, composer);
                    Modifier iconModifier = SizeKt.size_3ABfNKs(companion, 20.0F);
                    String description = MathKt.stringResource(R$string.voicemail, composer);
                    long onCall = AppColors.onCall;
                    ImageKt.Image(painter, description, iconModifier, null, null, 0.0F, new BlendModeColorFilter(onCall, 5), composer, 392, 56);
                    OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 5.0F));
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.voicemail, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Copy row: a 20-unit content_copy icon tinted with onSurface from the consumed color
            // scheme, then the copy label.
            case 24: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    BiasAlignment$Vertical vertical = Alignment$Companion.CenterVertically;
                    RowMeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, vertical, composer, 48);
                    int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap localMap = composer.currentCompositionLocalScope();
                    Modifier modifier = AbsoluteAlignment.materializeModifier(composer, companion);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set_impl(composer, rowMeasurePolicy, setMeasurePolicy);
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals);
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash);
                    Updater.reconcile_impl(composer);
                    Updater.set_impl(composer, modifier, setModifier);
                    Painter painter = _Lifecycles.painterResource(R$drawable.icon_content_copy, 0, composer);
                    Modifier iconModifier = SizeKt.size_3ABfNKs(companion, 20.0F);
                    String description = MathKt.stringResource(R$string.copy, composer);
                    long onSurface = ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).onSurface;
                    ImageKt.Image(painter, description, iconModifier, null, null, 0.0F, new BlendModeColorFilter(onSurface, 5), composer, 392, 56);
                    OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 5.0F));
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.copy, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Transcription row with a trailing arrow: a 20-unit subtitles icon, a gap, a label
            // that takes up the remaining width, and a 20-unit right arrow at the end.
            case 25: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    BiasAlignment$Vertical vertical = Alignment$Companion.CenterVertically;
                    RowMeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, vertical, composer, 48);
                    int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap localMap = composer.currentCompositionLocalScope();
                    Modifier modifier = AbsoluteAlignment.materializeModifier(composer, companion);
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    Updater.set_impl(composer, rowMeasurePolicy, setMeasurePolicy);
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals);
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash);
                    Updater.reconcile_impl(composer);
                    Updater.set_impl(composer, modifier, setModifier);
                    Painter painter = _Lifecycles.painterResource(R$drawable.icon_subtitles, 0, composer);
                    Modifier iconModifier = SizeKt.size_3ABfNKs(companion, 20.0F);
                    String description = MathKt.stringResource(R$string.transcription, composer);
                    // LocalColorScheme is kept in a local because it is consumed twice, once for
                    // the leading icon and once for the arrow, and both use onSurfaceVariant.
                    StaticProvidableCompositionLocal colorSchemeLocal = ColorSchemeKt.LocalColorScheme;
                    long onSurfaceVariant = ((ColorScheme) composer.consume(colorSchemeLocal)).onSurfaceVariant;
                    ImageKt.Image(painter, description, iconModifier, null, null, 0.0F, new BlendModeColorFilter(onSurfaceVariant, 5), composer, 392, 56);
                    OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 5.0F));
                    // LayoutWeightElement(1.0F, true) gives the label all the width left after the
                    // two 20-unit icons and the 5-unit spacer, which pushes the arrow to the row's
                    // end edge. It is the only Text call here whose trailing integer is 262140
                    // rather than 262142.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.transcription, composer), new LayoutWeightElement(1.0F, true), 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262140);
                    // The trailing arrow is described by the more string, not by the transcription
                    // string.
                    Painter arrowPainter = _Lifecycles.painterResource(R$drawable.icon_keyboard_arrow_right, 0, composer);
                    Modifier arrowModifier = SizeKt.size_3ABfNKs(companion, 20.0F);
                    String arrowDescription = MathKt.stringResource(R$string.more, composer);
                    long arrowColor = ((ColorScheme) composer.consume(colorSchemeLocal)).onSurfaceVariant;
                    ImageKt.Image(arrowPainter, arrowDescription, arrowModifier, null, null, 0.0F, new BlendModeColorFilter(arrowColor, 5), composer, 392, 56);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Confirmation title, identical to cases 1, 11 and 12.
            case 26: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.confirmation, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Message text showing trans_delete_desc.
            case 27: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.trans_delete_desc, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Back arrow tinted with onSurface, the same as cases 4 and 16.
            case 28: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Painter painter = _Lifecycles.painterResource(R$drawable.icon_arrow_back, 0, composer);
                    String description = MathKt.stringResource(R$string.back, composer);
                    long onSurface = ((ColorScheme) composer.consume(ColorSchemeKt.LocalColorScheme)).onSurface;
                    ImageKt.Image(painter, description, null, null, null, 0.0F, new BlendModeColorFilter(onSurface, 5), composer, 8, 60);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            // Reached by every id other than 0 to 28, negative ones included, so an unexpected id
            // renders the confirmation title instead of throwing.
            default: {
                GapComposer composer = (GapComposer) obj;
                int changed = (Integer) obj2;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.confirmation, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
