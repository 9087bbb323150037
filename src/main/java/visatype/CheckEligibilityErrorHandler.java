package visatype;

import D9.q_2;

import app.lang.l_2;
import app.lang.y;

import state.CalibrationState;

import app.strings.NativeCore;

import v9.e_2;
import v9.h_2;

/**
 * Turns a throwable into a single Completed emission on the given collector, then finishes with
 * y.a.
 */
@e_2(c = "com.miterel.biometricselfenrolment.presentation.visatype.VisaTypeViewModel$checkUserEligibility$3", f = "VisaTypeViewModel.kt", l = {200}, m = "invokeSuspend")
public final class CheckEligibilityErrorHandler extends h_2 implements q_2 {
    public int label;
    public Ya.f_2 collector;
    public Throwable throwable;

    @Override
    public final Object invokeSuspend(Object obj) {
        u9.a_2 coroutineSingletons = u9.a_2.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                // Any label other than 0 or 1 is an invalid resume state.
                throw new IllegalStateException(NativeCore.d(105284676));
            }
            l_2.b(obj);
        } else {
            l_2.b(obj);
            Ya.f_2 $this$emitFlow = this.collector;
            CalibrationState.Completed it = new CalibrationState.Completed(this.throwable, 2);
            // collector is nulled before emitting because no later step reads it.
            this.collector = null;
            this.label = 1;
            if ($this$emitFlow.c(it, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return y.a;
    }

    // Each call builds a fresh handler that holds the collector and throwable, then runs it
    // immediately. This instance itself is never reused.
    @Override
    public final Object k(Object obj, Object obj2, Object obj3) {
        Ya.f_2 flowCollector = (Ya.f_2) obj;
        Throwable th = (Throwable) obj2;
        t9.d_2 continuation = (t9.d_2) obj3;
        CheckEligibilityErrorHandler checkEligibilityErrorHandler = new CheckEligibilityErrorHandler(3, continuation);
        checkEligibilityErrorHandler.collector = flowCollector;
        checkEligibilityErrorHandler.throwable = th;
        return checkEligibilityErrorHandler.invokeSuspend(y.a);
    }

    public CheckEligibilityErrorHandler(int i, t9.d_2 continuation) {
        super(i, continuation);
    }
}
