/*
 * Builds and sends either a feedback post or a remote-log upload through the same callable shape
 * that SendAttachmentBlock uses. The owner supplies the Context for gzip and RSA work and is cast
 * to FeedbackManagerImpl or RemoteLogsManagerImpl depending on the branch, so the caller must pass
 * the matching manager. Both branches add the device's meta JSON, gzip the payload, send the same
 * auth and id headers, and identify the sender by deviceid when a user is known and by
 * anondeviceid otherwise. The response of the feedback branch is where sendFeedbackViaWorkManager
 * looks for "feedid".
 */
package com.zoho.apptics.core.feedback

import android.content.Context
import com.zoho.apptics.core.AppticsModule
import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.gzippedString
import com.zoho.apptics.core.network.AppticsNetworkImpl
import com.zoho.apptics.core.network.AppticsRequest
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.projectId
import com.zoho.apptics.core.remotelogging.RemoteLogsManagerImpl
import com.zoho.apptics.core.rsaEncrypt
import com.zoho.apptics.core.user.AppticsUserInfo
import com.zoho.apptics.core.zsoId
import java.net.URLEncoder
import org.json.JSONObject

// methodID 0 sends a feedback entry, any other value sends remote logs
internal class SendFeedbackBlock(
    private val feedbackEntity: Any,
    private val owner: Any,
    private val methodID: Int = 0
) : suspend (AppticsNetworkImpl, String, AppticsDeviceInfo, AppticsUserInfo?) -> AppticsResponse {
    override suspend fun invoke(networkImpl: AppticsNetworkImpl, authToken: String, device: AppticsDeviceInfo, currentUser: AppticsUserInfo?): AppticsResponse {
        return when (methodID) {
            0 -> {
                val json = JSONObject()
                json.put("meta", device.asMetaJson())
                // feedInfoJson is parsed here, so text that is not valid JSON throws a
                // JSONException while the request is being built.
                json.put("feedinfo", JSONObject((feedbackEntity as FeedbackEntity).feedInfoJson))
                val gzipFeedInfo = gzippedString((owner as FeedbackManagerImpl).context,json.toString())
                val request = AppticsRequest.Builder("/sdk/v1/$zsoId/$projectId/feedback/add").apply {
                    // After the cast above, feedbackEntity is smart-cast, so guestMam is read
                    // directly; it is RSA-encrypted only when non-empty and otherwise no header is
                    // sent.
                    val encryptedGuestMam = if (feedbackEntity.guestMam.isNotEmpty()) owner.context.rsaEncrypt(feedbackEntity.guestMam) else null
                    headers = hashMapOf(
                        "Authorization" to "Bearer $authToken",
                        "mapid" to device.appticsMapId,
                        "apid" to device.appticsApid,
                        "Content-Encoding" to "application/gzip",
                    ).apply {
                        if (encryptedGuestMam != null) {
                            put("guestmam", encryptedGuestMam)
                        }
                    }
                    // The gzipped feed info goes URL-encoded in the query string; this request
                    // sets no body.
                    queryParams =
                        hashMapOf(
                            "appversionid" to device.appticsAppVersionId,
                            "frameworkid" to device.appticsFrameworkId,
                            "feedinfo" to URLEncoder.encode(gzipFeedInfo)
                        ).apply {
                            // Exactly one identifier at most is sent: with no user and anonymousId
                            // "a1", only anondeviceid=a1 is added, and deviceid is never sent.
                            if (currentUser != null) {
                                device.deviceId?.let { put("deviceid", it) }
                            }
                            if (currentUser == null) {
                                device.anonymousId?.let { put("anondeviceid", it) }
                            }
                            // A blank org id is left out instead of being sent empty.
                            if (currentUser?.appticsOrgId?.isNotBlank() == true) {
                                put("customergroupid", currentUser.appticsOrgId)
                            }
                            currentUser?.appticsUserId?.let { put("userid", it) }
                        }
                }.build()
                networkImpl.callWith(request)
            }
            else -> {
                // meta is added to the caller's JSONObject in place, so the object passed in is
                // changed by this call.
                val logs = feedbackEntity as JSONObject
                logs.put("meta", device.asMetaJson())
                val context: Context = (owner as RemoteLogsManagerImpl).context
                val gzipLogs = gzippedString(context, logs.toString())
                // With debug view enabled, logs go to the debug endpoint instead of the normal
                // one.
                val request = AppticsRequest.Builder(if(AppticsModule.isDebugViewEnabled) "/sdk/v1/$zsoId/$projectId/debug/log/add" else "/sdk/v1/$zsoId/$projectId/log/add").apply {
                    headers =
                        hashMapOf(
                            "Authorization" to "Bearer $authToken",
                            "mapid" to device.appticsMapId,
                            "apid" to device.appticsApid,
                            "Content-Encoding" to "application/gzip"
                        )
                    queryParams =
                        hashMapOf(
                            "appversionid" to device.appticsAppVersionId,
                            "frameworkid" to device.appticsFrameworkId
                        ).apply {
                            if (currentUser != null) {
                                device.deviceId?.let { put("deviceid", it) }
                            }
                            if (currentUser == null) {
                                device.anonymousId?.let { put("anondeviceid", it) }
                            }
                            if (currentUser?.appticsOrgId?.isNotBlank() == true) {
                                put("customergroupid", currentUser.appticsOrgId)
                            }
                            currentUser?.appticsUserId?.let { put("userid", it) }
                        }
                    // Unlike feedback, the gzipped logs travel in the request body and not in the
                    // query string.
                    body = gzipLogs
                }.build()
                networkImpl.callWith(request)
            }
        }

    }
}
