/*
 * Three-argument suspend lambda used as a flow error handler. invoke builds a fresh instance
 * holding the FlowCollector and the Throwable, and invokeSuspend emits a CalibrationState.Failure
 * built from the throwable and the constant 2, then completes. label 0 is the first run and 1 is a
 * resume after a suspended emit; any other label throws IllegalStateException.
 */
package enrollment.inquiry;

import kotlin.ResultKt;
import kotlin.Unit;
import app.strings.NativeCore;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import kotlin.jvm.functions.Function3;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import state.CalibrationState;

@DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.inquery.EnrollmentInqueryViewModel$inquirePreviousEnrollment$2", f = "EnrollmentInqueryViewModel.kt", l = 31, m = "invokeSuspend")
public final class InquiryErrorHandler extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public int label;
    /**
     * p$ is the collector and p$0 the caught throwable; invoke sets both before invokeSuspend
     * runs.
     */
    public FlowCollector p$;
    public Throwable p$0;

    public InquiryErrorHandler(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i == 1) {
                ResultKt.throwOnFailure(obj);
            } else {
                throw new IllegalStateException(NativeCore.d(973583835));
            }
        } else {
            ResultKt.throwOnFailure(obj);
            FlowCollector flowCollector = this.p$;
            Throwable th = this.p$0;
            CalibrationState.Failure content = new CalibrationState.Failure(th, 2);
            // The collector is dropped before the emit because no step after it uses the
            // reference.
            this.p$ = null;
            this.label = 1;
            // If the emit suspends, the next resume comes back with label 1 and only checks for
            // failure.
            if (flowCollector.emit(content, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Arity 3 covers the collector, the throwable and the continuation.
        InquiryErrorHandler inquiryErrorHandler = new InquiryErrorHandler(3, (Continuation) obj3);
        inquiryErrorHandler.p$ = (FlowCollector) obj;
        inquiryErrorHandler.p$0 = (Throwable) obj2;
        return inquiryErrorHandler.invokeSuspend(Unit.INSTANCE);
    }
}
