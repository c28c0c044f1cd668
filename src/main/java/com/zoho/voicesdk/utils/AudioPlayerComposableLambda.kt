/*
 * Builds an audio player dialog in Compose, writing layout nodes directly through the GapComposer.
 * An instance with classId 0 opens a Dialog whose dismissal runs AudioPlayerCloseAction. Its
 * content is a second instance with classId 1, which draws a card: a header with the title and two
 * icon buttons, then a spinner, an error message, or the play button, seek slider and time labels.
 * Both instances share one MediaPlayer, Handler, updater and set of state objects, so writes from
 * AudioPlayerPreparedListener and AudioPlayerSliderUpdater drive recomposition. Click actions are
 * kept in the composition and rebuilt when a captured instance they are keyed on changes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.utils

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler

import androidx.activity.compose.ManagedActivityResultLauncher
import composebridge.ImageKt
import composebridge.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import composebridge.OffsetKt
import composebridge.RowKt
import composebridge.SizeKt
import composebridge.RoundedCornerShapeKt
import composebridge.CardKt
import androidx.compose.material3.ColorScheme
import composebridge.ColorSchemeKt
import composebridge.ProgressIndicatorKt
import androidx.compose.material3.SliderColors
import androidx.compose.material3.SliderDefaults
import composebridge.SliderKt
import composebridge.TextKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import composebridge.Updater
import composebridge.Expect_jvmKt
import composebridge.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.text.style.TextAlign
import composebridge.AndroidDialog_androidKt
import composebridge.`OperationKt$$ExternalSyntheticLambda0`

import com.zoho.voicesdk.CallScreenSliderAction
import com.zoho.voicesdk.R
import com.zoho.voicesdk.ui.Utils
import com.zoho.zdialer.views.CallViewPlaybackAction
import com.zoho.zdialer.views.ProfileVIewStateContent

import composebridge.MathKt

import composebridge.`FileSystem$$ExternalSyntheticOutline2`
import composebridge.`copy_wmQWz5c$default`
import composebridge.`getDefaultSliderColors$material3`
import composebridge.end
import composebridge.shouldExecute
import composebridge.currentCompositionLocalScope

/**
 * Class id 0 hosts the audio player dialog; any other id draws the dialog's content.
 */
@Suppress("UNCHECKED_CAST")
class AudioPlayerComposableLambda : Function2<Composer, Int, Unit> {
    /**
     * Set only by the constructors, which differ only in where updater sits in the parameter list;
     * that order decides which branch invoke takes.
     */
    val classId: Int
    val player: MediaPlayer
    val handler: Handler
    val data: AudioPlayerData
    /**
     * Launcher that takes a String and yields an optional Uri; it is only handed to
     * RemoteImageLauncherAction for the first header button.
     */
    val launcher: ManagedActivityResultLauncher<String, Uri?>
    val context: Context
    val text: String
    /**
     * Passed both to RemoteImageLauncherAction and to ProfileVIewStateContent, which builds the
     * first header icon.
     */
    val isDismissed: MutableState<Boolean>
    val updater: AudioPlayerSliderUpdater
    /**
     * isLoading is tested before hasError, so loading hides any error; the player controls appear
     * only when both are false.
     */
    val isLoading: MutableState<Boolean>
    val hasError: MutableState<Boolean>
    val isPlaying: MutableState<Boolean>
    /**
     * Playback position in milliseconds, written by AudioPlayerPreparedListener,
     * AudioPlayerSliderUpdater and the seek action; read for the slider value and the elapsed
     * label.
     */
    val currentPosition: ParcelableSnapshotMutableFloatState
    /**
     * Clip length in milliseconds, taken from player.duration in AudioPlayerPreparedListener; it
     * is the slider's upper bound.
     */
    val totalDuration: ParcelableSnapshotMutableFloatState

    /**
     * Compose calls this with the composer and the changed bitmask; each branch either emits its
     * UI or skips its whole group.
     */
    override operator fun invoke(value: Composer, changed: Int): Unit {
        // rememberedValue returns Composer.Empty for a slot never written, so comparing against it
        // detects the first composition.
        val empty = Composer.Empty
        when (classId) {
            0 -> {
                val composer = value as GapComposer
                // A low two-bit value of 2 marks the parameters as unchanged; only then may the
                // composer skip, and the else branch jumps to the group end.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val changedInstance = composer.changedInstance(player)
                    // Kotlin's infix or does not short-circuit, so every changedInstance call runs
                    // each time; each one reads a slot, and skipping one would shift the slots
                    // read after it.
                    val handlerChanged = changedInstance or composer.changedInstance(handler)
                    val dataChanged = handlerChanged or composer.changedInstance(data)
                    var onDismiss = composer.rememberedValue()
                    // Rebuilt on first composition or when player, handler or data is a new
                    // instance; otherwise the stored action is reused, so Dialog gets the same
                    // onDismiss object.
                    if (dataChanged || onDismiss === empty) {
                        val closeAction = AudioPlayerCloseAction(player, handler, updater, data, 0)
                        composer.updateRememberedValue(closeAction)
                        onDismiss = closeAction
                    }
                    // Back or outside dismissal runs the close action. The content is a fresh
                    // classId 1 instance from the first constructor, carrying every field, wrapped
                    // in rememberComposableLambda under a fixed key.
                    AndroidDialog_androidKt.Dialog(
                        onDismiss as () -> Unit,
                        null,
                        Expect_jvmKt.rememberComposableLambda(
                            -545316570,
                            AudioPlayerComposableLambda(
                                player, handler, data, launcher, context, text, isDismissed, updater,
                                isLoading, hasError, isPlaying, currentPosition, totalDuration
                            ),
                            composer
                        ),
                        composer,
                        384,
                        2
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // The content branch builds a full-width column card. Every layout node here is
                // opened with startReusableNode and closed later with end(true).
                val composer = value as GapComposer
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val companion = Modifier
                    // The order is fill width, then the surface colour with 12-dp rounded corners,
                    // then 16 dp of padding; because the padding comes after the background, it
                    // sits inside the coloured area.
                    val modifier = OffsetKt.padding_3ABfNKs(
                        ImageKt.background_bw27NRU(
                            SizeKt.fillMaxWidth(companion, 1.0f),
                            CardKt.getColorScheme(composer).surface,
                            RoundedCornerShapeKt.RoundedCornerShape_0680j_4(12.0f)
                        ),
                        16.0f
                    )
                    val horizontal = Alignment.CenterHorizontally
                    val top = OffsetKt.Top
                    // The column stacks children from the top and centres them horizontally.
                    val columnPolicy = ColumnKt.columnMeasurePolicy(top, horizontal, composer, 48)
                    // The key hash, composition locals and materialized modifier are captured
                    // before the node opens and written into it below.
                    val hashCode = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalScope()
                    val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
                    // On first insertion a new LayoutNode is created, otherwise the existing one
                    // is reused. The Updater writes that follow target this current node, so they
                    // must come after createNode or useNode.
                    composer.startReusableNode()
                    val inserting = composer.inserting
                    val nodeConstructor = LayoutNode.Constructor
                    if (inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                    Updater.set_impl(composer, columnPolicy, setMeasurePolicy)
                    val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                    Updater.set_impl(composer, localMap, setLocals)
                    val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                    Updater.set_impl(composer, hashCode, setKeyHash)
                    Updater.reconcile_impl(composer)
                    val setModifier = ComposeUiNode.SetModifier
                    Updater.set_impl(composer, materialized, setModifier)

                    // Header row: title, launcher button and close button
                    val rowModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                    val vertical = Alignment.CenterVertically
                    // The header row lays children out from the start and centres them vertically.
                    val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start_2, vertical, composer, 48)
                    val rowHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocals = composer.currentCompositionLocalScope()
                    val rowMaterialized = AbsoluteAlignment.materializeModifier(composer, rowModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeConstructor)
                    } else {
                        composer.useNode()
                    }
                    Updater.set_impl(composer, rowPolicy, setMeasurePolicy)
                    Updater.set_impl(composer, rowLocals, setLocals)
                    `OperationKt$$ExternalSyntheticLambda0`.m(rowHash, composer, setKeyHash, composer)
                    Updater.set_impl(composer, rowMaterialized, setModifier)
                    val title = data.title
                    val titleMedium = CardKt.getTypography(composer).titleMedium
                    // Weight 1 with fill takes all leftover width, which pushes the two icon
                    // buttons to the row's end.
                    TextKt.Text_Nvy7gAk(
                        title, LayoutWeightElement(1.0f, true), 0L, 0L, null, null, 0L, null,
                        TextAlign(5), 0L, 0, false, 0, 0, titleMedium, composer, 0, 0, 130044
                    )
                    // Rebuilt when launcher, data or context is a new instance or text is unequal
                    // to its last value; changed compares by equality, changedInstance by
                    // identity.
                    val launcherChanged = composer.changedInstance(launcher) or composer.changedInstance(data)
                    val contextChanged = launcherChanged or composer.changedInstance(context)
                    val textChanged = contextChanged or composer.changed(text)
                    var onLaunch = composer.rememberedValue()
                    if (textChanged || onLaunch === empty) {
                        onLaunch = RemoteImageLauncherAction(launcher, data, context, text, isDismissed)
                        composer.updateRememberedValue(onLaunch)
                    }
                    // Clicks run the remembered launch action; the icon comes from
                    // ProfileVIewStateContent built with isDismissed.
                    CardKt.IconButton(
                        onLaunch as () -> Unit, null, false, null, null,
                        Expect_jvmKt.rememberComposableLambda(
                            -1263576162,
                            ProfileVIewStateContent(isDismissed, 4),
                            composer
                        ),
                        composer, 1572864, 62
                    )
                    // Uses the same keys as the dialog's close action, read through their own
                    // slots in this group.
                    val closeChanged = composer.changedInstance(player) or composer.changedInstance(handler) or
                        composer.changedInstance(data)
                    var onClose = composer.rememberedValue()
                    if (closeChanged || onClose === empty) {
                        // Runs the same teardown as the dialog's onDismiss, so the close button
                        // and a dismissal end the player the same way.
                        onClose = AudioPlayerCloseAction(player, handler, updater, data, 1)
                        composer.updateRememberedValue(onClose)
                    }
                    CardKt.IconButton(
                        onClose as () -> Unit, null, false, null, null, RemoteImageKt.closeIconContent,
                        composer, 1572864, 62
                    )
                    `FileSystem$$ExternalSyntheticOutline2`.m(composer, true, companion, 16.0f, composer)

                    // Exactly one of three replace groups is emitted, each under its own key. This
                    // keeps Compose from mixing slots when isLoading or hasError flips between
                    // compositions, and each group is closed with end(false).
                    if (isLoading.value) {
                        composer.startReplaceGroup(1840961916)
                        // Default-sized spinner with a 2-dp stroke.
                        ProgressIndicatorKt.CircularProgressIndicator_4lLiAd8(
                            companion, 0L, 2.0f, 0L, 0, 0.0f, composer, 390, 58
                        )
                        composer.end(false)
                    } else if (hasError.value) {
                        composer.startReplaceGroup(1841109569)
                        // Shows the error_audio string resource in the theme's error colour.
                        val errorText = MathKt.stringResource(R.string.error_audio, composer)
                        val bodyMedium = CardKt.getTypography(composer).bodyMedium
                        TextKt.Text_Nvy7gAk(
                            errorText, null, CardKt.getColorScheme(composer).error, 0L, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, bodyMedium, composer, 0, 0, 131066
                        )
                        composer.end(false)
                    } else {
                        composer.startReplaceGroup(1841440587)
                        // Keyed on player and handler only.
                        val toggleChanged = composer.changedInstance(player) or composer.changedInstance(handler)
                        var onToggle = composer.rememberedValue()
                        if (toggleChanged || onToggle === empty) {
                            onToggle = CallViewPlaybackAction(player, handler, updater, isPlaying)
                            composer.updateRememberedValue(onToggle)
                        }
                        // A 64-dp circle filled with primary at 10% alpha; its icon comes from
                        // ProfileVIewStateContent built with isPlaying.
                        CardKt.IconButton(
                            onToggle as () -> Unit,
                            ImageKt.background_bw27NRU(
                                SizeKt.size_3ABfNKs(companion, 64.0f),
                                Color.`copy_wmQWz5c$default`(0.1f, CardKt.getColorScheme(composer).primary),
                                RoundedCornerShapeKt.CircleShape
                            ),
                            false, null, null,
                            Expect_jvmKt.rememberComposableLambda(
                                -233694114,
                                ProfileVIewStateContent(isPlaying, 3),
                                composer
                            ),
                            composer, 1572864, 60
                        )
                        // Leaves a 16-dp gap between the button and the slider.
                        OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 16.0f))

                        // Slider column
                        val sliderColumnPolicy = ColumnKt.columnMeasurePolicy(top, Alignment.Start, composer, 0)
                        val sliderHash = composer.compositeKeyHashCode.hashCode()
                        val sliderLocals = composer.currentCompositionLocalScope()
                        val sliderMaterialized = AbsoluteAlignment.materializeModifier(composer, companion)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, sliderColumnPolicy, setMeasurePolicy)
                        Updater.set_impl(composer, sliderLocals, setLocals)
                        `OperationKt$$ExternalSyntheticLambda0`.m(sliderHash, composer, setKeyHash, composer)
                        Updater.set_impl(composer, sliderMaterialized, setModifier)
                        // Reading floatValue here subscribes this composition to the state, so
                        // each write from AudioPlayerSliderUpdater recomposes the slider.
                        val position = currentPosition.floatValue
                        val playerChanged = composer.changedInstance(player)
                        var onSeek = composer.rememberedValue()
                        if (playerChanged || onSeek === empty) {
                            // Keyed on player only; built with currentPosition.
                            onSeek = CallScreenSliderAction(player, 26, currentPosition)
                            composer.updateRememberedValue(onSeek)
                        }
                        val duration = totalDuration.floatValue
                        // The range is in milliseconds; for example, a 95000 ms clip gives
                        // 0f..95000f, and a position of 30000f puts the thumb at about 32% of the
                        // track.
                        val range = 0.0f..duration
                        val primary = CardKt.getColorScheme(composer).primary
                        val activePrimary = CardKt.getColorScheme(composer).primary
                        // The inactive track is primary at 20% alpha.
                        val inactiveTrack = Color.`copy_wmQWz5c$default`(0.2f, CardKt.getColorScheme(composer).primary)
                        val transparent = Color.Transparent
                        val unspecified = Color.Unspecified
                        // The theme defaults from LocalColorScheme are used only for colours equal
                        // to the sentinel.
                        val defaultColors = SliderDefaults.`getDefaultSliderColors$material3`(
                            composer.consume(ColorSchemeKt.LocalColorScheme) as ColorScheme
                        )
                        // 16 is the packed value of Color.Unspecified: such colours fall back to the defaults
                        val thumbColor = if (primary == 16L) defaultColors.thumbColor else primary
                        val activeTrackColor = if (activePrimary != 16L) activePrimary else defaultColors.activeTrackColor
                        // Tick colours are Transparent, which is not the sentinel, so they stay
                        // transparent.
                        val activeTickColor = if (transparent != 16L) {
                            transparent
                        } else {
                            defaultColors.activeTickColor
                        }
                        val inactiveTrackColor = if (inactiveTrack != 16L) inactiveTrack else defaultColors.inactiveTrackColor
                        val inactiveTickColor = if (transparent != 16L) transparent else defaultColors.inactiveTickColor
                        // Color.Unspecified equals the sentinel, so every disabled colour falls
                        // back to the default; for example, disabledThumbColor becomes
                        // defaultColors.disabledThumbColor.
                        val disabledThumbColor = if (unspecified != 16L) unspecified else defaultColors.disabledThumbColor
                        val disabledActiveTrackColor =
                            if (unspecified != 16L) unspecified else defaultColors.disabledActiveTrackColor
                        val disabledActiveTickColor =
                            if (unspecified != 16L) unspecified else defaultColors.disabledActiveTickColor
                        val disabledInactiveTrackColor =
                            if (unspecified != 16L) unspecified else defaultColors.disabledInactiveTrackColor
                        val disabledInactiveTickColor =
                            if (unspecified != 16L) unspecified else defaultColors.disabledInactiveTickColor
                        // Steps 0 gives a continuous slider; the seek action receives dragged
                        // values in the same millisecond units as the range.
                        SliderKt.Slider(
                            position, onSeek as (Float) -> Unit, null, false, range, 0,
                            SliderColors(
                                thumbColor, activeTrackColor, activeTickColor, inactiveTrackColor,
                                inactiveTickColor, disabledThumbColor, disabledActiveTrackColor,
                                disabledActiveTickColor, disabledInactiveTrackColor, disabledInactiveTickColor
                            ),
                            null, composer, 0, 364
                        )
                        // Closes the slider column node.
                        composer.end(true)

                        // Elapsed and total time row
                        val timeRowModifier = SizeKt.fillMaxWidth(companion, 1.0f)
                        // SpaceBetween puts the elapsed label at the start and the total at the
                        // end.
                        val timeRowPolicy = RowKt.rowMeasurePolicy(OffsetKt.SpaceBetween_2, Alignment.Top, composer, 6)
                        val timeRowHash = composer.compositeKeyHashCode.hashCode()
                        val timeRowLocals = composer.currentCompositionLocalScope()
                        val timeRowMaterialized = AbsoluteAlignment.materializeModifier(composer, timeRowModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(nodeConstructor)
                        } else {
                            composer.useNode()
                        }
                        Updater.set_impl(composer, timeRowPolicy, setMeasurePolicy)
                        Updater.set_impl(composer, timeRowLocals, setLocals)
                        `OperationKt$$ExternalSyntheticLambda0`.m(timeRowHash, composer, setKeyHash, composer)
                        Updater.set_impl(composer, timeRowMaterialized, setModifier)
                        // The position is truncated to whole milliseconds before formatting; for
                        // example, 65432.7f becomes 65432.
                        TextKt.Text_Nvy7gAk(
                            Utils.formatDuration(currentPosition.floatValue.toLong()), null, 0L, 0L, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, CardKt.getTypography(composer).bodySmall,
                            composer, 0, 0, 131070
                        )
                        TextKt.Text_Nvy7gAk(
                            Utils.formatDuration(totalDuration.floatValue.toLong()), null, 0L, 0L, null,
                            null, 0L, null, null, 0L, 0, false, 0, 0, CardKt.getTypography(composer).bodySmall,
                            composer, 0, 0, 131070
                        )
                        // Closes the time row node.
                        composer.end(true)
                        // Closes the replace group for the player controls.
                        composer.end(false)
                    }
                    // Closes the outer card column node.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }

    /**
     * Builds a content instance with classId 1; here updater comes eighth, after isDismissed.
     */
    constructor(
        player: MediaPlayer,
        handler: Handler,
        data: AudioPlayerData,
        launcher: ManagedActivityResultLauncher<String, Uri?>,
        context: Context,
        text: String,
        isDismissed: MutableState<Boolean>,
        updater: AudioPlayerSliderUpdater,
        isLoading: MutableState<Boolean>,
        hasError: MutableState<Boolean>,
        isPlaying: MutableState<Boolean>,
        currentPosition: ParcelableSnapshotMutableFloatState,
        totalDuration: ParcelableSnapshotMutableFloatState
    ) {
        this.classId = 1
        this.player = player
        this.handler = handler
        this.data = data
        this.launcher = launcher
        this.context = context
        this.text = text
        this.isDismissed = isDismissed
        this.updater = updater
        this.isLoading = isLoading
        this.hasError = hasError
        this.isPlaying = isPlaying
        this.currentPosition = currentPosition
        this.totalDuration = totalDuration
    }

    /**
     * Builds the dialog host with classId 0; here updater comes fourth, right after data.
     */
    constructor(
        player: MediaPlayer,
        handler: Handler,
        data: AudioPlayerData,
        updater: AudioPlayerSliderUpdater,
        launcher: ManagedActivityResultLauncher<String, Uri?>,
        context: Context,
        text: String,
        isDismissed: MutableState<Boolean>,
        isLoading: MutableState<Boolean>,
        hasError: MutableState<Boolean>,
        isPlaying: MutableState<Boolean>,
        currentPosition: ParcelableSnapshotMutableFloatState,
        totalDuration: ParcelableSnapshotMutableFloatState
    ) {
        this.classId = 0
        this.player = player
        this.handler = handler
        this.data = data
        this.updater = updater
        this.launcher = launcher
        this.context = context
        this.text = text
        this.isDismissed = isDismissed
        this.isLoading = isLoading
        this.hasError = hasError
        this.isPlaying = isPlaying
        this.currentPosition = currentPosition
        this.totalDuration = totalDuration
    }
}
