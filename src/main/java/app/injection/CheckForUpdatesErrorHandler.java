package app.injection;

import kotlin.Unit;

import logging.Logger2;

import app.strings.NativeCore;

import state.CalibrationState;

/** Emits the error state when the update check fails. */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.splash.SplashViewModel$checkForUpdates$2", f = "SplashViewModel.kt", l = 29, m = "invokeSuspend")
public final class CheckForUpdatesErrorHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3 {
    public int coroutineState;
    public Ya.f_2 collector;
    public Throwable error;

    public CheckForUpdatesErrorHandler(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object k(Object p1, Object p2, Object p3) {
        Ya.f_2 flowCollector = (Ya.f_2) p1;
        Throwable throwable = (Throwable) p2;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) p3;
        CheckForUpdatesErrorHandler errorHandler = new CheckForUpdatesErrorHandler(3, continuation);
        errorHandler.collector = flowCollector;
        errorHandler.error = throwable;
        return errorHandler.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int state = coroutineState;
        // State 1 is the resume after the emit, and any other value throws.
        if (state != 0) {
            if (state != 1) {
                throw new IllegalStateException(NativeCore.getString(1659330644));
            }
            o9.l_2.b(result);
        } else {
            o9.l_2.b(result);
            Ya.f_2 flowCollector = this.collector;
            Throwable error = this.error;
            // The error is logged before it is emitted.
            Logger2.d(error);
            CalibrationState.Completed statusData = new CalibrationState.Completed(error, 2);
            // Cleared before emitting, since the state-1 branch only finishes and never reads it.
            this.collector = null;
            this.coroutineState = 1;

            if (flowCollector.c(statusData, this) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
