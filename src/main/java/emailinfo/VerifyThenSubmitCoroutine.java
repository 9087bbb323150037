/*
 * Runs a flow body that reports progress, looks up a key, fetches a token for the e-mail with it,
 * submits that token with the code, and reports the outcome through the same collector. Each
 * suspending call sets label first, so a resumption re-enters invokeSuspend and jumps past the
 * finished steps. Label 1 continues with the key lookup, label 2 with the token already in obj,
 * label 3 with the final emit, and label 4 only logs and returns. The collector is kept in result
 * between suspensions.
 */
package emailinfo;

import kotlin.jvm.functions.Function2;



import kotlin.ResultKt;
import kotlin.Unit;


import state.CalibrationState;

import app.strings.NativeCore;

import submission.EmailSubmitter;

import token.TokenService;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.email.EmailInfoViewModel$verifyThenSubmit$1", f = "EmailInfoViewModel.kt", l = {44, 52, 59, 62}, m = "invokeSuspend")
public final class VerifyThenSubmitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    // Holds the flow collector given to create so it survives each suspension; it is cleared
    // before the last emit.
    public Object result;
    public final String $email;
    public final String $code;
    public final EmailInfoViewModel this$0;

    public VerifyThenSubmitCoroutine(String str, String str2, EmailInfoViewModel emailInfoViewModel, kotlin.coroutines.Continuation<? super VerifyThenSubmitCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.$email = str;
        this.$code = str2;
        this.this$0 = emailInfoViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> continuation) {
        VerifyThenSubmitCoroutine verifyThenSubmitCoroutine = new VerifyThenSubmitCoroutine(this.$email, this.$code, this.this$0, (kotlin.coroutines.Continuation) continuation);
        verifyThenSubmitCoroutine.result = value;
        return (kotlin.coroutines.Continuation) verifyThenSubmitCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Starts a fresh copy whose result is the collector, always at label 0.
        return ((VerifyThenSubmitCoroutine) (Object) create((kotlinx.coroutines.flow.FlowCollector) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        EmailInfoViewModel viewModel = this.this$0;
        TokenService tokenService = viewModel.tokenService;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        String code = this.$code;
        String email = this.$email;
        kotlinx.coroutines.flow.FlowCollector collector;
        // break submitted skips to the final Starting emit, and break tokenReceived skips to using
        // obj as the token.
        submitted: {
            tokenReceived: {
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i != 3) {
                                if (i != 4) {
                                    throw new IllegalStateException(NativeCore.d(1714781394));
                                }
                                ResultKt.throwOnFailure(obj);
                                logging.Logger.d(NativeCore.d(504898106));
                                return Unit.INSTANCE;
                            }
                            // Label 3 resumes after submit has returned; its value is not used.
                            collector = (kotlinx.coroutines.flow.FlowCollector) this.result;
                            ResultKt.throwOnFailure(obj);
                            break submitted;
                        }
                        // Label 2 resumes with the token from fetchToken in obj.
                        collector = (kotlinx.coroutines.flow.FlowCollector) this.result;
                        ResultKt.throwOnFailure(obj);
                        break tokenReceived;
                    }
                    // Label 1 resumes after InProgress was emitted and falls through to the key
                    // lookup.
                    collector = (kotlinx.coroutines.flow.FlowCollector) this.result;
                    ResultKt.throwOnFailure(obj);
                } else {
                    ResultKt.throwOnFailure(obj);
                    collector = (kotlinx.coroutines.flow.FlowCollector) this.result;
                    logging.Logger.d(NativeCore.d(1896453224) + NativeCore.d(118240517));
                    CalibrationState.InProgress inProgress = CalibrationState.InProgress.INSTANCE;
                    this.result = collector;
                    this.label = 1;
                    // A failure thrown by emit or by any later step propagates out of the flow
                    // body, so no Starting is emitted after it.
                    if (collector.emit(inProgress, this) == coroutineSingletons) {
                        return coroutineSingletons;
                    }
                }
                logging.Logger.d(NativeCore.d(2059210738));
                // key is null when firstOrNull yields nothing. That case is logged and then throws
                // IllegalStateException, so fetchToken never receives a null key.
                String key = (String) kotlin.collections.CollectionsKt.firstOrNull((Iterable) tokenService.keyStore.getKeys());
                // Only whether a key exists is logged, never the key itself.
                String keyState = key == null ? NativeCore.d(1794170392) : NativeCore.d(1259472793);
                logging.Logger.d(NativeCore.d(1512405813).concat(keyState));
                if (key == null) {
                    throw new IllegalStateException(NativeCore.d(1626570804));
                }
                logging.Logger.d(NativeCore.d(1248518399));
                this.result = collector;
                this.label = 2;
                // The token is requested with the e-mail and the first key only; other keys are
                // not tried.
                obj = tokenService.fetchToken(email, key, this);
                if (obj == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
            // Whether reached directly or through label 2, obj now holds fetchToken's result, cast
            // to String.
            String token = (String) obj;
            logging.Logger.d(NativeCore.d(2036036225) + NativeCore.d(1665245190));
            logging.Logger.d(NativeCore.d(581650887));
            EmailSubmitter emailSubmitter = viewModel.emailSubmitter;
            this.result = collector;
            this.label = 3;
            // code is used only here, paired with the fetched token.
            if (emailSubmitter.submit(token, code, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        logging.Logger.d(NativeCore.d(1390866838));
        // Starting is emitted with null as its argument.
        CalibrationState.Starting success = new CalibrationState.Starting(null);
        // The collector is dropped before the final emit because no later step reads it.
        this.result = null;
        this.label = 4;
        if (collector.emit(success, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        logging.Logger.d(NativeCore.d(504898106));
        return Unit.INSTANCE;
    }
}
