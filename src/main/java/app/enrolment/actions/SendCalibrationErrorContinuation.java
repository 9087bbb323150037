/*
 * Error handler for the calibration request flow, called with the flow's collector and the
 * throwable that ended it. invoke copies both into a new instance, and invokeSuspend wraps the
 * throwable in a Completed state and emits it. After that the collector shows an error dialog
 * instead of seeing an exception. The collector reference is dropped before emitting, so a
 * suspended handler does not keep it.
 */
package app.enrolment.actions;

import app.strings.NativeCore;

import kotlin.Unit;

import state.CalibrationState;

/* compiled from: ScanCalibrationViewModel.kt */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.scancalibration.ScanCalibrationViewModel$sendCalibrationData$3", f = "ScanCalibrationViewModel.kt", l = 22, m = "invokeSuspend")
public final class SendCalibrationErrorContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    public int state;
    /**
     * Set only by invoke and cleared before the emit, so it is null once the handler has run.
     */
    public kotlinx.coroutines.flow.FlowCollector collector;
    /**
     * Stored unchanged; CalibrationResultCollector later picks the dialog by its type.
     */
    public Throwable error;

    @Override
    public final Object invokeSuspend(final Object result) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        final int state = this.state;
        if (state != 0) {
            if (state != 1) {
                throw new IllegalStateException(NativeCore.d(1908930330));
            }
            kotlin.ResultKt.throwOnFailure(result);
        } else {
            kotlin.ResultKt.throwOnFailure(result);
            final kotlinx.coroutines.flow.FlowCollector flowCollector = this.collector;
            final Throwable error = this.error;
            final CalibrationState.Completed completed = new CalibrationState.Completed(error, 2);
            // Cleared before the emit, which may suspend, so this continuation does not keep the
            // collector alive while parked.
            this.collector = null;
            this.state = 1;
            // If the emit suspends, the resume enters the state 1 branch, which only checks
            // result.
            if (flowCollector.emit(completed, this) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(final Object flowCollector, final Object cause, final Object continuation) {
        // Arity 3 matches the collector, cause and continuation passed in; each call gets its own
        // instance.
        final SendCalibrationErrorContinuation sendCalibrationErrorContinuation = new SendCalibrationErrorContinuation(3, (kotlin.coroutines.Continuation) continuation);
        sendCalibrationErrorContinuation.collector = (kotlinx.coroutines.flow.FlowCollector) flowCollector;
        sendCalibrationErrorContinuation.error = (Throwable) cause;
        return sendCalibrationErrorContinuation.invokeSuspend(Unit.INSTANCE);
    }

    public SendCalibrationErrorContinuation(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }
}
