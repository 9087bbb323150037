/*
 * Is the body of a flow that sends an email. It emits InProgress, asks the view model's
 * LoginHandler to generate a session token for the email, then emits Starting carrying that email.
 * label records where to resume after each suspension, and collector keeps the FlowCollector
 * across suspensions. invoke builds a fresh instance through create for every collection, so each
 * run has its own label and collector.
 */
package app.fillemail;

import app.audit.LoginHandler;
import state.CalibrationState;
import app.strings.NativeCore;

import kotlin.ResultKt;
import kotlin.Unit;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.email.fillemailinfo.FillEmailInfoViewModel$sendEmail$1", f = "FillEmailInfoViewModel.kt", l = {25, 26, 28}, m = "invokeSuspend")
public final class SendEmailCoroutine2 extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    // Resume point: 0 not started, 1 after the InProgress emit, 2 after the token request, 3 after
    // the Starting emit.
    public int label;
    public Object collector;
    public final FillEmailInfoViewModel viewModel;
    public final String email;

    public SendEmailCoroutine2(FillEmailInfoViewModel viewModel, String email, kotlin.coroutines.Continuation<? super SendEmailCoroutine2> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.viewModel = viewModel;
        this.email = email;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object flowCollector, kotlin.coroutines.Continuation<?> continuation) {
        // A new instance per collection keeps label at 0 for each run; reusing this one would
        // resume at whatever label a previous run left.
        SendEmailCoroutine2 sendEmailCoroutine = new SendEmailCoroutine2(viewModel, this.email, (kotlin.coroutines.Continuation) continuation);
        sendEmailCoroutine.collector = flowCollector;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) sendEmailCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SendEmailCoroutine2) (Object) create((kotlinx.coroutines.flow.FlowCollector) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        String str = this.email;
        kotlinx.coroutines.flow.FlowCollector flowCollector;
        resumed: {
            // Labels 1 and 2 restore the collector and rethrow any failure of the call they
            // suspended in; label 1 falls through to the token request, and label 2 breaks out to
            // the final emit.
            if (label != 0) {
                if (label != 1) {
                    if (label != 2) {
                        if (label != 3) {
                            // Any label other than 0 to 3 means the lambda was resumed in a state
                            // it cannot be in.
                            throw new IllegalStateException(NativeCore.lookup(1696129134));
                        }
                        ResultKt.throwOnFailure(obj);
                        return Unit.INSTANCE;
                    }
                    flowCollector = (kotlinx.coroutines.flow.FlowCollector) this.collector;
                    ResultKt.throwOnFailure(obj);
                    break resumed;
                }
                flowCollector = (kotlinx.coroutines.flow.FlowCollector) this.collector;
                ResultKt.throwOnFailure(obj);
            } else {
                ResultKt.throwOnFailure(obj);
                flowCollector = (kotlinx.coroutines.flow.FlowCollector) this.collector;
                CalibrationState.InProgress inProgress = CalibrationState.InProgress.INSTANCE;
                // The collector is stored before suspending because locals are lost when
                // COROUTINE_SUSPENDED is returned, and the resume branches read it back from this
                // field.
                this.collector = flowCollector;
                this.label = 1;
                if (flowCollector.emit(inProgress, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
            }
            LoginHandler repositoryImpl = viewModel.repository;
            this.collector = flowCollector;
            this.label = 2;
            // The token call's result is discarded and only its failure matters, which propagates
            // out of the flow. For email "a@b" the collector sees InProgress, then
            // Starting("a@b").
            if (repositoryImpl.generateSessionToken(str, this) == coroutineSuspended) {
                return coroutineSuspended;
            }
        }
        CalibrationState.Starting starting = new CalibrationState.Starting(str);
        // The collector is cleared before the last emit because nothing reads it after label 3.
        this.collector = null;
        this.label = 3;
        if (flowCollector.emit(starting, this) == coroutineSuspended) {
            return coroutineSuspended;
        }
        return Unit.INSTANCE;
    }
}
