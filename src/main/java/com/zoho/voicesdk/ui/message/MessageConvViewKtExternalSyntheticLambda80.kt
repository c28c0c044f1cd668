/*
 * A no-argument callback that marks the item as updating, reads its number_mapping_uid and starts
 * a Promise. On success the Promise runs MessageConvViewKtExternalSyntheticLambda84, and on
 * failure it runs CallViewKtExternalSyntheticLambda4. isUpdating and isFavourite are shared with
 * the success handler. The two classId branches differ only in the integers handed to each
 * collaborator.
 */
package com.zoho.voicesdk.ui.message

import androidx.compose.runtime.MutableState
import com.zoho.zdialer.views.CallViewKtExternalSyntheticLambda4
import com.zoho.zvoicesdk.common.Logger
import com.zoho.zvoicesdk.common.Promise
import org.json.JSONObject

class MessageConvViewKtExternalSyntheticLambda80(private val item: JSONObject, private val isUpdating: MutableState<Boolean>, private val logger: Logger, private val isFavourite: MutableState<Boolean>, private val classId: Int) : () -> Unit {

    override fun invoke() {
        // Any classId other than 0 takes the second branch. For example, 1 passes 1 to the first
        // two collaborators and 22 to the failure handler.
        when (classId) {
            0 -> {
                isUpdating.value = true
                // org.json getString throws JSONException if the key is absent, so no Promise is
                // created in that case.
                val uid = item.getString("number_mapping_uid")
                Promise.create(MessageConvViewKtExternalSyntheticLambda0(uid, logger, 0))
                    .then(MessageConvViewKtExternalSyntheticLambda84(item, isUpdating, isFavourite, 0))
                    .catch_(CallViewKtExternalSyntheticLambda4(isUpdating, 21))
            }
            else -> {
                isUpdating.value = true
                val uid = item.getString("number_mapping_uid")
                Promise.create(MessageConvViewKtExternalSyntheticLambda0(uid, logger, 1))
                    .then(MessageConvViewKtExternalSyntheticLambda84(item, isUpdating, isFavourite, 1))
                    .catch_(CallViewKtExternalSyntheticLambda4(isUpdating, 22))
            }
        }
    }
}
