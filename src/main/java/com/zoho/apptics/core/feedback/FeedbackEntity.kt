package com.zoho.apptics.core.feedback

/** A feedback waiting to be sent: its form JSON, who sent it and, once the server took it, its id. */
class FeedbackEntity(@JvmField var deviceRowId: Int, @JvmField var userRowId: Int) {
    @JvmField var rowId: Int = 0
    /**
     * A value of -1 means the server has not yet given this feedback an id.
     */
    @JvmField var feedbackId: Long = -1
    @JvmField var feedInfoJson: String = ""
    @JvmField var guestMam: String = ""
    @JvmField var syncFailedCounter: Int = 0
}
