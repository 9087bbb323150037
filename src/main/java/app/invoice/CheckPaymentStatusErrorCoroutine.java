package app.invoice;

import D9.q_2;

import app.strings.NativeCore;

import app.lang.l_2;
import app.lang.y;

import state.CalibrationState;

// Emits the failure that ended the payment status flow.
@v9.e_2(c = "com.miterel.biometricselfenrolment.presentation.invoicedetails.InvoiceDetailsViewModel$checkPaymentStatus$2", f = "InvoiceDetailsViewModel.kt", l = 121, m = "invokeSuspend")
public final class CheckPaymentStatusErrorCoroutine extends v9.h_2 implements q_2 {
    public int label;
    public Ya.f_2 collector;
    public Throwable error;

    @Override
    public final Object invokeSuspend(Object result) {
        u9.a_2 suspended = u9.a_2.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        // Label 0 emits the failure, and label 1 means it resumed after that emit. Any other value
        // throws.
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                throw new IllegalStateException(NativeCore.decode(282648813));
            }
            l_2.b(result);
        } else {
            l_2.b(result);
            Ya.f_2 flowCollector = this.collector;
            Throwable error = this.error;
            CalibrationState.Failure failure = new CalibrationState.Failure(error, 2);
            // Cleared before suspending because only this single emit needs the collector, which
            // it takes from the local.
            this.collector = null;
            this.label = 1;
            if (flowCollector.c(failure, this) == suspended) {
                return suspended;
            }
        }
        return y.a;
    }

    @Override
    public final Object k(Object collector, Object error, Object completion) {
        Ya.f_2 flowCollector = (Ya.f_2) collector;
        Throwable throwable = (Throwable) error;
        t9.d_2 continuation = (t9.d_2) completion;
        CheckPaymentStatusErrorCoroutine checkPaymentStatusErrorCoroutine = new CheckPaymentStatusErrorCoroutine(3, continuation);
        checkPaymentStatusErrorCoroutine.collector = flowCollector;
        checkPaymentStatusErrorCoroutine.error = throwable;
        return checkPaymentStatusErrorCoroutine.invokeSuspend(y.a);
    }

    public CheckPaymentStatusErrorCoroutine(int arity, t9.d_2 completion) {
        super(arity, completion);
    }
}
