/*
 * Turns a failure in the update flow into an error state. invoke builds a new instance that holds
 * the collector and the thrown error. invokeSuspend logs the error and emits a completed state
 * carrying it. State 0 does the work, state 1 only resumes after a suspended emit, and any other
 * state throws.
 */
package app.injection;

import kotlin.Unit;

import logging.Logger;

import app.strings.NativeCore;

import state.CalibrationState;

/** Emits the error state when the update check fails. */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.splash.SplashViewModel$checkForUpdates$2", f = "SplashViewModel.kt", l = 29, m = "invokeSuspend")
public final class CheckForUpdatesErrorHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    public int coroutineState;
    public kotlinx.coroutines.flow.FlowCollector collector;
    /**
     * The failure to report; it is read once, in state 0.
     */
    public Throwable error;

    public CheckForUpdatesErrorHandler(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        kotlinx.coroutines.flow.FlowCollector flowCollector = (kotlinx.coroutines.flow.FlowCollector) p1;
        Throwable throwable = (Throwable) p2;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) p3;
        // Each call gets a new instance that starts at state 0 with its own collector and error;
        // the object that receives invoke only acts as a factory.
        CheckForUpdatesErrorHandler errorHandler = new CheckForUpdatesErrorHandler(3, continuation);
        errorHandler.collector = flowCollector;
        errorHandler.error = throwable;
        return errorHandler.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = coroutineState;
        if (state != 0) {
            if (state != 1) {
                throw new IllegalStateException(NativeCore.getString(1659330644));
            }
            kotlin.ResultKt.throwOnFailure(result);
        } else {
            kotlin.ResultKt.throwOnFailure(result);
            kotlinx.coroutines.flow.FlowCollector flowCollector = this.collector;
            Throwable error = this.error;
            Logger.d(error);
            // UpdateStatusCollector reads the error from this Completed state to choose between
            // timeout handling, the service-unavailable screen and navigation home.
            CalibrationState.Completed statusData = new CalibrationState.Completed(error, 2);
            // collector is cleared before the emit because state 1 does not read it.
            this.collector = null;
            this.coroutineState = 1;

            if (flowCollector.emit(statusData, this) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
