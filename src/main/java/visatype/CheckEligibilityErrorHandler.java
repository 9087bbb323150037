/*
 * Reports an error through a flow collector as a state value. The three-argument invoke takes the
 * collector, the throwable and a continuation, builds a fresh instance holding the first two, and
 * runs it at label 0 straight away.
 */
package visatype;

import kotlin.jvm.functions.Function3;

import kotlin.ResultKt;
import kotlin.Unit;

import state.CalibrationState;

import app.strings.NativeCore;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Turns a throwable into a single Completed emission on the given collector, then finishes with
 * Unit.INSTANCE.
 */
@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.visatype.VisaTypeViewModel$checkUserEligibility$3", f = "VisaTypeViewModel.kt", l = {200}, m = "invokeSuspend")
public final class CheckEligibilityErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public int label;
    public kotlinx.coroutines.flow.FlowCollector collector;
    // Passed unchanged into CalibrationState.Completed together with the constant 2.
    public Throwable throwable;

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                // Any label other than 0 or 1 is an invalid resumption and throws.
                throw new IllegalStateException(NativeCore.d(105284676));
            }
            ResultKt.throwOnFailure(obj);
        } else {
            ResultKt.throwOnFailure(obj);
            kotlinx.coroutines.flow.FlowCollector $this$emitFlow = this.collector;
            CalibrationState.Completed it = new CalibrationState.Completed(this.throwable, 2);
            // The collector reference is released before suspending, so this instance no longer
            // holds it while emit is pending; label 1 then only checks for failure and returns.
            this.collector = null;
            this.label = 1;
            if ($this$emitFlow.emit(it, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        kotlinx.coroutines.flow.FlowCollector flowCollector = (kotlinx.coroutines.flow.FlowCollector) obj;
        Throwable th = (Throwable) obj2;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj3;
        // Arity 3 matches the three invoke arguments, and continuation becomes the completion this
        // coroutine resumes when done.
        CheckEligibilityErrorHandler checkEligibilityErrorHandler = new CheckEligibilityErrorHandler(3, continuation);
        checkEligibilityErrorHandler.collector = flowCollector;
        checkEligibilityErrorHandler.throwable = th;
        return checkEligibilityErrorHandler.invokeSuspend(Unit.INSTANCE);
    }

    public CheckEligibilityErrorHandler(int i, kotlin.coroutines.Continuation continuation) {
        super(i, continuation);
    }
}
