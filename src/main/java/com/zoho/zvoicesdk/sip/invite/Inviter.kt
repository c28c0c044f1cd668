package com.zoho.zvoicesdk.sip.invite

/**
 * Companion object is declared so static-style helpers can be attached to Inviter.
 */
class Inviter {
    companion object
}
