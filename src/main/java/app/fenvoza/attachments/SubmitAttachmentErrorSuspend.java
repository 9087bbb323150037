package app.fenvoza.attachments;

import D9.q_2;

import state.CalibrationState;
import app.strings.NativeCore;

import app.lang.y;

@v9.e_2(c = "com.miterel.biometricselfenrolment.presentation.fenvoza.attachments.AttachmentsFormViewModel$submitAttachment$3", f = "AttachmentsFormViewModel.kt", l = {47}, m = "invokeSuspend")
public final class SubmitAttachmentErrorSuspend extends v9.h_2 implements q_2 {
    public int label;
    public Ya.f_2 collector;
    public Throwable cause;

    @Override
    public final Object invokeSuspend(Object result) {
        u9.a_2 coroutineSingletons = u9.a_2.COROUTINE_SUSPENDED;
        // label 0 is the first entry and 1 is the resume after the emit. Any other value throws.
        int i = this.label;
        if (i != 0) {
            if (i == 1) {
                o9.l_2.b(result);
                return y.a;
            }
            throw new IllegalStateException(NativeCore.decode(1893426493));
        }
        o9.l_2.b(result);
        Ya.f_2 flowCollector = this.collector;
        Throwable th = this.cause;
        Me.a_2.c(new StringBuilder(NativeCore.decode(1326863010)).append(th).toString());
        CalibrationState.Completed completed = new CalibrationState.Completed(th, 2);
        // The collector is cleared before suspending so this frame stops holding it.
        this.collector = null;
        this.label = 1;
        if (flowCollector.c(completed, this) == coroutineSingletons) {
            return coroutineSingletons;
        }
        return y.a;
    }

    @Override
    public final Object k(Object obj, Object obj2, Object obj3) {
        Ya.f_2 flowCollector = (Ya.f_2) obj;
        Throwable th = (Throwable) obj2;
        t9.d_2 continuation = (t9.d_2) obj3;
        // Each call builds a fresh instance, so label and fields are never shared between
        // invocations.
        SubmitAttachmentErrorSuspend attachmentErrorSuspend = new SubmitAttachmentErrorSuspend(3, continuation);
        attachmentErrorSuspend.collector = flowCollector;
        attachmentErrorSuspend.cause = th;
        return attachmentErrorSuspend.invokeSuspend(y.a);
    }

    public SubmitAttachmentErrorSuspend(int i, t9.d_2 completion) {
        super(i, completion);
    }
}
