/*
 * Coroutine body that takes a flow collector and a Throwable and emits one
 * CalibrationState.Completed, built from that Throwable, to the collector. invoke builds a fresh
 * instance on each call, stores both arguments in fields and starts invokeSuspend. invokeSuspend
 * runs as a two-state machine driven by label.
 */
package app.click;

import kotlin.jvm.functions.Function3;

import kotlin.ResultKt;
import kotlin.Unit;

import app.strings.NativeCore;

import kotlinx.coroutines.flow.FlowCollector;

import state.CalibrationState;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.searchforrequest.SearchForRequestViewModel$getTicketStatus$2", f = "SearchForRequestViewModel.kt", l = 36, m = "invokeSuspend")
public final class GetTicketStatusSuspend extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public FlowCollector collector;
    /**
     * 0 before the first run and 1 once emit has started; any other value makes invokeSuspend
     * throw IllegalStateException.
     */
    public int label;
    public Throwable exception;

    public GetTicketStatusSuspend(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                throw new IllegalStateException(NativeCore.d(564773391));
            }
            // Resumed after emit suspended: a failure passed in as the result is rethrown,
            // otherwise Unit is returned.
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            FlowCollector flowCollector = this.collector;
            Throwable th = this.exception;
            CalibrationState.Completed completed = new CalibrationState.Completed(th, 2);
            // Cleared before emitting so this object no longer holds the collector while it waits.
            this.collector = null;
            this.label = 1;
            // If emit suspends, COROUTINE_SUSPENDED goes back to the caller and the continuation
            // later re-enters with label 1.
            if (flowCollector.emit(completed, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        GetTicketStatusSuspend getTicketStatusSuspend = new GetTicketStatusSuspend(3, (Continuation) obj3);
        getTicketStatusSuspend.collector = (FlowCollector) obj;
        getTicketStatusSuspend.exception = (Throwable) obj2;
        return getTicketStatusSuspend.invokeSuspend(Unit.INSTANCE);
    }
}
