/*
 * Handles a failure raised while ConfirmationViewModel checks quality, as a resumable suspend
 * function of a collector and a throwable. An ApiErrorException becomes a pair of its error code
 * and message, which is emitted into the view model's shared flow coroutineScope.
 * SetUpViewModelCoroutine collects that flow and passes each pair to
 * ConfirmationActivity.handleError. Any other throwable is wrapped in CalibrationState.Completed
 * and emitted to the downstream collector. The label field records which emit is pending, so a
 * resumed call only checks that emit's result.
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

@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.confirmation.ConfirmationViewModel$checkMofaQuality$2", f = "ConfirmationViewModel.kt", l = {194, 197}, m = "invokeSuspend")
public final class CheckMofaQualityCoroutine extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public FlowCollector collector;
    public Throwable error;
    public int label;
    public final ConfirmationViewModel viewModel;

    public CheckMofaQualityCoroutine(ConfirmationViewModel viewModel, Continuation continuation) {
        super(3, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Each invoke builds a fresh instance, so separate failures never share label, collector
        // or error.
        CheckMofaQualityCoroutine checkMofaQualityCoroutine = new CheckMofaQualityCoroutine(this.viewModel, (Continuation)obj3);
        checkMofaQualityCoroutine.collector = (FlowCollector)obj;
        checkMofaQualityCoroutine.error = (Throwable)obj2;
        return checkMofaQualityCoroutine.invokeSuspend(Unit.INSTANCE);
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
                    // The collector reference is dropped before a possible suspension, so this
                    // object does not hold it while the emit waits.
                    this.collector = null;
                    // Set before emitting so that, if emit suspends, resumption enters the case
                    // for 1 instead of repeating the emit.
                    this.label = 1;
                    if (eventForwarder.emit(errorPair, this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                } else {
                    CalibrationState.Completed completed = new CalibrationState.Completed(error, 2);
                    this.collector = null;
                    this.label = 2;
                    if (flowCollector.emit(completed, this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                }
                break;
            // Resumed after either emit suspended. throwOnFailure rethrows a failed emit;
            // otherwise the handler finishes with Unit.
            case 1:
            case 2:
                ResultKt.throwOnFailure(obj);
                break;
            default:
                // Any other label means the machine was resumed in a state it never sets.
                throw new IllegalStateException(NativeCore.lookup(1520625337));
        }
        return Unit.INSTANCE;
    }
}
