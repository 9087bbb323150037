/*
 * Handles a failure of the send-email flow as a three-argument suspend lambda taking the
 * collector, the throwable and a continuation. An ApiErrorException is turned into an (errorCode,
 * errorMessage) pair and emitted on the view model's eventFlow, so it never reaches the collector.
 * Any other throwable is emitted to the collector as CalibrationState.Completed. invoke makes a
 * fresh instance, fills collector and error, and runs it.
 */
package app.fillemail;

import app.errors.ApiErrorException;
import state.CalibrationState;
import app.strings.NativeCore;

import kotlin.ResultKt;
import kotlin.Unit;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.email.fillemailinfo.FillEmailInfoViewModel$sendEmail$2", f = "FillEmailInfoViewModel.kt", l = {32, 33}, m = "invokeSuspend")
public final class SendEmailErrorCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    public int label;
    // Set by invoke before invokeSuspend runs; read only in the label 0 branch.
    public kotlinx.coroutines.flow.FlowCollector collector;
    public Throwable error;
    public final FillEmailInfoViewModel viewModel;

    public SendEmailErrorCoroutine(FillEmailInfoViewModel fillEmailInfoViewModel, kotlin.coroutines.Continuation<? super SendEmailErrorCoroutine> continuation) {
        super(3, (kotlin.coroutines.Continuation) continuation);
        this.viewModel = fillEmailInfoViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label == 0) {
            ResultKt.throwOnFailure(obj);
            kotlinx.coroutines.flow.FlowCollector flowCollector = this.collector;
            Throwable th = this.error;
            // Example: an ApiErrorException with code C and message M emits Pair(C, M) on
            // eventFlow; an IllegalStateException instead emits Completed wrapping that exception
            // to the collector.
            if (th instanceof ApiErrorException) {
                kotlinx.coroutines.flow.MutableSharedFlow eventFlow = this.viewModel.eventFlow;
                ApiErrorException apiError;
                kotlin.Pair pair = new kotlin.Pair<>((apiError = (ApiErrorException) th).errorCode, apiError.errorMessage);
                this.collector = null;
                this.label = 1;
                if (eventFlow.emit(pair, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
            } else {
                CalibrationState.Completed completed = new CalibrationState.Completed(th, 2);
                this.collector = null;
                this.label = 2;
                if (flowCollector.emit(completed, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
            }
        } else if (!(label == 1 || label == 2)) {
            throw new IllegalStateException(NativeCore.lookup(1793481811));
        } else {
            ResultKt.throwOnFailure(obj);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // A new instance per call keeps each failure's label and fields separate.
        SendEmailErrorCoroutine sendEmailErrorCoroutine = new SendEmailErrorCoroutine(viewModel, (kotlin.coroutines.Continuation) obj3);
        sendEmailErrorCoroutine.collector = (kotlinx.coroutines.flow.FlowCollector) obj;
        sendEmailErrorCoroutine.error = (Throwable) obj2;
        return sendEmailErrorCoroutine.invokeSuspend(Unit.INSTANCE);
    }
}
