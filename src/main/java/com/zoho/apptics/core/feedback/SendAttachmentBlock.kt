/*
 * Builds and runs one request chosen by methodID, called by the auth protocol with the network
 * layer, a bearer token, device info and the current user. Both constructor values are typed Any
 * and cast inside each branch, so callers must pair them correctly: a File and a FeedbackEntity
 * for 0, an AttachmentEntity and a FeedbackEntity for 1, and an NFType with a notification id
 * String otherwise. A mismatch throws ClassCastException only when invoke runs. Both upload
 * branches use the server feedbackId stored after the feedback post, so they rely on that post
 * having succeeded.
 */
package com.zoho.apptics.core.feedback

import com.zoho.apptics.core.device.AppticsDeviceInfo
import com.zoho.apptics.core.network.AppticsHttpService
import com.zoho.apptics.core.network.AppticsNetworkImpl
import com.zoho.apptics.core.network.AppticsRequest
import com.zoho.apptics.core.network.AppticsResponse
import com.zoho.apptics.core.projectId
import com.zoho.apptics.core.user.AppticsUserInfo
import com.zoho.apptics.core.zsoId
import com.zoho.apptics.pns.NotificationServiceManager
import java.io.File

// methodID picks the request: 0 uploads an image attachment, 1 a log or diagnostics file,
// any other value registers the device for push notifications
internal class SendAttachmentBlock(
    private val attachmentFile: Any,
    private val feedbackEntity: Any,
    private val methodID: Int = 0
) : suspend (AppticsNetworkImpl, String, AppticsDeviceInfo, AppticsUserInfo?) -> AppticsResponse {
    /**
     * currentUser is not read in any branch; identity comes only from the device fields and the
     * token.
     */
    override suspend fun invoke(networkImpl: AppticsNetworkImpl, authToken: String, device: AppticsDeviceInfo, currentUser: AppticsUserInfo?): AppticsResponse {
        return when (methodID) {
            0 -> {
                // Sends the image as a multipart part named "attachment" with the file's own name
                // and a generic image type.
                networkImpl.callWith(
                    AppticsHttpService.addAttachment(
                        "Bearer $authToken",
                        device.appticsMapId,
                        device.appticsApid,
                        (feedbackEntity as FeedbackEntity).feedbackId,
                        zsoId,
                        projectId,
                        AppticsRequest.AppticsMultiPartFormData(
                            "attachment",
                            (attachmentFile as File).name,
                            "image/*",
                            attachmentFile
                        ),
                        device.appticsFrameworkId,
                        device.appticsAppVersionId
                    )
                )
            }

            1 -> {
                // Only isLogFile is checked here, so any other entity sent with methodID 1, not
                // just diagnostics, goes out as "dyninfo_compressed"; both parts use fixed file
                // names instead of the cache file name and carry the gzip data written by
                // FeedbackManagerImpl.writeToFile.
                if ((attachmentFile as AttachmentEntity).isLogFile) {

                    networkImpl.callWith(
                        AppticsHttpService.addAttachment(
                            "Bearer $authToken",
                            device.appticsMapId,
                            device.appticsApid,
                            (feedbackEntity as FeedbackEntity).feedbackId,
                            zsoId,
                            projectId,
                            AppticsRequest.AppticsMultiPartFormData(
                                "logfile_compressed",
                                "logfile.txt",
                                "text/*",
                                File(attachmentFile.fileUri)
                            ),
                            device.appticsFrameworkId,
                            device.appticsAppVersionId
                        )
                    )

                } else {
                    networkImpl.callWith(
                        AppticsHttpService.addAttachment(
                            "Bearer $authToken",
                            device.appticsMapId,
                            device.appticsApid,
                            (feedbackEntity as FeedbackEntity).feedbackId,
                            zsoId,
                            projectId,
                            AppticsRequest.AppticsMultiPartFormData(
                                "dyninfo_compressed",
                                "dyninfo.txt",
                                "text/*",
                                File(attachmentFile.fileUri)
                            ),
                            device.appticsFrameworkId,
                            device.appticsAppVersionId
                        )
                    )
                }
            }
            else -> {
                // Registers the device for notifications: WITH_ID adds deviceid, ANON adds
                // anondeviceid, any other type adds neither, and a null id is simply left out.
                networkImpl.callWith(AppticsRequest.Builder("/sdk/v1/$zsoId/$projectId/pushnotification/device").apply {
                    queryParams =
                        hashMapOf(
                            "status" to "register"
                        ).apply {
                            if (attachmentFile == NotificationServiceManager.NFType.WITH_ID)
                                device.deviceId?.let { put("deviceid", it) }
                            if (attachmentFile == NotificationServiceManager.NFType.ANON)
                                device.anonymousId?.let { put("anondeviceid", it) }
                            put("frameworkid", device.appticsFrameworkId)
                            put("appversionid", device.appticsAppVersionId)
                        }
                    // In this branch the second constructor value holds the notification id and
                    // must be a String.
                    headers =
                        hashMapOf(
                            "mapid" to device.appticsMapId,
                            "apid" to device.appticsApid,
                            "notificationid" to feedbackEntity as String,
                            "Authorization" to "Bearer $authToken"
                        )
                }.build())
            }
        }

    }
}
