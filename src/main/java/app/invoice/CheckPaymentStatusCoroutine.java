/*
 * Suspending block that drives the invoice payment-status flow. It emits a loading state, asks the
 * pending-payment REST API for the status of the view model's checkoutId, and emits a Starting
 * state wrapping the response. invokeSuspend is a resumable state machine keyed on label, and the
 * collector is stored in a field before each suspension so the resumed call can find it again.
 * create binds a fresh instance, sharing the same view model, to the given collector; invoke
 * creates one and starts it.
 */
package app.invoice;

import kotlin.jvm.functions.Function2;

import com.miterel.biometricselfenrolment.data.remote.model.PaymentStatusResponse;

import app.auth2.PendingPaymentRepository;
import app.payment.PendingPaymentHolder;
import app.strings.NativeCore;

import kotlin.ResultKt;
import kotlin.Unit;

import state.CalibrationState;

// Emits loading, then the payment status (or null when there is no payment id).
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.invoicedetails.InvoiceDetailsViewModel$checkPaymentStatus$1", f = "InvoiceDetailsViewModel.kt", l = {118, 119, 119}, m = "invokeSuspend")
public final class CheckPaymentStatusCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    // Resume point: 0 at start, 1 after the loading emit, 2 after the status request, 3 after the
    // final emit.
    public int label;
    public Object collector;
    public final InvoiceViewModel viewModel;

    public CheckPaymentStatusCoroutine(InvoiceViewModel viewModel, kotlin.coroutines.Continuation<? super CheckPaymentStatusCoroutine> completion) {
        super(2, (kotlin.coroutines.Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        CheckPaymentStatusCoroutine checkPaymentStatusCoroutine = new CheckPaymentStatusCoroutine(this.viewModel, (kotlin.coroutines.Continuation) completion);
        checkPaymentStatusCoroutine.collector = value;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) checkPaymentStatusCoroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((CheckPaymentStatusCoroutine) (Object) create(value, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        kotlinx.coroutines.flow.FlowCollector flowCollector;
        PaymentStatusResponse paymentStatusResponse;
        received: {
            // A label outside 0 through 3 is an unknown resume point, so the block fails fast.
            if (currentLabel != 0) {
                if (currentLabel != 1) {
                    if (currentLabel != 2) {
                        if (currentLabel != 3) {
                            throw new IllegalStateException(NativeCore.decode(392095118));
                        }
                        // Label 3: the final emit has finished, so the only work left is
                        // rethrowing a failed resumption.
                        ResultKt.throwOnFailure(result);
                        return Unit.INSTANCE;
                    }
                    flowCollector = (kotlinx.coroutines.flow.FlowCollector) this.collector;
                    ResultKt.throwOnFailure(result);
                    // Label 2 resumes with the API result already in result and goes straight to
                    // the final emit.
                    paymentStatusResponse = (PaymentStatusResponse) result;
                    break received;
                }
                flowCollector = (kotlinx.coroutines.flow.FlowCollector) this.collector;
                ResultKt.throwOnFailure(result);
            } else {
                ResultKt.throwOnFailure(result);
                flowCollector = (kotlinx.coroutines.flow.FlowCollector) this.collector;
                CalibrationState.InProgress loading = CalibrationState.InProgress.INSTANCE;
                this.collector = flowCollector;
                this.label = 1;
                if (flowCollector.emit(loading, this) == suspended) {
                    return suspended;
                }
            }
            // Label 1 falls through to this point once the loading emit completes.
            InvoiceViewModel invoiceViewModel = this.viewModel;
            String paymentId = invoiceViewModel.checkoutId;
            if (paymentId == null) {
                // Without a checkout id no request is made and Starting carries null, so
                // collectors must handle a null response.
                paymentStatusResponse = null;
            } else {
                PendingPaymentHolder repositoryHolder = invoiceViewModel.pendingPaymentRepository;
                this.collector = flowCollector;
                this.label = 2;
                result = ((PendingPaymentRepository) repositoryHolder.repository).restApi.getPaymentStatus(paymentId, this);
                if (result == suspended) {
                    return suspended;
                }
                paymentStatusResponse = (PaymentStatusResponse) result;
            }
        }
        CalibrationState.Starting success = new CalibrationState.Starting(paymentStatusResponse);
        // Cleared before the last suspension because nothing after it reads the collector.
        this.collector = null;
        this.label = 3;
        if (flowCollector.emit(success, this) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
