package com.zoho.zdialer.views.numbers

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.dokar.sonner.ToastType
import com.dokar.sonner.ToasterState
import com.zoho.voicesdk.ui.logs.LogDetailViewLambda68
import com.zoho.zdialer.R
import com.zoho.zvoicesdk.common.Promise
import com.zoho.zvoicesdk.model.APIResponse
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

// The request dialog's submit, written from the given pieces whose R8-merged classes stay out of the build: the
// submit action (LogsListViewKtExternalSyntheticLambda58 kind 2), the request step it starts (the request branch of
// ImageCompressorViewLambda6) and the button's content (the request case of ProfileVIewKtStateContent).

/** The submit button: "processing" beside a small spinner while [submitting], else "submit". */
@Composable
internal fun NumberRequestSubmitButton(submitting: MutableState<Boolean>, onClick: () -> Unit) {
    Button(onClick = onClick) {
        if (submitting.value) {
            CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
            Spacer(Modifier.width(8.dp))
            Text(stringResource(R.string.num_processing))
        } else {
            Text(stringResource(R.string.num_submit))
        }
    }
}

/**
 * Sends a request for a number of [numberType] in [countryCode] (the known countries by their fixed names, others by
 * [countryName]) with [city], [areaCode], [comments] and the proof document's [fileId]. A tap while [requesting] is
 * ignored. On [scope], a sent request turns the flag off and says so (the given LogDetailViewLambda68 kind 2), then
 * [onDone] runs; a failed one turns the flag off and shows why. The given action also asks for the city and the area
 * code outside the India DC; the request view in the build has neither field (left-out.txt), so it does not ask.
 */
@Suppress("UNCHECKED_CAST")
internal fun submitNumberRequest(
    toaster: ToasterState, context: Context, countryCode: String, countryName: String, requesting: MutableState<Boolean>,
    city: String, areaCode: String, numberType: String, comments: String, fileId: String?, scope: CoroutineScope,
    onDone: () -> Unit,
) {
    // Set before the request, so a second tap returns above. The failure branch clears it. The
    // success branch leaves that to the action it runs.
    if (requesting.value) return
    requesting.value = true
    // Codes compare case-insensitively, so "US" and "us" both send "United States". Any other code
    // sends countryName unchanged.
    val country = when (countryCode.lowercase()) {
        "ca" -> "Canada"
        "de" -> "Germany (Deutschland)"
        "gb" -> "United Kingdom"
        "nl" -> "Netherlands (Nederland)"
        "sg" -> "Singapore"
        "us" -> "United States"
        else -> countryName
    }
    // Both branches resume on scope, so state writes and toasts happen in its coroutine. onDone
    // runs only after the success action.
    requestNumber(country, city, areaCode, numberType, comments, fileId)
        .then { scope.launch { LogDetailViewLambda68(toaster, context, requesting as MutableState<Any?>, 2)(); onDone() } }
        .catch { error ->
            scope.launch {
                // Cleared on failure so the button can be tapped again to retry.
                requesting.value = false
                toaster.show(NumberUtils.errorMessage(context, error), type = ToastType.Error)
            }
        }
}

/**
 * POST telephony/DIDNumberRequest: the form field "data" holds the request as JSON text, city, area code and comments
 * trimmed, fileId only when there is one.
 */
internal fun requestNumber(country: String, city: String, areaCode: String, numberType: String, comments: String,
                           fileId: String?): Promise<APIResponse, Throwable> = Promise.create { resolve, reject ->
    val data = buildJsonObject {
        put("country", country)
        put("city", city.trim())
        put("areaCode", areaCode.trim())
        put("numberType", numberType)
        put("comments", comments.trim())
        // A null, empty or blank fileId leaves the key out rather than sending an empty value.
        if (!fileId.isNullOrBlank()) put("fileId", fileId)
    }
    // The JSON travels as text under the single form key "data", not as the body itself.
    Request(ReqParam(version = "/rest/json/zv/", url = "telephony/DIDNumberRequest", reqBody = mutableMapOf("data" to data.toString())))
        .request("POST").then { resolve(it) }.catch_ { reject(it) }
}
