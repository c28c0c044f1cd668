/*
 * Function object behind the recording rows. Id 0 draws the profile name, id 1 the recording mode,
 * and any other id recomposes RecordingRows for the captured profile. The two-argument constructor
 * always picks id 2 and drops its changed value. The byte marker of the main constructor is not
 * stored.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.zdialer.views.phoneconfig

import androidx.compose.material3.ColorScheme
import composebridge.LocalColorScheme
import androidx.compose.runtime.GapComposer
import composebridge.Updater
import androidx.compose.ui.res.stringResource

import com.zoho.zdialer.R.string
import com.zoho.zvoicesdk.phoneconfig.RecordingProfile
import composebridge.shouldExecute

/** Recording profile name, recording mode, or recomposition of [RecordingRows]. */
class PhoneConfigDetailRecordingContent(
    private val profile: RecordingProfile?,
    private val id: Int,
    marker: Byte,
) : (GapComposer, Int) -> Unit {

    /** Recomposes [RecordingRows] for [profile]. */
    constructor(profile: RecordingProfile?, changed: Int) : this(profile, 2, 0)

    override fun invoke(composer: GapComposer, changed: Int) {
        when (this.id) {
            0 -> recordingName(composer, changed)

            1 -> recordingMode(composer, changed)

            else -> RecordingRows(profile, composer, Updater.updateChangedFlags(1))
        }
    }

    fun recordingName(
        composer: GapComposer,
        changed: Int
    ) {
        // The second argument of the skip test is false only when the low two bits of changed are
        // 2, for example 2 or 6. It is true for 0, 1 or 3.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            // A null profile shows a badge with the pc_disabled string. A blank name, including
            // one that is only whitespace, shows "-".
            if (profile != null) {
                composer.startReplaceGroup(-28714909)
                val name = profile.name
                ValueText_iJQMabo(0, 0L, composer, if (name.isBlank()) "-" else name)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-28713103)
                val stringResource = stringResource(string.pc_disabled, composer)
                // The badge color is read from the current LocalColorScheme, so it follows the
                // active theme.
                val onSurfaceVariant =
                    (composer.consume(LocalColorScheme) as ColorScheme).onSurfaceVariant
                Badge_sW7UJKQ(
                    stringResource,
                    onSurfaceVariant,
                    false, null, composer, 0, 12)
                composer.endReplaceGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    fun recordingMode(
        composer: GapComposer,
        changed: Int
    ) {
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            // Requires a non-null profile: the !! throws NullPointerException if this id is built
            // with null. When isAlwaysOn is true the row shows pc_always_on; otherwise it shows
            // pc_on_demand.
            val textRes = if (profile!!.isAlwaysOn) string.pc_always_on else string.pc_on_demand
            val stringResource2 = stringResource(textRes, composer)
            ValueText_iJQMabo(0, 0L, composer, stringResource2)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
