/*
 * Holds four unrelated callbacks behind one single-argument function type: classId chooses the
 * branch, and each branch casts the same four fields to different types. Branch 0 debounces search
 * input: it stores the new query, cancels any pending scheduled task and schedules a fresh one.
 * Branch 1 draws the content and then an image shifted to a rectangle's corner. Branch 2 draws a
 * rotated progress arc with an arrow head whose angles follow a rotation value. Every other id
 * fills a float array with per-character boxes for one paragraph and advances shared refs, so
 * calls for successive paragraphs append to the same array.
 */
package com.zoho.voicesdk.ui

import android.text.Layout
import androidx.compose.animation.FlingCalculator
import androidx.compose.material3.`AppBarKt$$ExternalSyntheticLambda2`
import androidx.compose.material3.internal.FloatProducer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.AndroidImageBitmap
import androidx.compose.ui.graphics.AndroidPath
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.scrollcapture.RelativeScroller
import androidx.compose.ui.text.ParagraphInfo
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextRangeKt
import androidx.compose.ui.text.android.TextLayout
import androidx.compose.ui.text.internal.InlineClassHelperKt
import androidx.lifecycle.WeakReference
import androidx.work.`OperationKt$$ExternalSyntheticLambda0`
import coil.request.RequestService
import com.zoho.zvoicesdk.common.Scheduler
import com.zoho.zvoicesdk.common.TaskHandle
import kotlin.jvm.internal.Ref
import org.slf4j.helpers.Util

/* compiled from: SearchBox.kt */
// classId picks which of the merged callbacks runs; the captured fields change meaning with it.
final class SearchBoxLambda2 : (Any?) -> Unit {
    /**
     * The four-MutableState-argument constructor sets 0 and the FloatArray constructor sets 3.
     * Otherwise the caller passes the value to the last constructor. Every id other than 0, 1 and
     * 2 runs the character-box branch.
     */
    val classId: Int
    /**
     * Always a Long, but only branch 0 uses it as a delay in milliseconds. Branch 1 passes it as
     * the image tint, branch 2 as the draw color, and the last branch reads it as a packed
     * TextRange.
     */
    val debounceTimeMs: Long
    /**
     * Holds the MutableState of the pending TaskHandle in branch 0, a Rect in branch 1, a
     * FloatProducer in branch 2 and the output FloatArray in the last branch. The two fields below
     * shift meaning in the same way.
     */
    val debounceScheduler: Any?
    val searchQueryState: Any?
    val onSearch: Any?

    constructor(debounceTimeMs: Long, offsets: FloatArray, arrayStartRef: Ref.IntRef, topOffsetRef: Ref.FloatRef) {
        classId = 3
        this.debounceTimeMs = debounceTimeMs
        this.debounceScheduler = offsets
        this.searchQueryState = arrayStartRef
        this.onSearch = topOffsetRef
    }

    constructor(debounceScheduler: MutableState<*>, debounceTimeMs: Long, searchQueryState: MutableState<*>, onSearch: Function1<*, *>) {
        classId = 0
        this.debounceScheduler = debounceScheduler
        this.debounceTimeMs = debounceTimeMs
        this.searchQueryState = searchQueryState
        this.onSearch = onSearch
    }

    /**
     * Stores every capture untyped, and invoke casts them according to classId. An id that does
     * not match the stored objects throws ClassCastException only when invoke runs.
     */
    constructor(debounceScheduler: Any?, searchQueryState: Any?, debounceTimeMs: Long, onSearch: Any?, classId: Int) {
        this.classId = classId
        this.debounceScheduler = debounceScheduler
        this.searchQueryState = searchQueryState
        this.debounceTimeMs = debounceTimeMs
        this.onSearch = onSearch
    }

    @Suppress("UNCHECKED_CAST")
    operator override fun invoke(newValue: Any?) {
        when (classId) {
            0 -> {
                // The query is updated on every call, but the previous task is cancelled and
                // replaced. The search callback is therefore handed only to a task that no newer
                // input has superseded within debounceTimeMs.
                val scheduledTask = this.debounceScheduler as MutableState<Any?>
                val queryState = this.searchQueryState as MutableState<Any?>
                val searchCallback = this.onSearch as Function1<*, *>
                val query = newValue as String
                queryState.value = query
                // Null when no task has been stored yet, as on the first keystroke.
                val value = scheduledTask.value as TaskHandle?
                if (value != null) {
                    value.cancel()
                }
                // The returned handle is kept so the next call can cancel it.
                scheduledTask.value = Scheduler.scheduleTask(
                    "SearchBox",
                    this.debounceTimeMs,
                    `AppBarKt$$ExternalSyntheticLambda2`(2),
                    SearchBoxLambda9(searchCallback, queryState, 0)
                )
                return
            }
            1 -> {
                val bounds = this.debounceScheduler as Rect
                val bitmapRef = this.searchQueryState as Ref.ObjectRef<*>
                val tint = this.debounceTimeMs
                val colorFilter = this.onSearch as BlendModeColorFilter
                val scope = newValue as LayoutNodeDrawScope
                // The content is drawn first, so the image lands on top of it.
                scope.drawContent()
                val left = bounds.left
                val top = bounds.top
                val canvasDrawScope: CanvasDrawScope = scope.canvasDrawScope
                (canvasDrawScope.drawContext.imageLoader as WeakReference).translate(left, top)
                try {
                    DrawScope.`drawImage_AZ2fEMs$default`(
                        scope, bitmapRef.element as AndroidImageBitmap, tint, 0L, 0.0f,
                        colorFilter, 0, 890
                    )
                } finally {
                    (canvasDrawScope.drawContext.imageLoader as WeakReference).translate(-left, -top)
                }
                return
            }
            2 -> {
                val rotationProducer = this.debounceScheduler as FloatProducer
                val alphaState = this.searchQueryState as State<*>
                val color = this.debounceTimeMs
                val arrowPath = this.onSearch as AndroidPath
                val scope = newValue as DrawScope
                val rotation = rotationProducer.invoke()
                // progress stays 0 until rotation passes 0.4 and reaches 1 at rotation 1.0; for
                // example, rotation 0.7 gives 0.3 * 5 / 3 = 0.5.
                val progress = Math.max(Math.min(1.0f, rotation) - 0.4f, 0.0f) * 5.0f / 3.0f
                // overshoot is how far |rotation| exceeds 1, capped at 2. Over that range,
                // overshoot - overshoot² / 4 rises from 0 to 1.
                val overshoot = (Math.abs(rotation) - 1.0f).coerceIn(0.0f, 2.0f)
                // Example at rotation 1.0: progress 1 and overshoot 0 give (0.4 - 0.25) * 0.5 =
                // 0.075 turns. The start angle is then 27 degrees and the end angle (0.8 + 0.075)
                // * 360 = 315 degrees.
                val rotationTurns = (0.4f * progress + -0.25f + (overshoot - Math.pow(overshoot.toDouble(), 2.0).toFloat() / 4.0f)) * 0.5f
                val startAngle = rotationTurns * 360.0f
                val endAngle = (0.8f * progress + rotationTurns) * 360.0f
                val arrowScale = Math.min(1.0f, progress)
                val arrowValues = FlingCalculator(rotationTurns, startAngle, endAngle, arrowScale)
                val alpha = (alphaState.value as Number).toFloat()
                val center = scope.getCenter_F1C5BW0()
                val drawContext: RequestService = scope.getDrawContext()
                // The size is read before any drawing, so the finally block can pass back the
                // value it had on entry.
                val previousSize = drawContext.getSize_NH_jbRc()
                drawContext.getCanvas().save()
                try {
                    (drawContext.imageLoader as WeakReference).rotate_Uv8p0NA(rotationTurns, center)
                    val radius = scope.toPx_0680j_4(5.5f)
                    // The radius is 5.5 plus half of the 2.5 stroke width, both converted to
                    // pixels, so the stroke's outer edge sits 8 from the center.
                    val arcRadius = scope.toPx_0680j_4(2.5f) / 2.0f + radius
                    // the size center is packed as two float bit patterns: x in the high word, y in the low word
                    val sizeCenter = Util.getCenter_uvyYCjk(scope.getSize_NH_jbRc())
                    val centerY = (sizeCenter and 0xffffffffL).toInt()
                    val centerX = (sizeCenter shr 32).toInt()
                    // Float.fromBits turns each 32-bit half back into a coordinate, and the bounds
                    // form a square of side 2 * arcRadius around that center.
                    val arcBounds = Rect(
                        Float.fromBits(centerX) - arcRadius,
                        Float.fromBits(centerY) - arcRadius,
                        Float.fromBits(centerX) + arcRadius,
                        Float.fromBits(centerY) + arcRadius
                    )
                    // The sweep is endAngle minus startAngle, which is 288 degrees in the rotation
                    // 1.0 example.
                    DrawScope.`drawArc_yD3GUKo$default`(
                        scope, color, startAngle, endAngle - startAngle, arcBounds.getTopLeft_F1C5BW0(),
                        arcBounds.getSize_NH_jbRc(), alpha,
                        Stroke(scope.toPx_0680j_4(2.5f), 0.0f, 0, 0, 26), 768
                    )
                    // The arrow head uses the same bounds, color and alpha as the arc. arrowValues
                    // carries the turns, both angles and the arrow scale capped at 1.
                    Util.drawArrow_uDrxG_w(scope, arrowPath, arcBounds, color, alpha, arrowValues)
                } finally {
                    `OperationKt$$ExternalSyntheticLambda0`.m(drawContext, previousSize)
                }
                return
            }
            else -> {
                // Writes four floats per character for the part of the requested range inside this
                // paragraph: left, top, right, bottom. Writing starts at arrayStartRef.element.
                val offsets = this.debounceScheduler as FloatArray
                val arrayStartRef = this.searchQueryState as Ref.IntRef
                val topOffsetRef = this.onSearch as Ref.FloatRef
                val range = this.debounceTimeMs
                val info = newValue as ParagraphInfo
                val startIndex = info.startIndex
                val paragraph = info.paragraph
                val endIndex = info.endIndex
                // Clamps the requested global range to this paragraph. For a paragraph spanning
                // 10..20 and a range 15..30, the result is 15..20, which toLocalIndex then turns
                // into paragraph-relative offsets.
                val rangeStart = if (startIndex > TextRange.getMin_impl(range)) info.startIndex else TextRange.getMin_impl(range)
                val rangeEnd = if (endIndex >= TextRange.getMax_impl(range)) TextRange.getMax_impl(range) else endIndex
                val localRange = TextRangeKt.TextRange(info.toLocalIndex(rangeStart), info.toLocalIndex(rangeEnd))
                var arrayIndex = arrayStartRef.element
                val layout: TextLayout = paragraph.layout
                val startOffset = TextRange.getMin_impl(localRange)
                val endOffset = TextRange.getMax_impl(localRange)
                val platformLayout: Layout = layout.layout
                val length = platformLayout.text.length
                // Each check throws IllegalArgumentException. An empty local range fails the
                // endOffset > startOffset check.
                if (startOffset < 0) {
                    InlineClassHelperKt.throwIllegalArgumentException("startOffset must be > 0")
                }
                if (startOffset >= length) {
                    InlineClassHelperKt.throwIllegalArgumentException("startOffset must be less than text length")
                }
                if (endOffset <= startOffset) {
                    InlineClassHelperKt.throwIllegalArgumentException("endOffset must be greater than startOffset")
                }
                if (endOffset > length) {
                    InlineClassHelperKt.throwIllegalArgumentException("endOffset must be smaller or equal to text length")
                }
                // Four floats per character: a 3-character range needs 12 free slots from
                // arrayIndex onward.
                val requiredSize = (endOffset - startOffset) * 4
                if (offsets.size - arrayIndex < requiredSize) {
                    InlineClassHelperKt.throwIllegalArgumentException("array.size - arrayStart must be greater or equal than (endOffset - startOffset) * 4")
                }
                var line = layout.getLineForOffset(startOffset)
                // endOffset - 1 is the last included character, so a range ending exactly at a
                // line end does not pull in the next line.
                val lastLine = layout.getLineForOffset(endOffset - 1)
                val scroller = RelativeScroller(layout)
                if (line <= lastLine) {
                    while (true) {
                        val lineStart = platformLayout.getLineStart(line)
                        val lineEnd = layout.getLineEnd(line)
                        var offset = Math.max(startOffset, lineStart)
                        val lineRangeEnd = Math.min(endOffset, lineEnd)
                        val lineTop = layout.getLineTop(line)
                        val lineBottom = layout.getLineBottom(line)
                        // A direction of 1 is Layout.DIR_LEFT_TO_RIGHT. The branches below choose
                        // whether the position at offset or at offset + 1 supplies the left edge,
                        // depending on the paragraph direction and the character's own direction.
                        val isLtrParagraph = platformLayout.getParagraphDirection(line) == 1
                        while (offset < lineRangeEnd) {
                            val isRtlChar = platformLayout.isRtlCharAt(offset)
                            val right: Float
                            val left: Float
                            // In an LTR paragraph, an LTR character takes its left edge from
                            // offset, while an RTL character takes its right edge from offset. In
                            // an RTL paragraph, the same split follows the character's direction.
                            if (isLtrParagraph && !isRtlChar) {
                                left = scroller.get(offset, false, false, true)
                                right = scroller.get(offset + 1, true, true, true)
                            } else if (isLtrParagraph && isRtlChar) {
                                right = scroller.get(offset, false, false, false)
                                left = scroller.get(offset + 1, true, true, false)
                            } else if (!isLtrParagraph && isRtlChar) {
                                right = scroller.get(offset, false, false, true)
                                left = scroller.get(offset + 1, true, true, true)
                            } else {
                                left = scroller.get(offset, false, false, false)
                                right = scroller.get(offset + 1, true, true, false)
                            }
                            // Every character on the line shares that line's top and bottom.
                            offsets[arrayIndex] = left
                            offsets[arrayIndex + 1] = lineTop
                            offsets[arrayIndex + 2] = right
                            offsets[arrayIndex + 3] = lineBottom
                            arrayIndex += 4
                            offset++
                        }
                        // Lines run from the first to lastLine inclusive, and the guard above
                        // skips the loop entirely when the first line is past the last.
                        if (line == lastLine) {
                            break
                        }
                        line++
                    }
                }
                val arrayStart = arrayStartRef.element
                // arrayEnd covers exactly the boxes written for this paragraph: four times the
                // local range length past the starting index.
                val arrayEnd = TextRange.getLength_impl(localRange) * 4 + arrayStart
                // shift the top and bottom of each box by the height of the paragraphs above
                var boxIndex = arrayStartRef.element
                while (boxIndex < arrayEnd) {
                    val topIndex = boxIndex + 1
                    val boxTop = offsets[topIndex]
                    val topOffset = topOffsetRef.element
                    // Tops and bottoms come from this paragraph's own layout, and adding
                    // topOffsetRef moves them into whole-text coordinates. For example, with 40 px
                    // of earlier paragraphs, a box at 0..16 becomes 40..56.
                    offsets[topIndex] = boxTop + topOffset
                    offsets[boxIndex + 3] += topOffset
                    boxIndex += 4
                }
                // Advancing both refs lets the next paragraph's call write after these boxes and
                // below this paragraph's height.
                arrayStartRef.element = arrayEnd
                topOffsetRef.element += paragraph.height
                return
            }
        }
    }
}
