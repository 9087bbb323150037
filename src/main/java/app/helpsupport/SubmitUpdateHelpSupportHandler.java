/*
 * Coroutine state machine for a flow that updates an existing support ticket. It emits the
 * in-progress state, then sends an UpdateCrmTicket built from ticketId and ticketText through the
 * repository's ApiService. Finally it emits a Starting state that wraps whatever the call
 * returned, without inspecting it. The label field records which of the three suspension points to
 * resume after. The scope field carries the FlowCollector across suspensions.
 */
package app.helpsupport;

import com.miterel.biometricselfenrolment.data.remote.model.UpdateCrmTicket;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.FlowCollector;

import app.net.ApiService;
import app.di.component.WorkTagDaoImpl;
import state.CalibrationState;
import app.strings.NativeCore;

@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.helpandsupport.HelpAndSupportFormViewModel$submitUpdateHelpAndSupport$1", f = "HelpAndSupportFormViewModel.kt", l = {179, 183, 181}, m = "invokeSuspend")
public final class SubmitUpdateHelpSupportHandler extends SuspendLambda implements Function2<Object, Object, Object> {
    // Resume point: 0 means not started, 1 means after the loading emit, 2 means after the update
    // request, and 3 means after the success emit.
    public int label;
    // Despite its name, this holds the FlowCollector given to create, because local variables do
    // not survive a suspension.
    public Object scope;
    public final ContactUsViewModel viewModel;
    public final String ticketId;
    public final String ticketText;

    public SubmitUpdateHelpSupportHandler(ContactUsViewModel viewModel, String ticketId, String ticketText, Continuation<? super SubmitUpdateHelpSupportHandler> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
        this.ticketId = ticketId;
        this.ticketText = ticketText;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each invocation gets a fresh instance carrying the same ticket id and text, so separate
        // collections never share a label or a collector.
        SubmitUpdateHelpSupportHandler handler = new SubmitUpdateHelpSupportHandler(this.viewModel, this.ticketId, this.ticketText, (Continuation) completion);
        handler.scope = value;
        return (Continuation<Unit>) (Continuation) handler;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((SubmitUpdateHelpSupportHandler) (Object) this.create((FlowCollector) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        FlowCollector collector;
        // The labeled block lets labels 0 and 1 fall through into the request. Label 2 breaks out
        // past the request, because result already holds the response.
        request: {
            if (currentLabel != 0) {
                if (currentLabel != 1) {
                    if (currentLabel != 2) {
                        if (currentLabel != 3) {
                            // Any label other than 0 to 3 means the continuation was resumed in a
                            // state it never sets.
                            throw new IllegalStateException(NativeCore.d(1672586011));
                        }
                        // Label 3: the success emit has finished, so the only remaining work is to
                        // rethrow a failure carried in result.
                        ResultKt.throwOnFailure(result);
                        return Unit.INSTANCE;
                    }
                    collector = (FlowCollector) this.scope;
                    ResultKt.throwOnFailure(result);
                    break request;
                }
                collector = (FlowCollector) this.scope;
                ResultKt.throwOnFailure(result);
            } else {
                ResultKt.throwOnFailure(result);
                collector = (FlowCollector) this.scope;
                CalibrationState.InProgress loading = CalibrationState.InProgress.INSTANCE;
                this.scope = collector;
                this.label = 1;
                // If emit suspends, the method returns and is re-entered later with label 1,
                // continuing at the request.
                if (collector.emit(loading, this) == suspended) {
                    return suspended;
                }
            }
            WorkTagDaoImpl repository = this.viewModel.repository;
            // The ticket is built after the loading state is emitted, from the id and text
            // captured when the handler was constructed.
            UpdateCrmTicket ticket = new UpdateCrmTicket(this.ticketId, this.ticketText);
            this.scope = collector;
            this.label = 2;
            // When this call suspends, it later resumes with label 2, and the response arrives as
            // the result argument.
            result = ((ApiService) repository.getDatabase()).updateSupportTicket(ticket, this);
            if (result == suspended) {
                return suspended;
            }
        }
        CalibrationState.Starting success = new CalibrationState.Starting(result);
        // The collector is cleared before the last emit because resumption at label 3 does not use
        // it.
        this.scope = null;
        this.label = 3;
        if (collector.emit(success, this) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
