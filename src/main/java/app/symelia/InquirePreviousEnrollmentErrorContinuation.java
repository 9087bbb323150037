/*
 * Flow error handler: invoke takes a collector and a Throwable, makes a fresh instance holding
 * both, and runs invokeSuspend. That step wraps the throwable in CalibrationState.Completed and
 * emits it. If emit suspends, label 1 marks the resume point, where only a failure is checked
 * before finishing with Unit. Labels other than 0 and 1 throw IllegalStateException.
 */
package app.symelia;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.jvm.functions.Function3;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;
import kotlin.Unit;

import state.CalibrationState;

import app.strings.H_2;

@DebugMetadata(
    c = "com.miterel.biometricselfenrolment.presentation.pendingenrollmentsinquiry.PendingEnrollmentsInquiryViewModel$inquirePreviousEnrollment$3",
    f = "PendingEnrollmentsInquiryViewModel.kt",
    l = 29,
    m = "invokeSuspend"
)
public final class InquirePreviousEnrollmentErrorContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public InquirePreviousEnrollmentErrorContinuation(int parameterCount, Continuation<Object> completion) {
        super(parameterCount, (Continuation<Object>) completion);
    }

    /**
     * Held in fields because the state machine cannot keep locals across a suspension; both are
     * set by invoke before the first run.
     */
    public FlowCollector collector;
    public Throwable throwable;
    public int label;

    @Override
    public final Object invokeSuspend(Object result) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;

        switch (label) {
            case 0: {
                ResultKt.throwOnFailure(result);
                FlowCollector collector = this.collector;
                Throwable throwable = this.throwable;
                CalibrationState.Completed error = new CalibrationState.Completed(throwable, 2);
                // The collector is cleared before emitting, since no later step uses it.
                this.collector = null;
                label = 1;
                if (collector.emit(error, (Continuation<Object>) this)
                    != coroutineSuspended) {
                    break;
                }
                return coroutineSuspended;

            }
            case 1: {
                ResultKt.throwOnFailure(result);
                break;
            }
            default:
                throw new IllegalStateException(H_2.d(381466651));
        }

        return Unit.INSTANCE;
    }

    /**
     * The 3 passed to the constructor is the lambda's arity: collector, throwable and
     * continuation.
     */
    @Override
    public final Object invoke(Object flowCollector, Object throwable, Object continuation) {
        FlowCollector collector = (FlowCollector) flowCollector;
        Throwable error = (Throwable) throwable;
        Continuation<Object> completion = (Continuation<Object>) continuation;
        InquirePreviousEnrollmentErrorContinuation continuation2 =
            new InquirePreviousEnrollmentErrorContinuation(3, completion);
        continuation2.collector = collector;
        continuation2.throwable = error;
        return continuation2.invokeSuspend(Unit.INSTANCE);
    }
}
