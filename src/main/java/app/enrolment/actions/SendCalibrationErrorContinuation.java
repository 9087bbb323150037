package app.enrolment.actions;

import app.strings.NativeCore;

import app.lang.y;

import state.CalibrationState;

/* compiled from: ScanCalibrationViewModel.kt */
@v9.e_2(c = "com.miterel.biometricselfenrolment.presentation.scancalibration.ScanCalibrationViewModel$sendCalibrationData$3", f = "ScanCalibrationViewModel.kt", l = 22, m = "invokeSuspend")
public final class SendCalibrationErrorContinuation extends v9.h_2 implements D9.q_2 {
    /**
     * 0 emits the Completed state; 1 resumes after that emission. Other values throw.
     */
    public int state;
    public Ya.f_2 collector;
    public Throwable error;

    @Override
    public final Object invokeSuspend(final Object result) {
        final u9.a_2 suspended = u9.a_2.COROUTINE_SUSPENDED;
        final int state = this.state;
        if (state != 0) {
            if (state != 1) {
                throw new IllegalStateException(NativeCore.d(1908930330));
            }
            o9.l_2.b(result);
        } else {
            o9.l_2.b(result);
            final Ya.f_2 flowCollector = this.collector;
            final Throwable error = this.error;
            // Completed carries the cause exactly as received, which may be any Throwable.
            final CalibrationState.Completed completed = new CalibrationState.Completed(error, 2);
            // The collector is released before suspending, since nothing needs it after state 1.
            this.collector = null;
            this.state = 1;
            if (flowCollector.c(completed, this) == suspended) {
                return suspended;
            }
        }
        return y.a;
    }

    @Override
    public final Object k(final Object flowCollector, final Object cause, final Object continuation) {
        // Each failure gets a new instance, so state starts at 0 and the collector and error
        // belong to that failure alone.
        final SendCalibrationErrorContinuation sendCalibrationErrorContinuation = new SendCalibrationErrorContinuation(3, (t9.d_2) continuation);
        sendCalibrationErrorContinuation.collector = (Ya.f_2) flowCollector;
        sendCalibrationErrorContinuation.error = (Throwable) cause;
        return sendCalibrationErrorContinuation.invokeSuspend(y.a);
    }

    public SendCalibrationErrorContinuation(int arity, t9.d_2 continuation) {
        super(arity, continuation);
    }
}
