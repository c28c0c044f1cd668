/*
 * Pairs the incoming and outgoing codec stats entries, either possibly null.
 */
package com.zoho.zvoicesdk.webrtc

data class CodecInfo(val inCodec: ZRtcStats?, val outCodec: ZRtcStats?)
