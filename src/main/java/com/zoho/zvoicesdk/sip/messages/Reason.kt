package com.zoho.zvoicesdk.sip.messages

/** A Reason header's cause code and text (Reason: Q.850;cause=16;text="Normal call clearing"). */
class Reason(var code: String, var reason: String)

/** The sent-by host of a message's top Via header. */
class Symbol(var host: String = "")
