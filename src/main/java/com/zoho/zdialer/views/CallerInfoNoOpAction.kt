package com.zoho.zdialer.views

import com.zoho.zvoicesdk.model.CallerInfo
import kotlin.Unit
import kotlin.jvm.functions.Function1

// Caller info handler that intentionally does nothing
object CallerInfoNoOpAction : Function1<CallerInfo, Unit> {
    /**
     * This handler ignores its argument, so callers get no effect and no error.
     */
    override fun invoke(info: CallerInfo): Unit {
    }
}
