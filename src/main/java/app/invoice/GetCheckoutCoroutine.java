/*
 * Suspending block behind the invoice checkout flow. It emits a loading state and builds a
 * PaymentCheckoutRequest from the captured invoice and payer fields plus values read through the
 * view model. It sends that request through the checkout API and emits a Starting state wrapping
 * whatever the call returns. The view model's retry flag picks one of two branches that build the
 * same request and differ only in the labels they resume at: 2 and 3 for retry, 4 and 5 otherwise.
 * invokeSuspend is a resumable state machine keyed on label, and create copies every captured
 * argument into a new instance bound to the collector.
 */
package app.invoice;

import kotlin.jvm.functions.Function2;

import app.adapter.CallbackAdapter;

import com.miterel.biometricselfenrolment.data.remote.model.PaymentCheckoutRequest;

import app.auth2.AuthRepository;
import app.util2.DelegatingVarargsCall;
import app.net.ApiService;
import app.session3.LocalStorageManager;
import app.strings.NativeCore;

import kotlin.ResultKt;
import kotlin.Unit;

import state.CalibrationState;

// Emits loading, then the result of the checkout request.
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.invoicedetails.InvoiceDetailsViewModel$getCheckout$2", f = "InvoiceDetailsViewModel.kt", l = {70, 74, 72, 93, 91}, m = "invokeSuspend")
public final class GetCheckoutCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    // Resume point: 0 at start, 1 after loading, 2 or 4 after the retry or first request, 3 or 5
    // after the final emit.
    public int label;
    public Object collector;
    public final InvoiceViewModel viewModel;
    // The captured arguments are final and create copies them, so every collection sends the same
    // values.
    public final String paymentBrand;
    public final String paymentType;
    public final int amount;
    public final String invoiceNumber;
    public final String firstName;
    public final String lastName;
    public final String email;
    public final String serviceId;
    public final String currency;

    public GetCheckoutCoroutine(InvoiceViewModel viewModel, String paymentBrand, String paymentType, int amount,
            String invoiceNumber, String firstName, String lastName, String email, String serviceId, String currency,
            kotlin.coroutines.Continuation<? super GetCheckoutCoroutine> completion) {
        super(2, (kotlin.coroutines.Continuation) completion);
        this.viewModel = viewModel;
        this.paymentBrand = paymentBrand;
        this.paymentType = paymentType;
        this.amount = amount;
        this.invoiceNumber = invoiceNumber;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.serviceId = serviceId;
        this.currency = currency;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object value, kotlin.coroutines.Continuation<?> completion) {
        GetCheckoutCoroutine getCheckoutCoroutine = new GetCheckoutCoroutine(this.viewModel, this.paymentBrand,
                this.paymentType, this.amount, this.invoiceNumber, this.firstName, this.lastName, this.email,
                this.serviceId, this.currency, (kotlin.coroutines.Continuation) completion);
        getCheckoutCoroutine.collector = value;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) getCheckoutCoroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((GetCheckoutCoroutine) (Object) create(value, (kotlin.coroutines.Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        kotlinx.coroutines.flow.FlowCollector flowCollector;
        Object checkoutResponse;
        afterSecondRequest: {
            Object retryResponse;
            afterFirstRequest: {
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        if (currentLabel != 2) {
                            if (currentLabel != 3) {
                                // Label 4 resumes the non-retry branch with the checkout result
                                // and jumps to its last emit.
                                if (currentLabel == 4) {
                                    flowCollector = (kotlinx.coroutines.flow.FlowCollector) this.collector;
                                    ResultKt.throwOnFailure(result);
                                    checkoutResponse = result;
                                    break afterSecondRequest;
                                }
                                if (currentLabel != 5) {
                                    throw new IllegalStateException(NativeCore.decode(273360455));
                                }
                            }
                            // Labels 3 and 5 both land here: the final emit has finished, so the
                            // block ends after rethrowing any failure.
                            ResultKt.throwOnFailure(result);
                            return Unit.INSTANCE;
                        }
                        flowCollector = (kotlinx.coroutines.flow.FlowCollector) this.collector;
                        ResultKt.throwOnFailure(result);
                        // Label 2 resumes the retry branch with its result and jumps to the retry
                        // branch's emit.
                        retryResponse = result;
                        break afterFirstRequest;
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
                // Label 1 also reaches this point once the loading emit completes.
                InvoiceViewModel invoiceViewModel = this.viewModel;
                // The flag is read at this point on every run, so the branch depends on its value
                // when the request is built, not when the block was created.
                boolean retry = invoiceViewModel.retry;
                LocalStorageManager localStorageManager = invoiceViewModel.localStorageManager;
                AuthRepository authRepository = invoiceViewModel.authRepository;
                CallbackAdapter repositoryHolder = invoiceViewModel.checkoutRepository;
                String currency = this.currency;
                String paymentType = this.paymentType;
                String paymentBrand = this.paymentBrand;
                String defaultValue = NativeCore.decode(1424460150);
                String preferenceKey = NativeCore.decode(2034139513);
                if (!retry) {
                    String reference = invoiceViewModel.getReference();
                    String storedValue = authRepository.getLocalStorageManager().getStoredValue();
                    String string = localStorageManager.preferences.getString(preferenceKey, defaultValue);
                    // A null result is replaced with the same default, so the request never
                    // carries a null preference.
                    String preference = string == null ? defaultValue : string;
                    this.collector = flowCollector;
                    this.label = 4;
                    DelegatingVarargsCall checkoutRepository = repositoryHolder.call;
                    String invoiceNumber = this.invoiceNumber;
                    // The invoice number fills two request fields, and the value stored by the
                    // auth repository's storage and the preference follow the payer details.
                    PaymentCheckoutRequest request = new PaymentCheckoutRequest(reference, invoiceNumber, this.amount,
                            this.serviceId, invoiceNumber, this.firstName, this.lastName, this.email, storedValue,
                            paymentBrand, paymentType, preference, currency);
                    // Label 4 was set just before this call, so if it suspends the result comes
                    // back through the label-4 resume path.
                    checkoutResponse = ((ApiService) checkoutRepository.delegate).checkout(request, this);
                    if (checkoutResponse == suspended) {
                        return suspended;
                    }
                    // A result returned without suspending skips straight to the final emit.
                    break afterSecondRequest;
                }
                String reference = invoiceViewModel.getReference();
                String storedValue = authRepository.getLocalStorageManager().getStoredValue();
                String string = localStorageManager.preferences.getString(preferenceKey, defaultValue);
                String preference = string == null ? defaultValue : string;
                this.collector = flowCollector;
                this.label = 2;
                DelegatingVarargsCall checkoutRepository = repositoryHolder.call;
                String invoiceNumber = this.invoiceNumber;
                PaymentCheckoutRequest request = new PaymentCheckoutRequest(reference, invoiceNumber, this.amount,
                        this.serviceId, invoiceNumber, this.firstName, this.lastName, this.email, storedValue,
                        paymentBrand, paymentType, preference, currency);
                // Same request as the non-retry branch, but label 2 routes a suspended result back
                // through the retry path.
                retryResponse = ((ApiService) checkoutRepository.delegate).checkout(request, this);
                if (retryResponse == suspended) {
                    return suspended;
                }
            }
            // Starting wraps whatever checkout returned without inspecting it.
            CalibrationState.Starting success = new CalibrationState.Starting(retryResponse);
            // Cleared before the last suspension because nothing later reads the collector.
            this.collector = null;
            this.label = 3;
            if (flowCollector.emit(success, this) == suspended) {
                return suspended;
            }
            return Unit.INSTANCE;
        }
        CalibrationState.Starting success = new CalibrationState.Starting(checkoutResponse);
        this.collector = null;
        this.label = 5;
        if (flowCollector.emit(success, this) == suspended) {
            return suspended;
        }
        return Unit.INSTANCE;
    }
}
