/*
 * Renders one captured string as composable content, with classId choosing among seven branches:
 * plain text, sized text, padded text, a date header or a formatted string resource. Each branch
 * reads only the composer from p2 and the dirty flags from p3. It asks shouldExecute whether to
 * run, and otherwise calls skipToGroupEnd so the group is skipped. Most branches wrap their Text
 * in composableLambdaInstance under a distinct key before invoking it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.zoho.voicesdk.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import com.zoho.zdialer.R
import com.zoho.zdialer.views.DateHeader
import composebridge.shouldExecute

/**
 * Composable lambda content that shows the given text.
 *
 * Takes the text as constructor parameter, depending on the [classId] variant:
 * - classId 0: Plain text.
 * - classId 1: Text at 18sp font size.
 * - classId 2: Text at 14sp font size with 10dp padding.
 * - classId 3: Text at 14sp font size with 10dp padding.
 * - classId 4: Date header for the given text.
 * - classId 5: Plain text.
 * - else: The cr_pay string resource formatted with the text.
 */
internal class DialogTextContent(private val text: String, private val classId: Int) : (Any?, Any?, Any?) -> Any {
    /**
     * Both shouldExecute arguments come from the dirty mask: its lowest bit, and whether the bits
     * under mask 17 equal 16. For example, dirty 16 gives 0 and false, while dirty 17 gives 1 and
     * true.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any =
        when (classId) {
            0 -> {
                val dirty = p3 as Int
                if (((p2 as GapComposer).shouldExecute(dirty and 1, dirty and 17 != 16))) {
                    // The trailing let discards the invoke result, so this branch yields Unit like
                    // the skip path.
                    composableLambdaInstance(1610612807, true) @Composable {
                    Text(text = text.toString())
                    }.invoke(p2, 1).let { }
                } else {
                    (p2 as GapComposer).skipToGroupEnd()
                }
            }

            1 -> {
                val dirty = p3 as Int
                if (((p2 as GapComposer).shouldExecute(dirty and 1, dirty and 17 != 16))) {
                    composableLambdaInstance(1610612808, true) @Composable {
                    // Only the font size differs from the plain variant.
                    Text(
                        text = text.toString(),
                        fontSize = 18.sp
                    )
                    }.invoke(p2, 1).let { }
                } else {
                    (p2 as GapComposer).skipToGroupEnd()
                }
            }

            2 -> {
                val dirty = p3 as Int
                if (((p2 as GapComposer).shouldExecute(dirty and 1, dirty and 17 != 16))) {
                    composableLambdaInstance(1610612809, true) @Composable {
                    Text(
                        text = text.toString(),
                        modifier = Modifier.padding(Dp(10.0f)),
                        fontSize = 14.sp
                    )
                    }.invoke(p2, 1).let { }
                } else {
                    (p2 as GapComposer).skipToGroupEnd()
                }
            }

            // Produces the same padded 14sp text as classId 2, under its own lambda key.
            3 -> {
                val dirty = p3 as Int
                if (((p2 as GapComposer).shouldExecute(dirty and 1, dirty and 17 != 16))) {
                    composableLambdaInstance(1610612810, true) @Composable {
                    Text(
                        text = text.toString(),
                        modifier = Modifier.padding(Dp(10.0f)),
                        fontSize = 14.sp
                    )
                    }.invoke(p2, 1).let { }
                } else {
                    (p2 as GapComposer).skipToGroupEnd()
                }
            }

            4 -> {
                val dirty = p3 as Int
                if ((p2 as GapComposer).shouldExecute(dirty and 1, (dirty and 17) != 16)) {
                    // DateHeader is called directly with the raw text, without a
                    // composableLambdaInstance wrapper.
                    DateHeader(text)
                } else {
                    // The cast in the condition already makes p2 a GapComposer here, so no second
                    // cast is needed.
                    p2.skipToGroupEnd()
                }
            }

            // Renders exactly like classId 0, under a separate lambda key.
            5 -> {
                val dirty = p3 as Int
                if (((p2 as GapComposer).shouldExecute(dirty and 1, dirty and 17 != 16))) {
                    composableLambdaInstance(1610612811, true) @Composable {
                    Text(text = text.toString())
                    }.invoke(p2, 1).let { }
                } else {
                    (p2 as GapComposer).skipToGroupEnd()
                }
            }

            else -> {
                val dirty = p3 as Int
                if (((p2 as GapComposer).shouldExecute(dirty and 1, dirty and 17 != 16))) {
                    composableLambdaInstance(1610612812, true) @Composable {
                    // text is the format argument of the cr_pay resource, so the shown string
                    // depends on that resource's placeholders.
                    Text(text = stringResource(R.string.cr_pay, text))
                    }.invoke(p2, 1).let { }
                } else {
                    (p2 as GapComposer).skipToGroupEnd()
                }
            }
        }
}
