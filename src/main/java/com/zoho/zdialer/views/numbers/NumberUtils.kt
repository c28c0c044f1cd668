@file:JvmName("NumberUtils")

package com.zoho.zdialer.views.numbers

import android.content.Context
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.numbers.NumberErrorType
import com.zoho.zvoicesdk.numbers.NumberPurchaseException
import com.zoho.zvoicesdk.numbers.NumberPurchaseService

fun typeTexts(context: Context, type: String): NumberTypeTexts {
    // Type "1" and any unknown code, including an empty string, land in the else branch and get
    // landline or local texts.
    val ids = when (type) {
        "0" -> listOf(
            R.string.num_toll_free,
            R.string.num_tollfree_header,
            R.string.num_tollfree_desc,
            R.string.num_tollfree_info,
            R.string.num_tollfree_agent
        )

        "2" -> listOf(
            R.string.num_personal,
            R.string.num_personal_header,
            R.string.num_personal_desc,
            R.string.num_personal_info,
            R.string.num_personal_agent
        )

        "3" -> listOf(
            R.string.num_personal_unlimited,
            R.string.num_unlimited_header,
            R.string.num_unlimited_desc,
            R.string.num_unlimited_info,
            R.string.num_unlimited_agent
        )

        "5" -> listOf(
            R.string.num_mobile,
            R.string.num_mobile_header,
            R.string.num_mobile_desc,
            R.string.num_mobile_info,
            R.string.num_mobile_agent
        )

        else -> if (NumberPurchaseService.isIndiaDC()) {
            // The region check is read on every call, so the texts follow the data center in use
            // at the time of the call.
            listOf(
                R.string.num_landline,
                R.string.num_landline_header,
                R.string.num_landline_desc,
                R.string.num_landline_info,
                R.string.num_landline_agent
            )
        } else {
            listOf(
                R.string.num_local,
                R.string.num_local_header,
                R.string.num_local_desc,
                R.string.num_local_info,
                R.string.num_local_agent
            )
        }
    }

    // The positions of the ids matter: each list must hold exactly five ids in the order type,
    // header, description, info, agent, or the indexing below throws or mislabels.
    val texts = ids.map { context.getString(it) }
    return NumberTypeTexts(
        type = texts[0],
        header = texts[1],
        description = texts[2],
        info = texts[3],
        assignAgent = texts[4]
    )
}

fun typeLabel(context: Context, type: String): String {
    val indiaDC = NumberPurchaseService.isIndiaDC()
    // An empty type means no filter and shows the "all" label, and an unknown code is shown as the
    // raw text.
    return when (type) {
        "0" -> context.getString(R.string.num_toll_free)
        "1" -> context.getString(if (indiaDC) R.string.num_landline else R.string.num_local)
        "2" -> context.getString(R.string.num_personal)
        "3" -> context.getString(R.string.num_personal_unlimited)
        "5" -> context.getString(R.string.num_mobile)
        "" -> context.getString(R.string.num_all)
        else -> type  // fallback to raw label
    }
}

fun errorMessage(
    context: Context,
    throwable: Throwable,
    fallback: Int = R.string.num_request_failed
): String {
    val ex = throwable as? NumberPurchaseException
    // A throwable that is not a NumberPurchaseException gives a null type and falls through to the
    // fallback message.
    return when (ex?.type) {
        NumberErrorType.DOC_NOT_VERIFIED -> {
            context.getString(R.string.num_doc_not_verified)
        }

        NumberErrorType.INSUFFICIENT_BALANCE -> {
            context.getString(R.string.num_credit_alert)
        }

        NumberErrorType.PURCHASE_FAILED -> {
            // A server message that is empty or whitespace is treated as absent so the user never
            // sees a blank error.
            ex?.serverMessage?.takeIf { it.isNotBlank() }
                ?: context.getString(fallback)
        }

        else -> context.getString(fallback)
    }

}
