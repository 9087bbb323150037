/*
 * Drives a flow body that checks one user's eligibility. It emits InProgress, awaits
 * checkEligibility for userId on the view model's repository, and emits Starting wrapping whatever
 * that call returned. invoke makes a fresh instance through create, with the collector stored in
 * the collector field, and starts it at label 0. Labels 1 to 3 mark the three suspension points in
 * order, and each resumption skips the finished steps.
 */
package visatype;

import kotlin.jvm.functions.Function2;

import app.core.confirmation.ConfirmationSource;

import kotlin.ResultKt;
import kotlin.Unit;

import state.CalibrationState;

import app.strings.NativeCore;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.visatype.VisaTypeViewModel$checkUserEligibility$2", f = "VisaTypeViewModel.kt", l = {197, 198, 198}, m = "invokeSuspend")
public final class CheckUserEligibilityCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    // Typed Object but holds the FlowCollector passed through create; it is kept across
    // suspensions and cleared before the last emit.
    public Object collector;
    public final VisaTypeViewModel this$0;
    public final String $userId;

    public CheckUserEligibilityCoroutine(VisaTypeViewModel visaTypeViewModel, String str, kotlin.coroutines.Continuation<? super CheckUserEligibilityCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.this$0 = visaTypeViewModel;
        this.$userId = str;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> continuation) {
        CheckUserEligibilityCoroutine checkUserEligibilityCoroutine = new CheckUserEligibilityCoroutine(this.this$0, this.$userId, (kotlin.coroutines.Continuation) continuation);
        checkUserEligibilityCoroutine.collector = value;
        return (kotlin.coroutines.Continuation) checkUserEligibilityCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CheckUserEligibilityCoroutine) (Object) create((kotlinx.coroutines.flow.FlowCollector) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        kotlinx.coroutines.flow.FlowCollector $this$emitFlow;
        // Leaving this block with break checked means result already holds the eligibility answer.
        checked: {
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            // Any other label is invalid and throws.
                            throw new IllegalStateException(NativeCore.d(2079238459));
                        }
                        // Label 3 resume: Starting was already emitted, so nothing is left but
                        // returning Unit.INSTANCE.
                        ResultKt.throwOnFailure(result);
                        return Unit.INSTANCE;
                    }
                    // Label 2 resumes with checkEligibility's answer in result, so it jumps
                    // straight to the Starting emit.
                    $this$emitFlow = (kotlinx.coroutines.flow.FlowCollector) this.collector;
                    ResultKt.throwOnFailure(result);
                    break checked;
                }
                // Label 1 resumes after InProgress and goes on to the eligibility check.
                $this$emitFlow = (kotlinx.coroutines.flow.FlowCollector) this.collector;
                ResultKt.throwOnFailure(result);
            } else {
                ResultKt.throwOnFailure(result);
                $this$emitFlow = (kotlinx.coroutines.flow.FlowCollector) this.collector;
                CalibrationState.InProgress it2 = CalibrationState.InProgress.INSTANCE;
                // Stored before emit so the collector is available again if emit suspends.
                this.collector = $this$emitFlow;
                this.label = 1;
                if ($this$emitFlow.emit(it2, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
            ConfirmationSource confirmationSource = this.this$0.getRepository();
            this.collector = $this$emitFlow;
            this.label = 2;
            // result is reused to hold the answer, or COROUTINE_SUSPENDED if the call suspends.
            result = confirmationSource.checkEligibility(this.$userId, this);
            if (result == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // The eligibility answer goes into Starting unchanged, with no check on its value.
        CalibrationState.Starting it = new CalibrationState.Starting(result);
        // Cleared because nothing after the last emit reads the collector.
        this.collector = null;
        this.label = 3;
        if ($this$emitFlow.emit(it, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return Unit.INSTANCE;
    }
}
