/*
 * Reacts to call events for a second call by storing its caller info in one Compose state and
 * passing a show flag, with the other state, to CallScreenKt.CallMainView$lambda$2. Both states
 * come from the constructor and are shared with the code that built the listener.
 */
package com.zoho.voicesdk.ui.call;

import androidx.compose.runtime.MutableState;

import com.zoho.zvoicesdk.CallListener;
import com.zoho.zvoicesdk.model.CallerInfo;
import com.zoho.zvoicesdk.sip.invite.TerminateReason;

public final class CallMainViewKt$CallMainView$callListener$1 extends CallListener {
    public final MutableState callInfoDelegate;
    public final MutableState isShowCallScreenDelegate;

    public CallMainViewKt$CallMainView$callListener$1(MutableState callInfoState, MutableState showCallScreenState) {
        this.callInfoDelegate = callInfoState;
        this.isShowCallScreenDelegate = showCallScreenState;
    }

    @Override // com.zoho.zvoicesdk.CallListener
    public final void onIncoming(CallerInfo callerInfo) {
        // Only a second call that is not yet connected replaces the stored caller info, and then
        // false is passed.
        if (callerInfo.isSecondCall() && !callerInfo.isConnected()) {
            this.callInfoDelegate.setValue(callerInfo);
            CallScreenKt.CallMainView$lambda$2(this.isShowCallScreenDelegate, false);
        }
    }

    @Override // com.zoho.zvoicesdk.CallListener
    public final void accepted(CallerInfo callerInfo) {
        if (callerInfo.isSecondCall()) {
            this.callInfoDelegate.setValue(callerInfo);
        }
        // True is passed on every accept, even for a first call.
        CallScreenKt.CallMainView$lambda$2(this.isShowCallScreenDelegate, true);
    }

    @Override // com.zoho.zvoicesdk.CallListener
    public final void bye(CallerInfo callerInfo, TerminateReason terminateReason) {
        // A second call that ends before connecting passes true.
        if (!callerInfo.isConnected() && callerInfo.isSecondCall()) {
            CallScreenKt.CallMainView$lambda$2(this.isShowCallScreenDelegate, true);
        }
    }
}
