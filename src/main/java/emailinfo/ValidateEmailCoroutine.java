package emailinfo;

import D9.p_2;

import Va.z;

import com.miterel.biometricselfenrolment.presentation.email.EmailInfoActivity;

import app.lang.j_2;
import app.lang.l_2;
import app.lang.y;

import app.strings.NativeCore;

import ui.BaseActivity;

import v9.e_2;
import v9.h_2;

/**
 * Collects the view model's resultFlow on behalf of the activity in this$0. Label 0 starts
 * collection and label 1 resumes after it suspends.
 */
@e_2(c = "com.miterel.biometricselfenrolment.presentation.email.EmailInfoActivity$validateEmailListener$1", f = "EmailInfoActivity.kt", l = {111}, m = "invokeSuspend")
public final class ValidateEmailCoroutine extends h_2 implements p_2 {
    public int label;
    public final EmailInfoActivity this$0;

    /** Hands each emitted result to the activity and finishes it. */
    public static final class ValidationResultCollector<T> implements Ya.f_2 {
        public final EmailInfoActivity self;

        public ValidationResultCollector(EmailInfoActivity emailInfoActivity) {
            this.self = emailInfoActivity;
        }

        /**
         * finish() runs only after handleResult, so each result is processed before the activity
         * starts closing.
         */
        @Override
        public final Object c(Object obj, t9.d_2 continuation) {
            j_2 result = (j_2) obj;
            int i2 = EmailInfoActivity.REQUEST_CODE;
            BaseActivity baseActivity = this.self;
            baseActivity.handleResult(result);
            baseActivity.finish();
            return y.a;
        }
    }

    public ValidateEmailCoroutine(EmailInfoActivity emailInfoActivity, t9.d_2<? super ValidateEmailCoroutine> continuation) {
        super(2, (t9.d_2) continuation);
        this.this$0 = emailInfoActivity;
    }

    @Override
    public final t9.d_2<y> create(Object obj, t9.d_2<?> continuation) {
        return (t9.d_2) new ValidateEmailCoroutine(this.this$0, (t9.d_2) continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ValidateEmailCoroutine) create((z) obj, (t9.d_2) obj2)).invokeSuspend(y.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u9.a_2 coroutineSingletons = u9.a_2.COROUTINE_SUSPENDED;
        int i = this.label;
        if (i != 0) {
            if (i != 1) {
                // Any label other than 0 or 1 is an invalid resume state.
                throw new IllegalStateException(NativeCore.d(850338772));
            }
            l_2.b(obj);
        } else {
            l_2.b(obj);
            int i2 = EmailInfoActivity.REQUEST_CODE;
            EmailInfoActivity emailInfoActivity = this.this$0;
            Ya.q_2 resultFlow = ((EmailInfoViewModel) emailInfoActivity.viewModelLazy.getValue()).resultFlow;
            ValidationResultCollector validationResultCollector = new ValidationResultCollector(emailInfoActivity);
            // Set before collecting so that a suspended collection resumes in the label 1 branch.
            this.label = 1;
            if (Ya.q_2.j(resultFlow, validationResultCollector, this) == coroutineSingletons) {
                return coroutineSingletons;
            }
        }
        // Collecting never completes normally
        throw new o9.c_2();
    }
}
