/*
 * Suspend lambda that takes a FlowCollector and a Throwable, logs the error, and emits one failure
 * state built from it. invoke creates a new handler holding both arguments and runs it at once.
 * Label 0 logs and emits. Label 1 is where execution resumes if the emit suspended, and there it
 * only rethrows a failure carried in result.
 */
package app.helpsupport;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;

import logging.Logger;
import state.CalibrationState;
import app.strings.NativeCore;

@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.helpandsupport.HelpAndSupportFormViewModel$submitHelpAndSupport$3", f = "HelpAndSupportFormViewModel.kt", l = {169}, m = "invokeSuspend")
public final class SubmitHelpSupportErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public int label;
    public FlowCollector collector;
    public Throwable error;

    public SubmitHelpSupportErrorHandler(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                // Any label other than 0 or 1 is a resume state this lambda never sets.
                String message = NativeCore.d(1701650179);
                throw new IllegalStateException(message);
            }

            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            FlowCollector collector = this.collector;
            Throwable error = this.error;
            // The error is logged before the failure state is emitted, so it is recorded even if
            // collecting that state throws.
            Logger.d(error);
            CalibrationState.Completed failure = new CalibrationState.Completed(error, 2);
            // The collector is cleared before emitting because nothing after resumption reads it.
            this.collector = null;
            this.label = 1;
            if (collector.emit(failure, this) == suspended) {
                return suspended;
            }
        }

        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object collector, Object error, Object completion) {
        // The arity of 3 counts the collector, the error and the continuation.
        SubmitHelpSupportErrorHandler handler = new SubmitHelpSupportErrorHandler(3, (Continuation) completion);
        handler.collector = (FlowCollector) collector;
        handler.error = (Throwable) error;
        return handler.invokeSuspend(Unit.INSTANCE);
    }
}
