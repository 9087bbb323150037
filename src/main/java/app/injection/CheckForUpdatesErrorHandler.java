package app.injection;

import app.lang.y;

import logging.Logger;

import app.strings.NativeCore;

import state.CalibrationState;

/** Emits the error state when the update check fails. */
@v9.e_2(c = "com.miterel.biometricselfenrolment.presentation.splash.SplashViewModel$checkForUpdates$2", f = "SplashViewModel.kt", l = 29, m = "invokeSuspend")
public final class CheckForUpdatesErrorHandler extends v9.h_2 implements D9.q_2 {
    public int coroutineState;
    public Ya.f_2 collector;
    public Throwable error;

    public CheckForUpdatesErrorHandler(int arity, t9.d_2 completion) {
        super(arity, completion);
    }

    @Override
    public final Object k(Object p1, Object p2, Object p3) {
        Ya.f_2 flowCollector = (Ya.f_2) p1;
        Throwable throwable = (Throwable) p2;
        t9.d_2 continuation = (t9.d_2) p3;
        CheckForUpdatesErrorHandler errorHandler = new CheckForUpdatesErrorHandler(3, continuation);
        errorHandler.collector = flowCollector;
        errorHandler.error = throwable;
        return errorHandler.invokeSuspend(y.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        u9.a_2 suspended = u9.a_2.COROUTINE_SUSPENDED;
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
            Logger.d(error);
            CalibrationState.Completed statusData = new CalibrationState.Completed(error, 2);
            // Cleared before emitting, since the state-1 branch only finishes and never reads it.
            this.collector = null;
            this.coroutineState = 1;

            if (flowCollector.c(statusData, this) == suspended) {
                return suspended;
            }
        }
        return y.a;
    }
}
