/*
 * Is the body of a flow that redeems a voucher. It emits InProgress, sends a VoucherRequest built
 * from a stored preference value and the voucher code, then emits Starting with Unit. label and
 * collector carry the resume point and the FlowCollector across suspensions. invoke builds a new
 * instance through create for each collection, so runs never share state.
 */
package ui;

import android.content.SharedPreferences;

import com.miterel.biometricselfenrolment.data.remote.model.VoucherRequest;

import kotlin.ResultKt;
import kotlin.Unit;

import app.auth2.PendingPaymentRepository;
import app.payment.PendingPaymentHolder;
import state.CalibrationState;
import app.strings.NativeCore;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.pelmetec.PelmeTecViewModel$redeemVoucher$1", f = "PelmeTecViewModel.kt", l = {19, 20, 21}, m = "invokeSuspend")
public final class RedeemVoucherCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public int label;
    public Object collector;
    public final String voucherCode;
    // Supplies dataSource, whose repository is cast to PendingPaymentRepository at the redeem
    // step.
    public final PelmeTecViewModel viewModel;

    public RedeemVoucherCoroutine(PelmeTecViewModel pelmeTecViewModel, String str, kotlin.coroutines.Continuation<? super RedeemVoucherCoroutine> continuation) {
        super(2, (kotlin.coroutines.Continuation) continuation);
        this.viewModel = pelmeTecViewModel;
        this.voucherCode = str;
    }

    @Override
    public final kotlin.coroutines.Continuation<Unit> create(Object flowCollector, kotlin.coroutines.Continuation<?> continuation) {
        RedeemVoucherCoroutine redeemVoucherCoroutine = new RedeemVoucherCoroutine(viewModel, this.voucherCode, (kotlin.coroutines.Continuation) continuation);
        redeemVoucherCoroutine.collector = flowCollector;
        return (kotlin.coroutines.Continuation<Unit>) (kotlin.coroutines.Continuation) redeemVoucherCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RedeemVoucherCoroutine) (Object) create((kotlinx.coroutines.flow.FlowCollector) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        kotlinx.coroutines.flow.FlowCollector flowCollector;
        resumed: {
            // Labels 1 and 2 restore the collector and rethrow any failure from the suspended
            // call; label 1 continues to the redeem request, and label 2 skips to the final emit.
            if (label != 0) {
                if (label != 1) {
                    if (label != 2) {
                        if (label != 3) {
                            // Any label outside 0 to 3 is an impossible resume state.
                            throw new IllegalStateException(NativeCore.lookup(2088050875));
                        }
                        ResultKt.throwOnFailure(obj);
                        return Unit.INSTANCE;
                    }
                    flowCollector = (kotlinx.coroutines.flow.FlowCollector) this.collector;
                    ResultKt.throwOnFailure(obj);
                    break resumed;
                }
                flowCollector = (kotlinx.coroutines.flow.FlowCollector) this.collector;
                ResultKt.throwOnFailure(obj);
            } else {
                ResultKt.throwOnFailure(obj);
                flowCollector = (kotlinx.coroutines.flow.FlowCollector) this.collector;
                CalibrationState.InProgress inProgress = CalibrationState.InProgress.INSTANCE;
                this.collector = flowCollector;
                this.label = 1;
                if (flowCollector.emit(inProgress, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
            }
            PendingPaymentHolder paymentDataSource = viewModel.dataSource;
            // Label 2 is set before the preference read and the request, so a suspension inside
            // redeemVoucher resumes straight at the final emit.
            this.collector = flowCollector;
            this.label = 2;
            // Throws ClassCastException if the holder's repository is any other type.
            PendingPaymentRepository vouchersApiImpl = (PendingPaymentRepository) paymentDataSource.repository;
            SharedPreferences sharedPreferences = vouchersApiImpl.localStorageManager.preferences;
            // Preference key and fallback value; the fallback is used when the key has no stored
            // value.
            String lookup = NativeCore.lookup(400915990);
            String lookup2 = NativeCore.lookup(198763415);
            String orDefault = sharedPreferences.getString(lookup, lookup2);
            // Guards against a null read so a null is replaced with the fallback before it goes
            // into the request.
            if (orDefault == null) {
                orDefault = lookup2;
            }
            // The response is discarded and only failure matters. Example: stored value S and code
            // "ABC" send VoucherRequest(S, "ABC"), then Starting(Unit) is emitted.
            if (vouchersApiImpl.restApi.redeemVoucher(new VoucherRequest(orDefault, this.voucherCode), this) == coroutineSuspended) {
                return coroutineSuspended;
            }
        }
        CalibrationState.Starting starting = new CalibrationState.Starting(Unit.INSTANCE);
        this.collector = null;
        this.label = 3;
        if (flowCollector.emit(starting, this) == coroutineSuspended) {
            return coroutineSuspended;
        }
        return Unit.INSTANCE;
    }
}
