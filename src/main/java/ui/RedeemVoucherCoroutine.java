package ui;

import android.content.SharedPreferences;

import com.miterel.biometricselfenrolment.data.remote.model.VoucherRequest;

import app.lang.l_2;
import app.lang.y;

import app.auth2.PendingPaymentRepository;
import app.payment.PaymentDataSource;
import state.CalibrationState;
import app.strings.NativeCore;

@v9.e_2(c = "com.miterel.biometricselfenrolment.presentation.pelmetec.PelmeTecViewModel$redeemVoucher$1", f = "PelmeTecViewModel.kt", l = {19, 20, 21}, m = "invokeSuspend")
public final class RedeemVoucherCoroutine extends v9.h_2 implements D9.p_2 {
    public int label;
    public Object collector;
    public final String voucherCode;
    public final PelmeTecViewModel viewModel;

    public RedeemVoucherCoroutine(PelmeTecViewModel pelmeTecViewModel, String str, t9.d_2<? super RedeemVoucherCoroutine> continuation) {
        super(2, (t9.d_2) continuation);
        this.viewModel = pelmeTecViewModel;
        this.voucherCode = str;
    }

    @Override
    public final t9.d_2<y> create(Object flowCollector, t9.d_2<?> continuation) {
        RedeemVoucherCoroutine redeemVoucherCoroutine = new RedeemVoucherCoroutine(viewModel, this.voucherCode, (t9.d_2) continuation);
        redeemVoucherCoroutine.collector = flowCollector;
        return (t9.d_2<y>) (t9.d_2) redeemVoucherCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RedeemVoucherCoroutine) create((Ya.f_2) obj, (t9.d_2) obj2)).invokeSuspend(y.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u9.a_2 coroutineSuspended = u9.a_2.COROUTINE_SUSPENDED;
        int label = this.label;
        Ya.f_2 flowCollector;
        resumed: {
            if (label != 0) {
                if (label != 1) {
                    if (label != 2) {
                        if (label != 3) {
                            // Only labels 0 to 3 are valid resume points.
                            throw new IllegalStateException(NativeCore.lookup(2088050875));
                        }
                        l_2.b(obj);
                        return y.a;
                    }
                    flowCollector = (Ya.f_2) this.collector;
                    l_2.b(obj);
                    // Resuming after the redeem call goes straight to the Starting emission.
                    break resumed;
                }
                flowCollector = (Ya.f_2) this.collector;
                l_2.b(obj);
            } else {
                l_2.b(obj);
                flowCollector = (Ya.f_2) this.collector;
                CalibrationState.InProgress inProgress = CalibrationState.InProgress.INSTANCE;
                // The collector is stored before each suspension because the next resume reads it
                // from the field.
                this.collector = flowCollector;
                this.label = 1;
                if (flowCollector.c(inProgress, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
            }
            PaymentDataSource paymentDataSource = viewModel.dataSource;
            this.collector = flowCollector;
            // label is set to 2 before the request is built, so a suspension inside redeem resumes
            // past this whole block.
            this.label = 2;
            PendingPaymentRepository vouchersApiImpl = (PendingPaymentRepository) paymentDataSource.repository;
            SharedPreferences sharedPreferences = vouchersApiImpl.localStorageManager.preferences;
            String lookup = NativeCore.lookup(400915990);
            String lookup2 = NativeCore.lookup(198763415);
            String orDefault = sharedPreferences.getString(lookup, lookup2);
            // getString can still return null here, so the same default is applied a second time.
            if (orDefault == null) {
                orDefault = lookup2;
            }
            if (vouchersApiImpl.restApi.redeem(new VoucherRequest(orDefault, this.voucherCode), this) == coroutineSuspended) {
                return coroutineSuspended;
            }
        }
        // The redeem result is not read; any return counts as success.
        CalibrationState.Starting starting = new CalibrationState.Starting(y.a);
        // The collector is cleared before the final emission, as it is not used afterwards.
        this.collector = null;
        this.label = 3;
        if (flowCollector.c(starting, this) == coroutineSuspended) {
            return coroutineSuspended;
        }
        return y.a;
    }
}
