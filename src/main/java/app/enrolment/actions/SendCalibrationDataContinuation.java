/*
 * Coroutine body that sends calibration data from the scan screen. It builds a flow that submits
 * the data, combines it with an error handler, and collects it into CalibrationResultCollector.
 * state records where invokeSuspend resumes after a suspension. activity and calibrationData are
 * captured once and copied into each new instance by create.
 */
package app.enrolment.actions;

import app.strings.NativeCore;

import com.miterel.biometricselfenrolment.presentation.scancalibration.ScanCalibrationActivity;

import kotlin.Unit;

/* compiled from: ScanCalibrationActivity.kt */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.scancalibration.ScanCalibrationActivity$sendCalibrationData$1", f = "ScanCalibrationActivity.kt", l = {89, 89}, m = "invokeSuspend")
public final class SendCalibrationDataContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // 0 before the start, 1 while waiting for the combined flow, 2 while collecting it. Each value
    // is set before the call that may suspend.
    public int state;
    public final ScanCalibrationActivity activity;
    public final String calibrationData;

    public SendCalibrationDataContinuation(ScanCalibrationActivity scanCalibrationActivity, String str, kotlin.coroutines.Continuation<? super SendCalibrationDataContinuation> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.activity = scanCalibrationActivity;
        this.calibrationData = str;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(final Object obj, final kotlin.coroutines.Continuation<?> continuation) {
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) new SendCalibrationDataContinuation(this.activity, this.calibrationData, (kotlin.coroutines.Continuation) continuation);
    }

    @Override
    public final Object invoke(final Object target, final Object target2) {
        // Each invocation builds a fresh instance that starts at state 0, rather than reusing this
        // one.
        return ((SendCalibrationDataContinuation) (Object) create((kotlinx.coroutines.CoroutineScope) target, (kotlin.coroutines.Continuation) target2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        final int state = this.state;
        final ScanCalibrationActivity activity = this.activity;
        // state 0 builds the request flow, state 1 resumes with it, state 2 follows its collection
        if (state != 0) {
            if (state != 1) {
                if (state != 2) {
                    // Reached only if state holds a value that this state machine never sets.
                    throw new IllegalStateException(NativeCore.d(1934689011));
                }
                kotlin.ResultKt.throwOnFailure(result);
                return Unit.INSTANCE;
            }
            kotlin.ResultKt.throwOnFailure(result);
        } else {
            kotlin.ResultKt.throwOnFailure(result);
            // The activity's view model is cast to ScanCalibrationViewModel, whose repository the
            // request step reads.
            final ScanCalibrationViewModel viewModel = (ScanCalibrationViewModel) activity.getViewModel();
            // Set before the call that may suspend, so a resume enters the state 1 branch with the
            // flow as result.
            this.state = 1;
            final SendCalibrationRequestContinuation sendCalibrationRequestContinuation = new SendCalibrationRequestContinuation(viewModel, this.calibrationData, null);
            final kotlinx.coroutines.flow.Flow requestFlow = kotlinx.coroutines.flow.FlowKt.flow(sendCalibrationRequestContinuation);
            final SendCalibrationErrorContinuation sendCalibrationErrorContinuation = new SendCalibrationErrorContinuation(3, null);
            // CalibrationFlows.catching combines the request flow with
            // SendCalibrationErrorContinuation, which turns a throwable into a Completed state.
            final kotlinx.coroutines.flow.Flow guardedFlow = CalibrationFlows.catching(requestFlow, sendCalibrationErrorContinuation);
            if ((Object) guardedFlow == suspended) {
                return suspended;
            }
            result = guardedFlow;
        }
        // Both the fresh path and a state 1 resume reach this point with the combined flow in
        // result.
        final kotlinx.coroutines.flow.Flow flow = (kotlinx.coroutines.flow.Flow) result;
        final CalibrationResultCollector calibrationResultCollector = new CalibrationResultCollector<>(activity);
        // Collection can suspend; on resume the state 2 branch only checks result and returns
        // Unit.
        this.state = 2;
        if (flow.collect(calibrationResultCollector, this) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
