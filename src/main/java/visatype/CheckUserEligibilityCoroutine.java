package visatype;

import D9.p_2;

import data.ConfirmationSource;

import app.lang.l_2;
import app.lang.y;

import state.CalibrationState;

import app.strings.NativeCore;

import v9.e_2;
import v9.h_2;

/**
 * Emits InProgress, asks repository.checkEligibility about $userId, then emits Starting wrapping
 * that answer. Labels 1, 2 and 3 are the resume points after each suspension.
 */
@e_2(c = "com.miterel.biometricselfenrolment.presentation.visatype.VisaTypeViewModel$checkUserEligibility$2", f = "VisaTypeViewModel.kt", l = {197, 198, 198}, m = "invokeSuspend")
public final class CheckUserEligibilityCoroutine extends h_2 implements p_2 {
    public int label;
    public Object collector;
    public final VisaTypeViewModel this$0;
    public final String $userId;

    public CheckUserEligibilityCoroutine(VisaTypeViewModel visaTypeViewModel, String str, t9.d_2<? super CheckUserEligibilityCoroutine> continuation) {
        super(2, (t9.d_2) continuation);
        this.this$0 = visaTypeViewModel;
        this.$userId = str;
    }

    @Override
    public final t9.d_2<y> create(Object value, t9.d_2<?> continuation) {
        CheckUserEligibilityCoroutine checkUserEligibilityCoroutine = new CheckUserEligibilityCoroutine(this.this$0, this.$userId, (t9.d_2) continuation);
        // The collector given to create is stored here and read back on every resume.
        checkUserEligibilityCoroutine.collector = value;
        return (t9.d_2) checkUserEligibilityCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((CheckUserEligibilityCoroutine) create((Ya.f_2) obj, (t9.d_2) obj2)).invokeSuspend(y.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        u9.a_2 coroutineSingletons = u9.a_2.COROUTINE_SUSPENDED;
        int i = this.label;
        Ya.f_2 $this$emitFlow;
        checked: {
            if (i != 0) {
                if (i != 1) {
                    if (i != 2) {
                        if (i != 3) {
                            // Labels above 3 are invalid resume states.
                            throw new IllegalStateException(NativeCore.d(2079238459));
                        }
                        // Label 3 resume: Starting was already emitted, so nothing is left but
                        // returning y.a.
                        l_2.b(result);
                        return y.a;
                    }
                    $this$emitFlow = (Ya.f_2) this.collector;
                    l_2.b(result);
                    // Label 2 resume: result already holds the eligibility answer, so go straight
                    // to emitting Starting.
                    break checked;
                }
                $this$emitFlow = (Ya.f_2) this.collector;
                l_2.b(result);
            } else {
                l_2.b(result);
                $this$emitFlow = (Ya.f_2) this.collector;
                CalibrationState.InProgress it2 = CalibrationState.InProgress.INSTANCE;
                this.collector = $this$emitFlow;
                this.label = 1;
                if ($this$emitFlow.c(it2, this) == coroutineSingletons) {
                    return coroutineSingletons;
                }
            }
            ConfirmationSource confirmationSource = this.this$0.repository;
            this.collector = $this$emitFlow;
            this.label = 2;
            // result is overwritten with the answer, so the direct path and the resumed path reach
            // Starting through the same variable.
            result = confirmationSource.checkEligibility(this.$userId, this);
            if (result == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        CalibrationState.Starting it = new CalibrationState.Starting(result);
        // collector is cleared before the last emit because nothing after it reads the collector.
        this.collector = null;
        this.label = 3;
        if ($this$emitFlow.c(it, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return y.a;
    }
}
