package com.zoho.zvoicesdk;

import com.zoho.zvoicesdk.model.CallerInfo;
import com.zoho.zvoicesdk.webrtc.ZWebRTCStats;

/**
 * Every callback is an empty default, so subclasses override only what they use.
 */
public abstract class UIListener {

    /**
     * Called when the voice profile data is downloaded
     */
    public void onVoiceProfileData() {

    }

    /**
     * Called when the callerInfo is passed to sdk.
     *
     * @param callerInfo The CallerInfo object containing details about the caller.
     */
    public void onCallerInfo(CallerInfo callerInfo) {

    }

    /**
     * Called when the statistics report is updated.
     *
     * @param callerInfo The CallerInfo object associated with the statistics report.
     * @param stats The ZWebRTCStats.BasicStats object containing the statistics data.
     */
    public void onStatsReport(CallerInfo callerInfo, ZWebRTCStats.BasicStats stats) {

    }

    /**
     * Called when there is a change in the Bluetooth connection state.
     *
     * @param state The new state of the Bluetooth connection as a string.
     */
    public void onBluetoothChange(String state) {

    }

    /**
     * Called when the call screen is displayed or hidden.
     *
     * @param isDisplayed A boolean indicating whether the call screen is displayed.
     */
    public void onCallScreenDisplayed(boolean isDisplayed) {

    }

}
