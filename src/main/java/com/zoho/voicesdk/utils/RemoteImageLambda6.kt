/*
 * Replays a call to RemoteImage.Load with a fixed set of arguments each time it is invoked as a
 * (GapComposer, Int) function. The suppressed visibility errors let the file use Compose's
 * internal GapComposer and updateChangedFlags.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.utils

import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import com.zoho.zvoicesdk.network.ReqParam

/**
 * Stores every argument of the Load call, plus both changed masks and defaults, so the same call
 * can be made again later.
 */
class RemoteImageLambda6(
    private val image: RemoteImage,
    private val modifier: Modifier,
    private val param: ReqParam,
    private val key: String,
    private val enabled: Boolean,
    private val active: Boolean,
    private val label: String,
    private val visible: Boolean,
    private val alignment: Alignment,
    private val contentScale: ContentScale,
    private val alpha: Float,
    private val count: Int,
    private val clip: Boolean,
    private val filter: Boolean,
    private val shape: Shape,
    private val callback: () -> Unit,
    private val changed: Int,
    private val changed1: Int,
    private val defaults: Int,
) : (GapComposer, Int) -> Unit {
    /**
     * The Int argument is ignored; each call re-runs Load with the stored values and the given
     * composer.
     */
    override fun invoke(composer: GapComposer, value: Int) {
        // Bit 0 is set on the first changed mask before it goes through updateChangedFlags. The
        // second mask goes through updateChangedFlags without it, and defaults is passed
        // unchanged.
        image.Load(
            modifier,
            param,
            key,
            enabled,
            active,
            label,
            visible,
            alignment,
            contentScale,
            alpha,
            count,
            clip,
            filter,
            shape,
            callback,
            composer,
            updateChangedFlags(changed or 1),
            updateChangedFlags(changed1),
            defaults,
        )
    }
}
