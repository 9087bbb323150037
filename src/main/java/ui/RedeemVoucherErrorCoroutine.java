/*
 * Handles a failure of the voucher redeem flow. It logs the throwable through Logger.logException
 * and emits it to the collector as CalibrationState.Completed. Unlike the email error handler it
 * has no ApiErrorException branch, so every error takes the same path. invoke builds a fresh
 * instance with arity 3, fills collector and error, and runs it.
 */
package ui;

import kotlin.ResultKt;
import kotlin.Unit;

import state.CalibrationState;
import app.strings.NativeCore;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.miterel.biometricselfenrolment.presentation.pelmetec.PelmeTecViewModel$redeemVoucher$2", f = "PelmeTecViewModel.kt", l = 24, m = "invokeSuspend")
public final class RedeemVoucherErrorCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function3<Object, Object, Object, Object> {
    public int label;
    public kotlinx.coroutines.flow.FlowCollector collector;
    public Throwable error;

    /**
     * The arity is passed to SuspendLambda unchanged; invoke always passes 3 to match the three
     * invoke arguments.
     */
    public RedeemVoucherErrorCoroutine(int arity, kotlin.coroutines.Continuation continuation) {
        super(arity, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label == 0) {
            ResultKt.throwOnFailure(obj);
            kotlinx.coroutines.flow.FlowCollector flowCollector = this.collector;
            Throwable th = this.error;
            // Logging happens before the emit, so the error is recorded even if the emit fails or
            // suspends.
            logging.Logger.logException(th);
            CalibrationState.Completed completed = new CalibrationState.Completed(th, 2);
            this.collector = null;
            this.label = 1;
            if (flowCollector.emit(completed, this) == coroutineSuspended) {
                return coroutineSuspended;
            }
        } else if (label == 1) {
            ResultKt.throwOnFailure(obj);
        } else {
            throw new IllegalStateException(NativeCore.lookup(1780710247));
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // A new instance per call keeps each failure's label, collector and error separate.
        RedeemVoucherErrorCoroutine redeemVoucherErrorCoroutine = new RedeemVoucherErrorCoroutine(3, (kotlin.coroutines.Continuation) obj3);
        redeemVoucherErrorCoroutine.collector = (kotlinx.coroutines.flow.FlowCollector) obj;
        redeemVoucherErrorCoroutine.error = (Throwable) obj2;
        return redeemVoucherErrorCoroutine.invokeSuspend(Unit.INSTANCE);
    }
}
