/*
 * Kotlin coroutine state machine for an error handler that receives a flow collector and a
 * throwable. An ApiErrorException becomes an (errorCode, errorMessage) pair sent on the view
 * model's apiErrorFlow, and nothing is emitted to the collector. Any other throwable is emitted to
 * the collector as CalibrationState.Completed. invoke builds a fresh instance from those two
 * arguments on each call and runs it.
 */
package app.auth.email;

import kotlinx.coroutines.flow.MutableSharedFlow;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.FlowCollector;

import app.errors.ApiErrorException;
import state.CalibrationState;
import app.strings.NativeCore;

@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.email.validateemailinfo.ValidateEmailInfoViewModel$resendEmail$2", f = "ValidateEmailInfoViewModel.kt", l = {
    39, 40
}, m = "invokeSuspend")
public final class ResendEmailErrorContinuation extends SuspendLambda implements Function3<Object, Object, Object, Object> {

    public final AppConfig viewModel;
    public int label;

    // Set by invoke before the first invokeSuspend, and cleared just before either emit.
    public FlowCollector collector;
    public Throwable error;

    public ResendEmailErrorContinuation(AppConfig viewModel2, Continuation<? super ResendEmailErrorContinuation> createRequest) {
        super(3, (Continuation) createRequest);
        viewModel = viewModel2;
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspendedResult = CoroutineSingletons.COROUTINE_SUSPENDED;
        // label 1 means the apiErrorFlow emit suspended and 2 means the collector emit suspended.
        // Resuming from either only rethrows a failure and finishes.
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                FlowCollector resendFlow2 = collector;
                Throwable thrown = error;
                if (!(thrown instanceof ApiErrorException)) {
                    CalibrationState errorState = new CalibrationState.Completed(thrown, 2);
                    collector = null;
                    label = 2;
                    if (resendFlow2.emit(errorState, this) == suspendedResult) {
                        return suspendedResult;
                    }
                    break;
                } else {
                    MutableSharedFlow errorFlow = viewModel.apiErrorFlow;
                    // Example: an ApiErrorException with errorCode c and errorMessage m becomes
                    // Pair(c, m) on apiErrorFlow, and the collector's flow gets no new state.
                    Pair forExample = new Pair(((ApiErrorException) thrown).errorCode, ((ApiErrorException) thrown).errorMessage);
                    collector = null;
                    label = 1;
                    if (errorFlow.emit(forExample, this) == suspendedResult) {
                        return suspendedResult;
                    }
                    break;
                }
            case 1:
            case 2:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException(NativeCore.decode(1956464541));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object collector2, Object ex, Object completion) {
        ResendEmailErrorContinuation resendErrorContinuation = new ResendEmailErrorContinuation(viewModel, (Continuation<? super ResendEmailErrorContinuation>) ((Continuation) completion));
        resendErrorContinuation.collector = (FlowCollector) collector2;
        resendErrorContinuation.error = (Throwable) ex;
        return resendErrorContinuation.invokeSuspend(Unit.INSTANCE);
    }

}
