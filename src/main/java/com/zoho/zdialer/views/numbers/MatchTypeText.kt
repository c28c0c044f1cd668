/*
 * Turns a raw match-mode or number-type string into a localized label and shows it as Text, with
 * kind choosing which of two lookup tables is used.
 */
package com.zoho.zdialer.views.numbers

import android.content.Context
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import com.zoho.zdialer.R

class MatchTypeText(
    private val context: Context,
    private val matchType: String,
    private val kind: Int
) : Function2<Composer?, Int?, Unit> {
    override fun invoke(
        p1: Composer?,
        p2: Int?
    ) = composableLambdaInstance(1610612802, true) @Composable {
        when(kind){
            0 -> {
                // With kind 0, only the three match modes are mapped. Any other string, even a
                // number type such as "Mobile", falls back to the contains label.
                val text = context.getString(
                    when(matchType){
                        "contains" -> R.string.num_contains
                        "startswith" -> R.string.num_starts_with
                        "endswith" -> R.string.num_ends_with
                        else -> R.string.num_contains
                    }
                )
                Text(
                    text = text,
                )
            }
            else -> {
                // Any kind other than 0 matches number types by exact, case-sensitive text. So
                // "mobile" or an empty string gets the local label, and "Unlimited" maps to the
                // personal-unlimited string.
                val text = context.getString(
                    when(matchType){
                        "Landline" -> R.string.num_landline
                        "Mobile" -> R.string.num_mobile
                        "Toll-Free" -> R.string.num_toll_free
                        "Personal" -> R.string.num_personal
                        "Unlimited" -> R.string.num_personal_unlimited
                        "Local" -> R.string.num_local
                        else -> R.string.num_local
                    }
                )
                Text(
                    text = text,
                )
            }
        }
    }.invoke(p1!!, p2!! or 1).let { }
}
