/*
 * Supplies the call screen's composable bodies and its agent search, picked by the id given at
 * construction. Ids 0 and 2 hand heading and value to StatsRow and SummaryItem with the caller's
 * composer. Id 1 draws them itself. Any other id treats the two arguments as success and error
 * callbacks and queries the agent list, using value as the search text.
 */
package com.zoho.voicesdk.ui.call

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

import com.zoho.zdialer.views.numbers.SummaryItem
import com.zoho.zvoicesdk.network.ReqParam
import com.zoho.zvoicesdk.network.Request

import kotlin.jvm.functions.Function2

internal class CallScreenComposeAction(
    private val _classId: Int,
    private val heading: String,
    private val value: String
) : Function2<Any?, Any?, Unit> {
    override fun invoke(first: Any?, second: Any?) {
        when (_classId) {
            0 -> {
                StatsRow(heading, value, first as Composer, updateChangedFlags(7 or 0))
            }

            1 -> {
                val composer = first as Composer
                val changed = second as Int
                // Follows Compose's skipping rule: the body runs unless the low bits of the
                // changed mask report unchanged inputs. A skipped body must call skipToGroupEnd to
                // keep composition in step.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    Column {
                        // An empty heading shows only the value in the default style. Otherwise
                        // the heading is a titleLarge line above the value, which is drawn in
                        // titleSmall and the muted onSurfaceVariant colour.
                        if (heading.isNotEmpty()) {
                            Text(
                                text = heading,
                                style = MaterialTheme.typography.titleLarge,
                            )
                            Text(
                                text = value,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.titleSmall,
                            )
                        } else {
                            Text(
                                text = value,
                            )
                        }
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }

            2 ->
                SummaryItem(heading, value, first as Composer, updateChangedFlags(1))

            else -> {
                @Suppress("UNCHECKED_CAST")
                val onSuccess = first as (Any?) -> Unit
                @Suppress("UNCHECKED_CAST")
                val onError = second as (Any?) -> Unit
                // In this branch heading carries a code rather than a title: "2" or "3" gives
                // "true" for returnAdminAgents, and any other value, such as "1", gives "false".
                val isOutgoing = (heading == "2" || heading == "3").toString()
                val map = mutableMapOf(
                    "from" to "0",
                    "offset" to "200",
                    "searchKey" to value.trim(),
                    "isOutgoingConfig" to "true",
                    "returnTechnicianAgents" to "false",
                    "returnSupervisorAgents" to "false",
                    "returnAdminAgents" to isOutgoing,
                )

                // searchKey is trimmed, so " ann " searches for "ann". An exception thrown by
                // onSuccess is passed to onError, as is any failure of the GET request itself.
                Request(
                    ReqParam(
                        url = "api/agentList",
                        apiKey = "/rest/json/zv/",
                        param = map,
                    )
                ).request("GET").then { response ->
                    try {
                        onSuccess(response)
                    } catch (e: Exception) {
                        onError(e)
                    }
                }.catch { error ->
                    onError(error)
                }
            }
        }
    }
}
