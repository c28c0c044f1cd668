/*
 * Fills a slot whose content depends on kind. Kind 0 draws a tinted filter icon that describes the
 * current match mode. Any other kind shows either a placeholder text or a lazy column of entries.
 * matchState must hold a String for kind 0 and a List otherwise, and the casts throw if that
 * pairing is broken.
 */
package com.zoho.zdialer.views.numbers

import android.content.Context
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.zoho.zdialer.R
import com.zoho.zdialer.views.ContactsViewLambda

class NumbersSlotContent(
    private val context: Context,
    private val matchState: MutableState<Any?>,
    private val kind: Int
) : Function2<Composer?, Int?, Unit> {
    override fun invoke(
        p1: Composer?,
        p2: Int?
    ) = composableLambdaInstance(1610612803, true) @Composable {
        when (kind) {
            0 -> {
                val icon = painterResource(R.drawable.icon_filter_list)
                // The description is the match label, a colon, then the localized mode. For
                // example, "startswith" gives the match label followed by the starts-with string,
                // and an unrecognized mode reads as contains.
                val contentDescription =
                    "${stringResource(R.string.num_match)}: ${context.getString(
                        when ((matchState.value as String)) {
                            "contains" -> R.string.num_contains
                            "startswith" -> R.string.num_starts_with
                            "endswith" -> R.string.num_ends_with
                            else -> R.string.num_contains
                        }
                    )
                }"
                // The primary color marks any mode other than "contains", and onSurface is used
                // for "contains". SrcIn keeps the icon's shape and fills it with that color.
                val color =
                    if ((matchState.value as String?) != "contains") MaterialTheme.colorScheme.primary
                    else MaterialTheme.colorScheme.onSurface
                androidx.compose.foundation.Image(
                    painter = icon,
                    contentDescription = contentDescription,
                    colorFilter = BlendModeColorFilter(
                        color,
                        BlendMode.SrcIn
                    ),
                )

            }

            else -> {
                // An empty list shows the not-assigned text instead of an empty lazy column.
                if ((matchState.value as List<*>).isEmpty()) {
                    Text(
                        text = stringResource(R.string.doc_number_not_assigned)
                    )
                } else {
                    LazyColumn(
                        content = ContactsViewLambda(
                            matchState,
                            context
                        )
                    )
                }
            }
        }
    }.invoke(p1!!, p2!! or 1).let { }
}
