package app.fillemail;

import app.network.ApiErrorException;
import state.CalibrationState;
import app.strings.NativeCore;

import app.lang.l_2;
import app.lang.y;

@v9.e_2(c = "com.miterel.biometricselfenrolment.presentation.email.fillemailinfo.FillEmailInfoViewModel$sendEmail$2", f = "FillEmailInfoViewModel.kt", l = {32, 33}, m = "invokeSuspend")
public final class SendEmailErrorCoroutine extends v9.h_2 implements D9.q_2 {
    public int label;
    public Ya.f_2 collector;
    public Throwable error;
    public final FillEmailInfoViewModel viewModel;

    public SendEmailErrorCoroutine(FillEmailInfoViewModel fillEmailInfoViewModel, t9.d_2<? super SendEmailErrorCoroutine> continuation) {
        super(3, (t9.d_2) continuation);
        this.viewModel = fillEmailInfoViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        u9.a_2 coroutineSuspended = u9.a_2.COROUTINE_SUSPENDED;
        int label = this.label;
        if (label == 0) {
            l_2.b(obj);
            Ya.f_2 flowCollector = this.collector;
            Throwable th = this.error;
            // In the API error branch the state collector receives nothing; only eventFlow sees
            // the failure.
            if (th instanceof ApiErrorException) {
                Ya.q_2 eventFlow = this.viewModel.eventFlow;
                ApiErrorException apiError;
                o9.j_2 pair = new o9.j_2<>((apiError = (ApiErrorException) th).code, apiError.message);
                this.collector = null;
                this.label = 1;
                if (eventFlow.c(pair, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
            } else {
                CalibrationState.Completed completed = new CalibrationState.Completed(th, 2);
                this.collector = null;
                this.label = 2;
                if (flowCollector.c(completed, this) == coroutineSuspended) {
                    return coroutineSuspended;
                }
            }
        } else if (!(label == 1 || label == 2)) {
            throw new IllegalStateException(NativeCore.lookup(1793481811));
        } else {
            l_2.b(obj);
        }
        return y.a;
    }

    @Override
    public final Object k(Object obj, Object obj2, Object obj3) {
        // A new instance runs for every failure, with collector and error set before it starts.
        SendEmailErrorCoroutine sendEmailErrorCoroutine = new SendEmailErrorCoroutine(viewModel, (t9.d_2) obj3);
        sendEmailErrorCoroutine.collector = (Ya.f_2) obj;
        sendEmailErrorCoroutine.error = (Throwable) obj2;
        return sendEmailErrorCoroutine.invokeSuspend(y.a);
    }
}
