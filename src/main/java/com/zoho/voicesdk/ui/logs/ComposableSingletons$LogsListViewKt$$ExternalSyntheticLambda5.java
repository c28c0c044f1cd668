/*
 * Supplies fixed contents for dialog buttons, empty-state rows and a notice box in the call-logs
 * UI as three-argument composable bodies chosen by an integer id. Each instance keeps the id given
 * to its constructor, and invoke takes the composer from the second argument and the change flags
 * from the third. Every case asks the composer whether it must run and otherwise skips to the end
 * of its group. Most cases emit a single label; cases 7 and 8 emit an icon beside a label, and
 * cases 16, 22 and 24 open and close a row node of their own. Each branch breaks to one shared
 * return of Unit.INSTANCE.
 */
package com.zoho.voicesdk.ui.logs;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.material3.TextKt$$ExternalSyntheticLambda1;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.Updater$$ExternalSyntheticLambda0;
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap;
import androidx.compose.ui.AbsoluteAlignment;
import androidx.compose.ui.Alignment$Companion;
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
import com.zoho.voicesdk.ui.UIUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.math.MathKt;

// Button contents and list items of the logs screens, selected by id.
public final class ComposableSingletons$LogsListViewKt$$ExternalSyntheticLambda5 implements Function3 {
    /**
     * Chooses the case on each call. Ids 0 to 28 have their own branch, and any other value,
     * negative ones included, shows the delete label from the default branch.
     */
    public final int classId;

    /**
     * Stores the id without a range check. Out-of-range ids are not rejected; they reach the
     * default branch.
     */
    public ComposableSingletons$LogsListViewKt$$ExternalSyntheticLambda5(int i) {
        this.classId = i;
    }

    /**
     * Each case casts the second argument to GapComposer and the third to Integer. A null third
     * argument throws NullPointerException when it is unboxed to int.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // The node setters, the node constructor and the empty modifier are read on every call,
        // though only the row cases 16, 22 and 24 hand the setters to Updater.
        Updater$$ExternalSyntheticLambda0 setModifier = ComposeUiNode$Companion.SetModifier;
        SaversKt$$ExternalSyntheticLambda0 setCompositeKeyHash = ComposeUiNode$Companion.SetCompositeKeyHash;
        SaversKt$$ExternalSyntheticLambda0 setResolvedCompositionLocals = ComposeUiNode$Companion.SetResolvedCompositionLocals;
        SaversKt$$ExternalSyntheticLambda0 setMeasurePolicy = ComposeUiNode$Companion.SetMeasurePolicy;
        TextKt$$ExternalSyntheticLambda1 nodeConstructor = LayoutNode.Constructor;
        Modifier$Companion companion = Modifier$Companion.$$INSTANCE;
        int i = this.classId;
        switch (i) {
            case 0: {
                GapComposer composer = (GapComposer) obj2;
                // Here bits 0 and 4 of changed are tested. Bit 0 is passed as the first argument
                // of shouldExecute, and the second argument is false only when changed & 17 equals
                // 16, that is, bit 4 set and bit 0 clear. For example, changed = 16 gives false,
                // while 0, 1 or 17 give true.
                int changed = (Integer) obj3;
                // Runs unless the arguments are unchanged and the group can be skipped.
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // Delegates the whole content to UIUtilsKt.LoadingInlineView, passing null as
                    // its first parameter and 0 and 1 as its trailing integers.
                    UIUtilsKt.LoadingInlineView(null, composer, 0, 1);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 1: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // Yes label; cases 9 and 21 render the same text.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.yes, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 2: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // Cancel label. Cases 4, 6, 15, 18, 19, 23 and 26 render identical text, so
                    // changing one id leaves the others as they are.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.cancel, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 3: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // Okay label; cases 5, 17 and 20 render the same text.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.okay, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 4: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.cancel, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 5: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.okay, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 6: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.cancel, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 7: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // Icon and label emitted straight into the caller's layout, with no node of
                    // their own: add_circle tinted with ZCallBtn, a 5-unit spacer, then the
                    // add_mobile text. The same string is the icon's description.
                    Painter painter = _Lifecycles.painterResource(R$drawable.icon_add_circle, 0, composer);
                    String description = MathKt.stringResource(R$string.add_mobile, composer);
                    long color = AppColors.ZCallBtn.resolve_WaAFU9c(composer);
                    // The integers 8 and 60 go with the null modifier argument, the same pairing
                    // the other unsized Image calls use.
                    ImageKt.Image(painter, description, null, null, null, 0.0F, new BlendModeColorFilter(color, 5), composer, 8, 60);
                    OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 5.0F));
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.add_mobile, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 8: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // Same icon, tint and description scheme as case 7 but for add_landline. Here
                    // the text follows the icon directly, with no spacer between them.
                    Painter painter = _Lifecycles.painterResource(R$drawable.icon_add_circle, 0, composer);
                    String description = MathKt.stringResource(R$string.add_landline, composer);
                    long color = AppColors.ZCallBtn.resolve_WaAFU9c(composer);
                    ImageKt.Image(painter, description, null, null, null, 0.0F, new BlendModeColorFilter(color, 5), composer, 8, 60);
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.add_landline, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 9: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.yes, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 10: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // No label, the negative counterpart of the yes cases 1, 9 and 21.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.no, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 11: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // Single labels for see_more, re_open_chat, unblock and choose_template occupy
                    // cases 11 to 14; case 25 repeats the unblock text.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.see_more, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 12: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.re_open_chat, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 13: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.unblock, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 14: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.choose_template, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 15: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.cancel, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 16: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // Empty-state row for an empty list: a row at full width (fraction 1.0) with
                    // its content centered both horizontally and vertically, holding only the
                    // no_data text.
                    Modifier fillMaxWidth = SizeKt.fillMaxWidth(companion, 1.0F);
                    RowMeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Center, Alignment$Companion.CenterVertically, composer, 54);
                    // Long.hashCode folds the 64-bit key into an int as upper XOR lower 32 bits,
                    // the same conversion the other row cases use before passing the key to the
                    // node.
                    int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap localMap = composer.currentCompositionLocalScope();
                    // Resolved before the node opens, so the full-width modifier is ready for the
                    // setter call below.
                    Modifier modifier = AbsoluteAlignment.materializeModifier(composer, fillMaxWidth);
                    // Opens the row node. Every path from here must reach composer.end(true); when
                    // inserting, a new LayoutNode is created, otherwise the existing one is
                    // reused.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor);
                    } else {
                        composer.useNode();
                    }
                    // Same setup order as every row in these bodies: measure policy, composition
                    // locals, key hash, reconcile_impl, then the modifier.
                    Updater.set_impl(composer, rowMeasurePolicy, setMeasurePolicy);
                    Updater.set_impl(composer, localMap, setResolvedCompositionLocals);
                    Updater.set_impl(composer, keyHash, setCompositeKeyHash);
                    Updater.reconcile_impl(composer);
                    Updater.set_impl(composer, modifier, setModifier);
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.no_data, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    // Closes the row node; the no_data text emitted above is its only child.
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 17: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.okay, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 18: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.cancel, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 19: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.cancel, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 20: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.okay, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 21: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.yes, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 22: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // Same empty-state row as case 16, but padding is applied after fillMaxWidth,
                    // so the 20 units on every side sit inside the full width instead of widening
                    // it.
                    Modifier padding = OffsetKt.padding_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0F), 20.0F);
                    RowMeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Center, Alignment$Companion.CenterVertically, composer, 54);
                    int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap localMap = composer.currentCompositionLocalScope();
                    Modifier modifier = AbsoluteAlignment.materializeModifier(composer, padding);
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
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.no_data, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 23: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.cancel, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 24: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // Modifier order matters here. The background, in the info color with 6-unit
                    // rounded corners, comes first and the 10-unit padding second, so the rounded
                    // box includes the padding and the content sits 10 units inside its edge.
                    Modifier padding = OffsetKt.padding_3ABfNKs(ImageKt.background_bw27NRU(companion, AppColors.info, RoundedCornerShapeKt.RoundedCornerShape_0680j_4(6.0F)), 10.0F);
                    // Children are aligned to the top rather than centered, so the icon stays
                    // level with the first line when the note wraps onto several lines.
                    RowMeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, Alignment$Companion.Top, composer, 0);
                    int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap localMap = composer.currentCompositionLocalScope();
                    Modifier modifier = AbsoluteAlignment.materializeModifier(composer, padding);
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
                    // The info icon is described by the notes string and keeps the painter's own
                    // size.
                    Painter painter = _Lifecycles.painterResource(R$drawable.icon_info, 0, composer);
                    String description = MathKt.stringResource(R$string.notes, composer);
                    // gray_dark is both the icon tint and the text color, so the two stay the same
                    // shade.
                    long grayDark = AppColors.gray_dark;
                    ImageKt.Image(painter, description, null, null, null, 0.0F, new BlendModeColorFilter(grayDark, 5), composer, 8, 60);
                    OffsetKt.Spacer(composer, SizeKt.width_3ABfNKs(companion, 5.0F));
                    // Passes grayDark as the text color and the bodyMedium style consumed from
                    // LocalTypography. With these two extra arguments the trailing integer is
                    // 131066 instead of the usual 262142.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.transcript_note, composer), null, grayDark, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, ((Typography) composer.consume(TypographyKt.LocalTypography)).bodyMedium, composer, 0, 0, 131066);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 25: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.unblock, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 26: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.cancel, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 27: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    // Clear label; case 28 shows the apply label.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.clear, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            case 28: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.apply, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
            // Reached by any id outside 0 to 28 and shows the delete label, so an unexpected id
            // still produces a visible label instead of an exception.
            default: {
                GapComposer composer = (GapComposer) obj2;
                int changed = (Integer) obj3;
                if (composer.shouldExecute(changed & 1, (changed & 17) != 16)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.delete, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                break;
            }
        }
        // Shared by every case after its break, whether the case emitted content or skipped.
        return Unit.INSTANCE;
    }
}
