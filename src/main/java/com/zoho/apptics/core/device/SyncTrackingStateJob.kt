package com.zoho.apptics.core.device

import com.zoho.apptics.core.di.AppticsCoreGraph

/**
 * Sends a changed tracking state with a device update; the update clears the dirty flag once the
 * server took it. A device not registered yet sends its state when it registers.
 */
internal suspend fun syncTrackingStateJob(trackingState: AppticsDeviceTrackingStateImpl) {
    val deviceManager = AppticsCoreGraph.appticsDeviceManager
    val deviceInfo = deviceManager.getCurrentDeviceInfo() ?: return
    if (deviceInfo.deviceId.isEmpty()) return
    val token = AppticsCoreGraph.jwtManager.getBearerToken(deviceInfo.deviceId, false) ?: return
    deviceManager.registerOrUpdateDevice(deviceInfo, token, isUpdate = true)
}
