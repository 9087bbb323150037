/*
 * Handles a failure raised while ConfirmationViewModel submits the enrolment, with the same logic
 * as CheckMofaQualityCoroutine. An ApiErrorException is sent as a pair of its error code and
 * message to the view model's shared flow coroutineScope, which SetUpViewModelCoroutine collects
 * and hands to the activity's handleError. Any other throwable is emitted downstream as a
 * CalibrationState.Completed built from it. The label field tracks the pending emit, so a resumed
 * call only finishes up.
 */
package app.enrolment.submit;

import app.errors.ApiErrorException;
import app.strings.NativeCore;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.FlowCollector;
import state.CalibrationState;

@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.confirmation.ConfirmationViewModel$submitEnrolment$2", f = "ConfirmationViewModel.kt", l = {210, 213}, m = "invokeSuspend")
public final class SubmitEnrolmentCoroutine2 extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public FlowCollector collector;
    public Throwable error;
    public int label;
    public final ConfirmationViewModel viewModel;

    public SubmitEnrolmentCoroutine2(ConfirmationViewModel viewModel, Continuation continuation) {
        super(3, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // A fresh instance per call keeps the collector and error of one failure separate from
        // another's.
        SubmitEnrolmentCoroutine2 submitEnrolmentCoroutine2 = new SubmitEnrolmentCoroutine2(this.viewModel, (Continuation)obj3);
        submitEnrolmentCoroutine2.collector = (FlowCollector)obj;
        submitEnrolmentCoroutine2.error = (Throwable)obj2;
        return submitEnrolmentCoroutine2.invokeSuspend(Unit.INSTANCE);
    }

    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        switch(this.label) {
            case 0:
                ResultKt.throwOnFailure(obj);
                FlowCollector flowCollector = this.collector;
                Throwable error = this.error;
                // API errors go to the view model's event flow, anything else is emitted downstream
                if (error instanceof ApiErrorException) {
                    kotlinx.coroutines.flow.MutableSharedFlow eventForwarder = this.viewModel.coroutineScope;
                    Pair errorPair = new Pair<>(((ApiErrorException)error).errorCode, ((ApiErrorException)error).errorMessage);
                    // Cleared before the emit, so the suspended state does not keep the downstream
                    // collector alive.
                    this.collector = null;
                    // Label 1 marks the error-event emit, and label 2 below marks the downstream
                    // emit. Either is set before emitting so resumption does not emit twice.
                    this.label = 1;
                    if (eventForwarder.emit(errorPair, this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                } else {
                    // Non-API failures are not rethrown. They become a completed state value that
                    // the flow's collector receives.
                    CalibrationState.Completed completed = new CalibrationState.Completed(error, 2);
                    this.collector = null;
                    this.label = 2;
                    if (flowCollector.emit(completed, this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                }
                break;
            // Both emits share this resume path: a failed emit rethrows here, and a successful one
            // ends with Unit.
            case 1:
            case 2:
                ResultKt.throwOnFailure(obj);
                break;
            default:
                // Only a label outside 0 to 2 reaches here, which this state machine never
                // assigns.
                throw new IllegalStateException(NativeCore.lookup(1835768382));
        }
        return Unit.INSTANCE;
    }
}
