package visatype;

import D9.p_2;

import Va.z;

import com.miterel.biometricselfenrolment.domain.model.Embassy;
import com.miterel.biometricselfenrolment.presentation.visatype.VisaTypeActivity;

import app.lang.l_2;
import app.lang.y;

import app.strings.NativeCore;

import v9.e_2;
import v9.h_2;

/**
 * Calls submitVisaType once for this$0 with the captured embassy and enumber, and finishes with
 * y.a.
 */
@e_2(c = "com.miterel.biometricselfenrolment.presentation.visatype.VisaTypeActivity$setUpEnumberUi$1$1", f = "VisaTypeActivity.kt", l = {217}, m = "invokeSuspend")
public final class SetUpEnumberCoroutine extends h_2 implements p_2 {
    public int label;
    public final VisaTypeActivity this$0;
    public final Embassy $embassy;
    public final String $enumber;

    public SetUpEnumberCoroutine(VisaTypeActivity visaTypeActivity, Embassy embassy, String str, t9.d_2<? super SetUpEnumberCoroutine> continuation) {
        super(2, (t9.d_2) continuation);
        this.this$0 = visaTypeActivity;
        this.$embassy = embassy;
        this.$enumber = str;
    }

    @Override
    public final t9.d_2<y> create(Object obj, t9.d_2<?> continuation) {
        // Copies the three captured values into a new instance. The scope argument obj is not
        // kept.
        return (t9.d_2) new SetUpEnumberCoroutine(this.this$0, this.$embassy, this.$enumber, (t9.d_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SetUpEnumberCoroutine) create((z) obj, (t9.d_2) obj2)).invokeSuspend(y.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u9.a_2 coroutineSingletons = u9.a_2.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                // Any label other than 0 or 1 is an invalid resume state.
                throw new IllegalStateException(NativeCore.d(616685583));
            }
            l_2.b(obj);
        } else {
            l_2.b(obj);
            // Set before the call so that a suspended submitVisaType resumes in the label 1
            // branch, which only returns y.a.
            this.label = 1;
            if (VisaTypeActivity.submitVisaType(this.this$0, this.$embassy, this.$enumber, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        return y.a;
    }
}
