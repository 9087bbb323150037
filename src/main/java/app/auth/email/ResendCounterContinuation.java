/*
 * Kotlin coroutine state machine for a flow that counts down once per second. Starting at the view
 * model's countdownStart, it emits each value down to 0 and waits 1000 ms after each one, then
 * emits a closing 0. Before every suspension it saves the collector and the current count in
 * fields, and label records where to resume, so invokeSuspend can be re-entered after any emit or
 * delay. create builds a fresh instance bound to one collector, so runs do not share counts.
 */
package app.auth.email;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.DelayKt;
import kotlinx.coroutines.flow.FlowCollector;

import app.strings.NativeCore;

@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.email.validateemailinfo.ValidateEmailInfoViewModel$resendEmailCounter$1", f = "ValidateEmailInfoViewModel.kt", l = {
    48, 49, 51
}, m = "invokeSuspend")
public final class ResendCounterContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object collector;
    public final AppConfig viewModel;
    // Last value emitted, kept across suspensions so the loop can continue from it after resuming.
    public int counter;
    // Resume point: 0 at start, 1 after an emit, 2 after a delay, 3 after the closing emit. Any
    // other value leads to the default branch and an IllegalStateException.
    public int label;

    @Override
    public final Object invoke(Object value, Object flow) {
        return ((ResendCounterContinuation) (Object) create((FlowCollector) value, (Continuation<? super Unit>) (Continuation) flow)).invokeSuspend(Unit.INSTANCE);
    }

    public ResendCounterContinuation(AppConfig viewModel2, Continuation<? super ResendCounterContinuation> completion) {

        super(2, (Continuation) completion);
        viewModel = viewModel2;
    }

    @Override
    public final Continuation<Unit> create(Object collector1, Continuation<?> completion) {
        ResendCounterContinuation resendCounterContinuation = new ResendCounterContinuation(viewModel, (Continuation) completion);
        resendCounterContinuation.collector = collector1;
        return (Continuation<Unit>) ((Continuation) resendCounterContinuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspendedResult = CoroutineSingletons.COROUTINE_SUSPENDED;
        FlowCollector currentFlow;
        int position;
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                currentFlow = (FlowCollector) this.collector;
                position = viewModel.countdownStart;
                break;
            // Resumed after the emit of counter had suspended, so the one-second delay for that
            // value still has to run before moving on.
            case 1:
                position = counter;
                currentFlow = (FlowCollector) this.collector;
                ResultKt.throwOnFailure(result);
                this.collector = currentFlow;
                counter = position;
                label = 2;
                if (DelayKt.delay(1000L, this) == suspendedResult) {
                    return suspendedResult;
                }
                // Continue below the value that was already sent.
                position--;
                break;
            case 2:
                position = counter;
                currentFlow = (FlowCollector) this.collector;
                ResultKt.throwOnFailure(result);
                // Continue below the value that was already sent.
                position--;
                break;
            case 3:
                ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException(NativeCore.decode(2119928007));
        }
        // Example with countdownStart 3: the loop emits 3, 2, 1 and 0 with a delay after each,
        // about four seconds in all. A negative start skips the loop, and only the closing 0 is
        // sent.
        for (int item = position; -1 < item; item--) {
            Integer counterValue = new Integer(item);
            this.collector = currentFlow;
            counter = item;
            label = 1;
            if (currentFlow.emit(counterValue, this) == suspendedResult) {
                return suspendedResult;
            }
            this.collector = currentFlow;
            counter = item;
            label = 2;
            if (DelayKt.delay(1000L, this) == suspendedResult) {
                return suspendedResult;
            }
        }
        // collector is cleared before the last emit because case 3 does not read it.
        Integer finalValue = new Integer(0);
        this.collector = null;
        label = 3;
        if (currentFlow.emit(finalValue, this) == suspendedResult) {
            return suspendedResult;
        }
        return Unit.INSTANCE;
    }

}
