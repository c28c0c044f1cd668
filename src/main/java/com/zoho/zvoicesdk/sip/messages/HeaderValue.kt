/*
 * Holds one raw header value; IncomingMessage keeps these in per-name lists.
 */
package com.zoho.zvoicesdk.sip.messages

class HeaderValue(val value: String)
