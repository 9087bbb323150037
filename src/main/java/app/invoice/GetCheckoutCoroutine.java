package app.invoice;

import D9.p_2;

import I0.j_2;

import com.miterel.biometricselfenrolment.data.remote.model.PaymentCheckoutRequest;

import app.auth2.AuthRepository;
import app.checkout.CheckoutRepository;
import app.net.ApiService;
import app.session3.LocalStorageManager;
import app.strings.NativeCore;

import app.lang.l_2;
import app.lang.y;

import state.CalibrationState;

// Emits loading, then the result of the checkout request.
@v9.e_2(c = "com.miterel.biometricselfenrolment.presentation.invoicedetails.InvoiceDetailsViewModel$getCheckout$2", f = "InvoiceDetailsViewModel.kt", l = {70, 74, 72, 93, 91}, m = "invokeSuspend")
public final class GetCheckoutCoroutine extends v9.h_2 implements p_2 {
    public int label;
    public Object collector;
    public final InvoiceViewModel viewModel;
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
            t9.d_2<? super GetCheckoutCoroutine> completion) {
        super(2, (t9.d_2) completion);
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
    public final t9.d_2<y> create(Object value, t9.d_2<?> completion) {
        GetCheckoutCoroutine getCheckoutCoroutine = new GetCheckoutCoroutine(this.viewModel, this.paymentBrand,
                this.paymentType, this.amount, this.invoiceNumber, this.firstName, this.lastName, this.email,
                this.serviceId, this.currency, (t9.d_2) completion);
        getCheckoutCoroutine.collector = value;
        return (t9.d_2<y>) (t9.d_2) getCheckoutCoroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((GetCheckoutCoroutine) (Object) create(value, (t9.d_2) completion)).invokeSuspend(y.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        u9.a_2 suspended = u9.a_2.COROUTINE_SUSPENDED;
        int currentLabel = this.label;
        Ya.f_2 flowCollector;
        Object checkoutResponse;
        // The two labeled blocks let each path reach its own Success emit under its own label, 3
        // for retry and 5 for normal. Resuming then runs the right tail.
        afterSecondRequest: {
            Object retryResponse;
            afterFirstRequest: {
                if (currentLabel != 0) {
                    if (currentLabel != 1) {
                        if (currentLabel != 2) {
                            if (currentLabel != 3) {
                                if (currentLabel == 4) {
                                    flowCollector = (Ya.f_2) this.collector;
                                    l_2.b(result);
                                    checkoutResponse = result;
                                    break afterSecondRequest;
                                }
                                // Labels 3 and 5 resume after the final emit and only finish. Any
                                // other unknown label throws.
                                if (currentLabel != 5) {
                                    throw new IllegalStateException(NativeCore.decode(273360455));
                                }
                            }
                            l_2.b(result);
                            return y.a;
                        }
                        // On resume at label 2, the retry-path checkout response arrives as the
                        // result argument.
                        flowCollector = (Ya.f_2) this.collector;
                        l_2.b(result);
                        retryResponse = result;
                        break afterFirstRequest;
                    }
                    flowCollector = (Ya.f_2) this.collector;
                    l_2.b(result);
                } else {
                    l_2.b(result);
                    flowCollector = (Ya.f_2) this.collector;
                    CalibrationState.InProgress loading = CalibrationState.InProgress.INSTANCE;
                    this.collector = flowCollector;
                    this.label = 1;
                    if (flowCollector.c(loading, this) == suspended) {
                        return suspended;
                    }
                }
                InvoiceViewModel invoiceViewModel = this.viewModel;
                // retry is read once per run. It chooses only the resume labels, because both
                // branches send an identical request.
                boolean retry = invoiceViewModel.retry;
                LocalStorageManager localStorageManager = invoiceViewModel.localStorageManager;
                AuthRepository authRepository = invoiceViewModel.authRepository;
                j_2 repositoryHolder = invoiceViewModel.checkoutRepository;
                String currency = this.currency;
                String paymentType = this.paymentType;
                String paymentBrand = this.paymentBrand;
                String defaultValue = NativeCore.decode(1424460150);
                String preferenceKey = NativeCore.decode(2034139513);
                // Both branches build the same request from the same inputs. Any change to the
                // request must be made in both.
                if (!retry) {
                    String reference = invoiceViewModel.getReference();
                    String storedValue = authRepository.localStorageManager.getStoredValue();
                    String string = localStorageManager.preferences.getString(preferenceKey, defaultValue);
                    // Falls back to the same default when getString yields null, so the request
                    // never carries a null preference.
                    String preference = string == null ? defaultValue : string;
                    this.collector = flowCollector;
                    this.label = 4;
                    CheckoutRepository checkoutRepository = (CheckoutRepository) repositoryHolder.a;
                    String invoiceNumber = this.invoiceNumber;
                    // The invoice number fills two of the request's fields, the second and the
                    // fifth argument.
                    PaymentCheckoutRequest request = new PaymentCheckoutRequest(reference, invoiceNumber, this.amount,
                            this.serviceId, invoiceNumber, this.firstName, this.lastName, this.email, storedValue,
                            paymentBrand, paymentType, preference, currency);
                    // The response is wrapped in Success as it arrives, with no check of its
                    // content here.
                    checkoutResponse = ((ApiService) checkoutRepository.api).checkout(request, this);
                    if (checkoutResponse == suspended) {
                        return suspended;
                    }
                    break afterSecondRequest;
                }
                String reference = invoiceViewModel.getReference();
                String storedValue = authRepository.localStorageManager.getStoredValue();
                String string = localStorageManager.preferences.getString(preferenceKey, defaultValue);
                String preference = string == null ? defaultValue : string;
                this.collector = flowCollector;
                this.label = 2;
                CheckoutRepository checkoutRepository = (CheckoutRepository) repositoryHolder.a;
                String invoiceNumber = this.invoiceNumber;
                PaymentCheckoutRequest request = new PaymentCheckoutRequest(reference, invoiceNumber, this.amount,
                        this.serviceId, invoiceNumber, this.firstName, this.lastName, this.email, storedValue,
                        paymentBrand, paymentType, preference, currency);
                retryResponse = ((ApiService) checkoutRepository.api).checkout(request, this);
                if (retryResponse == suspended) {
                    return suspended;
                }
            }
            CalibrationState.Starting success = new CalibrationState.Starting(retryResponse);
            // Released before the final emit. The local copy performs the emit.
            this.collector = null;
            this.label = 3;
            if (flowCollector.c(success, this) == suspended) {
                return suspended;
            }
            return y.a;
        }
        CalibrationState.Starting success = new CalibrationState.Starting(checkoutResponse);
        // Released before the final emit, as on the retry path.
        this.collector = null;
        this.label = 5;
        if (flowCollector.c(success, this) == suspended) {
            return suspended;
        }
        return y.a;
    }
}
