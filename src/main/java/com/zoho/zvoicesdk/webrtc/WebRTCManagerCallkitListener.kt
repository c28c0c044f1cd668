/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.zoho.zvoicesdk.webrtc

class WebRTCManagerCallkitListener
