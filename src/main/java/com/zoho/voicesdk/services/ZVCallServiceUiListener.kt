/*
 * Forwards each new CallerInfo from the SDK's UI events to NotificationHelper.updateNotification;
 * ZVCallService registers it as the "ui" listener.
 */
package com.zoho.voicesdk.services

import com.zoho.voicesdk.utils.NotificationHelper
import com.zoho.zvoicesdk.UIListener
import com.zoho.zvoicesdk.model.CallerInfo

class ZVCallServiceUiListener : UIListener() {
    override fun onCallerInfo(newCallerInfo: CallerInfo) {
        NotificationHelper.getInstance().updateNotification(newCallerInfo)
    }
}
