/*
 * Kotlin coroutine state machine for a flow that resends the email step. It emits
 * CalibrationState.InProgress, then asks the view model's loginHandler to generate a session token
 * for the stored email, then emits CalibrationState.Starting with that email. label records the
 * resume point: 1 after the first emit, 2 after the token request, 3 after the final emit.
 * collector holds the flow collector across suspensions.
 */
package app.auth.email;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.FlowCollector;

import app.audit.LoginHandler;
import state.CalibrationState;
import app.strings.NativeCore;

@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.email.validateemailinfo.ValidateEmailInfoViewModel$resendEmail$1", f = "ValidateEmailInfoViewModel.kt", l = {
    33, 34, 35
}, m = "invokeSuspend")
public final class ResendEmailContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AppConfig viewModel;
    public final String email;
    public int label;

    public Object collector;

    @Override
    public final Object invoke(Object value, Object flow) {
        return ((ResendEmailContinuation) (Object) create((FlowCollector) value, (Continuation<? super Unit>) (Continuation) flow)).invokeSuspend(Unit.INSTANCE);
    }

    public ResendEmailContinuation(AppConfig viewModel2, String emailAddress, Continuation<? super ResendEmailContinuation> request) {
        super(2, (Continuation) request);
        viewModel = viewModel2;
        email = emailAddress;
    }

    @Override
    public final Continuation<Unit> create(Object source, Continuation<?> completion) {
        ResendEmailContinuation resendEmailContinuation = new ResendEmailContinuation(viewModel, email, (Continuation) completion);
        resendEmailContinuation.collector = source;
        return (Continuation<Unit>) ((Continuation) resendEmailContinuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspendedResult = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Local copy of the email, used both for the token request and for the final state.
        String email2 = email;
        FlowCollector resendFlow;
        // Resuming after the token request skips straight to the final state.
        requestToken:
        {
            switch (this.label) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    resendFlow = (FlowCollector) this.collector;
                    CalibrationState forState = CalibrationState.InProgress.INSTANCE;
                    this.collector = resendFlow;
                    label = 1;
                    if (resendFlow.emit(forState, this) == suspendedResult) {
                        return suspendedResult;
                    }
                    break;
                // Resumed after InProgress was delivered, so control falls through to the token
                // request below.
                case 1:
                    resendFlow = (FlowCollector) this.collector;
                    ResultKt.throwOnFailure(result);
                    break;
                case 2:
                    resendFlow = (FlowCollector) this.collector;
                    ResultKt.throwOnFailure(result);
                    break requestToken;
                case 3:
                    ResultKt.throwOnFailure(result);
                    return Unit.INSTANCE;
                default:
                    throw new IllegalStateException(NativeCore.decode(2010587401));
            }
            // Reached only from case 0 or case 1, so one run requests the token at most once.
            LoginHandler loginHandler = viewModel.loginHandler;
            this.collector = resendFlow;
            label = 2;
            if (loginHandler.generateSessionToken(email2, this) == suspendedResult) {
                return suspendedResult;
            }
        }
        // A failure from the token request has already been rethrown, either directly by the call
        // or by throwOnFailure in case 2. So this state is emitted only after the request
        // succeeds.
        CalibrationState.Starting forHistory = new CalibrationState.Starting(email2);
        this.collector = null;
        label = 3;
        if (resendFlow.emit(forHistory, this) == suspendedResult) {
            return suspendedResult;
        }
        return Unit.INSTANCE;
    }

}
