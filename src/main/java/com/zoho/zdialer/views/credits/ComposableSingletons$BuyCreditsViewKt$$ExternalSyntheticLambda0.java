/*
 * Renders one of thirty fixed pieces of Compose content, either a text label from a string
 * resource or an icon tinted with a color filter, chosen by an integer given at construction.
 * invoke receives the composer and a boxed integer of changed flags. It runs the same skip test in
 * every branch, then either emits its content or calls skipToGroupEnd, and it always returns Unit.
 * The only state is the selector integer, so an instance draws the same item each time. Tint
 * colors are read at composition time from the current Material color scheme, or from
 * AppColors.ZRecordBtn in two branches.
 */
package com.zoho.zdialer.views.credits;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.graphics.BlendModeColorFilter;
import androidx.compose.ui.graphics.painter.Painter;

import coil.util._Lifecycles;

import com.zoho.voicesdk.ui.AppColors;
import com.zoho.zdialer.R$drawable;
import com.zoho.zdialer.R$string;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;

public final class ComposableSingletons$BuyCreditsViewKt$$ExternalSyntheticLambda0 implements Function2 {
    /**
     * Selects the branch that invoke runs and never changes after construction. Values 0 to 28
     * each have their own case, and every other value goes to the default branch.
     */
    public final /* synthetic */ int $r8$classId;

    public ComposableSingletons$BuyCreditsViewKt$$ExternalSyntheticLambda0(int classId) {
        $r8$classId = classId;
    }

    /**
     * Expects the composer as the first argument and an Integer of changed flags as the second.
     * Any other type in either slot throws ClassCastException at the casts below.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Unboxing throws NullPointerException if obj2 is null.
        int intValue = ((Integer) obj2).intValue();
        Unit unit = Unit.INSTANCE;
        // Starts false on every call. Only the one branch chosen by the switch sets it, so no
        // value carries over between calls or cases.
        boolean changed = false;
        // Every branch repeats the same changed and shouldExecute logic. A change to the skip rule
        // must be made in all thirty branches to keep them consistent.
        switch (this.$r8$classId) {
            case 0:
                GapComposer composer = (GapComposer) obj;
                // Low two bits equal to 2 mean nothing changed, so changed stays false and the composer
                // may skip; any other value, such as 0 or 3, forces execution.
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                // The low bit and changed together decide whether to emit content; when they say no,
                // skipToGroupEnd must be called so the slot table stays aligned.
                if (composer.shouldExecute(intValue & 1, changed)) {
                    // The final mask 262142 sets bits 1 through 17, so every parameter after the
                    // text takes its default. Only the string and the composer are actually
                    // supplied, and style and color come from the Text defaults and the theme.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.cr_title, composer), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    // When skipping, nothing is emitted and the output from the previous
                    // composition of this group stays in place.
                    composer.skipToGroupEnd();
                }
                return unit;
            case 1:
                GapComposer composer2 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer2.shouldExecute(intValue & 1, changed)) {
                    // Same plain Text pattern as case 0, with only the string resource swapped.
                    // The later text cases follow it too, except case 11.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.num_search, composer2), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer2, 0, 0, 262142);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            case 2:
                GapComposer composer3 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer3.shouldExecute(intValue & 1, changed)) {
                    // The painter is loaded through the composer, so this must run inside
                    // composition like the other resource lookups here.
                    Painter painterResource = _Lifecycles.painterResource(R$drawable.icon_delete, 0, composer3);
                    String stringResource = MathKt.stringResource(R$string.delete, composer3);
                    // The error color is read from LocalColorScheme at this point, so the tint
                    // follows whichever color scheme is provided above this content.
                    long error = ((ColorScheme) composer3.consume(ColorSchemeKt.LocalColorScheme)).error;
                    // Mask 60 sets bits 2 to 5, so the modifier and the three slots after it use
                    // defaults. The color filter, passed seventh at bit 6, is applied.
                    ImageKt.Image(painterResource, stringResource, null, null, null, 0.0f, new BlendModeColorFilter(error, 5), composer3, 8, 60);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            case 3:
                GapComposer composer4 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer4.shouldExecute(intValue & 1, changed)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.af_title, composer4), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer4, 0, 0, 262142);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            case 4:
                GapComposer composer5 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer5.shouldExecute(intValue & 1, changed)) {
                    // Back arrow tinted with onSurface and labelled with the back string. Cases 13
                    // and 15 draw the same content under their own ids.
                    Painter painterResource2 = _Lifecycles.painterResource(R$drawable.icon_arrow_back, 0, composer5);
                    String stringResource2 = MathKt.stringResource(R$string.back, composer5);
                    long onSurface = ((ColorScheme) composer5.consume(ColorSchemeKt.LocalColorScheme)).onSurface;
                    ImageKt.Image(painterResource2, stringResource2, null, null, null, 0.0f, new BlendModeColorFilter(onSurface, 5), composer5, 8, 60);
                } else {
                    composer5.skipToGroupEnd();
                }
                return unit;
            case 5:
                GapComposer composer6 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer6.shouldExecute(intValue & 1, changed)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.af_upload, composer6), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 262142);
                } else {
                    composer6.skipToGroupEnd();
                }
                return unit;
            case 6:
                GapComposer composer7 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer7.shouldExecute(intValue & 1, changed)) {
                    // Upload icon with a null content description, so the image carries no label
                    // for accessibility services. Case 21 draws the same icon but with a label and
                    // the onSurface tint.
                    Painter painterResource3 = _Lifecycles.painterResource(R$drawable.icon_upload, 0, composer7);
                    long onPrimaryContainer = ((ColorScheme) composer7.consume(ColorSchemeKt.LocalColorScheme)).onPrimaryContainer;
                    // The tint is onPrimaryContainer. This differs from the onSurface upload icon
                    // in case 21, so the two ids are not interchangeable.
                    ImageKt.Image(painterResource3, null, null, null, null, 0.0f, new BlendModeColorFilter(onPrimaryContainer, 5), composer7, 56, 60);
                } else {
                    composer7.skipToGroupEnd();
                }
                return unit;
            case 7:
                GapComposer composer8 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer8.shouldExecute(intValue & 1, changed)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.af_download, composer8), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer8, 0, 0, 262142);
                } else {
                    composer8.skipToGroupEnd();
                }
                return unit;
            case 8:
                GapComposer composer9 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer9.shouldExecute(intValue & 1, changed)) {
                    // Rename action label. Case 12 uses a separate rename string for its own text.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.af_rename_action, composer9), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer9, 0, 0, 262142);
                } else {
                    composer9.skipToGroupEnd();
                }
                return unit;
            case 9:
                GapComposer composer10 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer10.shouldExecute(intValue & 1, changed)) {
                    // Case 9 and case 10 differ only in the resource they show.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.af_set_default, composer10), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer10, 0, 0, 262142);
                } else {
                    composer10.skipToGroupEnd();
                }
                return unit;
            case 10:
                GapComposer composer11 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer11.shouldExecute(intValue & 1, changed)) {
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.af_assign, composer11), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer11, 0, 0, 262142);
                } else {
                    composer11.skipToGroupEnd();
                }
                return unit;
            case 11:
                GapComposer composer12 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer12.shouldExecute(intValue & 1, changed)) {
                    // The only text case that passes a color. Its mask 262138 is 262142 minus 4,
                    // which clears bit 2, so the error color given as the third argument replaces
                    // the default color.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.delete, composer12), null, ((ColorScheme) composer12.consume(ColorSchemeKt.LocalColorScheme)).error, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer12, 0, 0, 262138);
                } else {
                    composer12.skipToGroupEnd();
                }
                return unit;
            case 12:
                GapComposer composer13 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer13.shouldExecute(intValue & 1, changed)) {
                    // Uses a different rename resource from case 8, so the two are separate
                    // entries.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.af_rename, composer13), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer13, 0, 0, 262142);
                } else {
                    composer13.skipToGroupEnd();
                }
                return unit;
            case 13:
                GapComposer composer14 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer14.shouldExecute(intValue & 1, changed)) {
                    // Identical to case 4; a different id selects the same output.
                    Painter painterResource4 = _Lifecycles.painterResource(R$drawable.icon_arrow_back, 0, composer14);
                    String stringResource3 = MathKt.stringResource(R$string.back, composer14);
                    long onSurface2 = ((ColorScheme) composer14.consume(ColorSchemeKt.LocalColorScheme)).onSurface;
                    ImageKt.Image(painterResource4, stringResource3, null, null, null, 0.0f, new BlendModeColorFilter(onSurface2, 5), composer14, 8, 60);
                } else {
                    composer14.skipToGroupEnd();
                }
                return unit;
            case 14:
                GapComposer composer15 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer15.shouldExecute(intValue & 1, changed)) {
                    // Shows doc_upload as visible text, while case 21 uses the same string only as
                    // an icon's content description.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.doc_upload, composer15), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer15, 0, 0, 262142);
                } else {
                    composer15.skipToGroupEnd();
                }
                return unit;
            case 15:
                GapComposer composer16 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer16.shouldExecute(intValue & 1, changed)) {
                    // Identical to cases 4 and 13.
                    Painter painterResource5 = _Lifecycles.painterResource(R$drawable.icon_arrow_back, 0, composer16);
                    String stringResource4 = MathKt.stringResource(R$string.back, composer16);
                    long onSurface3 = ((ColorScheme) composer16.consume(ColorSchemeKt.LocalColorScheme)).onSurface;
                    ImageKt.Image(painterResource5, stringResource4, null, null, null, 0.0f, new BlendModeColorFilter(onSurface3, 5), composer16, 8, 60);
                } else {
                    composer16.skipToGroupEnd();
                }
                return unit;
            case 16:
                GapComposer composer17 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer17.shouldExecute(intValue & 1, changed)) {
                    // Text for the name hint, emitted as plain Text with all defaults, like case
                    // 0.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.doc_name_hint, composer17), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer17, 0, 0, 262142);
                } else {
                    composer17.skipToGroupEnd();
                }
                return unit;
            case 17:
                GapComposer composer18 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer18.shouldExecute(intValue & 1, changed)) {
                    // Mandatory notice, shown with the plain Text pattern and no color override.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.doc_mandatory, composer18), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer18, 0, 0, 262142);
                } else {
                    composer18.skipToGroupEnd();
                }
                return unit;
            case 18:
                GapComposer composer19 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer19.shouldExecute(intValue & 1, changed)) {
                    // Plain text label for doc_other, with all style parameters left at defaults.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.doc_other, composer19), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer19, 0, 0, 262142);
                } else {
                    composer19.skipToGroupEnd();
                }
                return unit;
            case 19:
                GapComposer composer20 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer20.shouldExecute(intValue & 1, changed)) {
                    // Delete icon labelled doc_delete_selected. The same string appears as plain
                    // text in case 27.
                    Painter painterResource6 = _Lifecycles.painterResource(R$drawable.icon_delete, 0, composer20);
                    String stringResource5 = MathKt.stringResource(R$string.doc_delete_selected, composer20);
                    // The tint comes from AppColors.ZRecordBtn, resolved through the composer,
                    // rather than from the Material color scheme; case 22 does the same.
                    long recordBtnColor = AppColors.ZRecordBtn.resolve_WaAFU9c(composer20);
                    ImageKt.Image(painterResource6, stringResource5, null, null, null, 0.0f, new BlendModeColorFilter(recordBtnColor, 5), composer20, 8, 60);
                } else {
                    composer20.skipToGroupEnd();
                }
                return unit;
            case 20:
                GapComposer composer21 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer21.shouldExecute(intValue & 1, changed)) {
                    // Plain label for associated numbers, same pattern as the other text cases.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.doc_associated_numbers, composer21), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer21, 0, 0, 262142);
                } else {
                    composer21.skipToGroupEnd();
                }
                return unit;
            case 21:
                GapComposer composer22 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer22.shouldExecute(intValue & 1, changed)) {
                    Painter painterResource7 = _Lifecycles.painterResource(R$drawable.icon_upload, 0, composer22);
                    // Labelled upload icon tinted with onSurface, unlike the unlabelled
                    // onPrimaryContainer icon in case 6.
                    String stringResource6 = MathKt.stringResource(R$string.doc_upload, composer22);
                    long onSurface4 = ((ColorScheme) composer22.consume(ColorSchemeKt.LocalColorScheme)).onSurface;
                    ImageKt.Image(painterResource7, stringResource6, null, null, null, 0.0f, new BlendModeColorFilter(onSurface4, 5), composer22, 8, 60);
                } else {
                    composer22.skipToGroupEnd();
                }
                return unit;
            case 22:
                GapComposer composer23 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer23.shouldExecute(intValue & 1, changed)) {
                    Painter painterResource8 = _Lifecycles.painterResource(R$drawable.icon_delete, 0, composer23);
                    String stringResource7 = MathKt.stringResource(R$string.doc_delete, composer23);
                    long recordBtnColor2 = AppColors.ZRecordBtn.resolve_WaAFU9c(composer23);
                    // The only branch that passes a modifier, fixing the icon at 22 by 22 dp. Its
                    // mask 56 is 60 minus 4, which clears bit 2 so that modifier is used instead
                    // of the default.
                    ImageKt.Image(painterResource8, stringResource7, SizeKt.size_3ABfNKs(Modifier$Companion.$$INSTANCE, 22.0f), null, null, 0.0f, new BlendModeColorFilter(recordBtnColor2, 5), composer23, 392, 56);
                } else {
                    composer23.skipToGroupEnd();
                }
                return unit;
            case 23:
                GapComposer composer24 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer24.shouldExecute(intValue & 1, changed)) {
                    // Close icon labelled with the close string and tinted with onSurfaceVariant,
                    // the same role as case 25's search icon.
                    Painter painterResource9 = _Lifecycles.painterResource(R$drawable.icon_close, 0, composer24);
                    String stringResource8 = MathKt.stringResource(R$string.close, composer24);
                    long onSurfaceVariant = ((ColorScheme) composer24.consume(ColorSchemeKt.LocalColorScheme)).onSurfaceVariant;
                    ImageKt.Image(painterResource9, stringResource8, null, null, null, 0.0f, new BlendModeColorFilter(onSurfaceVariant, 5), composer24, 8, 60);
                } else {
                    composer24.skipToGroupEnd();
                }
                return unit;
            case 24:
                GapComposer composer25 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer25.shouldExecute(intValue & 1, changed)) {
                    // Search hint text, plain Text with default styling.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.doc_search, composer25), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer25, 0, 0, 262142);
                } else {
                    composer25.skipToGroupEnd();
                }
                return unit;
            case 25:
                GapComposer composer26 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer26.shouldExecute(intValue & 1, changed)) {
                    // Search icon with no content description and the onSurfaceVariant tint. Like
                    // case 6, it passes 56 rather than 8 as the second-to-last argument.
                    Painter painterResource10 = _Lifecycles.painterResource(R$drawable.icon_search, 0, composer26);
                    long onSurfaceVariant2 = ((ColorScheme) composer26.consume(ColorSchemeKt.LocalColorScheme)).onSurfaceVariant;
                    ImageKt.Image(painterResource10, null, null, null, null, 0.0f, new BlendModeColorFilter(onSurfaceVariant2, 5), composer26, 56, 60);
                } else {
                    composer26.skipToGroupEnd();
                }
                return unit;
            case 26:
                GapComposer composer27 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer27.shouldExecute(intValue & 1, changed)) {
                    // doc_delete shown as text here, while case 22 uses it as the content
                    // description of the sized delete icon.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.doc_delete, composer27), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer27, 0, 0, 262142);
                } else {
                    composer27.skipToGroupEnd();
                }
                return unit;
            case 27:
                GapComposer composer28 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer28.shouldExecute(intValue & 1, changed)) {
                    // Text form of doc_delete_selected, which case 19 uses for its icon label.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.doc_delete_selected, composer28), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer28, 0, 0, 262142);
                } else {
                    composer28.skipToGroupEnd();
                }
                return unit;
            case 28:
                GapComposer composer29 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer29.shouldExecute(intValue & 1, changed)) {
                    // Confirmation text for deleting several items, shown with all defaults.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.doc_confirm_delete_multiple, composer29), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer29, 0, 0, 262142);
                } else {
                    composer29.skipToGroupEnd();
                }
                return unit;
            // Any selector other than 0 to 28, including negative values, lands here and shows the
            // deletion failure text. An unexpected id therefore renders this label and does not
            // throw.
            default:
                GapComposer composer30 = (GapComposer) obj;
                if ((intValue & 3) != 2) {
                    changed = true;
                }
                if (composer30.shouldExecute(intValue & 1, changed)) {
                    // Same plain Text call as the other text cases, with only the resource
                    // changed.
                    TextKt.Text_Nvy7gAk(MathKt.stringResource(R$string.doc_deletion_failure, composer30), null, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer30, 0, 0, 262142);
                } else {
                    composer30.skipToGroupEnd();
                }
                return unit;
        }
    }
}
