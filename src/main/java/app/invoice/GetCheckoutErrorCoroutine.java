package app.invoice;

import D9.q_2;

import app.strings.NativeCore;

import app.lang.l_2;
import app.lang.y;

import state.CalibrationState;

// Logs and emits the failure that ended the checkout flow.
@v9.e_2(c = "com.miterel.biometricselfenrolment.presentation.invoicedetails.InvoiceDetailsViewModel$getCheckout$3", f = "InvoiceDetailsViewModel.kt", l = 112, m = "invokeSuspend")
public final class GetCheckoutErrorCoroutine extends v9.h_2 implements q_2 {
    public int label;
    public Ya.f_2 collector;
    public Throwable error;

    @Override
    public final Object invokeSuspend(Object result) {
        u9.a_2 suspended = u9.a_2.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        // Label 0 logs and emits the failure, and label 1 means it resumed after that emit. Any
        // other value throws.
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                throw new IllegalStateException(NativeCore.decode(56707328));
            }
            l_2.b(result);
        } else {
            l_2.b(result);
            Ya.f_2 flowCollector = this.collector;
            Throwable error = this.error;
            // The stack trace is printed before anything is emitted, so it appears even if the
            // emit fails.
            error.printStackTrace();
            y unit = y.a;
            Me.a_2.c(new StringBuilder(NativeCore.decode(700001687)).append(unit).toString());
            // The failure wraps the same error whose stack trace was just printed.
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
        GetCheckoutErrorCoroutine getCheckoutErrorCoroutine = new GetCheckoutErrorCoroutine(3, continuation);
        getCheckoutErrorCoroutine.collector = flowCollector;
        getCheckoutErrorCoroutine.error = throwable;
        return getCheckoutErrorCoroutine.invokeSuspend(y.a);
    }

    public GetCheckoutErrorCoroutine(int arity, t9.d_2 completion) {
        super(arity, completion);
    }
}
