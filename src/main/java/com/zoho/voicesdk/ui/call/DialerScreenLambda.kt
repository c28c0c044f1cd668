/*
 * One Function2 carries three behaviours picked by classId. Case 0 handles a status choice: it
 * closes the dialog, stores the status text and colour in Compose state, and sends the status to
 * the server. Case 1 draws a container Box with a rectangular hole where a minimized label sits.
 * Any other classId draws a subtitles icon next to a "generate" or "regenerate" label. The four
 * constructor slots take a different type in each case. Cases 1 and above run their body only when
 * the composer says it must, and otherwise skip their group.
 */
package com.zoho.voicesdk.ui.call

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldLabelPosition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zoho.voicesdk.R
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import org.json.JSONObject
import kotlin.math.roundToInt

/**
 * Each case casts the untyped slots to its own types, so the classId and the arguments must match
 * or invoke throws a ClassCastException.
 */
class DialerScreenLambda(
    private val isShowDialogDelegate: Any?,
    private val statusTextDelegate: Any?,
    private val statusColorDelegate: Any?,
    private val log: Any?,
    private val classId: Int,
) : Function2<Any?, Any?, Any> {
    // classId selects which of the merged lambda bodies runs
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any {
        return when (classId) {
            // p1 must be the chosen status string and p2 its colour. The state is written before
            // the request is sent, so the screen shows the choice whatever the server answers.
            0 -> {
                val status = p1 as String
                val color = p2 as Color
                (isShowDialogDelegate as MutableState<Boolean>).value = false
                (statusTextDelegate as MutableState<String>).value = status
                (statusColorDelegate as MutableState<Color>).value = color
                val logger = log as Logger
                // The third argument is null, and the status is added to the request's param
                // afterwards.
                val reqParam = ReqParam("agents/onlineStatus", "application/json", null)
                reqParam.param.put("status", status)
                // The success handler is empty, so only a failure has an effect: its toString() is
                // written to the logger.
                Request(reqParam).request("PUT").then { }.catch_ { logger.log(it.toString()) }
                Unit
            }

            1 -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // The low two bits of changed say whether the inputs may differ. For example,
                // changed = 2 gives (false, 0), so the composer may skip the body; changed = 0
                // gives true and the body runs.
                if (composer.shouldExecute((changed and 0b0011) != 0b0010, changed and 0b0001)) {
                    // A property reference is kept so the label size is read at draw time, not
                    // fixed once at composition.
                    val labelSize = (isShowDialogDelegate as MutableState<Size>)::value
                    val minimizedAlignment = (statusTextDelegate as TextFieldLabelPosition.Attached).minimizedAlignment
                    val paddingValues = statusColorDelegate as PaddingValues
                    val container = log as @Composable () -> Unit
                    val content: @Composable () -> Unit = {
                        Box(
                            modifier = Modifier
                                .layoutId("Container")
                                .drawWithContent {
                                    val cutout = labelSize()
                                    // A zero width means there is no label to cut around, so the
                                    // content is drawn whole.
                                    if (cutout.width > 0f) {
                                        val startPadding = paddingValues.calculateStartPadding(layoutDirection).toPx()
                                        val endPadding = paddingValues.calculateEndPadding(layoutDirection).toPx()
                                        // The hole's left edge is the start padding plus the
                                        // alignment offset within the width between the paddings.
                                        // For example, width 300 with paddings 16 and 16 leaves
                                        // 268; a 60-wide label centred gives 16 + (268-60)/2 =
                                        // 120.
                                        val left = startPadding + minimizedAlignment.align(
                                            cutout.width.roundToInt(),
                                            (size.width - startPadding - endPadding).roundToInt(),
                                            layoutDirection
                                        )
                                        // The hole reaches half the label height above and below y
                                        // = 0, so the label straddles the Box's top edge.
                                        val halfHeight = cutout.height / 2f
                                        // Difference removes the rectangle from the drawable area,
                                        // so everything except the label area is painted.
                                        clipRect(
                                            left = left,
                                            top = -halfHeight,
                                            right = left + cutout.width,
                                            bottom = halfHeight,
                                            clipOp = ClipOp.Difference
                                        ) {
                                            // The qualified receiver draws the Box's own content
                                            // from inside the clip scope.
                                            this@drawWithContent.drawContent()
                                        }
                                    } else {
                                        drawContent()
                                    }
                                },
                            propagateMinConstraints = true
                        ) {
                            // propagateMinConstraints passes the Box's minimum size on to the
                            // caller's container.
                            container()
                        }
                    }
                    emit(content, composer)
                } else {
                    // When skipping is allowed, the whole group is skipped and the UI emitted
                    // earlier is kept.
                    composer.skipToGroupEnd()
                }
                Unit
            }

            else -> {
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                if (composer.shouldExecute((changed and 0b0011) != 0b0010, changed and 0b0001)) {
                    // "Regenerate" is shown when either pair of slots is fully non-null. For
                    // example, if the first slot is null but the third and fourth are set, it
                    // still shows "regenerate".
                    val showRegenerate = (isShowDialogDelegate as JSONObject?) != null && (statusTextDelegate as JSONObject?) != null ||
                            (statusColorDelegate as JSONObject?) != null && (log as JSONObject?) != null
                    val content: @Composable () -> Unit = {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Image(
                                painter = painterResource(R.drawable.icon_subtitles),
                                contentDescription = stringResource(R.string.generate),
                                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.onSurface)
                            )
                            Spacer(Modifier.width(5.dp))
                            Text(
                                text = if (showRegenerate)
                                    stringResource(R.string.regenerate) else stringResource(R.string.generate)
                            )
                        }
                    }
                    emit(content, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }

    // A composable lambda is compiled to a (Composer, Int) -> Unit, so it can run on the composer handed to invoke
    @Suppress("UNCHECKED_CAST")
    private fun emit(content: @Composable () -> Unit, composer: Composer) {
        (content as (Composer, Int) -> Unit).invoke(composer, 0)
    }

}
