/*
 * Flow-builder body that drives one calibration upload. It emits InProgress, submits the
 * calibration data through the repository's ApiService, and then emits a Starting state. The
 * labelled block lets a resume at state 2, after the network call, skip the send and go straight
 * to the final emit. state and collector carry the position and the flow collector across
 * suspensions.
 */
package app.enrolment.actions;

import com.miterel.biometricselfenrolment.data.remote.model.DeviceCalibrationsRequest;

import repository.EnrollmentRepository;
import app.net.ApiService;
import app.strings.NativeCore;

import app.di.component.PolyVector;

import kotlin.Unit;

import state.CalibrationState;

/* compiled from: ScanCalibrationViewModel.kt */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.scancalibration.ScanCalibrationViewModel$sendCalibrationData$2", f = "ScanCalibrationViewModel.kt", l = {19, 20, 20}, m = "invokeSuspend")
public final class SendCalibrationRequestContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public int state;
    // Holds the FlowCollector that create receives; it is re-stored before each suspension and
    // nulled before the last emit.
    public Object collector;
    public final ScanCalibrationViewModel viewModel;
    // Wrapped unchanged into a DeviceCalibrationsRequest.
    public final String calibrationData;

    public SendCalibrationRequestContinuation(ScanCalibrationViewModel scanCalibrationViewModel, String str, kotlin.coroutines.Continuation<? super SendCalibrationRequestContinuation> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.viewModel = scanCalibrationViewModel;
        this.calibrationData = str;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(final Object collector, final kotlin.coroutines.Continuation<?> continuation) {
        final SendCalibrationRequestContinuation sendCalibrationRequestContinuation = new SendCalibrationRequestContinuation(this.viewModel, this.calibrationData, (kotlin.coroutines.Continuation) continuation);
        sendCalibrationRequestContinuation.collector = collector;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) sendCalibrationRequestContinuation;
    }

    @Override
    public final Object invoke(final Object target, final Object target2) {
        return ((SendCalibrationRequestContinuation) (Object) create((kotlinx.coroutines.flow.FlowCollector) target, (kotlin.coroutines.Continuation) target2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        final kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        final int state = this.state;
        kotlinx.coroutines.flow.FlowCollector flowCollector;
        // Emits progress, sends the request, then emits the finished state
        requestSent: {
            if (state != 0) {
                if (state != 1) {
                    if (state != 2) {
                        if (state != 3) {
                            // Reached only if state holds a value that this state machine never
                            // sets.
                            throw new IllegalStateException(NativeCore.d(1077251128));
                        }
                        kotlin.ResultKt.throwOnFailure(result);
                        return Unit.INSTANCE;
                    }
                    // Resuming at state 2 means the network call has finished, so break jumps past
                    // the send to the final emit.
                    flowCollector = (kotlinx.coroutines.flow.FlowCollector) this.collector;
                    kotlin.ResultKt.throwOnFailure(result);
                    break requestSent;
                }
                // Resuming at state 1 means InProgress has been delivered, so execution continues
                // into the send.
                flowCollector = (kotlinx.coroutines.flow.FlowCollector) this.collector;
                kotlin.ResultKt.throwOnFailure(result);
            } else {
                kotlin.ResultKt.throwOnFailure(result);
                flowCollector = (kotlinx.coroutines.flow.FlowCollector) this.collector;
                final CalibrationState.InProgress inProgress = CalibrationState.InProgress.INSTANCE;
                this.collector = flowCollector;
                this.state = 1;
                // A suspended emit resumes in the state 1 branch; otherwise the send follows at
                // once.
                if (flowCollector.emit(inProgress, this) == suspended) {
                    return suspended;
                }
            }
            final EnrollmentRepository repository = this.viewModel.repository;
            // Stored again and state set to 2 before the network call, so a suspension there
            // resumes past the send.
            this.collector = flowCollector;
            this.state = 2;
            final PolyVector dataSource = (PolyVector) repository.dataSource;
            final DeviceCalibrationsRequest request = new DeviceCalibrationsRequest(this.calibrationData);
            // Any exception thrown by the call escapes this flow; its value, when returned
            // directly, is discarded and replaced with Unit.
            Object response = ((ApiService) dataSource.polynomials).submitDeviceCalibrations(request, this);
            if (response != suspended) {
                response = Unit.INSTANCE;
            }
            if ((response != suspended ? Unit.INSTANCE : response) == suspended) {
                return suspended;
            }
        }
        final Unit unit = Unit.INSTANCE;
        // The Starting state carries Unit; it tells CalibrationResultCollector to open the success
        // screen.
        final CalibrationState.Starting starting = new CalibrationState.Starting(unit);
        // Cleared before the last emit, which may suspend, so the collector is not held while
        // parked.
        this.collector = null;
        this.state = 3;
        // A suspended emit resumes in the state 3 branch, which only checks result.
        if (flowCollector.emit(starting, this) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
