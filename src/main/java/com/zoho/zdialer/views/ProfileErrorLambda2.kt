/*
 * Builds one of two Compose pieces of a profile-error screen, chosen by classId. With 0 it fills
 * the space with a centered column: a technical-error headline, an image, the stored profile error
 * message and a nested column of two buttons. Any other id emits a single icon button. Both
 * branches build their click handlers as ProfileErrorLambda3 objects that share this class's
 * context, logger and MutableState<Boolean>. While that boolean is true, the screen branch also
 * composes a LoadingView after the column.
 */
package com.zoho.zdialer.views

import android.content.Context
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.internal.InlineClassHelperKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardKt
import androidx.compose.material3.TextKt
import androidx.compose.material3.Typography
import androidx.compose.material3.TypographyKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.style.TextAlign
import coil.util._Lifecycles
import com.zoho.voicesdk.ui.UIUtilsKt
import com.zoho.zdialer.MainActivity
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.`ZVSDKAndroid$$ExternalSyntheticLambda0`
import com.zoho.zvoicesdk.common.Logger
import kotlin.math.MathKt

/**
 * Takes the Compose (scope, composer, changed flags) lambda shape with untyped parameters, so each
 * branch casts them itself; branch 0 throws ClassCastException unless scope is PaddingValues.
 */
class ProfileErrorLambda2(
    private val context: Context,
    private val logger: Logger,
    private val state: MutableState<Boolean>,
    private val classId: Int
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        scope: Any?,
        composerArg: Any?,
        changedArg: Any?
    ): Any? {
        val unit = Unit
        // The composer returns this sentinel from rememberedValue when nothing is stored in the
        // slot yet; it is compared by identity below.
        val empty = Composer.Empty
        when (classId) {
            // Screen content shown when the profile could not be loaded
            0 -> {
                val paddingValues = scope as PaddingValues
                val composer = composerArg as GapComposer
                var i = changedArg as Int
                // If the caller left the paddingValues flag bits unset, the composer is asked
                // directly and 4 (changed) or 2 (unchanged) is OR-ed in; changedArg 0 with
                // unchanged padding gives i = 2.
                if (i and 6 == 0) {
                    i = i or if (composer.changed(paddingValues)) 4 else 2
                }
                // With i = 2, i and 19 is 2, not 18, so the body runs; only a value whose masked
                // bits equal exactly 18 lets the composer skip to the group end.
                if (composer.shouldExecute(i and 1, i and 19 != 18)) {
                    val modifier = OffsetKt.padding(SizeKt.FillWholeMaxSize, paddingValues)
                    val centerHorizontally = Alignment.CenterHorizontally
                    val top = OffsetKt.Top
                    val measurePolicy = ColumnKt.columnMeasurePolicy(top, centerHorizontally, composer, 48)
                    // The hash, the locals and the materialized modifier are taken before the node
                    // is started, because the Updater calls that follow write them onto that node.
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val current = composer.currentCompositionLocalScope()
                    val materializeModifier = AbsoluteAlignment.materializeModifier(composer, modifier)
                    composer.startReusableNode()
                    val constructor = LayoutNode.Constructor
                    // A new LayoutNode is created on first insertion; otherwise the node already
                    // at this position is reused.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    // The order is measure policy, locals, hash, reconcile, then modifier, and the
                    // nested button column below repeats it.
                    Updater.set_impl(composer, measurePolicy, setMeasurePolicy)
                    val setResolvedCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater.set_impl(composer, current, setResolvedCompositionLocals)
                    val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Updater.set_impl(composer, hashCode, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater.set_impl(composer, materializeModifier, setModifier)
                    // Flexible space above the message
                    if (!(1.0f > 0.0)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    // This spacer and the one after the message both have weight 1 with fill, so
                    // they split the leftover height evenly; the headline, image and message sit
                    // between them and the buttons go to the bottom.
                    OffsetKt.Spacer(
                        composer,
                        LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    )
                    // The centered headline uses headlineMedium from LocalTypography, with 35
                    // above it and 60 on each side.
                    val text = MathKt.stringResource(R.string.technical_error, composer)
                    val localTypography = TypographyKt.LocalTypography
                    val headlineMedium = (composer.consume(localTypography) as Typography).headlineMedium
                    val companion = Modifier.Companion
                    TextKt.Text_Nvy7gAk(
                        text,
                        OffsetKt.`padding_VpY3zN4$default`(
                            OffsetKt.`padding_qDBjuR0$default`(
                                companion,
                                0.0f,
                                35.0f,
                                0.0f,
                                0.0f,
                                13
                            ),
                            60.0f,
                            0.0f,
                            2
                        ),
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        TextAlign.Center,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        headlineMedium,
                        composer,
                        48,
                        0,
                        130044
                    )

                    // Passing null as the content description gives accessibility services no
                    // label for this 200-square image.
                    ImageKt.Image(
                        _Lifecycles.painterResource(R.drawable.notif_icon, 0, composer),
                        null,
                        OffsetKt.`padding_qDBjuR0$default`(
                            SizeKt.size_3ABfNKs(companion, 200.0f),
                            0.0f,
                            16.0f,
                            0.0f,
                            0.0f,
                            13
                        ),
                        null,
                        null,
                        0.0f,
                        null,
                        composer,
                        440,
                        120
                    )

                    // The message is read from MainActivity's static instance at composition time;
                    // with no instance or a null profileErrorMsg, "-" is shown instead.
                    val mainActivity = MainActivity.getInstance()
                    var profileErrorMsg: String? = if (mainActivity != null) {
                        mainActivity.profileErrorMsg
                    } else {
                        null
                    }
                    if (profileErrorMsg == null) {
                        profileErrorMsg = "-"
                    }
                    val bodyMedium = (composer.consume(localTypography) as Typography).bodyMedium
                    // The outer 20/10 padding acts as a margin, then comes the 0.2-alpha gray
                    // rounded background, then 10 inner padding, so the background wraps the
                    // padded text inside the margin.
                    TextKt.Text_Nvy7gAk(
                        profileErrorMsg,
                        OffsetKt.padding_3ABfNKs(
                            ImageKt.background_bw27NRU(
                                OffsetKt.padding_VpY3zN4(
                                    companion,
                                    20.0f,
                                    10.0f
                                ),
                                Color.`copy_wmQWz5c$default`(0.2f, Color.Gray),
                                RoundedCornerShapeKt.RoundedCornerShape_0680j_4(6.0f)
                            ),
                            10.0f
                        ),
                        0L,
                        0L,
                        null,
                        null,
                        0L,
                        null,
                        TextAlign.Center,
                        0L,
                        0,
                        false,
                        0,
                        0,
                        bodyMedium,
                        composer,
                        0,
                        0,
                        130044
                    )
                    // Flexible space below the message
                    if (!(1.0f > 0.0)) {
                        InlineClassHelperKt.throwIllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    OffsetKt.Spacer(
                        composer,
                        LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
                    )

                    // Nested column holding the action buttons
                    val buttonsModifier = OffsetKt.padding_3ABfNKs(companion, 30.0f)
                    // The button column uses the same top, horizontally centered arrangement,
                    // padded 30 on every side, and is emitted with the same create-or-reuse
                    // sequence.
                    val buttonsMeasurePolicy = ColumnKt.columnMeasurePolicy(top, centerHorizontally, composer, 48)
                    val buttonsHashCode = composer.compositeKeyHashCode.hashCode()
                    val buttonsCurrent = composer.currentCompositionLocalScope()
                    val buttonsMaterializeModifier = AbsoluteAlignment.materializeModifier(composer, buttonsModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, buttonsMeasurePolicy, setMeasurePolicy)
                    Updater.set_impl(composer, buttonsCurrent, setResolvedCompositionLocals)
                    Updater.set_impl(composer, buttonsHashCode, setCompositeKeyHash)
                    Updater.reconcile_impl(composer)
                    Updater.set_impl(composer, buttonsMaterializeModifier, setModifier)
                    val colors = ButtonDefaults.buttonColors_ro_MJ88(
                        ColorKt.Color(4294198070L),
                        Color.White,
                        composer
                    )
                    val buttonModifier = SizeKt.height_3ABfNKs(SizeKt.fillMaxWidth(companion, 1.0f), 50.0f)
                    // The stored handler is rebuilt only when context or logger is a different
                    // instance; otherwise the cached ProfileErrorLambda3 is reused across
                    // recompositions.
                    val changed = composer.changedInstance(context) or composer.changedInstance(logger)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === empty) {
                        // This argument order selects mode 0 of ProfileErrorLambda3, which starts
                        // by setting state to true.
                        onClick = ProfileErrorLambda3(context, state, logger)
                        composer.updateRememberedValue(onClick)
                    }
                    CardKt.Button(
                        onClick as Function0<*>,
                        buttonModifier,
                        false,
                        null,
                        colors,
                        null,
                        null,
                        null,
                        CallViewKt.`_lambda$_2036360782`,
                        composer,
                        805306416,
                        492
                    )
                    OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 5.0f))
                    var onTextClick = composer.rememberedValue()
                    // This handler is created once, when the slot is still empty, because it
                    // captures nothing from this class.
                    if (onTextClick === empty) {
                        onTextClick = `ZVSDKAndroid$$ExternalSyntheticLambda0`(7)
                        composer.updateRememberedValue(onTextClick)
                    }
                    CardKt.TextButton(
                        onTextClick as Function0<*>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        CallViewKt.`lambda$1907203647`,
                        composer,
                        805306374,
                        510
                    )
                    // The first end closes the button column and the second closes the outer
                    // column; without both, LoadingView would be emitted inside the wrong node.
                    composer.end(true)
                    composer.end(true)
                    // Each branch opens a replace group with its own key so the composer can tell
                    // the two shapes apart when state flips; the empty idle group keeps the
                    // structure balanced.
                    if (state.value) {
                        composer.startReplaceGroup(1907544927)
                        // Emitted after the outer column, as its sibling in the caller's layout,
                        // only while state is true.
                        UIUtilsKt.LoadingView(null, composer, 0, 1)
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1907588172)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
            // Toolbar action button
            else -> {
                // Scope is not used here; only the composer and the flags are cast.
                val composer = composerArg as GapComposer
                val i = changedArg as Int
                // The same skip rule with a different mask: the body runs unless i and 17 equals
                // 16.
                if (composer.shouldExecute(i and 1, i and 17 != 16)) {
                    val changed = composer.changedInstance(context) or composer.changedInstance(logger)
                    var onClick = composer.rememberedValue()
                    if (changed || onClick === empty) {
                        // This argument order selects mode 1 of ProfileErrorLambda3, and it is
                        // cached under the same context and logger rule as the screen button.
                        onClick = ProfileErrorLambda3(state, logger, context)
                        composer.updateRememberedValue(onClick)
                    }
                    CardKt.IconButton(
                        onClick as Function0<*>,
                        null,
                        false,
                        null,
                        null,
                        CallViewKt.`lambda$188821847`,
                        composer,
                        1572864,
                        62
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return unit
            }
        }
    }
}
