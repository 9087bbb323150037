/*
 * Catch handler for the checkout flow. invoke binds the collector and the thrown error to a fresh
 * instance and runs invokeSuspend. That prints the stack trace, logs an error line made of a fixed
 * prefix and the error message, and emits one Failure state wrapping the error. label records
 * whether that emit already happened, so a resumption after suspension only completes.
 */
package app.invoice;

import kotlin.jvm.functions.Function3;

import app.strings.NativeCore;

import kotlin.ResultKt;
import kotlin.Unit;

import state.CalibrationState;

// Logs and emits the failure that ended the checkout flow.
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.invoicedetails.InvoiceDetailsViewModel$getCheckout$3", f = "InvoiceDetailsViewModel.kt", l = 112, m = "invokeSuspend")
public final class GetCheckoutErrorCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function3<Object, Object, Object, Object> {
    public int label;
    public kotlinx.coroutines.flow.FlowCollector collector;
    public Throwable error;

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        // Labels other than 0 and 1 are impossible resume points and throw.
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                throw new IllegalStateException(NativeCore.decode(56707328));
            }
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            kotlinx.coroutines.flow.FlowCollector flowCollector = this.collector;
            Throwable error = this.error;
            error.printStackTrace();
            // getMessage may be null; StringBuilder.append then adds the text null rather than
            // failing.
            logging.Logger.e(new StringBuilder(NativeCore.decode(700001687)).append(error.getMessage()).toString());
            // Built the same way as the payment-status handler's failure, so both flows report
            // errors in one shape.
            CalibrationState.Failure failure = new CalibrationState.Failure(error, 2);
            this.collector = null;
            this.label = 1;
            if (flowCollector.emit(failure, this) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object collector, Object error, Object completion) {
        kotlinx.coroutines.flow.FlowCollector flowCollector = (kotlinx.coroutines.flow.FlowCollector) collector;
        Throwable throwable = (Throwable) error;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        GetCheckoutErrorCoroutine getCheckoutErrorCoroutine = new GetCheckoutErrorCoroutine(3, continuation);
        getCheckoutErrorCoroutine.collector = flowCollector;
        getCheckoutErrorCoroutine.error = throwable;
        return getCheckoutErrorCoroutine.invokeSuspend(Unit.INSTANCE);
    }

    public GetCheckoutErrorCoroutine(int arity, kotlin.coroutines.Continuation completion) {
        super(arity, completion);
    }
}
