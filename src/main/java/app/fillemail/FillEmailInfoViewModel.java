/*
 * Holds the LoginHandler that SendEmailCoroutine2 calls, and the shared flows used by the
 * send-email coroutines; eventFlow receives error code and message pairs from
 * SendEmailErrorCoroutine.
 */
package app.fillemail;

import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

import app.audit.LoginHandler;
import app.ui2.BaseViewModel;

public final class FillEmailInfoViewModel extends BaseViewModel {
    public final MutableSharedFlow<kotlin.Pair<String, String>> eventFlow;
    public final MutableSharedFlow stateFlow;
    public final LoginHandler repository;

    public FillEmailInfoViewModel(LoginHandler repositoryImpl) {
        this.repository = repositoryImpl;
        // Replay 0 with no extra buffer and SUSPEND means each emit suspends until all current
        // subscribers take the value, and a value emitted with no subscribers is lost.
        this.stateFlow = SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
        this.eventFlow = SharedFlowKt.MutableSharedFlow(0, 0, kotlinx.coroutines.channels.BufferOverflow.SUSPEND);
    }

}
